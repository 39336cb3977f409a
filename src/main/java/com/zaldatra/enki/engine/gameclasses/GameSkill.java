package com.zaldatra.enki.engine.gameclasses;

/**
 * Holds only private fields, with no constructor or accessors, so its values cannot be set or read
 * from outside.
 */
public class GameSkill {

    // Skill name
    private String name;
    // Skill ID in game skill ArrayList
    private int id;
    // Current skill level for the Player Character
    private int level;

}
