/*
 * Holds the header, body text and image name shown for one death, and carries them between Android
 * components as a Parcelable. writeToParcel writes the id and then the three strings, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.zaldatra.enki.engine.gameclasses;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the death screen shows for one way of dying. Ids are negative, as the exits and effects
 * that lead to a death name them.
 */
public class DeathInfo implements Parcelable {

    private int id;
    private String headerText;
    private String bodyText;
    private String image;

    public DeathInfo(int id, String headerText, String bodyText, String image) {
        this.id = id;
        this.headerText = headerText;
        this.bodyText = bodyText;
        this.image = image;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (id, header, body, image);
     * changing the order on only one side would mix up the strings when unparcelling.
     */
    protected DeathInfo(Parcel in) {
        id = in.readInt();
        headerText = in.readString();
        bodyText = in.readString();
        image = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(headerText);
        dest.writeString(bodyText);
        dest.writeString(image);
    }

    public static final Parcelable.Creator<DeathInfo> CREATOR = new Parcelable.Creator<DeathInfo>() {
        @Override
        public DeathInfo createFromParcel(Parcel in) {
            return new DeathInfo(in);
        }

        @Override
        public DeathInfo[] newArray(int size) {
            return new DeathInfo[size];
        }
    };
}
