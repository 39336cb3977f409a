/*
 * Holds one non-player character's state: names, location, descriptions, behavior and mood,
 * conversation trees, a light threshold for visibility, display flags, images, movement locations
 * and trigger lists. Lookup helpers work over that state: isNamed matches any name, isVisible
 * compares a light level with the threshold, and the conversation and movement helpers keep their
 * lists null rather than empty once they are emptied. The class is Parcelable, and writeToParcel
 * and the Parcel constructor must write and read the same fields in the same order. Trigger lists,
 * mood triggers, conversation trees and movement locations are not written, so they are null in an
 * unparceled copy.
 */
package com.zaldatra.enki.engine.gameclasses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

public class GameNPC implements Parcelable {
	
	private int id;
	private ArrayList<String> names;
	private int location;
	private String onLocationDescription;
	private String examineDescription;
	private String characterListDescription;
	private int behavior;
	private int mood;
	private ArrayList<GameTrigger> moodTriggers;
	private ArrayList<Integer> conversationTrees;
	private String singleStringConversation;
	/**
	 * Minimum light level at which isVisible reports the character as seen.
	 */
	private int visibility;
	private boolean met = false;
	private boolean allowedOnCharacterList = true;
	private String smallImage;
	private String bigImage;
	private boolean fast = false;
	
	private ArrayList<Integer> movementLocations;
		
	private ArrayList<GameTrigger> onMeetTriggers;
	private ArrayList<GameTrigger> onLeaveTriggers;
	private ArrayList<GameTrigger> onActionTriggers;
	private ArrayList<GameTrigger> onExamineTriggers;

	private boolean showOnScene;
	
