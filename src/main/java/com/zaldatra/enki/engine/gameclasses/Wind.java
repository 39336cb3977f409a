package com.zaldatra.enki.engine.gameclasses;

import android.content.Context;

import com.zaldatra.enki.R;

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
     * As in WaterStream, the text is built once at construction from the context's strings.
     */
    public Wind(int windStrenght, int windDirection, boolean locationDesciptionEnabled,
                String description, android.content.Context context) {
        this.windStrenght = windStrenght;
        this.windDirection = windDirection;
        this.locationDescriptionEnabled = locationDesciptionEnabled;
        this.description = description;
        if (locationDescriptionEnabled) {
            // Starts empty so the direction concat below never runs on null.
            locationDescription = "";
            // Only strengths 1 to 6 have text; other values leave the body empty.
            switch (windStrenght) {
                case 1:
                    locationDescription = context.getString(R.string.wind_breeze_description);
                    break;
                case 2:
                    locationDescription = context.getString(R.string.wind_light_description);
                    break;
                case 3:
                    locationDescription = context.getString(R.string.wind_medium_description);
                    break;
                case 4:
                    locationDescription = context.getString(R.string.wind_strong_description);
                    break;
                case 5:
                    locationDescription = context.getString(R.string.wind_tempest_description);
                    break;
                case 6:
                    locationDescription = context.getString(R.string.wind_tornado_description);
                    break;
            }
            // The direction codes 1 to 12 match those used by WaterStream; an unmatched strength
            // still gets direction text.
            switch (windDirection) {
                case 1:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_north));
                    break;
                case 2:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_south));
                    break;
                case 3:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_east));
                    break;
                case 4:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_west));
                    break;
                case 5:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_northeast));
                    break;
                case 6:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_northwest));
                    break;
                case 7:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_southeast));
                    break;
                case 8:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_southwest));
                    break;
                case 9:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_enter));
                    break;
                case 10:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_exit));
                    break;
                case 11:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_up));
                    break;
                case 12:
                    locationDescription = locationDescription.concat(context.getString(R.string.concat_direction_down));
                    break;
            }
        } else {
            // Kept non-null so getWindDescription can call equals safely.
            locationDescription = "";
        }
    }

    public String getWindDescription(android.content.Context context) {
        String windDescription = locationDescription;
        // The ending is appended only when there is text and descriptions are enabled; otherwise
        // the empty string is returned.
        if (!windDescription.equals("") && locationDescriptionEnabled) {
            windDescription = windDescription.concat(context.getString(R.string.end_of_sentence));
        }
        return windDescription;
    }
}
