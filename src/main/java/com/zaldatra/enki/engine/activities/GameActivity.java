/*
 * Runs a text-adventure world held in shared lists of flags, locations, conversation trees, NPCs,
 * items, triggers and counters, plus the player, while subclasses draw everything through the
 * abstract display hooks. A typed instruction enters executeTurnStep, which parses it into
 * gameAction and then recursively chains eight steps: automatic counters, fast NPCs, NPC-affecting
 * actions, regular NPCs, and finally the other actions and area triggers. Actions, counters and
 * NPC moods fire GameTriggers through activateTrigger, which checks flag and item conditions and
 * then applies each GameEffect through executeGameEffect; one effect can start a nested turn.
 * GSONLoadTask loads the lists from bundled assets, GSONLoadSavedGameTask reloads them from saved
 * JSON files, and SaveGameTask writes them back, all in background tasks behind a progress dialog.
 * Three dialog fragments confirm loading, overwriting a save and abandoning the game.
 */
package com.zaldatra.enki.engine.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zaldatra.enki.MainActivity;
import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.configurations.EffectConfigurations;
import com.zaldatra.enki.engine.configurations.EnvironmentConfigurations;
import com.zaldatra.enki.engine.configurations.FlagConfigurations;
import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.engine.configurations.ItemConfigurations;
import com.zaldatra.enki.engine.configurations.MovementConfigurations;
import com.zaldatra.enki.engine.configurations.NPCConfigurations;
import com.zaldatra.enki.engine.configurations.PlayerActions;
import com.zaldatra.enki.engine.configurations.TriggerConfigurations;
import com.zaldatra.enki.engine.fragments.SequenceFragment;
import com.zaldatra.enki.engine.gameclasses.ConversationTree;
import com.zaldatra.enki.engine.gameclasses.Counter;
import com.zaldatra.enki.engine.gameclasses.DeathInfo;
import com.zaldatra.enki.engine.gameclasses.GameAction;
import com.zaldatra.enki.engine.gameclasses.GameEffect;
import com.zaldatra.enki.engine.gameclasses.GameFlag;
import com.zaldatra.enki.engine.gameclasses.GameItem;
import com.zaldatra.enki.engine.gameclasses.GameLocation;
import com.zaldatra.enki.engine.gameclasses.GameNPC;
import com.zaldatra.enki.engine.gameclasses.GamePC;
import com.zaldatra.enki.engine.gameclasses.GameTrigger;
import com.zaldatra.enki.engine.gameclasses.LightSource;
import com.zaldatra.enki.engine.gameclasses.LocationExit;
import com.zaldatra.enki.engine.utils.DebugUtils;
import com.zaldatra.enki.engine.utils.FileUtils;
import com.zaldatra.enki.engine.utils.Utils;
import com.zaldatra.enki.ui.base.Constants;
import com.zaldatra.enki.ui.panels.InventoryPanel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Game logic and persistence live here, while subclasses supply the layout and the text, image and
 * panel refreshes; the world fields are protected so a subclass's initializeData can fill them
 * before initializeUI runs.
 */
public abstract class GameActivity extends FragmentActivity
{
    // Dialog Tags
    private static final String ABANDON_DIALOG_TAG = "ABANDON";
    private static final String OVERWRITE_DIALOG_TAG = "OVERWRITE";
    /**
     * These tags are passed both to show and later to dismissDialog, so the two calls must use the
     * same tag or the dismissal finds no fragment and does nothing.
     */
    private static final String LOAD_DIALOG_TAG = "LOAD";

    // interfaceLock prevents the interface controls to allow user interaction
    protected boolean interfaceLock = false;

    // gameAction is the action the player will execute inside Turn Cycle (reset every turn)
    protected GameAction gameAction = null;

    // progressDialog displays a dialog to prevent the user interaction when showed, otherwise (hide!)
    protected ProgressDialog progressDialog;

    // Game core elements
    protected ArrayList<DeathInfo> deathInfos;
    /**
     * Global flags read by checkGlobalTriggerConditions and written by the flag effects; a
     * trigger's condition flag is paired with a global flag by matching id.
     */
    protected ArrayList<GameFlag> gameFlags;
    /**
     * Locations are found by id through linear scans; getLocationById gives null for an unknown id
     * and most effect cases call methods on its result directly, so effect data must name existing
     * locations.
     */
    protected ArrayList<GameLocation> gameLocations;
    /**
     * NPCs and effects refer to trees by id, and getConversationById resolves them here.
     */
    protected ArrayList<ConversationTree> conversationTrees;
    /**
     * NPC objects are changed in place by the movement logic in steps 3 and 7 and by the NPC
     * effects; an NPC's location is a location id.
     */
    protected ArrayList<GameNPC> gameNPCs;
    /**
     * Positions in this list double as inventory entries: the player's inventory stores indexes
     * into gameItems, not item ids, so the list order must not change during play. An item
     * location of 0 means carried and a negative one means not in play, as the create and teleport
     * effects treat them.
     */
    protected ArrayList<GameItem> gameItems;
    /**
     * Triggers reached here are addressed by id from executeTriggers or scanned by type for the
     * interior and exterior area checks; other triggers are reached through items, NPCs, locations
     * and counters.
     */
    protected ArrayList<GameTrigger> gameTriggers;
    /**
     * Each enabled automatic counter is pinged once per non-fast turn in step 2.
     */
    protected ArrayList<Counter> gameCounters;
    /**
     * Holds the current location id, the inventory index list and the carried light value;
     * GSONLoadTask does not create it, so it must already be set when that task finishes.
     */
    protected GamePC playerCharacter;



    /**
     * The layout is set first and initializeData runs before initializeUI, so UI setup can already
     * rely on the views and on whatever data initializeData filled in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setLayout();
        initializeData();
        initializeUI();
    }



    // UI Handling
    /*****************************************************************/
    protected abstract void setLayout();

    protected abstract void initializeData();

    protected abstract void initializeUI();

    /**
     * Output and log UI management methods
     */
    protected abstract void showOutputText(String text);

    /**
     * PICK and the effect messages use this for text that follows a first message, passing
     * autoScroll true and logText false.
     */
    protected abstract void addOutputText(String text, boolean autoScroll, boolean logText);

    /**
     * Called after each location image effect so an image changed for the current location can
     * show at once.
     */
    protected abstract void refreshCurrentImage();

    /**
     * Called at the end of every executeGameEffect, so it runs once per effect rather than once
     * per trigger.
     */
    protected abstract void refreshCurrentPanel();

    /**
     * Read only in step 1, where Utils.parseInstruction turns the text into gameAction.
     */
    protected abstract String getInstructionInputText();

    /**
     * EXITS and INVENTORY write their own action name, uppercased, back into the input.
     */
    protected abstract void setInstructionInputText(String text);

    /**
     * Called at the end of step 8 and after a successful PICK, DROP or TALK.
     */
    protected abstract void resetInstructionInput();

    /**
     * Step 8 calls this with the player's location and initialize false after every non-fast
     * action.
     */
    protected abstract void refreshNPCImages(int newLocationId, boolean initialize);

    /**
     * Called after every successful pick and drop so the inventory display follows the inventory
     * list.
     */
    protected abstract void refreshInventoryInfo();

    /**
     * The engine calls this one-argument form after a move, after LOOK and when either load task
     * finishes.
     */
    protected abstract void refreshLocationInfo(int newLocationId);

    protected abstract void refreshLocationInfo(int newLocationId, boolean fullRefresh);

    /**
     * Called the first time TALK marks an NPC as met.
     */
    protected abstract void refreshNPCInfo();

    /**
     * Dialogs, fragments and other complex UI display management methods
     */
    protected abstract void startConversation(ConversationTree conversationTree, String title);

    protected abstract void startSequence(SequenceFragment sequenceFragment, Bundle sceneInfo);

    /**
     * Both load tasks call this with Constants.PANEL_MOVEMENT_ID once the lists are in place.
     */
    public abstract void switchPanel(int panelSelector);

    public abstract void onMovementDirectionSelected(int direction);

    /**
     * Receives a death id: either the negative destination of an ACTION_MOVE or the integer value
     * of a death effect.
     */
    protected abstract void killPlayer(int deathId);

    /**
     * EFFECT_START_SEQUENCE passes the effect's integer value here as the sequence id.
     */
    protected abstract void sequenceStartRequest(int id);


    /**
     * Computation and logic methods
     */
    // Hook for subclassed Game Engines to run additional code at each turn step
    protected void executeCustomCode(int turnStep)
    {
    }



    /**
     * Executes the game effects provided at the end of a sequence
     */
    public void onSequenceEnd(ArrayList<GameEffect> gameEffects)
    {
        // A null list means the sequence ends with no effects; each effect runs with a null
        // trigger because no GameTrigger caused it.
        if (gameEffects != null)
        {
            // Execute game effects
            for (GameEffect gameEffect : gameEffects)
            {
                executeGameEffect(gameEffect, null);
            }
        }
    }




    // Getters and Setter for the UI
    /********************************************************************************************/
    public ArrayList<GameLocation> getGameLocations()
    {
        // For testing and auxiliary calculations
        return gameLocations;
    }

    /**
     * Maps each inventory entry, which is a position in gameItems rather than an item id, back to
     * its GameItem. Example: inventory [4, 0] yields gameItems.get(4) and then gameItems.get(0),
     * in inventory order.
     */
    public ArrayList<GameItem> getInventory()
    {
        ArrayList<GameItem> returnValue = new ArrayList<GameItem>();
        for (Integer i : playerCharacter.getInventory())
        {
            returnValue.add(gameItems.get(i));
        }
        return returnValue;
    }

    /**
     * Returns the live list itself, so callers share state with the engine.
     */
    public ArrayList<GameItem> getGameItems()
    {
        return gameItems;
    }

    /**
     * Compares each item's location id with the player's and ignores light; the result is a new
     * list, empty rather than null when nothing is there.
     */
    public ArrayList<GameItem> getLocationItems()
    {
        ArrayList<GameItem> returnValue = new ArrayList<GameItem>();
        for(GameItem gameItem : gameItems)
        {
            if(gameItem.getLocation() == playerCharacter.getCurrentLocation())
            {
                returnValue.add(gameItem);
            }
        }
        return returnValue;
    }

    /**
     * An item qualifies only if its visibility is at most the current lighting value. Example:
     * with light 2, items of visibility 0, 1 and 2 are listed and an item of visibility 3 is left
     * out.
     */
    public ArrayList<GameItem> getLocationItemsFilteredByLight()
    {
        ArrayList<GameItem> returnValue = new ArrayList<GameItem>();
        int lightValue = getCurrentLightingValue();
        for(GameItem gameItem : gameItems)
        {
            if(gameItem.getLocation() == playerCharacter.getCurrentLocation() && gameItem.getVisibility() <= lightValue)
            {
                returnValue.add(gameItem);
            }
        }
        return returnValue;
    }

    public int getLocationId()
    {
        return playerCharacter.getCurrentLocation();
    }

    /**
     * Returns the position in gameLocations of the location with this id; when no id matches it
     * returns 0, which is also the first position.
     */
    public int getLocationIndex(int locationId)
    {
        for (GameLocation gameLocation : gameLocations)
        {
            if (gameLocation.getId() == locationId)
            {
                return gameLocations.indexOf(gameLocation);
            }
        }
        return 0;
    }

    /**
     * Same scan as getLocationIndex using the player's location id, with the same 0 fallback.
     */
    public int getCurrentLocationIndex()
    {
        for (GameLocation gameLocation : gameLocations)
        {
            if (gameLocation.getId() == playerCharacter.getCurrentLocation())
            {
                return gameLocations.indexOf(gameLocation);
            }
        }
        return 0;
    }

    /**
     * Most engine paths call methods on this result directly, so the player's location id must
     * always exist in gameLocations.
     */
    public GameLocation getCurrentLocation()
    {
        for (GameLocation gameLocation : gameLocations)
        {
            if (gameLocation.getId() == playerCharacter.getCurrentLocation())
            {
                return gameLocation;
            }
        }
        return null;
    }

    /**
     * Null for an id that no location has.
     */
    public GameLocation getLocationById(int locationId)
    {
        for (GameLocation gameLocation : gameLocations)
        {
            if (gameLocation.getId() == locationId)
            {
                return gameLocation;
            }
        }
        return null;
    }

    /**
     * Unlike the item getters, this returns null rather than an empty list when no NPC has been
     * met, so callers must test for null.
     */
    public ArrayList<GameNPC> getMetGameNPCs()
    {
        ArrayList<GameNPC> returnValue = new ArrayList<GameNPC>();
        for(GameNPC npc : gameNPCs)
        {
            if(npc.isMet() == true)
            {
                returnValue.add(npc);
            }
        }
        if(returnValue.size() == 0)
        {
            returnValue = null;
        }
        return returnValue;
    }

    public ArrayList<GameNPC> getGameNPCs()
    {
        return gameNPCs;
    }

    /**
     * Null when no NPC stands at the player's location; light is not considered.
     */
    public ArrayList<GameNPC> getOnLocationNPCs()
    {
        ArrayList<GameNPC> returnValue = new ArrayList<GameNPC>();
        for (GameNPC npc : gameNPCs)
        {
            if (npc.getLocation() == playerCharacter.getCurrentLocation())
            {
                returnValue.add(npc);
            }
        }
        if(returnValue.size() == 0)
        {
            returnValue = null;
        }
        return returnValue;
    }

    /**
     * Same light rule as for items: visibility at most getCurrentLightingValue. Null when nothing
     * qualifies, which getFirstVisibleNPCOnLocation checks for.
     */
    public ArrayList<GameNPC> getOnLocationNPCsFilteredByLight()
    {
        ArrayList<GameNPC> returnValue = new ArrayList<GameNPC>();
        int lightValue = getCurrentLightingValue();
        for(GameNPC npc : gameNPCs)
        {
            if(npc.getLocation() == playerCharacter.getCurrentLocation() && npc.getVisibility() <= lightValue)
            {
                returnValue.add(npc);
            }
        }
        if(returnValue.size() == 0)
        {
            returnValue = null;
        }
        return returnValue;
    }

    public ConversationTree getConversationById(int conversationId)
    {
        for (ConversationTree conversationTree : conversationTrees)
        {
            if (conversationTree.getId() == conversationId)
            {
                return conversationTree;
            }
        }
        return null;
    }

    /**
     * Turns an item id into its gameItems position, the form the inventory stores; it returns 0 on
     * a miss, the same as the first position.
     */
    public int getItemIndex(int itemId)
    {
        for (GameItem gameItem : gameItems)
        {
            if (gameItem.getId() == itemId)
            {
                return gameItems.indexOf(gameItem);
            }
        }
        return 0;
    }

    /**
     * Null when no item has this id; the first item in list order with the id wins.
     */
    public GameItem getItemById(int itemId)
    {
        for (GameItem gameItem : gameItems)
        {
            if (gameItem.getId() == itemId)
            {
                return gameItem;
            }
        }
        return null;
    }

    public GameNPC getNPCById(int characterId)
    {
        for (GameNPC gameNPC : gameNPCs)
        {
            if (gameNPC.getId() == characterId)
            {
                return gameNPC;
            }
        }
        return null;
    }

    public Counter getCounterById(int counterId)
    {
        for (Counter gameCounter : gameCounters)
        {
            if (gameCounter.getId() == counterId)
            {
                return gameCounter;
            }
        }
        return null;
    }

