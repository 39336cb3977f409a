/*
 * Builds a sentence describing a body of water at a location once, when the object is constructed,
 * and hands it back on request. The constructor picks a base phrase from the string resources by
 * matching the depth against the flood-level constants. It then appends a direction phrase chosen
 * by matching the flow direction against the movement constants. getStreamDescription later closes
 * the sentence with the end-of-sentence string. The generated text is kept in locationDescription,
 * which is never null after construction, so the getter can call equals on it without a null
 * check.
 */
package com.zaldatra.enki.engine.gameclasses;

import android.content.Context;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.configurations.EnvironmentConfigurations;
import com.zaldatra.enki.engine.configurations.MovementConfigurations;

public class WaterStream {

    // Depth of the water
    private int streamDepth;
    // Direction of flow
    private int streamDirection;
    // Whether a description is appropriate
    private boolean locationDescriptionEnabled;
    // Generated description for the location
    private String locationDescription;
    // Supplied description text
    private String description;

    /**
     * The context is read here only to resolve string resources. The resulting text is fixed at
     * this point, so a later change in the context's resources does not alter it unless a new
     * object is built.
     */
    public WaterStream(int streamDepth, int streamDirection, boolean locationDescriptionEnabled,
                       String description, android.content.Context context) {
        this.streamDepth = streamDepth;
        this.streamDirection = streamDirection;
        this.locationDescriptionEnabled = locationDescriptionEnabled;
        this.description = description;
        // When descriptions are disabled both switches are skipped and the text stays empty, so
        // getStreamDescription returns an empty string.
        if (locationDescriptionEnabled) {
            // Starting from an empty string keeps the concat calls below from failing when the
            // depth matches none of the cases. For example, an unlisted depth with a north flow
            // yields just the north direction phrase.
            locationDescription = "";
            switch (streamDepth) {
                case EnvironmentConfigurations.FLOOD_LEVEL_STREAM:
                    locationDescription = context.getString(R.string.water_stream_description);
                    break;
                case EnvironmentConfigurations.FLOOD_LEVEL_CREEK:
                    locationDescription = context.getString(R.string.water_creek_description);
                    break;
                case EnvironmentConfigurations.FLOOD_LEVEL_RIVER:
                    locationDescription = context.getString(R.string.water_river_description);
                    break;
                case EnvironmentConfigurations.FLOOD_LEVEL_OPEN_WATERS_LAKE:
                    locationDescription = context.getString(R.string.water_lake_description);
                    break;
                case EnvironmentConfigurations.FLOOD_LEVEL_OPEN_WATERS_SEA:
                    locationDescription = context.getString(R.string.water_sea_description);
                    break;
                case EnvironmentConfigurations.FLOOD_LEVEL_OPEN_WATERS_OCEAN:
                    locationDescription = context.getString(R.string.water_ocean_description);
                    break;
            }
            // Direction phrases are appended rather than assigned, so the result is the depth
            // phrase followed by the direction phrase. A direction that matches no case leaves the
            // depth phrase unchanged.
            switch (streamDirection) {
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
     * Returns the stored text, adding the end-of-sentence string only when the text is non-empty
     * and descriptions are enabled, so a location with no water text gets an empty string rather
     * than a lone sentence ending. The stored field is not changed, so repeated calls each return
     * the text with exactly one ending.
     */
    public String getStreamDescription(android.content.Context context) {
        String streamDescription = locationDescription;
        if (!streamDescription.equals("") && locationDescriptionEnabled) {
            streamDescription = streamDescription.concat(context.getString(R.string.end_of_sentence));
        }
        return streamDescription;
    }
}
