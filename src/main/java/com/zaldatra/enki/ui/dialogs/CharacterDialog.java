/*
 * Declares an empty public class with no fields or methods.
 */
package com.zaldatra.enki.ui.dialogs;

public class CharacterDialog {
}
