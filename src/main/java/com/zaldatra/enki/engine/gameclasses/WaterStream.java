package com.zaldatra.enki.engine.gameclasses;

import android.content.Context;

import com.zaldatra.enki.R;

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
     * The description text is built once, here, from the context's strings; later changes in
     * locale or depth are not reflected.
     */
    public WaterStream(int streamDepth, int streamDirection, boolean locationDescriptionEnabled,
                       String description, android.content.Context context) {
        this.streamDepth = streamDepth;
        this.streamDirection = streamDirection;
        this.locationDescriptionEnabled = locationDescriptionEnabled;
        this.description = description;
        if (locationDescriptionEnabled) {
            // Starts from an empty string so concat below never runs on null when the depth has no
            // case.
            locationDescription = "";
            // Only depths 2, 4, 6, 8, 9 and 10 have text; any other depth leaves the body empty.
            switch (streamDepth) {
                case 2:
                    locationDescription = context.getString(R.string.water_stream_description);
                    break;
                case 4:
                    locationDescription = context.getString(R.string.water_creek_description);
                    break;
                case 6:
                    locationDescription = context.getString(R.string.water_river_description);
                    break;
                case 8:
                    locationDescription = context.getString(R.string.water_lake_description);
                    break;
                case 9:
                    locationDescription = context.getString(R.string.water_sea_description);
                    break;
                case 10:
                    locationDescription = context.getString(R.string.water_ocean_description);
                    break;
            }
            // Direction text is appended even when the depth matched no case, so an unmatched
            // depth with a valid direction yields only the direction text.
            switch (streamDirection) {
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
            // Always a non-null string, so getStreamDescription can call equals without a null
            // check.
            locationDescription = "";
        }
    }

    public String getStreamDescription(android.content.Context context) {
        String streamDescription = locationDescription;
        // The sentence ending is added only to non-empty text; when descriptions are disabled the
        // result is always the empty string.
        if (!streamDescription.equals("") && locationDescriptionEnabled) {
            streamDescription = streamDescription.concat(context.getString(R.string.end_of_sentence));
        }
        return streamDescription;
    }
}