	public GameNPC(int id, ArrayList<String> names, int location,
			String onLocationDescription, String examineDescription, String characterListDescription,
			ArrayList<GameTrigger> onMeetTriggers,
			ArrayList<GameTrigger> onLeaveTriggers,
			ArrayList<GameTrigger> onActionTriggers,
			ArrayList<GameTrigger> onExamineTriggers, int behavior,
			ArrayList<Integer> movementLocations, int mood,
			ArrayList<GameTrigger> moodTriggers,
			ArrayList<Integer> conversationTrees, String singleStringConversation,
			int visibility, boolean met, boolean allowedOnCharacterList, boolean fast, String smallImage,
			String bigImage, boolean showOnScene) {
		this.id = id;
		this.names = names;
		this.location = location;
		this.onLocationDescription = onLocationDescription;
		this.examineDescription = examineDescription;
		this.characterListDescription = characterListDescription;
		this.onMeetTriggers = onMeetTriggers;
		this.onLeaveTriggers = onLeaveTriggers;
		this.onActionTriggers = onActionTriggers;
		this.onExamineTriggers = onExamineTriggers;
		this.behavior = behavior;
		this.movementLocations = movementLocations;
		this.mood = mood;
		this.moodTriggers = moodTriggers;
		this.conversationTrees = conversationTrees;
		this.singleStringConversation = singleStringConversation;
		this.visibility = visibility;
		this.met = met;
		this.allowedOnCharacterList = allowedOnCharacterList;
		this.fast = fast;
		this.smallImage = smallImage;
		this.bigImage = bigImage;
		this.showOnScene = showOnScene;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getLocation() {
		return location;
	}
	public void setLocation(int location) {
		this.location = location;
	}
	
	public ArrayList<String> getNames() {
		return names;
	}
	public void setNames(ArrayList<String> names) {
		this.names = names;
	}
	
	/**
	 * The first entry of names counts as the main name, so names must be non-null and non-empty.
	 */
	public String getMainName() {
		return names.get(0);
	}
	
	public String getOnLocationDescription() {
		return onLocationDescription;
	}
	public void setOnLocationDescription(String onLocationDescription) {
		this.onLocationDescription = onLocationDescription;
	}
	public String getExamineDescription() {
		return examineDescription;
	}
	public void setExamineDescription(String examineDescription) {
		this.examineDescription = examineDescription;
	}
	public String getCharacterListDescription() {
		return characterListDescription;
	}
	public void setCharacterListDescription(String characterListDescription) {
		this.characterListDescription = characterListDescription;
	}
	public int getBehavior() {
		return behavior;
	}
	public void setBehavior(int behavior) {
		this.behavior = behavior;
	}
	public int getMood() {
		return mood;
	}
	public ArrayList<GameTrigger> getMoodTriggers() {
		return moodTriggers;
	}

	public void setMoodTriggers(ArrayList<GameTrigger> moodTriggers) {
		this.moodTriggers = moodTriggers;
	}

	public void setMood(int mood) {
		this.mood = mood;
	}
	public ArrayList<Integer> getConversationTrees() {
		return conversationTrees;
	}
	public void setConversationTrees(ArrayList<Integer> conversationTrees) {
		this.conversationTrees = conversationTrees;
	}
	
	/**
	 * A single-entry list is set to null only when its entry matches, so a list emptied this way
	 * is null rather than empty. A longer list loses only the first matching entry, so [4, 7, 4]
	 * minus 4 gives [7, 4]. A list that is already empty takes the else branch and stays empty.
	 */
	public void deleteConversationTree(int conversationId) {
		
		if (this.conversationTrees != null) {
		
			if (this.conversationTrees.size() == 1) {
				
				// Comparing the Integer with an int unboxes it, so values are compared, not
				// references.
				if (this.conversationTrees.get(0) == conversationId) {
					
					this.conversationTrees = null;
					
				}
				
			} else {
				
				for(Iterator<Integer> iterator = this.conversationTrees.iterator(); iterator.hasNext(); ) {
					
				    Integer id = iterator.next();
				    	
			        // Unboxed value comparison, as above.
			        if(id == conversationId) {
			            
			        	iterator.remove();
			            
			        	break;
			        }
			        
			    }
				
			}
			
		}
	}

	/**
	 * Recreates the list if deletion nulled it. Duplicates are not checked.
	 */
	public void addConversationTree(Integer conversationId) {
		
		if (conversationTrees == null) {
			
			conversationTrees = new ArrayList<>();
			
		}
		
		conversationTrees.add(conversationId);
		
	}
	public String getSingleStringConversation() {
		return singleStringConversation;
	}
	public void setSingleStringConversation(String singleStringConversation) {
		this.singleStringConversation = singleStringConversation;
	}
	public int getVisibility() {
		return visibility;
	}
	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}
	
	/**
	 * Visible when the light level reaches the threshold: with visibility 2, light 2 is visible
	 * and light 1 is not.
	 */
	public boolean isVisible(int currentLight) {
		
		if (currentLight >= this.visibility) {
			
			return true;
			
		} else {
			
			return false;
			
		}
		
	}
	
	public boolean isMet() {
		return met;
	}

	public void setMet(boolean met) {
		this.met = met;
	}

	public boolean isAllowedOnCharacterList() {
		return allowedOnCharacterList;
	}

	public void setAllowedOnCharacterList(boolean allowedOnCharacterList) {
		this.allowedOnCharacterList = allowedOnCharacterList;
	}

	public String getSmallImage() {
		return smallImage;
	}

	public void setSmallImage(String smallImage) {
		this.smallImage = smallImage;
	}

	public String getBigImage() {
		return bigImage;
	}

	public void setBigImage(String bigImage) {
		this.bigImage = bigImage;
	}

	public ArrayList<GameTrigger> getOnMeetTriggers() {
		return onMeetTriggers;
	}

	public void setOnMeetTriggers(ArrayList<GameTrigger> onMeetTriggers) {
		this.onMeetTriggers = onMeetTriggers;
	}

	public ArrayList<GameTrigger> getOnLeaveTriggers() {
		return onLeaveTriggers;
	}

	public void setOnLeaveTriggers(ArrayList<GameTrigger> onLeaveTriggers) {
		this.onLeaveTriggers = onLeaveTriggers;
	}

	public ArrayList<GameTrigger> getOnActionTriggers() {
		return onActionTriggers;
	}

