/*
 * Declares an empty ObjectsPanel class with no fields or methods.
 */
package com.zaldatra.enki.ui.panels;

public class ObjectsPanel {
}
