/*
 * Declares an empty public class in the parser package, with no members.
 */
package com.zaldatra.enki.engine.parser;

public class TextInstructionParser {

}
