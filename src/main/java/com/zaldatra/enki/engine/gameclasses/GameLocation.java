/*
 * Holds one game location: its text and images keyed by light level, its exits, its light sources,
 * and the trigger and effect lists that other code reads through getters. The current light level
 * is derived rather than set freely, because every light-source mutator calls updateLight, which
 * stores the largest source value. Exit lookups return destination 0 when nothing matches, and
 * hasExitToLocation and getExitsToString build on that. Description and image lookups match a
 * light value exactly, and the constructor stores the lists it is given rather than copying them.
 */
package com.zaldatra.enki.engine.gameclasses;

import android.content.Context;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.configurations.EnvironmentConfigurations;
import com.zaldatra.enki.engine.configurations.MovementConfigurations;
import com.zaldatra.enki.engine.utils.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class GameLocation {
	
	private int id;
	private String name;
	private ArrayList<LocationDescription> descriptions;
	/**
	 * Kept equal to the highest light value among lightSources by updateLight, or 0 when none is
	 * higher.
	 */
	private int light;
	/**
	 * Fallback image returned by getLocationImageByLight when no description matches a non-dark
	 * light value.
	 */
	private String defaultImageResource;	
	private ArrayList<LocationExit> exits;
	private ArrayList<LightSource> lightSources;
	private boolean exterior;		
	
	private ArrayList<GameTrigger> onEnterTriggers;
	private ArrayList<GameTrigger> onExitTriggers;
	private ArrayList<GameTrigger> onGeneralActionTriggers;
	private ArrayList<GameTrigger> onActionTriggers;
	private ArrayList<GameTrigger> onLightChangeTriggers;
		
	private ArrayList<GameEffect> locationEffects;
	
	public GameLocation(int id, String name, ArrayList<LocationDescription> descriptions, int light, String defaultImageResource,
						ArrayList<LightSource> lightSources, boolean exterior, 
						ArrayList<LocationExit> exits,
						ArrayList<GameTrigger> onEnterTriggers,
						ArrayList<GameTrigger> onExitTriggers,
						ArrayList<GameTrigger> onGeneralActionTriggers,
						ArrayList<GameTrigger> onActionTriggers,
						ArrayList<GameTrigger> onLightChangeTriggers,
						ArrayList<GameEffect> locationEffects) {
		this.id = id;
		this.name = name;
		this.descriptions = descriptions;
		this.light = light;
		this.defaultImageResource = defaultImageResource;
		this.lightSources = lightSources;
		this.exterior = exterior;
		this.exits = exits;
		this.onEnterTriggers = onEnterTriggers;
		this.onExitTriggers = onExitTriggers;
		this.onGeneralActionTriggers = onGeneralActionTriggers;
		this.onActionTriggers = onActionTriggers;
		this.onLightChangeTriggers = onLightChangeTriggers;
		this.locationEffects = locationEffects;
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public ArrayList<LocationDescription> getDescriptions() {
		return descriptions;
	}
	public void setDescriptions(ArrayList<LocationDescription> descriptions) {
		this.descriptions = descriptions;
	}
	
	/**
	 * Returns the text of the first description whose light value equals the argument exactly, or
	 * an empty string if none matches.
	 */
	public String getDescription(int lightSource){
		String returnValue = "";
		
		for (LocationDescription description: this.descriptions){
			if(description.getLightSource() == lightSource){
				returnValue = description.getDescription();
				
				break;
			}
		}
		
		return returnValue;
	}	
		
	public int getLight() {
		return light;
	}
	public void setLight(int light) {
		this.light = light;
	}
	
	public ArrayList<LocationExit> getExits() {
		return exits;
	}
	public void setExits(ArrayList<LocationExit> exits) {
		this.exits = exits;
	}
	
	/**
	 * Creates the exit list on first use, so a location built with a null list can still gain
	 * exits.
	 */
	public void addExit(LocationExit locationExit) {
		
		if (exits == null) {
			exits = new ArrayList<>();
		}
		
		exits.add(locationExit);
		
	}
	
	public String getDefaultImageResource() {
		return defaultImageResource;
	}
	public void setDefaultImageResource(String defaultImageResource) {
		this.defaultImageResource = defaultImageResource;
	}
	
	/**
	 * Scans exits in list order and returns the first match, so a duplicate direction is shadowed.
	 * It returns 0 when no exit uses that direction, and 0 therefore means "no exit". Expects
	 * exits to be non-null.
	 */
	public int getDestination(int direction) {
		
		int destination = 0;
		
		for (LocationExit locationExit: this.exits) {
			
			if (locationExit.getDirection() == direction) {
				
				destination = locationExit.getDestination();
				
				break;
			}
			
		}
		
		return destination;
	}
	
	/**
	 * Whether any of the directions 1 to 12 leads to a location, that is, to a positive destination.
	 */
	public boolean hasExitToLocation() {
		
		for (int direction = MovementConfigurations.MOV_NORTH; direction <= MovementConfigurations.MOV_DOWN; direction++) {
			
			// Each call rescans the whole exit list, so this costs one scan per direction tried.
			if (getDestination(direction) > 0) {
				
				return true;
			}
			
		}
		
		return false;
	}
	
	public String getExitsToString(Context context) {
		
		String returnValue;
		
		// A null list and an empty list both give the same no-exits message.
		if (exits == null) {
			
			returnValue = context.getString(R.string.message_no_exits);
			
		} else {
			
			if (exits.size() == 0) {
				
				returnValue = context.getString(R.string.message_no_exits);
				
			} else {
				
				// Appends a blank_space resource and a capitalized direction name after the base
				// text for each exit, in list order. For example, exits [north, up] give base +
				// separator + "North" + separator + "Up". A duplicate direction is listed twice.
				returnValue = context.getString(R.string.message_base_exits);
				
				for(LocationExit locationExit: exits) {
					
					switch (locationExit.getDirection()) {
						case MovementConfigurations.MOV_NORTH:
							returnValue = returnValue.concat(context.getString(R.string.blank_space));
							returnValue = returnValue.concat(TextUtils.capitalizeWord(context.getString(R.string.direction_north)));
							break;
						case MovementConfigurations.MOV_SOUTH:
							returnValue = returnValue.concat(context.getString(R.string.blank_space));
							returnValue = returnValue.concat(TextUtils.capitalizeWord(context.getString(R.string.direction_south)));
							break;
						case MovementConfigurations.MOV_EAST:
							returnValue = returnValue.concat(context.getString(R.string.blank_space));
							returnValue = returnValue.concat(TextUtils.capitalizeWord(context.getString(R.string.direction_east)));
							break;
						case MovementConfigurations.MOV_WEST:
							returnValue = returnValue.concat(context.getString(R.string.blank_space));
							returnValue = returnValue.concat(TextUtils.capitalizeWord(context.getString(R.string.direction_west)));
							break;
						case MovementConfigurations.MOV_NORTHEAST:
							returnValue = returnValue.concat(context.getString(R.string.blank_space));
							returnValue = returnValue.concat(TextUtils.capitalizeWord(context.getString(R.string.direction_northeast)));
							break;
						case MovementConfigurations.MOV_NORTHWEST:
							returnValue = returnValue.concat(context.getString(R.string.blank_space));
							returnValue = returnValue.concat(TextUtils.capitalizeWord(context.getString(R.string.direction_northwest)));
							break;
						case MovementConfigurations.MOV_SOUTHEAST:
							returnValue = returnValue.concat(context.getString(R.string.blank_space));
							returnValue = returnValue.concat(TextUtils.capitalizeWord(context.getString(R.string.direction_southeast)));
							break;
						case MovementConfigurations.MOV_SOUTHWEST:
							returnValue = returnValue.concat(context.getString(R.string.blank_space));
							returnValue = returnValue.concat(TextUtils.capitalizeWord(context.getString(R.string.direction_southwest)));
							break;
						case MovementConfigurations.MOV_ENTER:
							returnValue = returnValue.concat(context.getString(R.string.blank_space));
							returnValue = returnValue.concat(TextUtils.capitalizeWord(context.getString(R.string.direction_enter)));
							break;
						case MovementConfigurations.MOV_EXIT:
							returnValue = returnValue.concat(context.getString(R.string.blank_space));
							returnValue = returnValue.concat(TextUtils.capitalizeWord(context.getString(R.string.direction_exit)));
							break;
						case MovementConfigurations.MOV_UP:
							returnValue = returnValue.concat(context.getString(R.string.blank_space));
							returnValue = returnValue.concat(TextUtils.capitalizeWord(context.getString(R.string.direction_up)));
							break;
						case MovementConfigurations.MOV_DOWN:
							returnValue = returnValue.concat(context.getString(R.string.blank_space));
							returnValue = returnValue.concat(TextUtils.capitalizeWord(context.getString(R.string.direction_down)));
							break;
						// Direction codes outside the twelve known constants add nothing to the
						// text.
						default:
							break;
					}
					
				}
				
			}
			
		}
		
		return returnValue;
	}


	public ArrayList<GameTrigger> getOnEnterTriggers() {
		return onEnterTriggers;
	}

	public void setOnEnterTriggers(
			ArrayList<GameTrigger> onEnterTriggers) {
		this.onEnterTriggers = onEnterTriggers;
	}
	
	public ArrayList<GameTrigger> getOnExitTriggers() {
		return onExitTriggers;
	}

	public void setOnExitTriggers(ArrayList<GameTrigger> onExitTriggers) {
		this.onExitTriggers = onExitTriggers;
	}
	
	public ArrayList<LightSource> getLightSources() {
		return lightSources;
	}

	public void setLightSources(ArrayList<LightSource> lightSources) {
		this.lightSources = lightSources;
	}
	
	/**
	 * Creates the list lazily, then recomputes light so that a brighter source takes effect
	 * immediately.
	 */
	public void addLightSource(LightSource lightSource) {
		if (lightSources == null) {
			
			lightSources = new ArrayList<>();
		}
		
		lightSources.add(lightSource);
		
		updateLight();
	}
	
	public void removeLightSource(LightSource lightSource) {
		// A null argument is ignored. Light is recomputed even if the source was not in the list.
		if (lightSource != null) {
			
			lightSources.remove(lightSource);
			
			updateLight();
		}
	}
	
	/**
	 * Removes only the first source tied to this item id, through the iterator so the list is not
	 * modified under a for-each loop. Light is recomputed only when something was removed.
	 */
	public void removeLightSourceFromItem(int itemId) {
		if (lightSources != null) {
			
			boolean lightSourceRemoved = false;
			
			Iterator<LightSource> lightSourceIterator = lightSources.iterator();
			
			while (lightSourceIterator.hasNext()) {
				
				LightSource lightSource = lightSourceIterator.next();
				
				if (lightSource.getSourceId() == itemId) {
					
					lightSourceIterator.remove();
					
					lightSourceRemoved = true;
					
					break;
					
				}
				
			}
			
			if (lightSourceRemoved) {
				updateLight();
			}
		}
	}
	
	/**
	 * Changes only the first source tied to the item id and then recomputes light. An unknown id
	 * leaves everything unchanged.
	 */
	public void updateLightSourceFromItem(int itemId, int lightValue) {
		if (lightSources != null) {
		
			for (LightSource lightSource:lightSources) {
				
				if (lightSource.getSourceId() == itemId) {
					
					lightSource.setLightValue(lightValue);
					
					updateLight();
					
					break;
					
				}
			
			}
		
		}
	}
	
	/**
	 * Resets to 0 and keeps the maximum, so sources valued 2 and 5 give light 5, and an empty list
	 * or all non-positive values give 0. Expects lightSources to be non-null.
	 */
	public void updateLight() {
		this.light = 0;
			
			for (LightSource lightSource: lightSources) {
				
				if (lightSource.getLightValue() > light) {
					this.light = lightSource.getLightValue();
				}
			}			
	}
	
	public void updateLocalLightSource(int lightValue) {
		
		boolean lightUpdated = false;
		
		for (LightSource lightSource: lightSources) {
			
			// A source id of -1 marks the location's own light source
			if (lightSource.getSourceId() == -1) {
				
				lightSource.setLightValue(lightValue);

				lightUpdated = true;
				
				break;
			}
			
		}
		
		// If no source had id -1, neither any source nor light changes.
		if (lightUpdated) {
			
			updateLight();
				
		}
		
	}

	public boolean isExterior() {
		return exterior;
	}

	public void setExterior(boolean exterior) {
		this.exterior = exterior;
	}
	
	public ArrayList<GameTrigger> getOnGeneralActionTriggers() {
		return onGeneralActionTriggers;
	}

	public void setOnGeneralActionTriggers(
			ArrayList<GameTrigger> onGeneralActionTriggers) {
		this.onGeneralActionTriggers = onGeneralActionTriggers;
	}
	
	public ArrayList<GameTrigger> getOnActionTriggers() {
		return onActionTriggers;
	}

	public void setOnActionTriggers(ArrayList<GameTrigger> onActionTriggers) {
		this.onActionTriggers = onActionTriggers;
	}
	
	public ArrayList<GameTrigger> getOnLightChangeTriggers() {
		return onLightChangeTriggers;
	}

	public void setOnLightChangeTriggers(
			ArrayList<GameTrigger> onLightChangeTriggers) {
		this.onLightChangeTriggers = onLightChangeTriggers;
	}

	
	public ArrayList<GameEffect> getLocationEffects() {
		return locationEffects;
	}

	public void setLocationEffects(ArrayList<GameEffect> locationEffects) {
		this.locationEffects = locationEffects;
	}

	/**
	 * Uses the brighter of the location light and the carried light, so light 1 with carried light
	 * 3 looks up 3. The match must be exact. With no match, darkness yields null and any other
	 * level yields the default image.
	 */
	public String getLocationImageByLight(int carriedLight) {
		
		int checkLight = light;
		
		if (carriedLight > checkLight) {
			
			checkLight = carriedLight;
			
		}
		
		for (LocationDescription locationDescription: this.descriptions) {
			
			if (locationDescription.getLightSource() == checkLight) {
				
				return locationDescription.getLocationImage();
				
			}
			
		}
		
		if (checkLight == EnvironmentConfigurations.LIGHT_DARKNESS) {
			
			return null;
			
		} else {
			
			return defaultImageResource;
			
		}
		
		
	}
	
	/**
	 * Updates the image of only the first description with exactly this light value. With no
	 * match, nothing changes.
	 */
	public void setLocationImage(int lightValue, String newImage) {
		
		for (LocationDescription locationDescription: this.descriptions) {
			
			if (locationDescription.getLightSource() == lightValue) {
				
				locationDescription.setLocationImage(newImage);
				
				break;
			}
			
		}
		
	}
	
	/**
	 * Replaces the text of only the first description with exactly this light value. With no
	 * match, nothing changes.
	 */
	public void setLocationDescription(int lightValue, String newDescription) {
		
		for (LocationDescription locationDescription: this.descriptions) {
			
			if (locationDescription.getLightSource() == lightValue) {
				
				locationDescription.setDescription(newDescription);
				
				break;
			}
			
		}
		
	}
	
}
