/*
 * Describes one choice the player can make inside a conversation branch. It holds the option's
 * text, the ID of a destination branch, optional requirement lists for mood, location, inventory
 * and skills, and triggers. Requirement and trigger lists stay null until set, so null means none
 * were given. Only the ID, text and destination survive parceling.
 */
package com.zaldatra.enki.engine.gameclasses;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaldatra.enki.engine.configurations.ConversationConfigurations;

import java.util.ArrayList;

/**
 * Sub-class of the ConversationBranch object.
 *
 * Includes optional mood, location, inventory and skill requirements, triggers, and a
 * destination branch ID pointing to another ConversationBranch object (0 if not specified).
 */

public class ConversationOption implements Parcelable {

    private int id;
    private String optionText;
    private int destinationBranch;
    private ArrayList<Integer> moodRequirements;
    private ArrayList<Integer> locationRequirements;
    private ArrayList<Integer> inventoryRequirements;
    private ArrayList<GameSkill> skillRequirements;
    private ArrayList<GameTrigger> gameTriggers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOptionText() {
        return optionText;
    }

    public void setOptionText(String optionText) {
        this.optionText = optionText;
    }

    public int getDestinationBranch() {
        return destinationBranch;
    }

    public void setDestinationBranch(int destinationBranch) {
        this.destinationBranch = destinationBranch;
    }

    /**
     * Sets no triggers, and gameTriggers keeps the field default null, so both constructors leave
     * every list null.
     */
    public ConversationOption(int id, String optionText, int destinationBranch) {
        this.id = id;
        this.optionText = optionText;
        this.destinationBranch = destinationBranch;
        this.moodRequirements = null;
        this.locationRequirements = null;
        this.inventoryRequirements = null;
        this.skillRequirements = null;
    }

    /**
     * For options built without a destination, the branch target falls back to
     * ConversationConfigurations.CONVERSATION_DEFAULT_EXIT.
     */
    public ConversationOption(int id, String optionText) {
        this.id = id;
        this.optionText = optionText;
        this.destinationBranch = ConversationConfigurations.CONVERSATION_DEFAULT_EXIT;
        this.moodRequirements = null;
        this.locationRequirements = null;
        this.inventoryRequirements = null;
        this.skillRequirements = null;
        this.gameTriggers = null;
    }

    /**
     * Reads id, text and destination in the order writeToParcel writes them. Requirement and
     * trigger lists are not parceled and come back null, so an option rebuilt here has none of its
     * requirements or triggers.
     */
    protected ConversationOption(Parcel in) {
        id = in.readInt();
        optionText = in.readString();
        destinationBranch = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor; a new field has to be written and
        // read at the same position in both.
        dest.writeInt(id);
        dest.writeString(optionText);
        dest.writeInt(destinationBranch);
    }

    /**
     * Used by ConversationBranch through createTypedArrayList to rebuild its option list from a
     * parcel.
     */
    public static final Creator<ConversationOption> CREATOR = new Creator<ConversationOption>() {
        @Override
        public ConversationOption createFromParcel(Parcel in) {
            return new ConversationOption(in);
        }

        @Override
        public ConversationOption[] newArray(int size) {
            return new ConversationOption[size];
        }
    };

    public ArrayList<Integer> getMoodRequirements() {
        return moodRequirements;
    }

    /**
     * Null and an empty list are both stored as given; this class does not tell them apart.
     */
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

    public ArrayList<GameSkill> getSkillRequirements() {
        return skillRequirements;
    }

    public void setSkillRequirements(ArrayList<GameSkill> skillRequirements) {
        this.skillRequirements = skillRequirements;
    }

    public ArrayList<GameTrigger> getGameTriggers() {
        return gameTriggers;
    }

    /**
     * Stores the list reference itself, so later changes to the caller's list show through
     * getGameTriggers.
     */
    public void setGameTriggers(ArrayList<GameTrigger> triggers) { this.gameTriggers = triggers; }
}
