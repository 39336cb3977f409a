/*
 * Models one node of a conversation: the text and optional image shown, the options the player can
 * pick, and the triggers tied to the node. Fields are marked for Gson with fixed JSON keys. The
 * class also moves between Android components as a Parcelable, writing its options through
 * ConversationOption's own parcel code. Option lookup by ID is a linear scan over the option list.
 */
package com.zaldatra.enki.engine.gameclasses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Represents a 'branch' of a conversation tree.
 * Includes 0-n conversation options, which branch off to other ConversationBranch objects
 * (see destinationBranch field in the ConversationOption objects)
 * Also includes triggers for this branch.
 */
public class ConversationBranch implements Parcelable {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("conversationText")
    private String conversationText;

    @Expose
    @SerializedName("conversationOptions")
    private ArrayList<ConversationOption> conversationOptions;

    @Expose
    @SerializedName("triggers")
    private ArrayList<GameTrigger> triggers;

    @Expose
    @SerializedName("conversationImage")
    private String conversationImage;

    public ConversationBranch(int id, String conversationText, ArrayList<ConversationOption> conversationOptions) {
        this.id = id;
        this.conversationText = conversationText;
        this.conversationOptions = conversationOptions;
        // The constructor leaves triggers and image null, so callers that need them must set them
        // afterwards.
        this.triggers = null;
        this.conversationImage = null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getConversationText() {
        return conversationText;
    }

    public void setConversationText(String conversationText) {
        this.conversationText = conversationText;
    }

    public ArrayList<ConversationOption> getConversationOptions() {
        return conversationOptions;
    }

    public void setConversationOptions(ArrayList<ConversationOption> conversationOptions) {
        this.conversationOptions = conversationOptions;
    }

    public ArrayList<GameTrigger> getTriggers() {
        return triggers;
    }

    public void setTriggers(ArrayList<GameTrigger> triggers) {
        this.triggers = triggers;
    }

    public String getConversationImage() {
        return conversationImage;
    }

    public void setConversationImage(String conversationImage) {
        this.conversationImage = conversationImage;
    }

    //
    // Returns specified conversation option from branch, or null if not found
    //
    public ConversationOption getConversationOption(int targetId) {
        // Expects conversationOptions to be non-null. With duplicate IDs the first option in list
        // order is returned: options with IDs 2, 5, 5 and target 5 yield the second element.
        for (ConversationOption o : conversationOptions) {
            if (o.getId() == targetId) { return o; }
        }
        return null;
    }

    //
    // Parcelable implementation
    //

    protected ConversationBranch(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. Triggers are not part of
        // the parcel, so a branch rebuilt here has triggers null.
        id = in.readInt();
        conversationText = in.readString();
        conversationOptions = in.createTypedArrayList(ConversationOption.CREATOR);
        conversationImage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(conversationText);
        // Each option is written with its own writeToParcel, matching createTypedArrayList with
        // ConversationOption.CREATOR on the read side.
        dest.writeTypedList(conversationOptions);
        dest.writeString(conversationImage);
    }

    /**
     * Used by Android to rebuild branches and arrays of branches from a parcel.
     */
    public static final Creator<ConversationBranch> CREATOR = new Creator<ConversationBranch>() {
        @Override
        public ConversationBranch createFromParcel(Parcel in) {
            return new ConversationBranch(in);
        }

        @Override
        public ConversationBranch[] newArray(int size) {
            return new ConversationBranch[size];
        }
    };
}
