package com.zaldatra.enki.engine.gameclasses;

/**
 * Class to record details of a single description for a map Location.
 */
public class LocationDescription {

    // Location ID
    private int id;
    // Light source; if at least 1, then there's light
    private int lightSource;
    // location description
    private String description;
    // Optional file name of an image for this location
    private String locationImage;

    /**
     * All values are stored as passed; locationImage may be null when the location has no image.
     */
    public LocationDescription(int id, int lightSource, String description, String locationImage) {
        this.id = id;
        this.lightSource = lightSource;
        this.description = description;
        this.locationImage = locationImage;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    /**
     * Per the field note, a value of at least 1 means the location has light.
     */
    public int getLightSource() {
        return lightSource;
    }
    public void setLightSource(int lightSource) {
        this.lightSource = lightSource;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getLocationImage() {
        return locationImage;
    }
    public void setLocationImage(String locationImage) {
        this.locationImage = locationImage;
    }
}
