/*
 * Turns a wind strength and direction into a descriptive sentence for a location, resolving all
 * text once in the constructor. The strength selects a base phrase from the wind constants, and
 * the direction, matched against the movement constants, adds a trailing direction phrase. The
 * combined text is held in locationDescription. getWindDescription returns that text with the
 * end-of-sentence string appended, or an empty string when nothing was generated. Because the text
 * is built eagerly, the object must be constructed with a usable context before the getter is
 * called.
 */
package com.zaldatra.enki.engine.gameclasses;

import android.content.Context;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.configurations.EnvironmentConfigurations;
import com.zaldatra.enki.engine.configurations.MovementConfigurations;

/**
 * Class to handle the effects of wind throughout the game.
 */
public class Wind {

    // Wind strength
    private int windStrenght;
    // Direction of wind
    private int windDirection;
    // Whether a description is appropriate
    private boolean locationDescriptionEnabled;
    // Generated description for the location
    private String locationDescription;
    // Supplied description text
    private String description;

    /**
     * Note that the parameter name differs in spelling from the field it is copied into. The check
     * below reads the field, which already holds the parameter's value because the assignment runs
     * first.
     */
    public Wind(int windStrenght, int windDirection, boolean locationDesciptionEnabled,
                String description, android.content.Context context) {
        this.windStrenght = windStrenght;
        this.windDirection = windDirection;
        this.locationDescriptionEnabled = locationDesciptionEnabled;
        this.description = description;
        // If disabled, the generated text is simply empty. This keeps the getter's null-free
        // equals check valid in both branches.
        if (locationDescriptionEnabled) {
            // This empty default matters when the strength is not one of the six listed cases: the
            // direction switch then concatenates onto it, so the output is only a direction phrase
            // instead of a null-pointer failure.
            locationDescription = "";
            switch (windStrenght) {
                case EnvironmentConfigurations.WIND_BREEZE:
                    locationDescription = context.getString(R.string.wind_breeze_description);
                    break;
                case EnvironmentConfigurations.WIND_LIGHT:
                    locationDescription = context.getString(R.string.wind_light_description);
                    break;
                case EnvironmentConfigurations.WIND_MEDIUM:
                    locationDescription = context.getString(R.string.wind_medium_description);
                    break;
                case EnvironmentConfigurations.WIND_STRONG:
                    locationDescription = context.getString(R.string.wind_strong_description);
                    break;
                case EnvironmentConfigurations.WIND_TEMPEST:
                    locationDescription = context.getString(R.string.wind_tempest_description);
                    break;
                case EnvironmentConfigurations.WIND_TORNADO:
                    locationDescription = context.getString(R.string.wind_tornado_description);
                    break;
            }
            // Appends exactly one direction phrase after the strength phrase. For example, a
            // strong wind to the east produces the strong-wind phrase followed by the east phrase.
            // Any direction outside the twelve cases adds nothing.
            switch (windDirection) {
                case MovementConfigurations.MOV_NORTH:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_north));
                    break;
                case MovementConfigurations.MOV_SOUTH:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_south));
                    break;
                case MovementConfigurations.MOV_EAST:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_east));
                    break;
                case MovementConfigurations.MOV_WEST:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_west));
                    break;
                case MovementConfigurations.MOV_NORTHEAST:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_northeast));
                    break;
                case MovementConfigurations.MOV_NORTHWEST:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_northwest));
                    break;
                case MovementConfigurations.MOV_SOUTHEAST:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_southeast));
                    break;
                case MovementConfigurations.MOV_SOUTHWEST:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_southwest));
                    break;
                case MovementConfigurations.MOV_ENTER:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_enter));
                    break;
                case MovementConfigurations.MOV_EXIT:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_exit));
                    break;
                case MovementConfigurations.MOV_UP:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_up));
                    break;
                case MovementConfigurations.MOV_DOWN:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_down));
                    break;
            }
        } else {
            locationDescription = "";
        }
    }

    /**
     * The ending is added to a local copy each time, so the stored description never accumulates
     * repeated sentence endings across calls. An empty description is returned unchanged, so
     * callers can tell there is no wind text by checking for an empty string.
     */
    public String getWindDescription(android.content.Context context) {
        String windDescription = locationDescription;
        if (!windDescription.equals("") && locationDescriptionEnabled) {
            windDescription = windDescription.concat(context.getString(R.string.end_of_sentence));
        }
        return windDescription;
    }
}