    /**
     * Scans in list order and returns the gameItems position of the first carriable item at the
     * location, or -1; light is ignored.
     */
    public int getFirstInventariableItem(int locationId)
    {
        int returnValue = -1;
        for (GameItem gameItem : gameItems)
        {
            if (gameItem.getLocation() == locationId && gameItem.isInventariable())
            {
                returnValue = gameItems.indexOf(gameItem);
                break;
            }
        }
        return returnValue;
    }

    /**
     * Same scan, but the item must also be visible under the current lighting value, which is
     * measured at the player's location even when locationId names another place. PICK with no
     * named object uses this.
     */
    public int getFirstInventariableVisibleItem(int locationId)
    {
        int returnValue = -1;
        int lightValue = getCurrentLightingValue();
        for (GameItem gameItem : gameItems)
        {
            if (gameItem.getLocation() == locationId
                    && (gameItem.isInventariable() && gameItem.getVisibility() <= lightValue))
            {
                returnValue = gameItems.indexOf(gameItem);
                break;
            }
        }
        return returnValue;
    }

    /**
     * Case-insensitive match against every alias from getNames; the first item in list order wins
     * and the result is a gameItems position or -1. Example: an item named both lamp and lantern
     * matches the input LANTERN.
     */
    public int getItemByName(String name)
    {
        int returnValue = -1;
        itemLoop:
        for (GameItem gameItem : gameItems)
        {
            for (String itemName : gameItem.getNames())
            {
                if (itemName.equalsIgnoreCase(name))
                {
                    returnValue = gameItems.indexOf(gameItem);
                    break itemLoop;
                }
            }
        }
        return returnValue;
    }

