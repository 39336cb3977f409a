/*
 * Holds one game item: its names, descriptions, location id, handling properties (inventariable,
 * movable, pushable, pullable), weight, light level, noise, visibility threshold, image names and
 * four trigger lists for picking, dropping, acting on and examining it. Besides accessors it
 * answers two queries: isNamed matches any of its names without regard to case, and isVisible
 * compares a light level with the visibility threshold. It implements Android's Parcelable so
 * items can travel in a Parcel, which needs writeToParcel and the Parcel constructor to keep the
 * same field order, with CREATOR as the entry point the framework uses to rebuild items.
 */
package com.zaldatra.enki.engine.gameclasses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class GameItem implements Parcelable {

    private int id;
    private ArrayList<String> names;
    private String description;
    private String onLocationDescription;
    private String itemListDescription;
    private int location;
    private boolean inventariable;
    private boolean movable;
    private boolean pushable;
    private boolean pullable;
    private int weight;
    private int lightSource;
    private boolean noisy;
    private String noiseDescription;
    private ArrayList<GameTrigger> onPickTriggers;
    private ArrayList<GameTrigger> onDropTriggers;
    private ArrayList<GameTrigger> onActionTriggers;
    private ArrayList<GameTrigger> onExamineTriggers;
    private int visibility;
    private String image;
    private String largeImage;

    /**
     * Stores every argument as given, keeping the lists by reference; getMainName later reads
     * index 0 of names, so it fails if names is empty.
     */
    public GameItem(int id, ArrayList<String> names, String description, String onLocationDescription,
                    String itemListDescription, int location, boolean inventariable, boolean movable,
                    boolean pushable, boolean pullable, int weight, int lightSource, boolean noisy,
                    String noiseDescription, ArrayList<GameTrigger> onPickTriggers, ArrayList<GameTrigger> onDropTriggers,
                    ArrayList<GameTrigger> onActionTriggers, ArrayList<GameTrigger> onExamineTriggers, int visibility,
                    String image, String largeImage) {
        this.id = id;
        this.names = names;
        this.description = description;
        this.onLocationDescription = onLocationDescription;
        this.itemListDescription = itemListDescription;
        this.location = location;
        this.inventariable = inventariable;
        this.movable = movable;
        this.pushable = pushable;
        this.pullable = pullable;
        this.weight = weight;
        this.lightSource = lightSource;
        this.noisy = noisy;
        this.noiseDescription = noiseDescription;
        this.onPickTriggers = onPickTriggers;
        this.onDropTriggers = onDropTriggers;
        this.onActionTriggers = onActionTriggers;
        this.onExamineTriggers = onExamineTriggers;
        this.visibility = visibility;
        this.image = image;
        this.largeImage = largeImage;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering or adding a field in
     * one method without the other shifts every later value. Booleans come back from single bytes,
     * where any nonzero byte counts as true.
     */
    protected GameItem(Parcel in) {
        id = in.readInt();
        names = in.createStringArrayList();
        description = in.readString();
        onLocationDescription = in.readString();
        itemListDescription = in.readString();
        location = in.readInt();
        inventariable = in.readByte() != 0;
        movable = in.readByte() != 0;
        pushable = in.readByte() != 0;
        pullable = in.readByte() != 0;
        weight = in.readInt();
        lightSource = in.readInt();
        noisy = in.readByte() != 0;
        noiseDescription = in.readString();
        visibility = in.readInt();
        image = in.readString();
        largeImage = in.readString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the first name; an empty list throws IndexOutOfBoundsException and a null list a
     * NullPointerException.
     */
    public String getMainName() {
        return names.get(0);
    }

    public ArrayList<String> getNames() {
        return names;
    }

    public void setNames(ArrayList<String> names) {
        this.names = names;
    }

    public String getOnLocationDescription() {
        return onLocationDescription;
    }

    public void setOnLocationDescription(String onLocationDescription) {
        this.onLocationDescription = onLocationDescription;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getItemListDescription() {
        return itemListDescription;
    }

    public void setItemListDescription(String itemListDescription) {
        this.itemListDescription = itemListDescription;
    }

    public int getLightSource() {
        return lightSource;
    }

    public void setLightSource(int lightSource) {
        this.lightSource = lightSource;
    }

    /**
     * True for any nonzero light level, negative ones included.
     */
    public boolean isLightSource() {
        return lightSource != 0;
    }

    public boolean isInventariable() {
        return inventariable;
    }

    public void setInventariable(boolean inventariable) {
        this.inventariable = inventariable;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    /**
     * The item is visible when the current light reaches its threshold: with visibility 3, a light
     * of 3 or more shows it and 2 hides it.
     */
    public boolean isVisible(int currentLight) {
        return currentLight >= visibility;
    }

    public ArrayList<GameTrigger> getOnPickTriggers() {
        return onPickTriggers;
    }

    public void setOnPickTriggers(ArrayList<GameTrigger> onPickTriggers) {
        this.onPickTriggers = onPickTriggers;
    }

    public ArrayList<GameTrigger> getOnDropTriggers() {
        return onDropTriggers;
    }

    public void setOnDropTriggers(ArrayList<GameTrigger> onDropTriggers) {
        this.onDropTriggers = onDropTriggers;
    }

    public ArrayList<GameTrigger> getOnExamineTriggers() {
        return onExamineTriggers;
    }

    public void setOnExamineTriggers(ArrayList<GameTrigger> onExamineTriggers) {
        this.onExamineTriggers = onExamineTriggers;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLargeImage() {
        return largeImage;
    }

    public void setLargeImage(String largeImage) {
        this.largeImage = largeImage;
    }

    public ArrayList<GameTrigger> getOnActionTriggers() {
        return onActionTriggers;
    }

    public void setOnActionTriggers(ArrayList<GameTrigger> onActionTriggers) {
        this.onActionTriggers = onActionTriggers;
    }

    public boolean isMovable() {
        return movable;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    public boolean isPushable() {
        return pushable;
    }

    public void setPushable(boolean pushable) {
        this.pushable = pushable;
    }

    public boolean isPullable() {
        return pullable;
    }

    public void setPullable(boolean pullable) {
        this.pullable = pullable;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public boolean isNoisy() {
        return noisy;
    }

    public void setNoisy(boolean noisy) {
        this.noisy = noisy;
    }

    public String getNoiseDescription() {
        return noiseDescription;
    }

    public void setNoiseDescription(String noiseDescription) {
        this.noiseDescription = noiseDescription;
    }

    /**
     * Scans names in order and stops at the first case-insensitive match, so "Lamp" matches
     * "lamp"; a null argument matches nothing because equalsIgnoreCase returns false for null,
     * while a null names list throws NullPointerException.
     */
    public boolean isNamed(String name) {
        boolean result = false;
        for (String itemName : names) {
            if (itemName.equalsIgnoreCase(name)) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout the Parcel constructor reads back; each
        // boolean takes one byte, 1 for true and 0 for false.
        dest.writeInt(id);
        dest.writeStringList(names);
        dest.writeString(description);
        dest.writeString(onLocationDescription);
        dest.writeString(itemListDescription);
        dest.writeInt(location);
        dest.writeByte((byte) (inventariable ? 1 : 0));
        dest.writeByte((byte) (movable ? 1 : 0));
        dest.writeByte((byte) (pushable ? 1 : 0));
        dest.writeByte((byte) (pullable ? 1 : 0));
        dest.writeInt(weight);
        dest.writeInt(lightSource);
        dest.writeByte((byte) (noisy ? 1 : 0));
        dest.writeString(noiseDescription);
        dest.writeInt(visibility);
        dest.writeString(image);
        dest.writeString(largeImage);
    }

    /**
     * Android recreates GameItem objects and arrays of them from a Parcel through this object,
     * which it finds by the public static field name CREATOR.
     */
    public static final Parcelable.Creator<GameItem> CREATOR = new Parcelable.Creator<GameItem>() {
        @Override
        public GameItem createFromParcel(Parcel in) {
            return new GameItem(in);
        }

        @Override
        public GameItem[] newArray(int size) {
            return new GameItem[size];
        }
    };
}
