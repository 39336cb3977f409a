/*
 * Holds a whole conversation: its list of branches, the ID of the branch to open with, an optional
 * default image, triggers, and mood, location and inventory requirement lists. Branches are found
 * by ID through linear scans, so getInitialBranch and getBranch return null when no branch has the
 * requested ID. As a Parcelable it writes its branches through ConversationBranch's own parcel
 * code. Only id, branches, initial branch ID and default image are carried.
 */
package com.zaldatra.enki.engine.gameclasses;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldatra.enki.engine.configurations.ConversationConfigurations;

import java.util.ArrayList;

/**
 * Represents a conversation tree; used as data objects in conversation fragments.
 *
 * Includes an ArrayList of ConversationBranch objects, to be used when constructing the UI.
 */
public class ConversationTree implements Parcelable {
    private int id;
    /**
     * Searched by branch ID, not by list index, so list order matters only when IDs repeat.
     */
    private ArrayList<ConversationBranch>   conversationBranches;
    private int                             initialBranch;
    private ArrayList<Integer>              moodRequirements;
    private ArrayList<Integer>              locationRequirements;
    private ArrayList<Integer>              inventoryRequirements;
    private String                          defaultImage;
    private ArrayList<GameTrigger>          triggers;

    public ConversationTree(int id, ArrayList<ConversationBranch> conversationBranches, String defaultImage) {
        this.id = id;
        this.conversationBranches = conversationBranches;
        // In the short form the start branch defaults to
        // ConversationConfigurations.CONVERSATION_DEFAULT_BRANCH, and requirements and triggers
        // stay null.
        this.initialBranch = ConversationConfigurations.CONVERSATION_DEFAULT_BRANCH;
        this.moodRequirements = null;
        this.locationRequirements = null;
        this.inventoryRequirements = null;
        this.defaultImage = defaultImage;
    }

    /**
     * In the full form every value, including the requirement and trigger lists, is stored as
     * given, with null allowed.
     */
    public ConversationTree(int id, ArrayList<ConversationBranch> conversationBranches,
                            int initialBranch, ArrayList<Integer> moodRequirements,
                            ArrayList<Integer> locationRequirements, ArrayList<Integer> inventoryRequirements,
                            String defaultImage, ArrayList<GameTrigger> triggers) {
        this.id = id;
        this.conversationBranches = conversationBranches;
        this.initialBranch = initialBranch;
        this.moodRequirements = moodRequirements;
        this.locationRequirements = locationRequirements;
        this.inventoryRequirements = inventoryRequirements;
        this.defaultImage = defaultImage;

        this.triggers = triggers;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<ConversationBranch> getConversationBranches() {
        return conversationBranches;
    }

    public void setConversationBranches(ArrayList<ConversationBranch> conversationBranches) {
        this.conversationBranches = conversationBranches;
    }

    public int getInitialBranchId() {
        return initialBranch;
    }

    /**
     * Writes the same field as setInitialBranch, so the two setters are interchangeable.
     */
    public void setInitialBranchId(int initialBranch) {
        this.initialBranch = initialBranch;
    }

    //
    // Get conversation branch specified by initialBranch; or null if ID not found
    //
    public ConversationBranch getInitialBranch() {
        // Expects conversationBranches to be non-null. It scans in list order and returns the
        // first match: with branches 1, 4, 7 an initialBranch of 4 returns the second branch, and
        // an initialBranch of 9 returns null.
        for (ConversationBranch b : conversationBranches) {
            if (b.getId() == initialBranch) { return b; }
        }
        return null;
    }

    /**
     * Uses the same scan as getInitialBranch, but for any ID; with duplicate IDs the earliest
     * branch in the list wins.
     */
    public ConversationBranch getBranch(int targetId) {
        for (ConversationBranch b : conversationBranches) {
            if (b.getId() == targetId) { return b; }
        }
        return null;
    }

    //
    // Returns default image name; may return null if not set.
    //
    public String getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(String defaultImage) {
        this.defaultImage = defaultImage;
    }

    //
    // Parcelable implementation
    //

    protected ConversationTree(Parcel in) {
        // Reads in the same order writeToParcel writes. Requirement lists and triggers are not
        // parceled and come back null. Each branch is rebuilt by ConversationBranch.CREATOR, whose
        // own parcel form also leaves branch triggers null.
        id = in.readInt();
        conversationBranches = in.createTypedArrayList(ConversationBranch.CREATOR);
        initialBranch = in.readInt();
        defaultImage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        // Branches go in as a typed list, each written through ConversationBranch.writeToParcel.
        dest.writeTypedList(conversationBranches);
        dest.writeInt(initialBranch);
        dest.writeString(defaultImage);
    }

    /**
     * Lets Android rebuild a tree, or an array of trees, from a parcel.
     */
    public static final Creator<ConversationTree> CREATOR = new Creator<ConversationTree>() {
        @Override
        public ConversationTree createFromParcel(Parcel in) {
            return new ConversationTree(in);
        }

        @Override
        public ConversationTree[] newArray(int size) {
            return new ConversationTree[size];
        }
    };

    public void setInitialBranch(int initialBranch) {
        this.initialBranch = initialBranch;
    }

    public ArrayList<Integer> getMoodRequirements() {
        return moodRequirements;
    }

    public void setMoodRequirements(ArrayList<Integer> moodRequirements) {
        this.moodRequirements = moodRequirements;
    }

    public ArrayList<Integer> getLocationRequirements() {
        return locationRequirements;
    }

    public void setLocationRequirements(ArrayList<Integer> locationRequirements) {
        this.locationRequirements = locationRequirements;
    }

    public ArrayList<Integer> getInventoryRequirements() {
        return inventoryRequirements;
    }

    public void setInventoryRequirements(ArrayList<Integer> inventoryRequirements) {
        this.inventoryRequirements = inventoryRequirements;
    }

    public ArrayList<GameTrigger> getTriggers() {
        return triggers;
    }

    public void setTriggers(ArrayList<GameTrigger> triggers) {
        this.triggers = triggers;
    }
}