    /**
     * Same alias match as getItemByName, restricted to items that can be carried.
     */
    public int getInventariableItemByName(String name) {
        int returnValue = -1;
        itemLoop:
        for (GameItem gameItem : gameItems) {
            if (gameItem.isInventariable()) {
                for (String itemName : gameItem.getNames()) {
                    if (itemName.equalsIgnoreCase(name)) {
                        returnValue = gameItems.indexOf(gameItem);
                        break itemLoop;
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * Same alias match, restricted to items whose location equals the given location id.
     */
    public int getItemByNameAndLocation(String name, int location)
    {
        int returnValue = -1;
        itemLoop:
        for (GameItem gameItem : gameItems)
        {
            if (gameItem.getLocation() == location)
            {
                for (String itemName : gameItem.getNames())
                {
                    if (itemName.equalsIgnoreCase(name))
                    {
                        returnValue = gameItems.indexOf(gameItem);
                        break itemLoop;
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * Alias match that requires both a carriable item and the given location.
     */
    public int getInventariableItemByNameAndLocation(String name, int location) {
        int returnValue = -1;
        itemLoop:
        for (GameItem gameItem : gameItems) {
            if (gameItem.isInventariable() && gameItem.getLocation() == location) {
                for (String itemName : gameItem.getNames()) {
                    if (itemName.equalsIgnoreCase(name)) {
                        returnValue = gameItems.indexOf(gameItem);
                        break itemLoop;
                    }
                }
            }
        }
        return returnValue;
    }

    /**
     * The result is the greater of the current location's light and the light the player carries.
     * Example: a location at 1 with a carried source of 3 gives 3; a location at 4 with a carried
     * 2 keeps 4.
     */
    public int getCurrentLightingValue()
    {
        int currentLocationLight = getCurrentLocation().getLight();
        if (currentLocationLight <= playerCharacter.getCarriedLightSource())
        {
            currentLocationLight = playerCharacter.getCarriedLightSource();
        }
        return currentLocationLight;
    }

    /**
     * First NPC in list order at the location, as a gameNPCs position, or -1; light is ignored.
     */
    public int getFirstNPCOnLocation(int locationId)
    {
        int returnValue = -1;
        for (GameNPC gameNPC : gameNPCs)
        {
            if (gameNPC.getLocation() == locationId)
            {
                returnValue = gameNPCs.indexOf(gameNPC);
                break;
            }
        }
        return returnValue;
    }

    /**
     * The candidate list holds only NPCs at the player's current location, so any other locationId
     * always yields -1. The result is the NPC's position in the full gameNPCs list, found with
     * indexOf, not its position in the filtered list.
     */
    public int getFirstVisibleNPCOnLocation(int locationId)
    {
        // Create the initial list with the visible GameNPCs
        ArrayList<GameNPC> visibleNPCs = getOnLocationNPCsFilteredByLight();

        int returnValue = -1;
        // A null list means no NPC is visible, leaving -1.
        if(visibleNPCs != null)
        {
            for(GameNPC gameNPC : visibleNPCs)
            {
                if(gameNPC.getLocation() == locationId)
                {
                    returnValue = gameNPCs.indexOf(gameNPC);
                    break;
                }
            }
        }
        return returnValue;
    }

    /**
     * This getter and getRegularNonStaticNPCs split the non-static NPCs by isFast, so at any one
     * moment each non-static NPC is in exactly one of the two lists: step 3 moves the fast ones
     * and step 7 the rest.
     */
    public ArrayList<GameNPC> getFastNonStaticNPCs()
    {
        ArrayList<GameNPC> returnValue = new ArrayList<GameNPC>();
        for (GameNPC gameNPC : gameNPCs)
        {
            if (gameNPC.getBehavior() != NPCConfigurations.NPC_BEHAVIOR_STATIC && gameNPC.isFast())
            {
                returnValue.add(gameNPC);
            }
        }
        return returnValue;
    }

    public ArrayList<GameNPC> getRegularNonStaticNPCs()
    {
        ArrayList<GameNPC> returnValue = new ArrayList<GameNPC>();
        for (GameNPC gameNPC : gameNPCs)
        {
            if (gameNPC.getBehavior() != NPCConfigurations.NPC_BEHAVIOR_STATIC && !gameNPC.isFast())
            {
                returnValue.add(gameNPC);
            }
        }
        return returnValue;
    }

    /**
     * Builds the same list as getInventory from the inventory's gameItems positions.
     */
    public ArrayList<GameItem> getInventoryItems()
    {
        ArrayList<GameItem> returnValue = new ArrayList<GameItem>();
        for (Integer index : playerCharacter.getInventory())
        {
            returnValue.add(gameItems.get(index));
        }
        return returnValue;
    }

    /**
     * Method to show a modal Progress Dialog which prevents touch in all items behind
     */
    public void showProgressDialog()
    {
        // Each call builds a new non-cancelable dialog and replaces the field, so
        // hideProgressDialog dismisses only the newest one; the save task and both load tasks pair
        // one show with one hide.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading_dialog_message));
        progressDialog.show();
    }

    /**
     * Method to hide the modal Progress Dialog
     */
    public void hideProgressDialog()
    {
        // Does nothing if no dialog has been shown yet.
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Method to provide the Activity context to internal classes
     */
    public GameActivity getActivityContext()
    {
        // Lets code in the inner task classes name the outer activity; SaveGameTask keeps it for
        // its preferences write.
        return this;
    }

    public boolean isInterfaceLock()
    {
        return interfaceLock;
    }

    /**
     * executeCurrentAction calls this with false at its end, even when gameAction is null, so
     * running an action releases the lock.
     */
    public void setInterfaceLock(boolean interfaceLock)
    {
        this.interfaceLock = interfaceLock;
    }

    public GamePC getPlayerCharacter()
    {
        return playerCharacter;
    }

    /**
     * GSONLoadTask reads playerCharacter without creating it, so a subclass must set it before
     * that task's onPostExecute runs.
     */
    public void setPlayerCharacter(GamePC playerCharacter)
    {
        this.playerCharacter = playerCharacter;
    }

    /**
     * Trigger activation checking and execution
     */
    protected void checkInteriorTriggers()
    {
        // Fires every trigger of the interior type in gameTriggers, with no location filter here;
        // a failure stays silent because activateTrigger prints nothing for this type.
        if (gameTriggers != null)
        {
            for (GameTrigger gameTrigger : gameTriggers)
            {
                if (gameTrigger.getTriggerType() == TriggerConfigurations.INTERIOR_LOCATION_TRIGGER)
                {
                    activateTrigger(gameTrigger, -1, -1);
                }
            }
        }
    }

    /**
     * Exterior counterpart of checkInteriorTriggers, also without a location filter and also
     * silent on failure.
     */
    protected void checkExteriorTriggers()
    {
        if (gameTriggers != null)
        {
            for (GameTrigger gameTrigger : gameTriggers)
            {
                if (gameTrigger.getTriggerType() == TriggerConfigurations.EXTERIOR_LOCATION_TRIGGER)
                {
                    activateTrigger(gameTrigger, -1, -1);
                }
            }
        }
    }

    /**
     * Activates triggers by id in the order given; only the first gameTriggers entry with each id
     * runs, and ids that match none are skipped. Example: [7, 3] runs trigger 7 and then trigger
     * 3.
     */
    public void executeTriggers(ArrayList<Integer> triggers)
    {
        // A null gameTriggers makes this a no-op; the triggers argument itself must not be null.
        if (gameTriggers != null)
        {
            for (Integer triggerId : triggers)
            {
                for (GameTrigger gameTrigger : gameTriggers)
                {
                    if (gameTrigger.getId() == triggerId)
                    {
                        activateTrigger(gameTrigger, -1, -1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns true only when both the flag conditions and the item conditions pass; then every
     * effect runs in list order with this trigger passed along, and the trigger is marked as
     * fired, which blocks a one-shot trigger from passing again. Callers with no items pass -1 for
     * both ids.
     */
    protected boolean activateTrigger(GameTrigger gameTrigger, int activeItemId, int passiveItemId)
    {
        int triggerType = gameTrigger.getTriggerType();
        boolean returnValue = true;

        // Check type trigger and take type-specific checks, if they are valid, proceed to execute common code
        if (checkGlobalTriggerConditions(gameTrigger) && checkItemConditions(gameTrigger, activeItemId, passiveItemId))
        {
            // Execute all game effects if all conditions are valid
            for (GameEffect gameEffect : gameTrigger.getEffects())
            {
                // The fired mark is set only after all effects, so an effect that starts a nested
                // turn still sees this trigger as not yet fired.
                executeGameEffect(gameEffect, gameTrigger);
            }

            // Update trigger status
            gameTrigger.setBeenTriggered(true);
        }

        //  If the above conditions are not satisfied, take the specific action
        else
        {

            // Take specific common actions based on triggerType  and return false
            switch (triggerType)
            {
                // Triggers based on simple interaction show an error message
                case TriggerConfigurations.ON_ACTION_TRIGGER:
                case TriggerConfigurations.ON_USE_TRIGGER:
                    // A failed action or use trigger shows the same generic error text as the
                    // default case, so a USE whose matching triggers all fail still gets an
                    // answer.
                    showOutputText(getString(R.string.message_error_generic));
                    break;

                // Interior and exterior triggers do not provide with error messages
                case TriggerConfigurations.INTERIOR_LOCATION_TRIGGER:
                case TriggerConfigurations.EXTERIOR_LOCATION_TRIGGER:
                    break;

                // Triggers based on game logic do not provide with error messages
                case TriggerConfigurations.UNDEFINED_TRIGGER_TYPE:
                case TriggerConfigurations.ON_ENTER_TRIGGER:
                case TriggerConfigurations.ON_LEAVE_TRIGGER:
                case TriggerConfigurations.ON_EXAMINE_TRIGGER:
                case TriggerConfigurations.ON_TALK_TRIGGER:
                case TriggerConfigurations.ON_CONVERSATION_FINISH_TRIGGER:
                case TriggerConfigurations.ON_PICK_TRIGGER:
                case TriggerConfigurations.ON_DROP_TRIGGER:
                case TriggerConfigurations.NPC_NEUTRAL_TRIGGER:
                case TriggerConfigurations.NPC_FRIENDLY_TRIGGER:
                case TriggerConfigurations.NPC_UNFRIENDLY_TRIGGER:
                case TriggerConfigurations.NPC_HOSTILE_TRIGGER:
                case TriggerConfigurations.NPC_HATRED_TRIGGER:
                    break;

                // Trigger types not named in this switch also show the generic error on failure.
                default:
                    showOutputText(getString(R.string.message_error_generic));
                    break;
            }
            // Loop callers such as the USE branches and the counter step read this false so that
            // an EXECUTE_AND_BREAK trigger only stops their loop when it actually fired.
            returnValue = false;
        }

        return returnValue;
    }

    /**
     * A trigger passes when it is enabled, is not a spent one-shot, and every condition flag
     * agrees, by GameFlag.checkValue, with the global flag of the same id. A condition flag whose
     * id has no global flag leaves the result true, so it counts as passed. Example: a condition
     * requiring flag 5 true passes when global flag 5 is true and fails at once when it is false.
     */
    protected boolean checkGlobalTriggerConditions(GameTrigger gameTrigger)
    {
        boolean returnValue = false;
        if (gameTrigger.isEnabled()
                && (gameTrigger.getTriggerSubType() != TriggerConfigurations.SUBTYPE_ONE_SHOT || !gameTrigger.isBeenTriggered()))
        {
            if(gameTrigger.getConditionalFlags() != null)
            {
                // Start as valid; any failing flag check turns it false
                returnValue = true;
                for (GameFlag conditionFlag : gameTrigger.getConditionalFlags())
                {
                    // Every global flag is visited, so duplicate global ids are all compared; the
                    // first failing comparison ends both loops.
                    for (GameFlag globalFlag : gameFlags)
                    {
                        if (conditionFlag.getId() == globalFlag.getId())
                        {
                            returnValue = globalFlag.checkValue(conditionFlag);
                        }

                        // Stop checking as soon as a flag fails
                        if (!returnValue)
                        {
                            break;
                        }
                    }
                    // Stop checking as soon as a flag fails
                    if (!returnValue)
                    {
                        break;
                    }
                }
            }
            else
            {
                // With no conditional flags only the enabled and one-shot tests decide.
                returnValue = true;
            }
        }
        return returnValue;
    }

    /**
     * Repeats the enabled and one-shot test, then checks the active item's conditions and, only if
     * those pass, the passive item's, calling GameFlag.checkValue with the item itself. An id that
     * matches no item gives null and that item's checks are skipped, so a live trigger called with
     * -1 for both ids passes unless some item has id -1.
     */
    protected boolean checkItemConditions(GameTrigger gameTrigger, int activeItemId, int passiveItemId)
    {
        boolean returnValue = false;
        if (gameTrigger.isEnabled()
                && (gameTrigger.getTriggerSubType() != TriggerConfigurations.SUBTYPE_ONE_SHOT || !gameTrigger.isBeenTriggered()))
        {
            boolean activeItemValid = true;
            GameItem activeItem = getItemById(activeItemId);

            boolean passiveItemValid = true;
            GameItem passiveItem = getItemById(passiveItemId);

            // Check for activeItem
            if(gameTrigger.getActiveItemConditions() != null && activeItem != null)
            {
                for (GameFlag conditionFlag : gameTrigger.getActiveItemConditions())
                {
                    activeItemValid = conditionFlag.checkValue(activeItem);
                    // A false test would ruin the while flow
                    if(!activeItemValid)
                    {
                        break;
                    }
                }
            }

            // Check for passiveItem
            if(activeItemValid && gameTrigger.getPassiveItemConditions() != null && passiveItem != null)
            {
                for (GameFlag conditionFlag : gameTrigger.getPassiveItemConditions())
                {
                    passiveItemValid = conditionFlag.checkValue(passiveItem);
                    // A false test would ruin the while flow
                    if(!passiveItemValid)
                    {
                        break;
                    }
                }
            }

            if(activeItemValid && passiveItemValid)
            {
                returnValue = true;
            }
        }
        return returnValue;
    }

    // Core execution methods
    // Treat this core section with EXTREME CARE!!!
    /**********************************************************************************************/
    /**
     * @param turnStep , integer indicating the speific step to execute
     * <p/>
     * This core method takes care of the main game logic by executing the game
     * by defined turn structure, divided in Turn Steps which call the next one
     * recursively. Additional custom code might be introduced in each turn step.
     */
    public void executeTurnStep(int turnStep)
    {
        // Each case ends by calling the next step, so one call with STEP_1_PARSING runs the whole
        // turn on the call stack; the step 1 hook therefore runs after steps 2 to 8 have all
        // returned, while steps 2 to 8 run their hooks before moving on.
        switch (turnStep)
        {
            /**
             * Turn Step 1
             * Parse the instruction into an executable action
             */
            case GlobalConfigurations.STEP_1_PARSING:
                // Set only for an abandon request, so the step 1 hook is skipped while the abandon
                // dialog is open.
                boolean abandonRequest = false;
                // A gameAction already set, as the skip-turn effect does, bypasses parsing and the
                // turn runs with that action.
                if (gameAction != null)
                {
                    // Proceed to the next Turn Step
                    executeTurnStep(GlobalConfigurations.STEP_2_AUTO_COUNTERS);
                }
                else
                {
                    // Parse the action captured from the UI
                    gameAction = Utils.parseInstruction(getInstructionInputText(), this);

                    // A parse error ends the turn here: the message shows, gameAction goes back to
                    // null and no later step runs, so no counter ticks and no NPC moves.
                    if (gameAction.getActionCode() == PlayerActions.ACTION_ERROR)
                    {
                        showOutputText(gameAction.getErrorDescription());
                        gameAction = null;
                    }
                    else if (gameAction.getActionCode() == PlayerActions.ACTION_ABANDON)
                    {
                        // Show a confirmation dialog
                        abandonRequest = true;
                        // The dialog decides the outcome later; clearing gameAction now lets the
                        // next instruction be parsed afresh if the player cancels.
                        AbandonGameDialogFragment abandonGameDialogFragment = new AbandonGameDialogFragment();
                        abandonGameDialogFragment.show(getSupportFragmentManager(), ABANDON_DIALOG_TAG);
                        gameAction = null;
                    }

                    // Proceed to the next Turn Step
                    else
                    {
                        executeTurnStep(GlobalConfigurations.STEP_2_AUTO_COUNTERS);
                    }
                }

                // Run any additional code if required by subclassed Game Engine
                if (!abandonRequest)
                {
                    executeCustomCode(GlobalConfigurations.STEP_1_PARSING);
                }
                break;

            /**
             * Turn Step 2
             * Handle counters
             */
            case GlobalConfigurations.STEP_2_AUTO_COUNTERS:
                // Actions that Utils.isFastAction reports as fast do not advance time: the
                // counters here, the mood and movement passes in steps 3 and 7, and the area
                // triggers and NPC image refresh in step 8 are all skipped for them.
                if (!Utils.isFastAction(gameAction.getActionCode()))
                {
                    for (Counter counter : gameCounters)
                    {
                        if (counter.isEnabled() && counter.isAutomaticCounter())
                        {
                            // pingCounter's boolean result decides whether this counter's limit
                            // triggers run on this ping.
                            boolean limitReached = counter.pingCounter();

                            if (GlobalConfigurations.DEBUG_ACTIONS_ON)
                            {
                                // Debug output has the form name:current/limit, so a counter at 3
                                // of 10 prints its name followed by :3/10.
                                Toast.makeText(GameActivity.this, counter.getName() + ":" + String.valueOf(counter.getCurrentValue()) + "/" + String.valueOf(counter.getLimitValue()), Toast.LENGTH_SHORT).show();
                            }

                            // Limit triggers run in list order; one that fires with subtype
                            // EXECUTE_AND_BREAK stops the rest for this counter only, and the
                            // outer loop goes on to the next counter.
                            if(limitReached && counter.getOnLimitReachedTriggers() != null)
                            {
                                int triggerSubType;

                                // Execute triggers accordingly, based on Trigger SubType
                                for (GameTrigger counterTrigger : counter.getOnLimitReachedTriggers())
                                {
                                    if(activateTrigger(counterTrigger, -1, -1))
                                    {
                                        triggerSubType = counterTrigger.getTriggerSubType();
                                        if (triggerSubType == TriggerConfigurations.SUBTYPE_EXECUTE_AND_BREAK)
                                        {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Run any additional code if required by subclassed Game Engine
                executeCustomCode(GlobalConfigurations.STEP_2_AUTO_COUNTERS);

                // Proceed to the next Turn Step
                executeTurnStep(GlobalConfigurations.STEP_3_FAST_NPC);
                break;

            /**
             * Turn Step 3
             * NPC logic for Fast NPCs
             */
            case GlobalConfigurations.STEP_3_FAST_NPC:

                // Executing fast NPC logic
                if (!Utils.isFastAction(gameAction.getActionCode()))
                {
                    // Mood pass: each NPC at the player's location that the action does not target
                    // runs every trigger matching its current mood. Step 7 runs the same pass, so
                    // a trigger that is not one-shot can fire twice in one non-fast turn.
                    for (GameNPC npc : gameNPCs)
                    {
                        // NPCs affected by the action will not realize actions in this step because they will react
                        if ((!Utils.isNPCAffectingAction(gameAction, npc.getId()) && npc.getLocation() == playerCharacter.getCurrentLocation()))
                        {
                            // The mood picks the single trigger type that may fire; a mood outside
                            // these five cases runs nothing.
                            switch (npc.getMood())
                            {
                                case NPCConfigurations.NPC_MOOD_NEUTRAL:

                                    if (npc.getMoodTriggers() != null)
                                    {
                                        for (GameTrigger moodTrigger : npc.getMoodTriggers())
                                        {
                                            if (moodTrigger.getTriggerType() == TriggerConfigurations.NPC_NEUTRAL_TRIGGER)
                                            {
                                                activateTrigger(moodTrigger, -1, -1);
                                            }
                                        }
                                    }
                                    break;

                                case NPCConfigurations.NPC_MOOD_FRIENDLY:
                                    if (npc.getMoodTriggers() != null)
                                    {
                                        for (GameTrigger moodTrigger : npc.getMoodTriggers())
                                        {
                                            if (moodTrigger.getTriggerType() == TriggerConfigurations.NPC_FRIENDLY_TRIGGER)
                                            {
                                                activateTrigger(moodTrigger, -1, -1);
                                            }
                                        }
                                    }
                                    break;

                                case NPCConfigurations.NPC_MOOD_UNFRIENDLY:
                                    if (npc.getMoodTriggers() != null)
                                    {
                                        for (GameTrigger moodTrigger : npc.getMoodTriggers())
                                        {
                                            if (moodTrigger.getTriggerType() == TriggerConfigurations.NPC_UNFRIENDLY_TRIGGER)
                                            {
                                                activateTrigger(moodTrigger, -1, -1);
                                            }
                                        }
                                    }
                                    break;

                                case NPCConfigurations.NPC_MOOD_HOSTILE:
                                    if (npc.getMoodTriggers() != null)
                                    {
                                        for (GameTrigger moodTrigger : npc.getMoodTriggers())
                                        {
                                            if (moodTrigger.getTriggerType() == TriggerConfigurations.NPC_HOSTILE_TRIGGER)
                                            {
                                                activateTrigger(moodTrigger, -1, -1);
                                            }
                                        }
                                    }
                                    break;

                                case NPCConfigurations.NPC_MOOD_HATRED:
                                    if (npc.getMoodTriggers() != null)
                                    {
                                        for (GameTrigger moodTrigger : npc.getMoodTriggers())
                                        {
                                            if (moodTrigger.getTriggerType() == TriggerConfigurations.NPC_HATRED_TRIGGER)
                                            {
                                                activateTrigger(moodTrigger, -1, -1);
                                            }
                                        }
                                    }
                                    break;

                            }
                        }
                    }

                    // These locals are shared by the behavior cases below.
                    ArrayList<GameNPC> stepNPCS = getFastNonStaticNPCs();
                    int currentLocationIndex;
                    int nextLocationId;
                    int temptativeDirection, temptativeDestination;
                    boolean exitIsOpen;
                    // The list is built after the mood pass, so a mood trigger that changes an
                    // NPC's speed or behavior already affects this turn's movement.
                    if (stepNPCS.size() > 0)
                    {
                        // Every fast non-static NPC moves here, including one the action targets;
                        // step 7 skips targeted NPCs for the regular group.
                        for (GameNPC npc : stepNPCS)
                        {
                            switch (npc.getBehavior())
                            {
                                case NPCConfigurations.NPC_BEHAVIOR_PATROL:
                                    // A location of 0 or below keeps the NPC in place for patrol,
                                    // roamer, random and route behaviors; the follower case has no
                                    // such test.
                                    if (npc.getLocation() > 0)
                                    {
                                        // Patrol walks the list back and forth: with [3, 5, 7], an
                                        // NPC at 5 (index 1) moves to 7; at 7, the last index, the
                                        // list is replaced by its reversal from
                                        // Utils.reverseIntegerArrayList, [7, 5, 3], and the NPC
                                        // moves to entry 1, which is 5, then to 3 the turn after.
                                        // An NPC whose location is not in the list gets index -1
                                        // and moves to the first entry.
                                        if (npc.getMovementLocations().size() > 1)
                                        {
                                            // This will change the 'object' NPC location and therefore
                                            // the 'array' npcs too, affecting the main NPCS array in GameActivity
                                            currentLocationIndex = npc.getMovementLocations().indexOf(npc.getLocation());
                                            if (currentLocationIndex == npc.getMovementLocations().size() - 1)
                                            {
                                                npc.setMovementLocations(Utils.reverseIntegerArrayList(npc.getMovementLocations()));
                                                npc.setLocation(npc.getMovementLocations().get(1));
                                            }
                                            else
                                            {
                                                npc.setLocation(npc.getMovementLocations().get(currentLocationIndex + 1));
                                            }
                                            // Spike Log
                                            DebugUtils.logNPCInfo(npc);
                                        }
                                        else
                                        {
                                            // With a single entry the NPC is placed on it every
                                            // turn; the list must not be empty, since get(0) is
                                            // read without a size check.
                                            npc.setLocation(npc.getMovementLocations().get(0));
                                        }
                                    }
                                    break;

                                case NPCConfigurations.NPC_BEHAVIOR_ROAMER:
                                    if (npc.getLocation() > 0)
                                    {
                                        if (npc.getMovementLocations().size() > 1)
                                        {
                                            // Behavior 2 tries random directions 1 to 12 until one
                                            // leads somewhere with a positive destination. With no
                                            // such exit the NPC stays where it is.
                                            Random randomGenerator = new Random();
                                            // The loop below can only end once getDestination
                                            // returns a positive id, so it relies on
                                            // hasExitToLocation meaning at least one direction has
                                            // such a destination; the movement list only gates
                                            // this case and is never used as a destination source.
                                            temptativeDestination = npc.getLocation();
                                            if (getLocationById(npc.getLocation()).hasExitToLocation())
                                            {
                                                temptativeDestination = 0;
                                            }
                                            while (temptativeDestination <= 0)
                                            {
                                                temptativeDirection = randomGenerator.nextInt(12) + 1;
                                                temptativeDestination = getLocationById(npc.getLocation()).getDestination(temptativeDirection);
                                            }
                                            npc.setLocation(temptativeDestination);
                                        }
                                        else
                                        {
                                            npc.setLocation(npc.getMovementLocations().get(0));
                                        }
                                    }
                                    break;

                                case NPCConfigurations.NPC_BEHAVIOR_RANDOM_ENCOUNTER:
                                    if (npc.getLocation() > 0)
                                    {
                                        if (npc.getMovementLocations().size() > 1)
                                        {
                                            // Any entry may be drawn, including the current one,
                                            // so the NPC can stay put. Example: with [2, 8, 9],
                                            // nextInt(3) gives 0, 1 or 2 and thus 2, 8 or 9 with
                                            // equal chance.
                                            Random randomGenerator = new Random();
                                            npc.setLocation(npc.getMovementLocations().get(randomGenerator.nextInt(npc.getMovementLocations().size())));
                                        }
                                        else
                                        {
                                            npc.setLocation(npc.getMovementLocations().get(0));
                                        }
                                    }
                                    break;

                                case NPCConfigurations.NPC_BEHAVIOR_FOLLOWER:
                                    // A follower standing with the player moves to the move's
                                    // first destination; actions run only in step 5 or 8, so the
                                    // player is still at the old location when this compares
                                    // locations.
                                    if (gameAction != null && gameAction.getActionCode() == PlayerActions.ACTION_MOVE
                                            && npc.getLocation() == playerCharacter.getCurrentLocation())
                                    {
                                        npc.setLocation(gameAction.getSimplePassiveLocations().get(0));
                                    }
                                    break;

                                case NPCConfigurations.NPC_BEHAVIOR_ROUTE_REGULAR:
                                    // Route regular walks the list once, one entry per turn, and
                                    // only through a real exit: with [2, 4, 6] at 4 it moves to 6
                                    // only if location 4 has an exit whose destination is 6,
                                    // otherwise it waits. At the last entry it turns static and
                                    // drops the list, which takes it out of both non-static lists
                                    // for good.
                                    if (npc.getLocation() > 0)
                                    {
                                        if (npc.getMovementLocations().size() > 1)
                                        {
                                            currentLocationIndex = npc.getMovementLocations().indexOf(npc.getLocation());
                                            if (currentLocationIndex == npc.getMovementLocations().size() - 1)
                                            {
                                                npc.setBehavior(NPCConfigurations.NPC_BEHAVIOR_STATIC);
                                                npc.setMovementLocations(null);
                                            }
                                            else
                                            {
                                                // First we collect the next destination
                                                nextLocationId = npc.getMovementLocations().get(currentLocationIndex + 1);
                                                exitIsOpen = false;
                                                for (LocationExit locationExit : getLocationById(npc.getLocation()).getExits())
                                                {
                                                    if (locationExit.getDestination() == nextLocationId)
                                                    {
                                                        exitIsOpen = true;
                                                        break;
                                                    }
                                                }

                                                // If the next location is reachable, go to it
                                                if (exitIsOpen)
                                                {
                                                    npc.setLocation(nextLocationId);
                                                }
                                                // Otherwise it will stay at the current location
                                            }
                                            // Spike Log
                                            DebugUtils.logNPCInfo(npc);
                                        }
                                        else
                                        {
                                            npc.setLocation(npc.getMovementLocations().get(0));
                                        }
                                    }
                                    break;

                                case NPCConfigurations.NPC_BEHAVIOR_ROUTE_TELEPORT:
                                    // Route teleport steps through the list without checking exits
                                    // and, like the regular route, turns static with a null list
                                    // at its last entry.
                                    if (npc.getLocation() > 0)
                                    {
                                        if (npc.getMovementLocations().size() > 1)
                                        {
                                            // This will change the 'object' NPC location and therefore
                                            // the 'array' npcs too, affecting the main NPCS array in GameActivity
                                            currentLocationIndex = npc.getMovementLocations().indexOf(npc.getLocation());

                                            // If the NPC is not in a last-list location, move it to the next
                                            if (currentLocationIndex == npc.getMovementLocations().size() - 1)
                                            {
                                                npc.setBehavior(NPCConfigurations.NPC_BEHAVIOR_STATIC);
                                                npc.setMovementLocations(null);
                                            }
                                            else
                                            {
                                                npc.setLocation(npc.getMovementLocations().get(currentLocationIndex + 1));
                                            }
                                            // Spike Log
                                            DebugUtils.logNPCInfo(npc);

                                        }
                                        else
                                        {
                                            npc.setLocation(npc.getMovementLocations().get(0));
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }

                // Run any additional code if required by subclassed Game Engine
                executeCustomCode(GlobalConfigurations.STEP_3_FAST_NPC);

                // Proceed to Turn Step 4
                executeTurnStep(GlobalConfigurations.STEP_4_LOC_AFF_ACTION);
                break;

            /**
             * Turn Step 4
             */
            case GlobalConfigurations.STEP_4_LOC_AFF_ACTION:
                // Run any additional code if required by subclassed Game Engine
                executeCustomCode(GlobalConfigurations.STEP_4_LOC_AFF_ACTION);

                // Proceed to Turn Step 5
                executeTurnStep(GlobalConfigurations.STEP_5_NPC_AFF_ACTION);
                break;

            /**
             * Turn Step  5
             * Execute NPC-Affecting Actions
             */
            case GlobalConfigurations.STEP_5_NPC_AFF_ACTION:
                // NPC-affecting actions run after the fast NPCs have acted and moved but before
                // the regular NPCs do; step 8 runs the actions for which its code-based test
                // reports no NPC effect.
                if (Utils.isNPCAffectingAction(gameAction))
                {
                    // Execute the action
                    executeCurrentAction();
                }

                // Run any additional code if required by subclassed Game Engine
                executeCustomCode(GlobalConfigurations.STEP_5_NPC_AFF_ACTION);

                // Proceed to the next Turn Step
                executeTurnStep(GlobalConfigurations.STEP_6_LOCATION_EFFECT);
                break;

            /**
             * Turn Step  6
             */
            case GlobalConfigurations.STEP_6_LOCATION_EFFECT:
                // Run any additional code if required by subclassed Game Engine
                executeCustomCode(GlobalConfigurations.STEP_6_LOCATION_EFFECT);

                // Proceed to the next Turn Step
                executeTurnStep(GlobalConfigurations.STEP_7_NPC);
                break;

            /**
             * Turn Step 7
             * NPC logic for Slow NPCs
             */
            case GlobalConfigurations.STEP_7_NPC:
                // Executing slow NPC logic
                if (!Utils.isFastAction(gameAction.getActionCode()))
                {
                    // Second mood pass, after any NPC-affecting action from step 5, so moods that
                    // action changed already apply here.
                    for (GameNPC npc : gameNPCs)
                    {
                        // NPCs affected by the action will not realize actions in this step because they will react
                        if ((!Utils.isNPCAffectingAction(gameAction, npc.getId()) && npc.getLocation() == playerCharacter.getCurrentLocation()))
                        {
                            switch (npc.getMood())
                            {
                                case NPCConfigurations.NPC_MOOD_NEUTRAL:

                                    if (npc.getMoodTriggers() != null)
                                    {
                                        for (GameTrigger moodTrigger : npc.getMoodTriggers())
                                        {
                                            if (moodTrigger.getTriggerType() == TriggerConfigurations.NPC_NEUTRAL_TRIGGER)
                                            {
                                                activateTrigger(moodTrigger, -1, -1);
                                            }
                                        }
                                    }
                                    break;

                                case NPCConfigurations.NPC_MOOD_FRIENDLY:
                                    if (npc.getMoodTriggers() != null)
                                    {
                                        for (GameTrigger moodTrigger : npc.getMoodTriggers())
                                        {
                                            if (moodTrigger.getTriggerType() == TriggerConfigurations.NPC_FRIENDLY_TRIGGER)
                                            {
                                                activateTrigger(moodTrigger, -1, -1);
                                            }
                                        }
                                    }
                                    break;

                                case NPCConfigurations.NPC_MOOD_UNFRIENDLY:
                                    if (npc.getMoodTriggers() != null)
                                    {
                                        for (GameTrigger moodTrigger : npc.getMoodTriggers())
                                        {
                                            if (moodTrigger.getTriggerType() == TriggerConfigurations.NPC_UNFRIENDLY_TRIGGER)
                                            {
                                                activateTrigger(moodTrigger, -1, -1);
                                            }
                                        }
                                    }
                                    break;

                                case NPCConfigurations.NPC_MOOD_HOSTILE:
                                    if (npc.getMoodTriggers() != null)
                                    {
                                        for (GameTrigger moodTrigger : npc.getMoodTriggers())
                                        {
                                            if (moodTrigger.getTriggerType() == TriggerConfigurations.NPC_HOSTILE_TRIGGER)
                                            {
                                                activateTrigger(moodTrigger, -1, -1);
                                            }
                                        }
                                    }
                                    break;

                                case NPCConfigurations.NPC_MOOD_HATRED:
                                    if (npc.getMoodTriggers() != null)
                                    {
                                        for (GameTrigger moodTrigger : npc.getMoodTriggers())
                                        {
                                            if (moodTrigger.getTriggerType() == TriggerConfigurations.NPC_HATRED_TRIGGER)
                                            {
                                                activateTrigger(moodTrigger, -1, -1);
                                            }
                                        }
                                    }
                                    break;

                            }
                        }
                    }

                    // Regular NPCs move only after the NPC-affecting action, so an action that
                    // changes an NPC's behavior, speed or location affects its movement this same
                    // turn.
                    ArrayList<GameNPC> stepNPCS = getRegularNonStaticNPCs();
                    int currentLocationIndex;
                    int nextLocationId;
                    int temptativeDirection, temptativeDestination;
                    boolean exitIsOpen;
                    if (stepNPCS.size() > 0)
                    {
                        for (GameNPC npc : stepNPCS)
                        {
                            // Skip if npc is under affecting action: Characters affected by the action will just react to the action and not execute their behaviour logic
                            if (!Utils.isNPCAffectingAction(gameAction, npc.getId()))
                            {
                                switch (npc.getBehavior())
                                {
                                    case NPCConfigurations.NPC_BEHAVIOR_PATROL:
                                        // Same patrol rule as in step 3, including the reversal at
                                        // the last entry and the jump to the first entry when the
                                        // location is not in the list.
                                        if (npc.getLocation() > 0)
                                        {
                                            if (npc.getMovementLocations().size() > 1)
                                            {
                                                // This will change the 'object' NPC location and therefore
                                                // the 'array' npcs too, affecting the main NPCS array in GameActivity
                                                currentLocationIndex = npc.getMovementLocations().indexOf(npc.getLocation());
                                                if (currentLocationIndex == npc.getMovementLocations().size() - 1)
                                                {
                                                    npc.setMovementLocations(Utils.reverseIntegerArrayList(npc.getMovementLocations()));
                                                    npc.setLocation(npc.getMovementLocations().get(1));
                                                }
                                                else
                                                {
                                                    npc.setLocation(npc.getMovementLocations().get(currentLocationIndex + 1));
                                                }
                                                // Spike Log
                                                DebugUtils.logNPCInfo(npc);
                                            }
                                            else
                                            {
                                                npc.setLocation(npc.getMovementLocations().get(0));
                                            }
                                        }
                                        break;

                                    // Same roaming rule as in step 3: random directions until a
                                    // positive destination, or no move when the location has no
                                    // such exit.
                                    case NPCConfigurations.NPC_BEHAVIOR_ROAMER:
                                        if (npc.getLocation() > 0)
                                        {
                                            if (npc.getMovementLocations().size() > 1)
                                            {
                                                Random randomGenerator = new Random();
                                                temptativeDestination = npc.getLocation();
                                                if (getLocationById(npc.getLocation()).hasExitToLocation())
                                                {
                                                    temptativeDestination = 0;
                                                }
                                                while (temptativeDestination <= 0)
                                                {
                                                    temptativeDirection = randomGenerator.nextInt(12) + 1;
                                                    temptativeDestination = getLocationById(npc.getLocation()).getDestination(temptativeDirection);
                                                }
                                                npc.setLocation(temptativeDestination);
                                            }
                                            else
                                            {
                                                npc.setLocation(npc.getMovementLocations().get(0));
                                            }
                                        }
                                        break;

                                    // Uniform draw over the movement list, as in step 3.
                                    case NPCConfigurations.NPC_BEHAVIOR_RANDOM_ENCOUNTER:
                                        if (npc.getLocation() > 0)
                                        {
                                            if (npc.getMovementLocations().size() > 1)
                                            {
                                                Random randomGenerator = new Random();
                                                npc.setLocation(npc.getMovementLocations().get(randomGenerator.nextInt(npc.getMovementLocations().size())));
                                            }
                                            else
                                            {
                                                npc.setLocation(npc.getMovementLocations().get(0));
                                            }
                                        }
                                        break;

                                    // Same follower rule as in step 3, using the player's location
                                    // from before the move.
                                    case NPCConfigurations.NPC_BEHAVIOR_FOLLOWER:
                                        if (gameAction != null && gameAction.getActionCode() == PlayerActions.ACTION_MOVE
                                                && npc.getLocation() == playerCharacter.getCurrentLocation())

                                        {
                                            npc.setLocation(gameAction.getSimplePassiveLocations().get(0));
                                        }
                                        break;

                                    // Same exit-checked route as in step 3, ending static at the
                                    // last entry.
                                    case NPCConfigurations.NPC_BEHAVIOR_ROUTE_REGULAR:
                                        if (npc.getLocation() > 0)
                                        {
                                            if (npc.getMovementLocations().size() > 1)
                                            {
                                                currentLocationIndex = npc.getMovementLocations().indexOf(npc.getLocation());
                                                if (currentLocationIndex == npc.getMovementLocations().size() - 1)
                                                {
                                                    npc.setBehavior(NPCConfigurations.NPC_BEHAVIOR_STATIC);
                                                    npc.setMovementLocations(null);
                                                }
                                                else
                                                {
                                                    // First we collect the next destination
                                                    nextLocationId = npc.getMovementLocations().get(currentLocationIndex + 1);
                                                    exitIsOpen = false;
                                                    for (LocationExit locationExit : getLocationById(npc.getLocation()).getExits())
                                                    {
                                                        if (locationExit.getDestination() == nextLocationId)
                                                        {
                                                            exitIsOpen = true;
                                                            break;
                                                        }
                                                    }

                                                    // If the next location is reachable, go to it
                                                    if (exitIsOpen)
                                                    {
                                                        npc.setLocation(nextLocationId);
                                                    }
                                                    // Otherwise it will stay at the current location
                                                }
                                                // Spike Log
                                                DebugUtils.logNPCInfo(npc);
                                            }
                                            else
                                            {
                                                npc.setLocation(npc.getMovementLocations().get(0));
                                            }
                                        }
                                        break;


                                    // Same exit-free route as in step 3, ending static at the last
                                    // entry.
                                    case NPCConfigurations.NPC_BEHAVIOR_ROUTE_TELEPORT:
                                        if (npc.getLocation() > 0)
                                        {
                                            if (npc.getMovementLocations().size() > 1)
                                            {
                                                // This will change the 'object' NPC location and therefore
                                                // the 'array' npcs too, affecting the main NPCS array in GameActivity
                                                currentLocationIndex = npc.getMovementLocations().indexOf(npc.getLocation());

                                                // If the NPC is not in a last-list location, move it to the next
                                                if (currentLocationIndex == npc.getMovementLocations().size() - 1)
                                                {
                                                    npc.setBehavior(NPCConfigurations.NPC_BEHAVIOR_STATIC);
                                                    npc.setMovementLocations(null);
                                                }
                                                else
                                                {
                                                    npc.setLocation(npc.getMovementLocations().get(currentLocationIndex + 1));
                                                }

                                                // Spike Log
                                                DebugUtils.logNPCInfo(npc);
                                            }
                                            else
                                            {
                                                npc.setLocation(npc.getMovementLocations().get(0));
                                            }
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }

                // Run any additional code if required by subclassed Game Engine
                executeCustomCode(GlobalConfigurations.STEP_7_NPC);

                // Proceed to the next Turn Step
                executeTurnStep(GlobalConfigurations.STEP_8_ACTION);

                break;

            /**
             * Turn Step 8
             * Execute all Non-NPC-Affecting Actions
             */
            case GlobalConfigurations.STEP_8_ACTION:
                // Uses the code-based overload of isNPCAffectingAction; actions it reports as not
                // NPC-affecting run here, after both NPC passes.
                if (!Utils.isNPCAffectingAction(gameAction.getActionCode()))
                {
                    // Execute the action
                    executeCurrentAction();
                }

                // Run common code for preparing the next turn if the action executed is consquence of basic user input, that is, turn advancing could lead to common, repetitive checks
                if (!Utils.isFastAction(gameAction.getActionCode()))
                {
                    // Trigger Checker
                    //  Only activate area-based triggers on Move or always triggering ON_MOVE enabled
                    if (getCurrentLocation().isExterior() && GlobalConfigurations.EXTERIOR_TRIGGERS_ON)
                    {
                        // getCurrentLocation is read after the action ran, so after a move the new
                        // location's exterior flag selects which trigger set is checked.
                        if (GlobalConfigurations.EXTERIOR_TRIGGERS_ON_MOVE)
                        {
                            if (gameAction.getActionCode() == PlayerActions.ACTION_MOVE)
                            {
                                checkExteriorTriggers();
                            }
                        }
                        else
                        {
                            checkExteriorTriggers();
                        }
                    }
                    else if (!getCurrentLocation().isExterior() && GlobalConfigurations.INTERIOR_TRIGGERS_ON)
                    {
                        if (GlobalConfigurations.INTERIOR_TRIGGERS_ON_MOVE)
                        {
                            if (gameAction.getActionCode() == PlayerActions.ACTION_MOVE)
                            {
                                checkInteriorTriggers();
                            }
                        }
                        else
                        {
                            checkInteriorTriggers();
                        }
                    }

                    // Refresh NPC images
                    refreshNPCImages(playerCharacter.getCurrentLocation(), false);
                }

                // Clean the action
                gameAction = null;

                // Reset the instruction input
                resetInstructionInput();

                // Run any additional code if required by subclassed Game Engine
                executeCustomCode(GlobalConfigurations.STEP_8_ACTION);
                break;

            // An unknown step value does nothing and ends the chain.
            default:
                break;
        }
    }

    /**
     * executeCurrentAction method executes the current action
     */
    public void executeCurrentAction()
    {
        // Each case reads its targets from the parsed gameAction: the simple lists for
        // single-object verbs and the complex active and passive lists for USE, of which only the
        // first entry is used.
        if (gameAction != null)
        {
            switch (gameAction.getActionCode())
            {
                /**
                 * Movement and Exploration actions
                 */
                /*****************************************************************************/
                case PlayerActions.ACTION_MOVE:

                    // Check for death triggers
                    if ((gameAction.getSimplePassiveLocations().get(0)) < 0)
                    {
                        // A negative destination is a death id rather than a location, and the
                        // player is not moved.
                        killPlayer(gameAction.getSimplePassiveLocations().get(0));
                    }
                    else
                    {
                        // Run onExitTriggers, if any
                        if (getCurrentLocation().getOnExitTriggers() != null)
                        {
                            // Exit triggers fire while the player is still at the old location, so
                            // their conditions and effects see the state from before the move.
                            for (GameTrigger gameTrigger : getCurrentLocation().getOnExitTriggers())
                            {
                                // Activate the trigger
                                activateTrigger(gameTrigger, -1, -1);
                            }
                        }

                        // Update the light source from current location
                        getCurrentLocation().updateLight();

                        // Move the PC to the first passive location
                        playerCharacter.setCurrentLocation(gameAction.getSimplePassiveLocations().get(0));

                        // Refresh the location info
                        refreshLocationInfo(playerCharacter.getCurrentLocation());

                        // Run onEnterTriggers, if any
                        if (getCurrentLocation().getOnEnterTriggers() != null)
                        {
                            // Enter triggers run after refreshLocationInfo, so any output they
                            // produce comes after the new location's refresh.
                            for (GameTrigger gameTrigger : getCurrentLocation().getOnEnterTriggers())
                            {
                                // Activate the trigger
                                activateTrigger(gameTrigger, -1, -1);
                            }
                        }
                    }
                    break;

                case PlayerActions.ACTION_EXITS:
                    // EXITS echoes its own name into the input and lists the current location's
                    // exits.
                    setInstructionInputText(getString(R.string.action_exits).toUpperCase());
                    showOutputText(getCurrentLocation().getExitsToString(this));
                    break;

                case PlayerActions.ACTION_LOOK:
                    // Refresh the current location info
                    refreshLocationInfo(playerCharacter.getCurrentLocation());
                    break;

                /**
                 * Scenery/Inventory Interaction
                 */
                /*****************************************************************************/
                case PlayerActions.ACTION_USE:
                    // USE needs an active item. With no passive target it runs the active item's
                    // ON_USE triggers aimed at that same item; with a passive NPC, those aimed at
                    // the NPC by character id; with a passive item, those aimed at that item by
                    // item id.
                    if (gameAction.getComplexActiveItems() != null)
                    {
                        GameItem activeItem = getItemById(gameAction.getComplexActiveItems().get(0));
                        GameItem passiveItem;
                        GameNPC passiveNPC;
                        // triggerActivated is not reset per trigger: after one success, each later
                        // trigger, matching or not, reaches the subtype test, and an
                        // EXECUTE_AND_BREAK subtype on it ends the loop.
                        boolean triggerActivated = false;

                        if (gameAction.getComplexPassiveItems() == null)
                        {
                            if (gameAction.getComplexPassiveNPCs() == null)
                            {
                                if (activeItem.getOnActionTriggers() != null)
                                {
                                    for (GameTrigger actionTrigger : activeItem.getOnActionTriggers())
                                    {
                                        // Check if the actionTrigger applies for this action
                                        if (actionTrigger.getTriggerType() == TriggerConfigurations.ON_USE_TRIGGER && actionTrigger.getItemId() == activeItem.getId())
                                        {
                                            // Activate the trigger
                                            triggerActivated = activateTrigger(actionTrigger, activeItem.getId(), 0);
                                        }

                                        // If a trigger has been successfully activated and it cancels the execution of the following triggers... breaks the for loop
                                        if (triggerActivated)
                                        {
                                            if (actionTrigger.getTriggerSubType() == TriggerConfigurations.SUBTYPE_EXECUTE_AND_BREAK)
                                            {
                                                break;
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    // An item with no on-action triggers has no use, and the
                                    // generic error is shown.
                                    showOutputText(getString(R.string.message_error_generic));
                                }
                            }
                            else
                            {
                                // This branch passes -1 for both item ids, so no item conditions
                                // apply; getNPCById must find the NPC, since its id is read right
                                // away.
                                passiveNPC = getNPCById(gameAction.getComplexPassiveNPCs().get(0));

                                if (activeItem.getOnActionTriggers() != null)
                                {
                                    for (GameTrigger actionTrigger : activeItem.getOnActionTriggers())
                                    {
                                        // Check if the actionTrigger applies for this action
                                        if (actionTrigger.getTriggerType() == TriggerConfigurations.ON_USE_TRIGGER
                                                && actionTrigger.getCharacterId() == passiveNPC.getId())
                                        {
                                            // Activate the trigger
                                            triggerActivated = activateTrigger(actionTrigger, -1, -1);
                                        }

                                        // If a trigger has been successfully activated and it cancels the execution of the following triggers... breaks the for loop
                                        if (triggerActivated)
                                        {
                                            if (actionTrigger.getTriggerSubType() == TriggerConfigurations.SUBTYPE_EXECUTE_AND_BREAK)
                                            {
                                                break;
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    showOutputText(getString(R.string.message_error_generic));
                                }
                            }
                        }
                        else
                        {
                            // Both items are handed to activateTrigger, so the trigger's active
                            // and passive item conditions test exactly these two items.
                            passiveItem = getItemById(gameAction.getComplexPassiveItems().get(0));

                            if (activeItem.getOnActionTriggers() != null)
                            {
                                for (GameTrigger actionTrigger : activeItem.getOnActionTriggers())
                                {
                                    // Check if the actionTrigger applies for this action
                                    if (actionTrigger.getTriggerType() == TriggerConfigurations.ON_USE_TRIGGER
                                            && actionTrigger.getItemId() == passiveItem.getId())
                                    {
                                        // Activate the trigger
                                        triggerActivated = activateTrigger(actionTrigger, activeItem.getId(), passiveItem.getId());
                                    }

                                    // If a trigger has been successfully activated and it cancels the execution of the following triggers... breaks the for loop
                                    if (triggerActivated)
                                    {
                                        if (actionTrigger.getTriggerSubType() == TriggerConfigurations.SUBTYPE_EXECUTE_AND_BREAK)
                                        {
                                            break;
                                        }
                                    }
                                }
                            }
                            else
                            {
                                showOutputText(getString(R.string.message_error_generic));
                            }
                        }
                    }
                    else
                    {
                        showOutputText(getString(R.string.message_error_generic));
                    }
                    break;

                case PlayerActions.ACTION_INVENTORY:
                    setInstructionInputText(getString(R.string.action_inventory).toUpperCase());
                    showOutputText(playerCharacter.getInventoryToString(gameItems, this));
                    break;

                // A pick sets the item's location to 0, the carried marker, stores its gameItems
                // position in the inventory, fires its on-pick triggers, removes any light it gave
                // the current location and refreshes the inventory view.
                case PlayerActions.ACTION_PICK:
                    // Common Declarations
                    int objectIndex;
                    boolean firstItem;
                    String resultMessage;
                    // Only the listed-items path sets updatePanel, so the panel refresh after both
                    // branches runs only when that path picked at least one item.
                    boolean updatePanel = false;

                    if (gameAction.getSimplePassiveItems() == null)
                    {
                        // With no named object, the first carriable item visible under the current
                        // light is taken; -1 means nothing qualifies and the can't-pick message is
                        // shown.
                        objectIndex = getFirstInventariableVisibleItem(playerCharacter.getCurrentLocation());

                        if (objectIndex != -1)
                        {
                            playerCharacter.addToInventory(objectIndex, gameItems.get(objectIndex));
                            // The location becomes 0 before the on-pick triggers run, so those
                            // triggers already see the item as carried.
                            gameItems.get(objectIndex).setLocation(0);

                            resultMessage = gameItems.get(objectIndex).getMainName() + getString(R.string.message_base_pick_up);
                            showOutputText(resultMessage);

                            // Check onPickItemTriggers
                            if(gameItems.get(objectIndex).getOnPickTriggers() != null)
                            {
                                for (GameTrigger gameTrigger : gameItems.get(objectIndex).getOnPickTriggers())
                                {
                                    // Activate the trigger
                                    activateTrigger(gameTrigger, -1, -1);
                                }
                            }
                            // Remove light if any
                            getLocationById(playerCharacter.getCurrentLocation()).removeLightSourceFromItem(gameItems.get(objectIndex).getId());
                            refreshInventoryInfo();

                            resetInstructionInput();
                        }
                        else
                        {
                            showOutputText(getString(R.string.message_error_cant_pick));
                        }
                    }
                    else
                    {
                        // The first result is shown with showOutputText and later ones with
                        // addOutputText, so a multi-item pick reads as one list. Example: picking
                        // a lamp and a rope shows the lamp line first and then adds the rope line.
                        firstItem = true;
                        updatePanel = false;
                        for (Integer i : gameAction.getSimplePassiveItems())
                        {
                            // On this path only isInventariable decides; the item's location and
                            // visibility are not tested here.
                            GameItem pickItem = getItemById(i);
                            if (pickItem.isInventariable())
                            {
                                updatePanel = true;

                                objectIndex = gameItems.indexOf(pickItem);

                                playerCharacter.addToInventory(objectIndex, gameItems.get(objectIndex));
                                gameItems.get(objectIndex).setLocation(0);

                                if (firstItem)
                                {
                                    firstItem = false;
                                    resultMessage = gameItems.get(objectIndex).getMainName() + getString(R.string.message_base_pick_up);
                                    showOutputText(resultMessage);
                                }
                                else
                                {
                                    resultMessage = gameItems.get(objectIndex).getMainName() + getString(R.string.message_base_pick_up);
                                    addOutputText(resultMessage, true, false);
                                }

                                // Check onPickItemTriggers
                                if(gameItems.get(objectIndex).getOnPickTriggers() != null)
                                {
                                    for (GameTrigger gameTrigger : gameItems.get(objectIndex).getOnPickTriggers())
                                    {
                                        // Activate the trigger
                                        activateTrigger(gameTrigger, -1, -1);
                                    }
                                }
                                // Remove light if any
                                getLocationById(playerCharacter.getCurrentLocation()).removeLightSourceFromItem(gameItems.get(objectIndex).getId());
                                refreshInventoryInfo();

                                resetInstructionInput();
                            }
                            else
                            {
                                if (firstItem)
                                {
                                    firstItem = false;

                                    resultMessage = getString(R.string.message_error_cant_pick);
                                    showOutputText(resultMessage);
                                }
                                else
                                {
                                    resultMessage = getString(R.string.message_error_cant_pick);
                                    addOutputText(resultMessage, true, false);
                                }
                            }
                        }
                    }
                    // If the inventoryPanel is showed, refresh it
                    if (getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof InventoryPanel && updatePanel)
                    {
                        ((InventoryPanel) getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame)).refreshUI(null);
                    }
                    break;

                // A drop works only for a carried item, location 0: it leaves the inventory by its
                // gameItems position, takes the current location id, fires its on-drop triggers
                // and then updates light.
                case PlayerActions.ACTION_DROP:

                    if (gameAction.getSimplePassiveItems() == null)
                    {
                        showOutputText(getString(R.string.message_error_generic));
                    }
                    else
                    {
                        GameItem dropItem = getItemById(gameAction.getSimplePassiveItems().get(0));
                        if (dropItem != null)
                        {
                            if (dropItem.getLocation() == 0)
                            {
                                int dropItemIndex = getItemIndex(gameAction.getSimplePassiveItems().get(0));
                                playerCharacter.removeFromInventory(dropItemIndex);
                                gameItems.get(dropItemIndex).setLocation(getCurrentLocation().getId());

                                showOutputText(getString(R.string.message_base_drop) + dropItem.getMainName());
                                refreshInventoryInfo();

                                // Activate onDropItemTriggers
                                if(dropItem.getOnDropTriggers() != null)
                                {
                                    for (GameTrigger gameTrigger : dropItem.getOnDropTriggers())
                                    {
                                        // Activate the trigger
                                        activateTrigger(gameTrigger, -1, -1);
                                    }
                                }

                                // The carried light is recomputed from gameItems after the item
                                // left the inventory, and a lit item becomes a light source of the
                                // current location, so its light moves with it. Example: dropping
                                // a lamp with light 3 adds LightSource(0, lampId, 3) to this
                                // location.
                                playerCharacter.updateLightSource(gameItems);
                                if (dropItem.getLightSource() > 0)
                                {
                                    LightSource lightSource = new LightSource(0, dropItem.getId(), dropItem.getLightSource());
                                    getCurrentLocation().addLightSource(lightSource);
                                }

                                resetInstructionInput();
                            }
                            else
                            {
                                showOutputText(getString(R.string.message_error_generic));
                            }
                        }
                        else
                        {
                            showOutputText(getString(R.string.message_error_generic));
                        }
                    }
                    break;

                // An item can be examined when carried or at the current location, an NPC only at
                // the current location; light is not checked here, unlike TALK.
                case PlayerActions.ACTION_EXAMINE:
                    if (gameAction.getSimplePassiveItems() != null)
                    {
                        GameItem examineItem = getItemById(gameAction.getSimplePassiveItems().get(0));
                        if (examineItem != null)
                        {
                            if (examineItem.getLocation() == 0
                                    || examineItem.getLocation() == getCurrentLocation().getId())
                            {
                                showOutputText(examineItem.getDescription());


                                // Activate ON_EXAMINE_TRIGGERS
                                if(examineItem.getOnExamineTriggers() != null)
                                {
                                    for (GameTrigger gameTrigger : examineItem.getOnExamineTriggers())
                                    {
                                        // Activate the trigger
                                        activateTrigger(gameTrigger, -1, -1);
                                    }
                                }

                            }
                            else
                            {
                                showOutputText(getString(R.string.message_error_generic));
                            }
                        }
                        else
                        {
                            showOutputText(getString(R.string.message_error_generic));
                        }
                    }
                    else if (gameAction.getSimplePassiveNPCs() != null)
                    {
                        GameNPC examineNPC = getNPCById(gameAction.getSimplePassiveNPCs().get(0));
                        if (examineNPC != null)
                        {
                            if (examineNPC.getLocation() == getCurrentLocation().getId())
                            {
                                showOutputText(examineNPC.getExamineDescription());
                            }
                            else
                            {
                                showOutputText(getString(R.string.message_error_generic));
                            }
                        }
                        else
                        {
                            showOutputText(getString(R.string.message_error_generic));
                        }
                    }
                    else
                    {
                        showOutputText(getString(R.string.message_error_generic));
                    }
                    break;

                /**
                 * Player Interaction actions
                 */
                /*****************************************************************************/
                case PlayerActions.ACTION_TALK:
                    // With no named NPC, the first NPC visible under the current light at the
                    // player's location is addressed.
                    if (gameAction.getSimplePassiveNPCs() == null)
                    {
                        int characterIndex = getFirstVisibleNPCOnLocation(playerCharacter.getCurrentLocation());
                        if (characterIndex != -1)
                        {
                            // Marking the NPC as met refreshes the NPC info only on the first
                            // talk, and is what getMetGameNPCs reports later.
                            if (!gameNPCs.get(characterIndex).isMet())
                            {
                                gameNPCs.get(characterIndex).setMet(true);
                                refreshNPCInfo();
                            }

                            GameNPC talkNPC = gameNPCs.get(characterIndex);

                            // An NPC without conversation trees answers with a single line;
                            // otherwise only its first tree id starts a conversation, titled with
                            // the NPC's main name.
                            if (talkNPC.getConversationTrees() == null)
                            {
                                showOutputText(talkNPC.getSingleStringConversation());
                            }
                            else
                            {
                                startConversation(getConversationById(talkNPC.getConversationTrees().get(0)), talkNPC.getMainName());
                            }

                            resetInstructionInput();
                        }
                        else
                        {
                            showOutputText(getString(R.string.message_error_no_npc_chosen_to_talk));
                        }
                    }
                    else
                    {
                        GameNPC talkNPC = getNPCById(gameAction.getSimplePassiveNPCs().get(0));
                        if (talkNPC != null)
                        {
                            // A named NPC must be at the current location and visible under the
                            // same light rule as the unnamed case.
                            if (talkNPC.getLocation() == getCurrentLocation().getId()
                                    && talkNPC.getVisibility() <= getCurrentLightingValue())
                            {
                                // indexOf finds talkNPC itself, so this reads and marks the same
                                // object as talkNPC.
                                if (!gameNPCs.get(gameNPCs.indexOf(talkNPC)).isMet())
                                {
                                    gameNPCs.get(gameNPCs.indexOf(talkNPC)).setMet(true);
                                    refreshNPCInfo();
                                }

                                if (talkNPC.getConversationTrees() == null)
                                {
                                    showOutputText(talkNPC.getSingleStringConversation());
                                }
                                else
                                {
                                    startConversation(getConversationById(talkNPC.getConversationTrees().get(0)), talkNPC.getMainName());
                                }
                            }
                            else
                            {
                                showOutputText(talkNPC.getMainName() + " " + getString(R.string.message_error_npc_not_in_place));
                            }

                            // The input is reset here even when the NPC is absent, whereas the
                            // unnamed case keeps the input when no NPC is found.
                            resetInstructionInput();
                        }
                        else
                        {
                            showOutputText(getString(R.string.message_error_no_npc_chosen_to_talk));
                        }
                    }
                    break;

                case PlayerActions.ACTION_WAIT:
                    // WAIT only prints a message; whatever else happens during the turn comes from
                    // the other steps.
                    showOutputText(getString(R.string.message_generic_wait));
                    break;

                /**
                 * Item Interaction actions
                 */
                /*****************************************************************************/
                case PlayerActions.ACTION_PUSH:
                    // PUSH and PULL scan the item's on-action triggers for those naming this item
                    // and this verb by action id; the trigger type is not checked, every match
                    // fires, and there is no break rule.
                    if (gameAction.getSimplePassiveItems() == null)
                    {
                        showOutputText(getString(R.string.message_error_generic));
                    }
                    else
                    {
                        GameItem passiveItem = getItemById(gameAction.getSimplePassiveItems().get(0));
                        if (passiveItem.isPushable())
                        {
                            for (GameTrigger actionTrigger : passiveItem.getOnActionTriggers())
                            {
                                if (actionTrigger.getItemId() == passiveItem.getId()
                                        && actionTrigger.getActionId() == PlayerActions.ACTION_PUSH)
                                {
                                    activateTrigger(actionTrigger, passiveItem.getId(), -1);
                                }
                            }
                        }
                        else
                        {
                            showOutputText(getString(R.string.message_error_generic));
                        }
                    }
                    break;

                case PlayerActions.ACTION_PULL:
                    if (gameAction.getSimplePassiveItems() == null)
                    {
                        showOutputText(getString(R.string.message_error_generic));
                    }
                    else
                    {
                        GameItem passiveItem = getItemById(gameAction.getSimplePassiveItems().get(0));
                        if (passiveItem.isPullable())
                        {
                            for (GameTrigger actionTrigger : passiveItem.getOnActionTriggers())
                            {
                                if (actionTrigger.getItemId() == passiveItem.getId()
                                        && actionTrigger.getActionId() == PlayerActions.ACTION_PULL)
                                {
                                    activateTrigger(actionTrigger, passiveItem.getId(), -1);
                                }
                            }
                        }
                        else
                        {
                            showOutputText(getString(R.string.message_error_generic));
                        }
                    }
                    break;

                case PlayerActions.ACTION_SAVE:
                    // The saved-game flag in private shared preferences decides between asking to
                    // overwrite and saving at once; SaveGameTask sets the flag only after a fully
                    // successful save.
                    SharedPreferences sharedPreferences = this.getSharedPreferences(GlobalConfigurations.SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
                    boolean savedGame = sharedPreferences.getBoolean(GlobalConfigurations.PREF_HAS_SAVED_GAME, false);
                    if (savedGame)
                    {
                        OverwriteGameDialogFragment overwriteGameDialogFragment = new OverwriteGameDialogFragment();
                        overwriteGameDialogFragment.show(getSupportFragmentManager(), OVERWRITE_DIALOG_TAG);
                    }
                    else
                    {
                        saveGame();
                    }
                    break;

                case PlayerActions.ACTION_LOAD:
                    // Loading is offered only when that same flag is set; otherwise a short fixed
                    // toast is shown.
                    SharedPreferences loadSavePreferences = this.getSharedPreferences(GlobalConfigurations.SHARED_PREFERENCES_FILE, Context.MODE_PRIVATE);
                    boolean savedLoadGame = loadSavePreferences.getBoolean(GlobalConfigurations.PREF_HAS_SAVED_GAME, false);
                    if (savedLoadGame)
                    {
                        LoadGameDialogFragment loadDialog = new LoadGameDialogFragment();
                        loadDialog.show(getSupportFragmentManager(), LOAD_DIALOG_TAG);
                    }
                    else
                    {
                        Toast.makeText(this, "No se ha encontrado ninguna partida. Usa la acción 'GUARDAR' para guardar tu partida", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }

        // Remove the interface lock
        setInterfaceLock(false);
    }

    /**
     * Applies one effect by its type, then appends the effect's message when it has one and
     * refreshes the current panel, so every effect causes a panel refresh even when its type
     * matches no case. gameTrigger is the firing trigger or null; no case here reads it.
     */
    public void executeGameEffect(GameEffect gameEffect, GameTrigger gameTrigger)
    {
        boolean inventoryChanged;

        switch (gameEffect.getType())
        {
            // Create only brings out items whose location is negative, that is, not in play; an
            // item already placed or carried is left alone. A lit item also becomes a light source
            // of the target location, whose light is then recomputed.
            case EffectConfigurations.EFFECT_CREATE_ITEM:
                for (Integer itemId : gameEffect.getPassiveGameItems())
                {
                    for (GameItem gameItem : gameItems)
                    {
                        if (gameItem.getId() == itemId && gameItem.getLocation() < 0)
                        {
                            gameItem.setLocation(gameEffect.getNewIntegerValue());
                            // Check for light source and add to current location if any
                            if (gameItem.isLightSource())
                            {
                                getLocationById(gameEffect.getNewIntegerValue()).addLightSource(new LightSource(0, gameItem.getId(), gameItem.getLightSource()));
                                getLocationById(gameEffect.getNewIntegerValue()).updateLight();
                            }
                        }
                    }
                }
                break;

            // Unlike create, this takes every matching item into the inventory wherever it was,
            // and fires its on-pick triggers as a pick would.
            case EffectConfigurations.EFFECT_CREATE_INVENTORY_ITEM:
                // Flag to signal if the inventory has changed
                inventoryChanged = false;

                for (Integer itemId : gameEffect.getPassiveGameItems())
                {
                    for (GameItem gameItem : gameItems)
                    {
                        // Each matching entry is handled, so duplicate ids in gameItems add every
                        // copy; the light removal below targets the player's current location, not
                        // the item's former one.
                        if (gameItem.getId() == itemId)
                        {
                            inventoryChanged = true;
                            int objectIndex = gameItems.indexOf(gameItem);
                            gameItem.setLocation(0);
                            playerCharacter.addToInventory(objectIndex, gameItem);

                            // Check onPickItemTriggers
                            if(gameItems.get(gameItems.indexOf(gameItem)).getOnPickTriggers() != null)
                            {
                                for (GameTrigger gameItemTrigger : gameItems.get(objectIndex).getOnPickTriggers())
                                {
                                    // Activate the trigger
                                    activateTrigger(gameItemTrigger, -1, -1);
                                }
                            }
                            // Remove light if any
                            getLocationById(playerCharacter.getCurrentLocation()).removeLightSourceFromItem(gameItems.get(objectIndex).getId());
                        }
                    }
                }

                // If the inventoryPanel is showed, refresh it
                if (getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof InventoryPanel && inventoryChanged)
                {
                    ((InventoryPanel) getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame)).refreshUI(null);
                }
                break;

            // DESTROY_ITEM only changes the location; DESTROY_INVENTORY_ITEM below also removes
            // the inventory entry by the item's gameItems position.
            case EffectConfigurations.EFFECT_DESTROY_ITEM:
                for (Integer itemId : gameEffect.getPassiveGameItems())
                {
                    getItemById(itemId).setLocation(ItemConfigurations.NOT_IN_GAME_LOCATION_ID);
                }
                break;

            case EffectConfigurations.EFFECT_DESTROY_INVENTORY_ITEM:
                for (Integer itemId : gameEffect.getPassiveGameItems())
                {
                    getItemById(itemId).setLocation(ItemConfigurations.NOT_IN_GAME_LOCATION_ID);
                    playerCharacter.removeFromInventory(getItemIndex(itemId));
                }
                break;

            // Teleport handles three origins: an item not in play (negative) just appears; a
            // carried item (0) also leaves the inventory and the carried light is recomputed; a
            // placed item (positive) first loses its light source at the old location. In every
            // case a lit item adds its light at the destination. Example: a lamp at 4 sent to 9
            // leaves 4's light list and joins 9's.
            case EffectConfigurations.EFFECT_TELEPORT_ITEM:
                for (Integer itemId : gameEffect.getPassiveGameItems())
                {
                    for (GameItem gameItem : gameItems)
                    {
                        if (gameItem.getId() == itemId)
                        {
                            if (gameItem.getLocation() < 0)
                            {
                                gameItem.setLocation(gameEffect.getNewIntegerValue());
                                // Check for light source and add to current location if any
                                if (gameItem.isLightSource())
                                {
                                    getLocationById(gameEffect.getNewIntegerValue()).addLightSource(new LightSource(0, gameItem.getId(), gameItem.getLightSource()));
                                    getLocationById(gameEffect.getNewIntegerValue()).updateLight();
                                }
                            }
                            else if (gameItem.getLocation() == 0)
                            {
                                playerCharacter.removeFromInventory(gameItems.indexOf(gameItem));
                                playerCharacter.updateLightSource(gameItems);
                                gameItem.setLocation(gameEffect.getNewIntegerValue());
                                // Check for light source and add to current location if any
                                if (gameItem.isLightSource())
                                {
                                    getLocationById(gameEffect.getNewIntegerValue()).addLightSource(new LightSource(0, gameItem.getId(), gameItem.getLightSource()));
                                    getLocationById(gameEffect.getNewIntegerValue()).updateLight();
                                }
                            }
                            else
                            {
                                // Remove the former light source if any
                                getLocationById(gameItem.getLocation()).removeLightSourceFromItem(gameItem.getId());
                                gameItem.setLocation(gameEffect.getNewIntegerValue());
                                // Check for light source and add to current location if any
                                if (gameItem.isLightSource())
                                {
                                    getLocationById(gameEffect.getNewIntegerValue()).addLightSource(new LightSource(0, gameItem.getId(), gameItem.getLightSource()));
                                    getLocationById(gameEffect.getNewIntegerValue()).updateLight();
                                }
                            }
                        }
                    }
                }
                break;

            // NPC effects apply the same new value to every listed NPC and skip ids that match no
            // NPC.
            case EffectConfigurations.EFFECT_CHANGE_NPC_ONE_LINE_CONVERSATION:
                for (Integer npcId : gameEffect.getPassiveGameNPCs())
                {
                    GameNPC gameNPC = getNPCById(npcId);
                    if (gameNPC != null)
                    {
                        gameNPC.setSingleStringConversation(gameEffect.getNewStringValue());
                    }
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_NPC_VISIBILITY:
                for (Integer npcId : gameEffect.getPassiveGameNPCs())
                {
                    GameNPC gameNPC = getNPCById(npcId);
                    if (gameNPC != null)
                    {
                        gameNPC.setVisibility(gameEffect.getNewIntegerValue());
                    }
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_NPC_MOOD:
                for (Integer npcId : gameEffect.getPassiveGameNPCs())
                {
                    GameNPC gameNPC = getNPCById(npcId);
                    if (gameNPC != null)
                    {
                        gameNPC.setMood(gameEffect.getNewIntegerValue());
                    }
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_NPC_SPEED:
                for (Integer npcId : gameEffect.getPassiveGameNPCs())
                {
                    GameNPC gameNPC = getNPCById(npcId);
                    if (gameNPC != null)
                    {
                        gameNPC.setFast(gameEffect.getNewBooleanValue());
                    }
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_NPC_BEHAVIOR:
                for (Integer npcId : gameEffect.getPassiveGameNPCs())
                {
                    GameNPC gameNPC = getNPCById(npcId);
                    if (gameNPC != null)
                    {
                        gameNPC.setBehavior(gameEffect.getNewIntegerValue());
                    }
                }
                break;

            // The movement list effects change the list the behavior cases in steps 3 and 7 read
            // from the next NPC pass on.
            case EffectConfigurations.EFFECT_REMOVE_NPC_MOVEMENT_LOCATION:
                for (Integer npcId : gameEffect.getPassiveGameNPCs())
                {
                    GameNPC gameNPC = getNPCById(npcId);
                    if (gameNPC != null)
                    {
                        gameNPC.removeMovementLocation(gameEffect.getNewIntegerValue());
                    }
                }
                break;

            case EffectConfigurations.EFFECT_ADD_NPC_MOVEMENT_LOCATION:
                for (Integer npcId : gameEffect.getPassiveGameNPCs())
                {
                    GameNPC gameNPC = getNPCById(npcId);
                    if (gameNPC != null)
                    {
                        gameNPC.addMovementLocation(gameEffect.getNewIntegerValue());
                    }
                }
                break;

            case EffectConfigurations.EFFECT_ADD_NPC_CONVERSATION_TREE:
                for (Integer npcId : gameEffect.getPassiveGameNPCs())
                {
                    GameNPC gameNPC = getNPCById(npcId);
                    if (gameNPC != null)
                    {
                        gameNPC.addConversationTree(gameEffect.getNewIntegerValue());
                    }
                }
                break;

            case EffectConfigurations.EFFECT_DELETE_NPC_CONVERSATION_TREE:
                for (Integer npcId : gameEffect.getPassiveGameNPCs())
                {
                    GameNPC gameNPC = getNPCById(npcId);
                    if (gameNPC != null)
                    {
                        gameNPC.deleteConversationTree(gameEffect.getNewIntegerValue());
                    }
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_NPC_IS_SHOWN_ON_SCENE:
                for (Integer npcId : gameEffect.getPassiveGameNPCs())
                {
                    GameNPC gameNPC = getNPCById(npcId);
                    if (gameNPC != null)
                    {
                        gameNPC.setShowOnScene(gameEffect.getNewBooleanValue());
                    }
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_NPC_DESCRIPTION:
                for (Integer npcId : gameEffect.getPassiveGameNPCs())
                {
                    GameNPC gameNPC = getNPCById(npcId);
                    if (gameNPC != null)
                    {
                        gameNPC.setExamineDescription(gameEffect.getNewStringValue());
                    }
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_NPC_ON_LOCATION_DESCRIPTION:
                for (Integer npcId : gameEffect.getPassiveGameNPCs())
                {
                    GameNPC gameNPC = getNPCById(npcId);
                    if (gameNPC != null)
                    {
                        gameNPC.setOnLocationDescription(gameEffect.getNewStringValue());
                    }
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_NPC_LIST_DESCRIPTION:
                for (Integer npcId : gameEffect.getPassiveGameNPCs())
                {
                    GameNPC gameNPC = getNPCById(npcId);
                    if (gameNPC != null)
                    {
                        gameNPC.setCharacterListDescription(gameEffect.getNewStringValue());
                    }
                }
                break;

            // The movement cases in steps 3 and 7 call size() on this list for patrol, roamer,
            // random and route NPCs at a positive location, so it must not be null while such a
            // behavior is set.
            case EffectConfigurations.EFFECT_CLEAN_NPC_MOVEMENT_LOCATIONS:
                for (Integer npcId : gameEffect.getPassiveGameNPCs())
                {
                    GameNPC gameNPC = getNPCById(npcId);
                    if (gameNPC != null)
                    {
                        gameNPC.setMovementLocations(null);
                    }
                }
                break;

            // Sets the item's light and then updates whatever holds it: the location's entry for
            // this item when placed, the player's carried value when carried; an item not in play
            // only keeps the new value.
            case EffectConfigurations.EFFECT_CHANGE_ITEM_LIGHT_SOURCE:
                for (Integer itemId : gameEffect.getPassiveGameItems())
                {
                    getItemById(itemId).setLightSource(gameEffect.getNewIntegerValue());
                    int itemLocation = getItemById(itemId).getLocation();

                    // Update the light source where the item is: a location or the inventory
                    if (itemLocation > 0)
                    {
                        getLocationById(itemLocation).updateLightSourceFromItem(itemId, gameEffect.getNewIntegerValue());
                    }
                    else if (itemLocation == 0)
                    {
                        playerCharacter.updateLightSource(gameItems);
                    }
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_ITEM_VISIBILITY:
                for (Integer itemId : gameEffect.getPassiveGameItems())
                {
                    GameItem gameItem = getItemById(itemId);
                    if (gameItem != null)
                    {
                        gameItem.setVisibility(gameEffect.getNewIntegerValue());
                    }
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_ITEM_DESCRIPTION:
                for (Integer itemId : gameEffect.getPassiveGameItems())
                {
                    GameItem gameItem = getItemById(itemId);
                    if (gameItem != null)
                    {
                        gameItem.setDescription(gameEffect.getNewStringValue());
                    }
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_ITEM_ON_LOCATION_DESCRIPTION:
                for (Integer itemId : gameEffect.getPassiveGameItems())
                {
                    GameItem gameItem = getItemById(itemId);
                    if (gameItem != null)
                    {
                        gameItem.setOnLocationDescription(gameEffect.getNewStringValue());
                    }
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_ITEM_LIST_DESCRIPTION:
                for (Integer itemId : gameEffect.getPassiveGameItems())
                {
                    GameItem gameItem = getItemById(itemId);
                    if (gameItem != null)
                    {
                        gameItem.setItemListDescription(gameEffect.getNewStringValue());
                    }
                }
                break;

            // Target location ids for this effect are read from getPassiveGameItems, while the
            // other location effects read getPassiveGameLocations, so effect data must list them
            // in the item list.
            case EffectConfigurations.EFFECT_CHANGE_LOCATION_LIGHT_SOURCE:
                for (Integer locationId : gameEffect.getPassiveGameItems())
                {
                    getLocationById(locationId).updateLocalLightSource(gameEffect.getNewIntegerValue());
                }
                break;

            // Each description effect replaces the text for one light level; the level is fixed by
            // the case, not carried by the effect.
            case EffectConfigurations.EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_0:
                for (Integer locationId : gameEffect.getPassiveGameLocations())
                {
                    getLocationById(locationId).setLocationDescription(EnvironmentConfigurations.LIGHT_DARKNESS, gameEffect.getNewStringValue());
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_1:
                for (Integer locationId : gameEffect.getPassiveGameLocations())
                {
                    getLocationById(locationId).setLocationDescription(EnvironmentConfigurations.LIGHT_MOONLIGHT, gameEffect.getNewStringValue());
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_2:
                for (Integer locationId : gameEffect.getPassiveGameLocations())
                {
                    getLocationById(locationId).setLocationDescription(EnvironmentConfigurations.LIGHT_ARTIFICIAL_FROM_SOURCE, gameEffect.getNewStringValue());
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_3:
                for (Integer locationId : gameEffect.getPassiveGameLocations())
                {
                    getLocationById(locationId).setLocationDescription(EnvironmentConfigurations.LIGHT_MAGICAL_FROM_SOURCE, gameEffect.getNewStringValue());
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_4:
                for (Integer locationId : gameEffect.getPassiveGameLocations())
                {
                    getLocationById(locationId).setLocationDescription(EnvironmentConfigurations.LIGHT_ARTIFICIAL_INTERIOR, gameEffect.getNewStringValue());
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_5:
                for (Integer locationId : gameEffect.getPassiveGameLocations())
                {
                    getLocationById(locationId).setLocationDescription(EnvironmentConfigurations.LIGHT_MAGICAL_INTERIOR, gameEffect.getNewStringValue());
                }
                break;

            case EffectConfigurations.EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_6:
                for (Integer locationId : gameEffect.getPassiveGameLocations())
                {
                    getLocationById(locationId).setLocationDescription(EnvironmentConfigurations.LIGHT_DAYLIGHT, gameEffect.getNewStringValue());
                }
                break;

            // Image effects refresh the shown image once, after every listed location has been
            // updated.
            case EffectConfigurations.EFFECT_CHANGE_LOCATION_IMAGE_LIGHT_0:
                for (Integer locationId : gameEffect.getPassiveGameLocations())
                {
                    getLocationById(locationId).setLocationImage(EnvironmentConfigurations.LIGHT_DARKNESS, gameEffect.getNewStringValue());
                }
                refreshCurrentImage();
                break;

            case EffectConfigurations.EFFECT_CHANGE_LOCATION_IMAGE_LIGHT_1:
                for (Integer locationId : gameEffect.getPassiveGameLocations())
                {
                    getLocationById(locationId).setLocationImage(EnvironmentConfigurations.LIGHT_MOONLIGHT, gameEffect.getNewStringValue());
                }
                refreshCurrentImage();
                break;

            case EffectConfigurations.EFFECT_CHANGE_LOCATION_IMAGE_LIGHT_2:
                for (Integer locationId : gameEffect.getPassiveGameLocations())
                {
                    getLocationById(locationId).setLocationImage(EnvironmentConfigurations.LIGHT_ARTIFICIAL_FROM_SOURCE, gameEffect.getNewStringValue());
                }
                refreshCurrentImage();
                break;

            case EffectConfigurations.EFFECT_CHANGE_LOCATION_IMAGE_LIGHT_3:
                for (Integer locationId : gameEffect.getPassiveGameLocations())
                {
                    getLocationById(locationId).setLocationImage(EnvironmentConfigurations.LIGHT_MAGICAL_FROM_SOURCE, gameEffect.getNewStringValue());
                }
                refreshCurrentImage();
                break;

            case EffectConfigurations.EFFECT_CHANGE_LOCATION_IMAGE_LIGHT_4:
                for (Integer locationId : gameEffect.getPassiveGameLocations())
                {
                    getLocationById(locationId).setLocationImage(EnvironmentConfigurations.LIGHT_ARTIFICIAL_INTERIOR, gameEffect.getNewStringValue());
                }
                refreshCurrentImage();
                break;

            case EffectConfigurations.EFFECT_CHANGE_LOCATION_IMAGE_LIGHT_5:
                for (Integer locationId : gameEffect.getPassiveGameLocations())
                {
                    getLocationById(locationId).setLocationImage(EnvironmentConfigurations.LIGHT_MAGICAL_INTERIOR, gameEffect.getNewStringValue());
                }
                refreshCurrentImage();
                break;

            case EffectConfigurations.EFFECT_CHANGE_LOCATION_IMAGE_LIGHT_6:
                for (Integer locationId : gameEffect.getPassiveGameLocations())
                {
                    getLocationById(locationId).setLocationImage(EnvironmentConfigurations.LIGHT_DAYLIGHT, gameEffect.getNewStringValue());
                }
                refreshCurrentImage();
                break;


            // Changing the exterior flag switches which area trigger set step 8 checks while the
            // player is at that location.
            case EffectConfigurations.EFFECT_CHANGE_EXTERIOR_VALUE:
                for (Integer locationId : gameEffect.getPassiveGameLocations())
                {
                    getLocationById(locationId).setExterior(gameEffect.getNewBooleanValue());
                }
                break;

            // All exit effects share modifyLocationExitByEffect; each case only picks the
            // direction constant.
            case EffectConfigurations.EFFECT_ALT_NORTH:
                modifyLocationExitByEffect(MovementConfigurations.MOV_NORTH, gameEffect);
                break;

            case EffectConfigurations.EFFECT_ALT_SOUTH:
                modifyLocationExitByEffect(MovementConfigurations.MOV_SOUTH, gameEffect);
                break;

            case EffectConfigurations.EFFECT_ALT_EAST:
                modifyLocationExitByEffect(MovementConfigurations.MOV_EAST, gameEffect);
                break;

            case EffectConfigurations.EFFECT_ALT_WEST:
                modifyLocationExitByEffect(MovementConfigurations.MOV_WEST, gameEffect);
                break;

            case EffectConfigurations.EFFECT_ALT_NORTHEAST:
                modifyLocationExitByEffect(MovementConfigurations.MOV_NORTHEAST, gameEffect);
                break;

            case EffectConfigurations.EFFECT_ALT_NORTHWEST:
                modifyLocationExitByEffect(MovementConfigurations.MOV_NORTHWEST, gameEffect);
                break;

            case EffectConfigurations.EFFECT_ALT_SOUTHEAST:
                modifyLocationExitByEffect(MovementConfigurations.MOV_SOUTHEAST, gameEffect);
                break;

            case EffectConfigurations.EFFECT_ALT_SOUTHWEST:
                modifyLocationExitByEffect(MovementConfigurations.MOV_SOUTHWEST, gameEffect);
                break;

            case EffectConfigurations.EFFECT_ALT_ENTER:
                modifyLocationExitByEffect(MovementConfigurations.MOV_ENTER, gameEffect);
                break;

            case EffectConfigurations.EFFECT_ALT_EXIT:
                modifyLocationExitByEffect(MovementConfigurations.MOV_EXIT, gameEffect);
                break;

            case EffectConfigurations.EFFECT_ALT_UP:
                modifyLocationExitByEffect(MovementConfigurations.MOV_UP, gameEffect);
                break;

            case EffectConfigurations.EFFECT_ALT_DOWN:
                modifyLocationExitByEffect(MovementConfigurations.MOV_DOWN, gameEffect);
                break;

            // Every flag with a listed id is set, without stopping at the first match.
            case EffectConfigurations.EFFECT_SET_BOOLEAN_FLAG:
                for (Integer flagId : gameEffect.getPassiveGameFlags())
                {
                    for (GameFlag gameFlag : gameFlags)
                    {
                        if (gameFlag.getId() == flagId)
                        {
                            gameFlag.setBooleanValue(gameEffect.getNewBooleanValue());
                        }
                    }
                }
                break;

            case EffectConfigurations.EFFECT_SET_INTEGER_FLAG:
                for (Integer flagId : gameEffect.getPassiveGameFlags())
                {
                    for (GameFlag gameFlag : gameFlags)
                    {
                        if (gameFlag.getId() == flagId)
                        {
                            gameFlag.setIntegerValue(gameEffect.getNewIntegerValue());
                        }
                    }
                }
                break;

            // The effect's message serves as the conversation title and is also appended to the
            // output after the switch, like any effect message; an unknown conversation id does
            // nothing.
            case EffectConfigurations.EFFECT_START_CONVERSATION:
                int conversationId = gameEffect.getNewIntegerValue();
                String conversationTitle = gameEffect.getMessage();
                ConversationTree conversation = getConversationById(conversationId);
                if (conversation != null)
                {
                    startConversation(conversation, conversationTitle);
                }
                break;

            case EffectConfigurations.EFFECT_START_SEQUENCE:
                sequenceStartRequest(gameEffect.getNewIntegerValue());
                break;

            // Counter effects skip unknown ids; an enabled counter is pinged in step 2 only if it
            // is also automatic.
            case EffectConfigurations.EFFECT_START_COUNTER:
                for (Integer counterId : gameEffect.getPassiveGameCounters())
                {
                    Counter counter = getCounterById(counterId);
                    if (counter != null)
                    {
                        counter.setEnabled(true);
                    }
                }
                break;

            case EffectConfigurations.EFFECT_STOP_COUNTER:
                for (Integer counterId : gameEffect.getPassiveGameCounters())
                {
                    Counter counter = getCounterById(counterId);
                    if (counter != null)
                    {
                        counter.setEnabled(false);
                    }
                }
                break;

            case EffectConfigurations.EFFECT_RESET_COUNTER:
                for (Integer counterId : gameEffect.getPassiveGameCounters())
                {
                    Counter counter = getCounterById(counterId);
                    if (counter != null)
                    {
                        counter.reset();
                    }
                }
                break;

            case EffectConfigurations.EFFECT_STOP_RESET_COUNTER:
                for (Integer counterId : gameEffect.getPassiveGameCounters())
                {
                    Counter counter = getCounterById(counterId);
                    if (counter != null)
                    {
                        counter.disableAndReset();
                    }
                }
                break;

            // DISPLAY_MESSAGE goes through showOutputText, ADD_MESSAGE through addOutputText with
            // scrolling on and logging off.
            case EffectConfigurations.EFFECT_DISPLAY_MESSAGE:
                showOutputText(gameEffect.getNewStringValue());
                break;

            case EffectConfigurations.EFFECT_ADD_MESSAGE:
                addOutputText(gameEffect.getNewStringValue(), true, false);
                break;

            // The effect's integer value is the death id; the effect loop in activateTrigger does
            // not stop here by itself.
            case EffectConfigurations.EFFECT_DEATH:
                killPlayer(gameEffect.getNewIntegerValue());
                break;

            case EffectConfigurations.EFFECT_DISPLAY_TOAST_SHORT:
                Toast.makeText(this, gameEffect.getNewStringValue(), Toast.LENGTH_SHORT).show();
                break;

            case EffectConfigurations.EFFECT_DISPLAY_TOAST_LONG:
                Toast.makeText(this, gameEffect.getNewStringValue(), Toast.LENGTH_LONG).show();
                break;

            case EffectConfigurations.EFFECT_SKIP_TURN:
                // Effect 1006 queues an empty action and starts a new turn inside the current one.
                // The running turn continues after that new turn ends, with its own action given
                // back, since the inner turn's step 8 clears gameAction.
                GameAction runningAction = gameAction;
                gameAction = new GameAction();
                executeTurnStep(GlobalConfigurations.STEP_1_PARSING);
                gameAction = runningAction;
                break;

        }

        // Add any messages to screen
        if(gameEffect.getMessage() != null)
        {
            // Appended after the effect itself, so the effect's own output comes first.
            addOutputText(gameEffect.getMessage(), true, false);
        }

        // Refresh the current panel
        refreshCurrentPanel();
    }

    /**
     * Sets the exit in the given direction for every target location. A new value of 0 removes the
     * exit, and a missing exit is created with any other new value.
     */
    private void modifyLocationExitByEffect(int direction, GameEffect gameEffect)
    {
        boolean exitModified;
        // Each listed location is handled on its own, with exitModified reset for it.
        for (Integer locationId : gameEffect.getPassiveGameLocations())
        {
            GameLocation gameLocation = getLocationById(locationId);
            exitModified = false;
            // The explicit iterator is what allows removing an exit during the scan; removing
            // through the list inside a for-each would throw ConcurrentModificationException.
            // Every exit in the direction is handled, not just the first.
            for (Iterator<LocationExit> locationExitIterator = gameLocation.getExits().iterator(); locationExitIterator.hasNext(); )
            {
                LocationExit locationExit = locationExitIterator.next();
                if (locationExit.getDirection() == direction)
                {
                    // A destination of 0 removes the exit
                    if (gameEffect.getNewIntegerValue() != 0)
                    {
                        locationExit.setDestination(gameEffect.getNewIntegerValue());
                    }
                    else
                    {
                        locationExitIterator.remove();
                    }
                    exitModified = true; // Signal to not create it later again.
                }
            }

            // If the exit was not found, a new exit is created, unless the value 0 asked to remove it
            if (!exitModified && gameEffect.getNewIntegerValue() != 0)
            {
                // Example: value 12 with no north exit adds LocationExit(north, 12); value 0 with
                // no north exit changes nothing.
                LocationExit newLocationExit = new LocationExit(direction, gameEffect.getNewIntegerValue());
                gameLocation.addExit(newLocationExit);
            }
        }
    }

    /**
     * First flag with this id, or null.
     */
    public GameFlag getFlagById(int id)
    {
        for (GameFlag gameFlag : gameFlags)
        {
            if (gameFlag.getId() == id)
            {
                return gameFlag;
            }
        }
        return null;
    }

    /**
     * Returns the boolean value of the first flag with this id whose type is one of the
     * boolean-like types listed; a flag with the id but another type is skipped and the search
     * goes on, and false is the default when none qualifies.
     */
    public boolean getBooleanFlagValue(int id)
    {
        boolean result = false;

        for (GameFlag gameFlag : gameFlags)
        {
            if (gameFlag.getId() == id)
            {
                if (gameFlag.getType() == FlagConfigurations.FLAG_TYPE_BOOLEAN
                    || gameFlag.getType() == FlagConfigurations.FLAG_CHECK_INVENTARIABLE
                    || gameFlag.getType() == FlagConfigurations.FLAG_CHECK_MOVABLE
                    || gameFlag.getType() == FlagConfigurations.FLAG_CHECK_PUSHABLE
                    || gameFlag.getType() == FlagConfigurations.FLAG_CHECK_PULLABLE)
                {
                    result = gameFlag.getBooleanValue();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Method to return the main gameFlags ArrayList<GameFlag>
     */
    public ArrayList<GameFlag> getGameFlags()
    {
        return gameFlags;
    }




    /******************************************************************************/

    // Custom AsyncTask client for saving updated game data
    private class SaveGameTask extends AsyncTask<Void, Void, Boolean>
    {
        // Common fields
        GameActivity contextActivity;

        // Data Serialization fields
        String gameFlagsJSON;
        String gameLocationsJSON;
        String conversationTreesJSON;
        String gameNPCsJSON;
        String gameItemsJSON;
        String gameTriggersJSON;
        String gameCountersJSON;
        String playerJSON;

        /**
         * Runs on the UI thread before the background work: it shows the blocking dialog and keeps
         * the activity for the preferences write in onPostExecute.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showProgressDialog();
            contextActivity = getActivityContext();
        }

        // Using GSON Parser
        @Override
        protected Boolean doInBackground(Void... params)
        {
            boolean saveOk = true;
            GsonBuilder builder = new GsonBuilder();
            // Pretty printing only changes the file layout; both load tasks parse with a plain
            // Gson.
            Gson gson = builder.setPrettyPrinting().create();

            gameFlagsJSON = gson.toJson(gameFlags);
            gameLocationsJSON = gson.toJson(gameLocations);
            conversationTreesJSON = gson.toJson(conversationTrees);
            gameNPCsJSON = gson.toJson(gameNPCs);
            gameItemsJSON = gson.toJson(gameItems);
            gameTriggersJSON = gson.toJson(gameTriggers);
            gameCountersJSON = gson.toJson(gameCounters);
            playerJSON = gson.toJson(playerCharacter);

            // saveOk short-circuits each write: after the first failed file the remaining ones are
            // not written, while files already written stay on disk. Death infos are not saved
            // because both loaders read them from assets.
            if (saveOk && FileUtils.saveJSONToFile("flags.json", gameFlagsJSON, getApplicationContext()))
            {
                saveOk = true;
            }
            else
            {
                saveOk = false;
            }
            if (saveOk && FileUtils.saveJSONToFile("locations.json", gameLocationsJSON, getApplicationContext()))
            {
                saveOk = true;
            }
            else
            {
                saveOk = false;
            }
            if (saveOk && FileUtils.saveJSONToFile("conversation_trees.json", conversationTreesJSON, getApplicationContext()))
            {
                saveOk = true;
            }
            else
            {
                saveOk = false;
            }
            if (saveOk && FileUtils.saveJSONToFile("npcs.json", gameNPCsJSON, getApplicationContext()))
            {
                saveOk = true;
            }
            else
            {
                saveOk = false;
            }
            if (saveOk && FileUtils.saveJSONToFile("game_items.json", gameItemsJSON, getApplicationContext()))
            {
                saveOk = true;
            }
            else
            {
                saveOk = false;
            }
            if (saveOk && FileUtils.saveJSONToFile("triggers.json", gameTriggersJSON, getApplicationContext()))
            {
                saveOk = true;
            }
            else
            {
                saveOk = false;
            }
            if (saveOk && FileUtils.saveJSONToFile("counters.json", gameCountersJSON, getApplicationContext()))
            {
                saveOk = true;
            }
            else
            {
                saveOk = false;
            }
            if (saveOk && FileUtils.saveJSONToFile("player.json", playerJSON, getApplicationContext()))
            {
                saveOk = true;
            }
            else
            {
                saveOk = false;
            }

            return saveOk;
        }

        @Override
        protected void onPostExecute(Boolean saveOk)
        {
            super.onPostExecute(saveOk);

            // Only a fully successful save sets PREF_HAS_SAVED_GAME; commit writes synchronously,
            // so later SAVE and LOAD actions see the flag at once.
            if (saveOk)
            {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_ok), Toast.LENGTH_SHORT).show();
                SharedPreferences sharedPreferences = contextActivity.getSharedPreferences(GlobalConfigurations.SHARED_PREFERENCES_FILE, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(GlobalConfigurations.PREF_HAS_SAVED_GAME, true);
                editor.commit();
            }
            else
            {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_fail), Toast.LENGTH_SHORT).show();
            }

            // Hidden on success and failure alike.
            hideProgressDialog();
        }
    }

    protected void saveGame()
    {
        // A new task for each call, since an AsyncTask instance can execute only once.
        SaveGameTask saveGameTask = new SaveGameTask();
        saveGameTask.execute();
    }

    protected void loadGame()
    {
        // A new task for each call, for the same single-execution rule as saveGame.
        GSONLoadSavedGameTask loadSavedTask = new GSONLoadSavedGameTask();
        loadSavedTask.execute();
    }

    // Custom AsyncTask client for loading saved GSON data
    private class GSONLoadSavedGameTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The dialog stays up until onPostExecute has refreshed the location.
            showProgressDialog();
        }

        // Using GSON Parser
        @Override
        protected Void doInBackground(Void... params)
        {
            // Reads the files SaveGameTask wrote and replaces each list wholesale; the player
            // comes back with its saved inventory positions, which match because game_items.json
            // keeps the saved list order.
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();


            // Death infos are not saved, they are loaded from the assets
            deathInfos = gson.fromJson(FileUtils.loadJSONFromAsset("files/death_infos.json", getApplicationContext()), new TypeToken<ArrayList<DeathInfo>>() {
            }.getType());

            // Grouped Saved Data in Files
            gameFlags = gson.fromJson(FileUtils.loadJSONFromFile("flags.json", getApplicationContext()), new TypeToken<ArrayList<GameFlag>>() {
            }.getType());
            gameLocations = gson.fromJson(FileUtils.loadJSONFromFile("locations.json", getApplicationContext()), new TypeToken<ArrayList<GameLocation>>() {
            }.getType());
            conversationTrees = gson.fromJson(FileUtils.loadJSONFromFile("conversation_trees.json", getApplicationContext()), new TypeToken<ArrayList<ConversationTree>>() {
            }.getType());
            gameNPCs = gson.fromJson(FileUtils.loadJSONFromFile("npcs.json", getApplicationContext()), new TypeToken<ArrayList<GameNPC>>() {
            }.getType());
            gameItems = gson.fromJson(FileUtils.loadJSONFromFile("game_items.json", getApplicationContext()), new TypeToken<ArrayList<GameItem>>() {
            }.getType());
            gameTriggers = gson.fromJson(FileUtils.loadJSONFromFile("triggers.json", getApplicationContext()), new TypeToken<ArrayList<GameTrigger>>() {
            }.getType());
            gameCounters = gson.fromJson(FileUtils.loadJSONFromFile("counters.json", getApplicationContext()), new TypeToken<ArrayList<Counter>>() {
            }.getType());
            playerCharacter = gson.fromJson(FileUtils.loadJSONFromFile("player.json", getApplicationContext()), GamePC.class);

            return null;
        }

        @Override
        protected void onPostExecute(Void postValue)
        {
            super.onPostExecute(postValue);
            // No inventory rebuild here, unlike GSONLoadTask, since the saved player already
            // carries its inventory; the step 8 hook runs so subclass turn code sees the loaded
            // state.
            switchPanel(Constants.PANEL_MOVEMENT_ID);
            refreshLocationInfo(playerCharacter.getCurrentLocation());
            hideProgressDialog();
            executeCustomCode(GlobalConfigurations.STEP_8_ACTION);
        }
    }

    // Custom AsyncTask client for loading and parsing GSON data
    public class GSONLoadTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showProgressDialog();
        }

        // Using GSON Parser
        @Override
        protected Void doInBackground(Void... params)
        {
            // Loads the starting world from bundled assets; playerCharacter is not read here and
            // must already exist when onPostExecute runs.
            GsonBuilder builder = new GsonBuilder();
            Gson gson = builder.create();

            deathInfos = gson.fromJson(FileUtils.loadJSONFromAsset("files/death_infos.json", getApplicationContext()), new TypeToken<ArrayList<DeathInfo>>() {
            }.getType());
            gameFlags = gson.fromJson(FileUtils.loadJSONFromAsset("files/flags.json", getApplicationContext()), new TypeToken<ArrayList<GameFlag>>() {
            }.getType());
            gameLocations = gson.fromJson(FileUtils.loadJSONFromAsset("files/locations.json", getApplicationContext()), new TypeToken<ArrayList<GameLocation>>() {
            }.getType());
            conversationTrees = gson.fromJson(FileUtils.loadJSONFromAsset("files/conversation_trees.json", getApplicationContext()), new TypeToken<ArrayList<ConversationTree>>() {
            }.getType());
            gameNPCs = gson.fromJson(FileUtils.loadJSONFromAsset("files/npcs.json", getApplicationContext()), new TypeToken<ArrayList<GameNPC>>() {
            }.getType());
            gameItems = gson.fromJson(FileUtils.loadJSONFromAsset("files/game_items.json", getApplicationContext()), new TypeToken<ArrayList<GameItem>>() {
            }.getType());
            gameTriggers = gson.fromJson(FileUtils.loadJSONFromAsset("files/triggers.json", getApplicationContext()), new TypeToken<ArrayList<GameTrigger>>() {
            }.getType());
            gameCounters = gson.fromJson(FileUtils.loadJSONFromAsset("files/counters.json", getApplicationContext()), new TypeToken<ArrayList<Counter>>() {
            }.getType());

            return null;
        }

        @Override
        protected void onPostExecute(Void postValue)
        {
            super.onPostExecute(postValue);
            // Initialize player starting inventory
            ArrayList<Integer> inventoryTemp = new ArrayList<Integer>();
            // The starting inventory is every item whose location is 0, stored by gameItems
            // position. Example: items at positions 2 and 5 with location 0 give inventory [2, 5].
            for (GameItem gameItem : gameItems)
            {
                if (gameItem.getLocation() == 0)
                {
                    inventoryTemp.add(gameItems.indexOf(gameItem));
                }
            }
            playerCharacter.setInventory(inventoryTemp);
            // Carried light is recomputed only after the inventory is set, since it is derived
            // from these items.
            playerCharacter.updateLightSource(gameItems);
            switchPanel(Constants.PANEL_MOVEMENT_ID);
            refreshLocationInfo(playerCharacter.getCurrentLocation());
            hideProgressDialog();
            executeCustomCode(GlobalConfigurations.STEP_8_ACTION);
        }
    }

    /**
     * Looks the dialog up by tag so it acts on the instance the fragment manager holds; nothing
     * happens when no fragment has that tag.
     */
    private void dismissDialog(String dialogTag)
    {
        Fragment frag = getSupportFragmentManager().findFragmentByTag(dialogTag);
        if (frag != null)
        {
            DialogFragment df = (DialogFragment) frag;
            df.dismiss();
        }
    }

    /**
     * A static nested fragment, so the system can recreate it without an outer instance; it
     * reaches the game through getActivity, which must be a GameActivity.
     */
    public static class LoadGameDialogFragment extends DialogFragment
    {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.load_dialog_body)
                    .setPositiveButton(R.string.load_dialog_accept, new DialogInterface.OnClickListener()
                    {
                        // Accepting replaces the current world with the saved one through
                        // loadGame.
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Execute the loadGame method at the parent activity
                            ((GameActivity) getActivity()).loadGame();
                        }
                    })
                    .setNegativeButton(R.string.load_dialog_cancel, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Dismiss the dialog at the parent activity
                            ((GameActivity) getActivity()).dismissDialog(LOAD_DIALOG_TAG);
                        }
                    });

            // Create the AlertDialog object and return it
            return builder.create();
        }
    }




    /**
     * Shown by SAVE when a save already exists; accepting writes over the previous files through
     * saveGame.
     */
    public static class OverwriteGameDialogFragment extends DialogFragment
    {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.overwrite_dialog_body)
                    .setPositiveButton(R.string.overwrite_dialog_accept, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Execute the saveGame method at the parent activity
                            ((GameActivity) getActivity()).saveGame();
                        }
                    })
                    .setNegativeButton(R.string.overwrite_dialog_cancel, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Dismiss the dialog at the parent activity
                            ((GameActivity) getActivity()).dismissDialog(OVERWRITE_DIALOG_TAG);
                        }
                    });

            // Create the AlertDialog object and return it
            return builder.create();
        }
    }





    /**
     * Shown by step 1 for ACTION_ABANDON; accepting opens MainActivity with a plain intent, and
     * this activity is not finished here.
     */
    public static class AbandonGameDialogFragment extends DialogFragment
    {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState)
        {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.abandon_dialog_body)
                    .setPositiveButton(R.string.abandon_dialog_accept, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Go back to the main menu
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.abandon_dialog_cancel, new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            // Send the user back to the game
                            ((GameActivity) getActivity()).dismissDialog(ABANDON_DIALOG_TAG);
                        }
                    });

            // Create the AlertDialog object and return it
            return builder.create();
        }
    }
/****************************************************************************************/
}
