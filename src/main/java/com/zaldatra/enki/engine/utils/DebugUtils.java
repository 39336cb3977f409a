/*
 * Writes the state of game objects to the Android log at info level, one Log.i call per value,
 * under Spanish tags. Each static method takes a location, player, item, NPC or list of flags and
 * reads it only through getters, so the methods are independent and can be called in any order.
 * Integer light-source and NPC behavior codes become numbered labels through switch statements
 * over constants from EnvironmentConfigurations and NPCConfigurations. A code that matches no case
 * writes no line at all.
 */
package com.zaldatra.enki.engine.utils;

import android.util.Log;

import com.zaldatra.enki.engine.configurations.EnvironmentConfigurations;
import com.zaldatra.enki.engine.configurations.FlagConfigurations;
import com.zaldatra.enki.engine.configurations.NPCConfigurations;
import com.zaldatra.enki.engine.gameclasses.GameFlag;
import com.zaldatra.enki.engine.gameclasses.GameItem;
import com.zaldatra.enki.engine.gameclasses.GameLocation;
import com.zaldatra.enki.engine.gameclasses.GameNPC;
import com.zaldatra.enki.engine.gameclasses.GamePC;
import com.zaldatra.enki.engine.gameclasses.LightSource;
import com.zaldatra.enki.engine.gameclasses.LocationDescription;

import java.util.ArrayList;

/**
 * Debug and Logging utilities for Activities and other classes
 */
public class DebugUtils {

    // Debugging
    public static void logLocationInfo(GameLocation gameLocation) {

        // Log.i takes only String arguments, so String.valueOf turns the numeric id into message
        // text.
        Log.i("Id", String.valueOf(gameLocation.getId()));
        Log.i("Nombre", gameLocation.getName());

        Log.i("Descripciones", "----------------");

        // Each description is logged under a tag naming its light level. The switch has no
        // default, so a description whose light source matches none of the seven constants is
        // skipped silently.
        for (LocationDescription curDescription : gameLocation.getDescriptions()) {
            switch (curDescription.getLightSource()) {
                case EnvironmentConfigurations.LIGHT_DARKNESS:
                    Log.i("0. OSCURIDAD:", curDescription.getDescription());
                    break;
                case EnvironmentConfigurations.LIGHT_MOONLIGHT:
                    Log.i("1. NOCTURNA:", curDescription.getDescription());
                    break;
                case EnvironmentConfigurations.LIGHT_ARTIFICIAL_FROM_SOURCE:
                    Log.i("2. ARTIFICIAL OBJETO:", curDescription.getDescription());
                    break;
                case EnvironmentConfigurations.LIGHT_MAGICAL_FROM_SOURCE:
                    Log.i("3. MÁGICA OBJETO:", curDescription.getDescription());
                    break;
                case EnvironmentConfigurations.LIGHT_ARTIFICIAL_INTERIOR:
                    Log.i("4. ARTIFICIAL INTERIOR:", curDescription.getDescription());
                    break;
                case EnvironmentConfigurations.LIGHT_MAGICAL_INTERIOR:
                    Log.i("5. MÁGICA INTERIOR:", curDescription.getDescription());
                    break;
                case EnvironmentConfigurations.LIGHT_DAYLIGHT:
                    Log.i("6. DIURNA:", curDescription.getDescription());
                    break;
            }
        }

        Log.i("----------------", "----------------");

        // The current light is logged as a raw number, unlike the labelled descriptions above.
        Log.i("Iluminación actual", String.valueOf(gameLocation.getLight()));

        Log.i("Fuentes de luz", "----------------");
        // Every source's light value is logged, and only the tag differs between the location's
        // own lighting and other sources.
        for (LightSource curLightSource : gameLocation.getLightSources()) {
            // A source id of -1 marks the location's own lighting
            if (curLightSource.getSourceId() == -1) {
                Log.i("ILUMINACIÓN PROPIA", String.valueOf(curLightSource.getLightValue()));
            } else {
                Log.i("OTRAS FUENTES", String.valueOf(curLightSource.getLightValue()));
            }
        }
    }

    // Debugging
    public static void logPlayerInfo(GamePC playerCharacter) {

        // Both values pass through String.valueOf, so they appear as their plain text form rather
        // than with labels.
        Log.i("Localización actual", String.valueOf(playerCharacter.getCurrentLocation()));
        Log.i("Valor de luz", String.valueOf(playerCharacter.getCarriedLightSource()));
    }