	public void setOnActionTriggers(ArrayList<GameTrigger> onActionTriggers) {
		this.onActionTriggers = onActionTriggers;
	}

	public ArrayList<GameTrigger> getOnExamineTriggers() {
		return onExamineTriggers;
	}

	public void setOnExamineTriggers(ArrayList<GameTrigger> onExamineTriggers) {
		this.onExamineTriggers = onExamineTriggers;
	}

	public boolean isFast() {
		return fast;
	}

	public void setFast(boolean fast) {
		this.fast = fast;
	}
	
	public ArrayList<Integer> getMovementLocations() {
		return movementLocations;
	}

	public void setMovementLocations(ArrayList<Integer> movementLocations) {
		this.movementLocations = movementLocations;
	}
	
	/**
	 * Recreates the list after removeMovementLocation has nulled it.
	 */
	public void addMovementLocation(Integer location) {
		
		if (movementLocations == null) {
			
			movementLocations = new ArrayList<>();
		}
		
		movementLocations.add(location);
		
	}

	public void removeMovementLocation(Integer location) {
		
		if (movementLocations != null) {
			
			// Because the argument is an Integer, this removes the first element equal to that
			// value, not the element at that index.
			movementLocations.remove(location);
			
			// An emptied list becomes null, so callers treat null as "no movement locations".
			if (movementLocations.size() == 0) {
				
				movementLocations = null;
				
			}			
			
		}
		
	}

	
	public boolean isShowOnScene() {
		return showOnScene;
	}

	public void setShowOnScene(boolean showOnScene) {
		this.showOnScene = showOnScene;
	}

	/**
	 * Compares each name ignoring case and returns true on the first match. Expects names to be
	 * non-null.
	 */
	public boolean isNamed(String name) {
		
		for (String npcName: names) {
			
			if (npcName.equalsIgnoreCase(name)) {
				
				return true;
				
			}
			
		}
		
		return false;
		
	}

	//region Parcelable
	
	protected GameNPC(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them, and any reordering on one
        // side corrupts every later field.
        id = in.readInt();
        names = in.createStringArrayList();
        location = in.readInt();
        onLocationDescription = in.readString();
        examineDescription = in.readString();
        characterListDescription = in.readString();
        behavior = in.readInt();
        mood = in.readInt();
        singleStringConversation = in.readString();
        visibility = in.readInt();
        // Booleans travel as single bytes, where any non-zero value reads back as true.
        met = in.readByte() != 0;
        allowedOnCharacterList = in.readByte() != 0;
        fast = in.readByte() != 0;
        smallImage = in.readString();
        bigImage = in.readString();
        showOnScene = in.readByte() != 0;
    }

    /**
     * Android builds instances and arrays from a Parcel through this static field.
     */
    public static final Creator<GameNPC> CREATOR = new Creator<GameNPC>() {
        @Override
        public GameNPC createFromParcel(Parcel in) {
            return new GameNPC(in);
        }

        @Override
        public GameNPC[] newArray(int size) {
            return new GameNPC[size];
        }
    };

    @Override
    public int describeContents() {
        // No flags are set, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order here is the contract the Parcel constructor reads back. Lists of triggers,
        // conversation trees and movement locations are not written.
        parcel.writeInt(id);
        parcel.writeStringList(names);
        parcel.writeInt(location);
        parcel.writeString(onLocationDescription);
        parcel.writeString(examineDescription);
        parcel.writeString(characterListDescription);
        parcel.writeInt(behavior);
        parcel.writeInt(mood);
        parcel.writeString(singleStringConversation);
        parcel.writeInt(visibility);
        parcel.writeByte((byte) (met ? 1 : 0));
        parcel.writeByte((byte) (allowedOnCharacterList ? 1 : 0));
        parcel.writeByte((byte) (fast ? 1 : 0));
        parcel.writeString(smallImage);
        parcel.writeString(bigImage);
        parcel.writeByte((byte) (showOnScene ? 1 : 0));
    }

    //endregion
	
}
