package com.zaldatra.enki.engine.gameclasses;

/**
 * One step of a sequence fragment. SequenceFragment only keeps a list of them.
 */
public class SequenceStep {
}
