/*
 * Holds the top-level settings of one adventure: the ID of the location the player starts in, the
 * intro screen's text, button text and image name, and the adventure's name. Its getters and
 * setters read and write the fields with no checks or side effects.
 */
package com.zaldatra.enki.engine.gameclasses;

/**
 * Adventure class
 * Includes all top-level adventure data
 */
public class Adventure {

    private int initialLocation;
    private String introText;
    private String introButtonText;
    private String introImage;
    private String adventureName;

    /**
     * Every argument is stored as given. Null strings and any location ID are accepted, and
     * nothing checks that the location exists.
     */
    public Adventure(int initialLocation, String introText, String introButtonText, String introImage, String adventureName) {
        this.initialLocation = initialLocation;
        this.introText = introText;
        this.introButtonText = introButtonText;
        this.introImage = introImage;
        this.adventureName = adventureName;
    }

    public int getInitialLocation() {
        return initialLocation;
    }

    public void setInitialLocation(int initialLocation) {
        this.initialLocation = initialLocation;
    }

    public String getIntroText() {
        return introText;
    }

    public void setIntroText(String introText) {
        this.introText = introText;
    }

    public String getIntroButtonText() {
        return introButtonText;
    }

    public void setIntroButtonText(String introButtonText) {
        this.introButtonText = introButtonText;
    }

    public String getIntroImage() {
        return introImage;
    }

    public void setIntroImage(String introImage) {
        this.introImage = introImage;
    }

    public String getAdventureName() {
        return adventureName;
    }

    public void setAdventureName(String adventureName) {
        this.adventureName = adventureName;
    }
}
