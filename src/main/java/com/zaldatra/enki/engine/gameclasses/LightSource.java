package com.zaldatra.enki.engine.gameclasses;

/**
 * A source of light in a location. A sourceId of -1 is the location's own light; any other value
 * is the id of the item that gives it.
 */
public class LightSource {

    private int id;
    private int sourceId;
    private int lightValue;

    public LightSource(int id, int sourceId, int lightValue) {
        this.id = id;
        this.sourceId = sourceId;
        this.lightValue = lightValue;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getLightValue() {
        return lightValue;
    }

    /**
     * The light value is the only field that can change after construction.
     */
    public void setLightValue(int lightValue) {
        this.lightValue = lightValue;
    }
}
