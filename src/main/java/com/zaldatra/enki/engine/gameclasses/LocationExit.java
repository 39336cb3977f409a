package com.zaldatra.enki.engine.gameclasses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An exit of a location: the direction it leaves by (1 to 12, numbered as in
 * MovementConfigurations) and where it leads. A destination of 0 means no exit; below 0 it is the
 * id of a death.
 */
public class LocationExit implements Parcelable {

    private int direction;
    private int destination;

    public LocationExit(int direction, int destination) {
        this.direction = direction;
        this.destination = destination;
    }

    /**
     * Reads in the order writeToParcel writes: direction, then destination. Both are ints, so
     * swapping one side alone is not caught and silently swaps them.
     */
    protected LocationExit(Parcel in) {
        direction = in.readInt();
        destination = in.readInt();
    }

    public int getDirection() {
        return direction;
    }

    public int getDestination() {
        return destination;
    }

    /**
     * The direction stays fixed, but the destination can be changed in place: 0 closes the exit,
     * and a value below 0 turns it into a death.
     */
    public void setDestination(int destination) {
        this.destination = destination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(direction);
        dest.writeInt(destination);
    }

    public static final Parcelable.Creator<LocationExit> CREATOR = new Parcelable.Creator<LocationExit>() {
        @Override
        public LocationExit createFromParcel(Parcel in) {
            return new LocationExit(in);
        }

        @Override
        public LocationExit[] newArray(int size) {
            return new LocationExit[size];
        }
    };
}
