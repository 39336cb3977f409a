/*
 * Static text helpers for the game screen: capitalizing, splitting phrases into words, joining
 * name lists and composing the text shown for a location. The two buildLocationDescriptionString
 * overloads start from the location's light-dependent description. They then append the
 * on-location text of each item, and after that each NPC, placed there and visible under the
 * activity's current lighting, separated by the R.string.blank_space resource. All game state is
 * read through the GameActivity passed in, so that activity must already hold its locations,
 * items, NPCs and player.
 */
package com.zaldatra.enki.engine.utils;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.activities.GameActivity;
import com.zaldatra.enki.engine.gameclasses.GameItem;
import com.zaldatra.enki.engine.gameclasses.GameLocation;
import com.zaldatra.enki.engine.gameclasses.GameNPC;

import java.util.ArrayList;

/**
 * Utilities for manipulating text
 */
public class TextUtils {

    // Capitalizes the first letter of a String
    public static String capitalizeWord(String string) {
        // substring(0, 1) throws StringIndexOutOfBoundsException on an empty string, so callers
        // must pass at least one character. For example, "cueva" gives "C" here and "Cueva" after
        // the concat.
        String result = string.substring(0, 1);
        result = result.toUpperCase();
        if (string.length() > 1) {
            result = result.concat(string.substring(1, string.length()));
        }

        return result;
    }

    public static String getFirstWord(String phrase) {
        String[] phraseToArray;

        // Trimming first stops leading spaces from producing an empty first element, so " coger
        // llave " gives "coger". A blank phrase gives an array holding only "", which is then
        // returned.
        phraseToArray = phrase.trim().split(" ");

        return phraseToArray[0];

    }

    public static String getSecondWord(String phraseToConvert) {
        String[] phraseToArray;

        phraseToArray = phraseToConvert.trim().split(" ");

        // Consecutive inner spaces produce empty elements, so "abrir  puerta" returns "" rather
        // than "puerta".
        if (phraseToArray.length > 1) {
            return phraseToArray[1];
        } else {
            return "";
        }

    }

    public static String buildName(ArrayList<String> namesList) {

        String returnName = "";

        for (String curName : namesList) {
            // Each name is followed by a space, and the final trim removes the last one. For
            // example, ["llave", "oxidada"] becomes "llave oxidada", and an empty list gives "".
            returnName += curName + " ";
        }

        return returnName.trim();
    }

    public static String buildLocationDescriptionString(int locationID, GameActivity gameActivity) {

        GameLocation locationToExamine = gameActivity.getLocationById(locationID);

        // Uses the brighter of the location's light and the light carried by the player:
        String returnValue;

        // On a tie the carried value is used, which is the same level. With location light 1 and
        // carried light 2, the description for level 2 is chosen.
        if (locationToExamine.getLight() > gameActivity.getPlayerCharacter().getCarriedLightSource()) {
            returnValue = locationToExamine.getDescription(locationToExamine.getLight());
        } else {
            returnValue = locationToExamine.getDescription(gameActivity.getPlayerCharacter().getCarriedLightSource());
        }

        // Visibility is tested against the activity's current lighting value, not against the
        // level chosen above for the description.
        for (GameItem curItem : gameActivity.getGameItems()) {
            // Si un item está en esa localización:
            if (curItem.getLocation() == locationID && curItem.isVisible(gameActivity.getCurrentLightingValue())) {
                returnValue = returnValue.concat(gameActivity.getApplicationContext().getString(R.string.blank_space));
                returnValue = returnValue.concat(curItem.getOnLocationDescription());
            }
        }

        // NPCs are appended only after all items, so item text always comes before NPC text.
        for (GameNPC curNPC : gameActivity.getGameNPCs()) {
            // Si un NPC está en esa localización:
            if (curNPC.getLocation() == locationID && curNPC.isVisible(gameActivity.getCurrentLightingValue())) {
                returnValue = returnValue.concat(gameActivity.getApplicationContext().getString(R.string.blank_space));
                returnValue = returnValue.concat(curNPC.getOnLocationDescription());
            }
        }

        return returnValue;

    }

    /**
     * Unlike the id overload, this one ignores the player's carried light and describes the
     * location at its own light level.
     */
    public static String buildLocationDescriptionString(GameLocation locationToExamine, GameActivity gameActivity) {

        String returnValue;
        returnValue = locationToExamine.getDescription(locationToExamine.getLight());

        for (GameItem curItem : gameActivity.getGameItems()) {
            // Si un item está en esa localización:
            if (curItem.getLocation() == locationToExamine.getId() && curItem.isVisible(gameActivity.getCurrentLightingValue())) {
                returnValue = returnValue.concat(gameActivity.getApplicationContext().getString(R.string.blank_space));
                returnValue = returnValue.concat(curItem.getOnLocationDescription());
            }
        }

        for (GameNPC curNPC : gameActivity.getGameNPCs()) {
            // Si un NPC está en esa localización:
            if (curNPC.getLocation() == locationToExamine.getId() && curNPC.isVisible(gameActivity.getCurrentLightingValue())) {
                returnValue = returnValue.concat(gameActivity.getApplicationContext().getString(R.string.blank_space));
                returnValue = returnValue.concat(curNPC.getOnLocationDescription());
            }
        }

        return returnValue;

    }


}