    // Debugging
    public static void logItemInfo(GameItem gameItem) {

        Log.i("Identificator", String.valueOf(gameItem.getId()));

        Log.i("Nombres", "----------------");
        // Each alternative name goes on its own line under the tag "--". An empty list logs only
        // the header.
        for (String curName : gameItem.getNames()) {
            Log.i("--", curName);
        }

        Log.i("Descripción", gameItem.getDescription());
        Log.i("Desc. (localización)", gameItem.getOnLocationDescription());

        // This is the same seven-way light mapping as logLocationInfo, but here the label is the
        // message and the tag stays fixed. An unmatched code logs nothing.
        switch (gameItem.getLightSource()) {
            case EnvironmentConfigurations.LIGHT_DARKNESS:
                Log.i("Fuente de luz: ", "0. OSCURIDAD:");
                break;
            case EnvironmentConfigurations.LIGHT_MOONLIGHT:
                Log.i("Fuente de luz: ", "1. NOCTURNA:");
                break;
            case EnvironmentConfigurations.LIGHT_ARTIFICIAL_FROM_SOURCE:
                Log.i("Fuente de luz: ", "2. ARTIFICIAL OBJETO:");
                break;
            case EnvironmentConfigurations.LIGHT_MAGICAL_FROM_SOURCE:
                Log.i("Fuente de luz: ", "3. MÁGICA OBJETO:");
                break;
            case EnvironmentConfigurations.LIGHT_ARTIFICIAL_INTERIOR:
                Log.i("Fuente de luz: ", "4. ARTIFICIAL INTERIOR:");
                break;
            case EnvironmentConfigurations.LIGHT_MAGICAL_INTERIOR:
                Log.i("Fuente de luz: ", "5. MÁGICA INTERIOR:");
                break;
            case EnvironmentConfigurations.LIGHT_DAYLIGHT:
                Log.i("Fuente de luz: ", "6. DIURNA:");
                break;
        }

        // The four capability flags are logged as the text true or false.
        Log.i("Inventariable", String.valueOf(gameItem.isInventariable()));
        Log.i("Movible", String.valueOf(gameItem.isMovable()));
        Log.i("Empujable", String.valueOf(gameItem.isPushable()));
        Log.i("Tirable", String.valueOf(gameItem.isPullable()));

    }

    /**
     * Logs an NPC's id, names, descriptions, mood, movement label and current location, in that
     * order.
     */
    public static void logNPCInfo(GameNPC gameNPC) {

        Log.i("Identificator", String.valueOf(gameNPC.getId()));

        Log.i("Nombres", "----------------");
        for (String curName : gameNPC.getNames()) {
            Log.i("--", curName);
        }

        Log.i("Descripción", gameNPC.getExamineDescription());
        Log.i("Desc. (localización)", gameNPC.getOnLocationDescription());
        Log.i("Mood", String.valueOf(gameNPC.getMood()));

        // The behavior code maps to one of six labels. As with the light switches there is no
        // default, so an unknown code writes no line.
        switch (gameNPC.getBehavior()) {
            case NPCConfigurations.NPC_BEHAVIOR_STATIC:
                Log.i("Movimiento: ", "0. STATIC");
                break;
            case NPCConfigurations.NPC_BEHAVIOR_PATROL:
                Log.i("Movimiento: ", "1. PATROL");
                break;
            case NPCConfigurations.NPC_BEHAVIOR_ROAMER:
                Log.i("Movimiento: ", "2. ROAMER");
                break;
            case NPCConfigurations.NPC_BEHAVIOR_RANDOM_ENCOUNTER:
                Log.i("Movimiento: ", "3. RANDOM ENCOUNTER");
                break;
            case NPCConfigurations.NPC_BEHAVIOR_FOLLOWER:
                Log.i("Movimiento: ", "4. FOLLOWER");
                break;
            case NPCConfigurations.NPC_BEHAVIOR_CHASER:
                Log.i("Movimiento: ", "5. CHASER");
                break;
        }

        Log.i("Loc. Actual", String.valueOf(gameNPC.getLocation()));
    }

    /**
     * Dumps every flag as a name and value pair, using the flag's name as the log tag.
     */
    public static void logFlags(ArrayList<GameFlag> gameFlags) {
        Log.i("FLAG DUMP", "--------------------------------------");

        for (GameFlag curFlag : gameFlags) {
            // Boolean flags log their boolean value. Integer flags, and flags of any other type,
            // log the integer value, because the default branch repeats the integer case.
            switch (curFlag.getType()) {
                case FlagConfigurations.FLAG_TYPE_BOOLEAN:
                    Log.i(curFlag.getName(), String.valueOf(curFlag.getBooleanValue()));
                    break;
                case FlagConfigurations.FLAG_TYPE_INTEGER:
                    Log.i(curFlag.getName(), String.valueOf(curFlag.getIntegerValue()));
                    break;
                default:
                    Log.i(curFlag.getName(), String.valueOf(curFlag.getIntegerValue()));
                    break;
            }
        }
    }
}
