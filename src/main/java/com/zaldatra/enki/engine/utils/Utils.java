/*
 * Turns one typed command line into a GameAction that the game activity can carry out, and answers
 * small questions about action codes. parseInstruction splits the line on spaces and maps the
 * first word to an action code through getActionId, which compares it with localized string
 * resources. It then resolves the remaining words against what the GameActivity reports as
 * inventory, visible location items, visible NPCs, exits or location ids. Lookup failures come
 * back inside the returned object as ACTION_ERROR plus a localized description. The other helpers
 * classify action codes or compare and reorder integers, and none of them keeps state.
 */
package com.zaldatra.enki.engine.utils;

import android.content.Context;
import android.widget.Toast;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.activities.GameActivity;
import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.engine.configurations.PlayerActions;
import com.zaldatra.enki.engine.gameclasses.GameAction;
import com.zaldatra.enki.engine.gameclasses.GameFlag;
import com.zaldatra.enki.engine.gameclasses.GameItem;
import com.zaldatra.enki.engine.gameclasses.GameLocation;
import com.zaldatra.enki.engine.gameclasses.GameNPC;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Static helpers only. Nothing is stored between calls, so each result depends only on the
 * arguments and on what the passed Context or GameActivity returns at call time.
 */
public class Utils {
    /**
     * Maps one word to a PlayerActions code by testing it case-insensitively against each
     * localized action string in turn. If none match, the word gets ACTION_ERROR. The first
     * matching branch wins, so if two resources ever shared the same text the earlier one would
     * decide. Inventory, exits and the eight compass directions also accept a short form. Because
     * action is the receiver of equalsIgnoreCase it must not be null, and an unmatched word costs
     * one getString call per resource checked.
     */
    public static int getActionId(String action, Context context) {
        int returnValue = PlayerActions.ACTION_ERROR;

        if(action.equalsIgnoreCase(context.getString(R.string.action_use)))
            returnValue = PlayerActions.ACTION_USE;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_examine)))
            returnValue = PlayerActions.ACTION_EXAMINE;

        else if(action.equalsIgnoreCase(context.getString(R.string.action_look)))
            returnValue = PlayerActions.ACTION_LOOK;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_pick)))
            returnValue = PlayerActions.ACTION_PICK;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_drop)))
            returnValue = PlayerActions.ACTION_DROP;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_inventory)) || action.equalsIgnoreCase(context.getString(R.string.action_inventory_short)))
            returnValue = PlayerActions.ACTION_INVENTORY;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_exits)) || action.equalsIgnoreCase(context.getString(R.string.action_exits_short)))
            returnValue = PlayerActions.ACTION_EXITS;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_talk)))
            returnValue = PlayerActions.ACTION_TALK;

        else if(action.equalsIgnoreCase(context.getString(R.string.action_wait)))
            returnValue = PlayerActions.ACTION_WAIT;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_push)))
            returnValue = PlayerActions.ACTION_PUSH;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_pull)))
            returnValue = PlayerActions.ACTION_PULL;

        else if(action.equalsIgnoreCase(context.getString(R.string.action_north)) || action.equalsIgnoreCase(context.getString(R.string.action_north_short)))
            returnValue = PlayerActions.MOV_NORTH;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_south)) || action.equalsIgnoreCase(context.getString(R.string.action_south_short)))
            returnValue = PlayerActions.MOV_SOUTH;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_east)) || action.equalsIgnoreCase(context.getString(R.string.action_east_short)))
            returnValue = PlayerActions.MOV_EAST;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_west)) || action.equalsIgnoreCase(context.getString(R.string.action_west_short)))
            returnValue = PlayerActions.MOV_WEST;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_northeast)) || action.equalsIgnoreCase(context.getString(R.string.action_northeast_short)))
            returnValue = PlayerActions.MOV_NORTHEAST;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_northwest)) || action.equalsIgnoreCase(context.getString(R.string.action_northwest_short)))
            returnValue = PlayerActions.MOV_NORTHWEST;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_southeast)) || action.equalsIgnoreCase(context.getString(R.string.action_southeast_short)))
            returnValue = PlayerActions.MOV_SOUTHEAST;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_southwest)) || action.equalsIgnoreCase(context.getString(R.string.action_southwest_short)))
            returnValue = PlayerActions.MOV_SOUTHWEST;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_enter)))
                returnValue = PlayerActions.MOV_ENTER;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_exit)))
            returnValue = PlayerActions.MOV_EXIT;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_up)))
            returnValue = PlayerActions.MOV_UP;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_down)))
            returnValue = PlayerActions.MOV_DOWN;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_save)))
            returnValue = PlayerActions.ACTION_SAVE;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_load)))
            returnValue = PlayerActions.ACTION_LOAD;

        else if(action.equalsIgnoreCase(context.getString(R.string.action_abandon)))
            returnValue = PlayerActions.ACTION_ABANDON;

        else if(action.equalsIgnoreCase(context.getString(R.string.action_debug_teleport)))
            returnValue = PlayerActions.ACTION_DEBUG_TELEPORT;
        else if(action.equalsIgnoreCase(context.getString(R.string.action_debug_dump_flags)))
            returnValue = PlayerActions.ACTION_DEBUG_DUMP_FLAGS;
        // Returning ACTION_ERROR here means no resource matched, and parseInstruction turns that
        // into its unknown-action message.
        return returnValue;
    }

    /**
     * Returns the larger value. On a tie both operands are equal, so returning valueA instead of
     * valueB makes no difference: (3, 5) gives 5 and (5, 5) gives 5.
     */
    public static int getBiggerOrEqual(int valueA, int valueB)
    {
        return valueA<valueB? valueB : valueA;
    }

    /**
     * Gives the same result as getBiggerOrEqual for every pair of ints, because only the tie
     * branch differs and there both values are equal: (7, 2) gives 7 and (4, 4) gives 4.
     */
    public static int getBigger(int valueA, int valueB)
    {
        return valueA<=valueB? valueB : valueA;
    }

    /**
     * Returns true only for the examine, look, inventory, exits and settings codes. Every other
     * code, including ACTION_ERROR and all movement codes, gives false.
     */
    public static boolean isFastAction(int actionId)
    {
        boolean result = false;
        switch (actionId)
        {
            case PlayerActions.ACTION_EXAMINE:
            case PlayerActions.ACTION_LOOK:
            case PlayerActions.ACTION_INVENTORY:
            case PlayerActions.ACTION_EXITS:
            case PlayerActions.ACTION_SETTINGS:
                // The five labels fall through to this single assignment, and with no default an
                // unlisted code leaves result false. Adding a code means adding one more case
                // label above this line.
                result = true;
        }
        return result;
    }

    /**
     * A code-only check that is true solely for ACTION_TALK, without looking at which NPC, if any,
     * was named.
     */
    public static boolean isNPCAffectingAction(int actionId)
    {
        boolean result = false;
        switch (actionId)
        {
            case PlayerActions.ACTION_TALK:
                result = true;
        }

        return result;
    }

    /**
     * True only for a TALK action whose simple passive NPC list exists. The list's contents are
     * not inspected, so a non-null empty list still counts. A USE aimed at an NPC returns false
     * here, unlike in the overload that also takes an id.
     */
    public static boolean isNPCAffectingAction(GameAction gameAction)
    {
        boolean result = false;

        switch (gameAction.getActionCode())
        {
            case PlayerActions.ACTION_TALK:
                if(gameAction.getSimplePassiveNPCs() != null)
                    result = true;
                break;
        }

        return result;
    }

    /**
     * Asks whether the action involves the NPC with the given id. USE checks the simple passive
     * NPC list when it exists, and otherwise the complex active and passive NPC lists. TALK checks
     * only the simple passive list.
     */
    public static boolean isNPCAffectingAction(GameAction gameAction, int id)
    {
        boolean result = false;

        switch (gameAction.getActionCode())
        {
            case PlayerActions.ACTION_USE: // USE ITEM ON
                // When the simple passive list exists its contains result is returned as is, so an
                // id present only in the complex lists then gives false. Otherwise each complex
                // list may be null independently, so each is null-checked before contains is
                // called.
                if(gameAction.getSimplePassiveNPCs() != null)
                    return gameAction.getSimplePassiveNPCs().contains(id);
                else if((gameAction.getComplexActiveNPCs() != null && gameAction.getComplexActiveNPCs().contains(id)) || (gameAction.getComplexPassiveNPCs() != null && gameAction.getComplexPassiveNPCs().contains(id)))
                    return  true;
                break;
            // TALK ignores the complex lists; parseInstruction's TALK path stores its target in
            // the simple passive NPC list.
            case PlayerActions.ACTION_TALK: // TALK TO
                if(gameAction.getSimplePassiveNPCs() != null)
                    return gameAction.getSimplePassiveNPCs().contains(id);
                break;
        }

        // Reached for codes other than USE and TALK, or when the checked lists are absent; result
        // is never set to true anywhere.
        return result;
    }

    // Returns a reversed copy of an ArrayList<Integer>
    public static ArrayList<Integer> reverseIntegerArrayList(ArrayList<Integer> arrayList)
    {
        // A fresh list is built, so the argument is left unchanged. For [1, 2, 3] the loop reads
        // indices 2, 1, 0 and returns [3, 2, 1], and an empty input gives an empty list.
        ArrayList<Integer> reorderedArray = new ArrayList<Integer>();

        for(int ctrArray = arrayList.size()-1; ctrArray >= 0; ctrArray--)
            reorderedArray.add(arrayList.get(ctrArray));

        return reorderedArray;
    }

    // Parse the instruction and return a GameAction object. Send an error code as ActionCode if an error is found
    public static GameAction parseInstruction(String instruction, GameActivity activity)
    {
        // One GameAction is created up front and every branch only sets fields on it, so each path
        // ends at the single return at the bottom. A failed parse is recognised by ACTION_ERROR in
        // the action code, with the reason in the error description.
        GameAction returnValue = new GameAction();

        // Only the exact empty string is caught here; a string of spaces passes on to the
        // word-count check below. instruction must be non-null, since equals is called on it.
        if(instruction.equals(""))
        {
            returnValue.setActionCode(PlayerActions.ACTION_ERROR);
            returnValue.setErrorDescription(activity.getApplicationContext().getString(R.string.message_error_no_action));
        }
        else
        {
            // Get the actions list
            ArrayList<String> instructionWords = new ArrayList<String>(Arrays.asList(instruction.split(" ")));

            // split(" ") drops trailing empty strings, so input made only of spaces, such as "  ",
            // splits into zero words and reaches the no-action error at the else branch. A leading
            // or doubled space instead leaves empty words in the list: " look" gives ["", "look"],
            // and the empty first word is what gets looked up.
            if(instructionWords.size() > 0)
            {
                // Only the first word picks the action; the rest stay in instructionWords as its
                // arguments.
                returnValue.setActionCode(Utils.getActionId(instructionWords.get(0), activity.getApplicationContext()));

                // An unrecognised first word ends parsing here, before any of the remaining words
                // are examined.
                if(returnValue.getActionCode() == PlayerActions.ACTION_ERROR)
                {
                    returnValue.setErrorDescription(activity.getApplicationContext().getString(R.string.message_error_unknown_action));
                }
                else
                {
                    // Since we know the action alredy, drop it from the List, so the reference to the current (and just parsed) action is always 0
                    instructionWords.remove(0);

                    // These are declared once because the whole switch body is a single scope.
                    // Each case resets itemFound before it searches.
                    boolean itemFound;
                    String complexActiveItemString;
                    String complexPassiveItemString;
                    ArrayList<GameNPC> locationNPCs;

                    // Each case either records ids on returnValue or overwrites the code with
                    // ACTION_ERROR and a message. Movement and teleport also swap their code for
                    // ACTION_MOVE.
                    switch (returnValue.getActionCode())
                    {
                        // Actions that take no parameters
                        case PlayerActions.ACTION_WAIT: // WAIT
                        case PlayerActions.ACTION_LOOK: // LOOK AROUND
                        case PlayerActions.ACTION_INVENTORY: // INVENTORY
                        case PlayerActions.ACTION_EXITS: // LIST EXITS
                        case PlayerActions.ACTION_SETTINGS:
                        case PlayerActions.ACTION_SAVE: // SAVE GAME
                        case PlayerActions.ACTION_LOAD: // LOAD GAME
                        case PlayerActions.ACTION_ABANDON: // ABANDON GAME
                            // If there is any parameter
                            if(instructionWords.size() > 0)
                            {
                                // Extra words such as "look north" make the whole line an unknown
                                // action instead of being ignored.
                                returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                returnValue.setErrorDescription(activity.getApplicationContext().getString(R.string.message_error_unknown_action));
                            }
                            break;
                        case PlayerActions.ACTION_EXAMINE: // EXAMINE
                            // Convert the list to a string
                            if(instructionWords.size() == 0)
                            {
                                // EXAMINE with no target is rejected outright; unlike PICK and
                                // TALK it has no fallback to the first visible thing.
                                returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                returnValue.setErrorDescription(activity.getString(R.string.message_error_generic));
                                break;
                            }
                            // All remaining words go to TextUtils.buildName as one name, and
                            // matching is left to each candidate's isNamed.
                            String examinationTarget = TextUtils.buildName(instructionWords);
                            // Only items the light level lets the player see are candidates.
                            // EXAMINE never searches the inventory.
                            ArrayList<GameItem> locationItems = activity.getLocationItemsFilteredByLight();
                            itemFound = false;

                            // The first item whose isNamed accepts the target wins, so list order
                            // decides between items sharing a name.
                            for (GameItem gameItem:locationItems)
                            {
                                if(gameItem.isNamed(examinationTarget))
                                {
                                    itemFound = true;
                                    returnValue.addSimplePassiveItem(gameItem.getId());
                                    break;
                                }
                            }

                            // Items are tried before NPCs, so an item and an NPC with the same
                            // name resolve to the item.
                            if(!itemFound)
                            {
                                ArrayList<GameNPC> locationNPC = activity.getOnLocationNPCsFilteredByLight();

                                // The visible-NPC list can be null, so it is checked before
                                // iterating.
                                if(locationNPC != null)
                                {
                                    for(GameNPC gameNPC:locationNPC)
                                    {
                                        if(gameNPC.isNamed(examinationTarget))
                                        {
                                            itemFound = true;
                                            returnValue.addSimplePassiveNPC(gameNPC.getId());
                                            break;
                                        }
                                    }
                                }
                            }

                            // Neither search matched, so the generic error replaces the EXAMINE
                            // code.
                            if(!itemFound)
                            {
                                returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                returnValue.setErrorDescription(activity.getString(R.string.message_error_generic));
                            }

                            break;
                        case PlayerActions.ACTION_USE: // USE
                            // Find the active item among inventory items, then among location items
                            itemFound = false;
                            // complexActiveItemString grows by one word per pass, so the shortest
                            // word prefix that names a reachable item becomes the active item. For
                            // "use red key on door" the passes try "red", then "red key". If "red
                            // key" names a held item, the loop stops with [on, door] left for the
                            // passive target.
                            complexActiveItemString = "";
                            boolean passiveItemFound = false;

                            ArrayList<Integer> involvedActiveItems = new ArrayList<Integer>();
                            ArrayList<Integer> involvedPassiveItems = new ArrayList<Integer>();

                            // The loop stops when a prefix matches or the words run out. When they
                            // run out, itemFound stays false and the generic error below follows.
                            while(instructionWords.size() > 0 && returnValue.getActionCode() != PlayerActions.ACTION_ERROR && !itemFound)
                            {
                                // Check if the object is available in the player's inventory
                                complexActiveItemString = (complexActiveItemString + " " + instructionWords.get(0)).trim();
                                // Removing each consumed word keeps instructionWords holding
                                // exactly the words not yet used by the active name.
                                instructionWords.remove(0);

                                // The inventory is searched before the location, so a held item
                                // shadows a same-named item lying in the room.
                                complexItemChecking:
                                for(GameItem gameItem:activity.getInventoryItems())
                                {
                                    if(gameItem.isNamed(complexActiveItemString))
                                    {
                                        itemFound = true;
                                        returnValue.addComplexActiveItem(gameItem.getId());
                                        break complexItemChecking;
                                    }
                                }

                                if(!itemFound)
                                {
                                    // Only visible location items are searched, filtered by light
                                    // as in the other cases.
                                    for(GameItem gameItem:activity.getLocationItemsFilteredByLight())
                                    {
                                        if(gameItem.isNamed(complexActiveItemString))
                                        {
                                            itemFound = true;
                                            returnValue.addComplexActiveItem(gameItem.getId());
                                            break;
                                        }
                                    }
                                }
                            }

                            // Whatever words follow the active name are passed to
                            // TextUtils.buildName unchanged, so a connecting word such as "on" is
                            // part of its input.
                            if(itemFound)
                            {
                                // The remaining words name the passive item or NPC
                                complexPassiveItemString = TextUtils.buildName(instructionWords);

                                // The labeled block lets any of the three searches skip the rest
                                // once a match is found. The order is inventory, then visible
                                // location items, then visible NPCs, and at most one passive
                                // target is recorded.
                                complexPassiveItemNPCSearching:
                                {
                                    for (GameItem gameItem : activity.getInventoryItems()) {
                                        if (gameItem.isNamed(complexPassiveItemString)) {
                                            passiveItemFound = true;
                                            returnValue.addComplexPassiveItem(gameItem.getId());
                                            break complexPassiveItemNPCSearching;
                                        }
                                    }

                                    if (!passiveItemFound) {
                                        // Unlike the active-item search, this lookup and the NPC
                                        // one below tolerate a null list.
                                        ArrayList<GameItem> gameItems = activity.getLocationItemsFilteredByLight();

                                        if (gameItems != null) {
                                            for (GameItem gameItem : gameItems) {
                                                if (gameItem.isNamed(complexPassiveItemString)) {
                                                    passiveItemFound = true;
                                                    returnValue.addComplexPassiveItem(gameItem.getId());
                                                    break complexPassiveItemNPCSearching;
                                                }
                                            }
                                        }
                                    }

                                    if (!passiveItemFound) {
                                        ArrayList<GameNPC> gameNPCs = activity.getOnLocationNPCsFilteredByLight();

                                        if (gameNPCs != null) {
                                            for (GameNPC gameNPC : gameNPCs) {
                                                if (gameNPC.isNamed(complexPassiveItemString)) {
                                                    passiveItemFound = true;
                                                    // An NPC target goes into the complex passive NPC
                                                    // list, which isNPCAffectingAction reads for USE
                                                    // when the simple list is absent.
                                                    returnValue.addComplexPassiveNPC(gameNPC.getId());
                                                    break complexPassiveItemNPCSearching;
                                                }
                                            }
                                        }
                                    }
                                }

                                // An active item without a matching target still fails the whole
                                // USE; there is no single-object form.
                                if(!passiveItemFound)
                                {
                                    returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                    returnValue.setErrorDescription(activity.getApplicationContext().getString(R.string.message_error_generic));
                                }
                            }
                            else
                            {
                                // No prefix of the words named an item, which also covers USE
                                // typed with no words at all.
                                returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                returnValue.setErrorDescription(activity.getApplicationContext().getString(R.string.message_error_generic));
                            }

                            break;
                        case PlayerActions.ACTION_PICK: // PICK
                            if(instructionWords.size() == 0)
                            {
                                // This is equivalent to "PICK $nameOfLastSeenItem"
                                int itemIndex = activity.getFirstInventariableVisibleItem(activity.getPlayerCharacter().getCurrentLocation());

                                // getFirstInventariableVisibleItem returns an index into
                                // activity.getGameItems(), with -1 meaning nothing suitable, so
                                // the index is mapped back to an item id before being stored.
                                if(itemIndex != -1)
                                    returnValue.addSimplePassiveItem(activity.getGameItems().get(itemIndex).getId());
                                else
                                {
                                    returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                    returnValue.setErrorDescription(activity.getString(R.string.message_error_cant_pick));
                                }
                            }
                            else
                            {
                                // Let's construct the parameter String
                                String itemName = TextUtils.buildName(instructionWords);

                                // Locate the item to be picked
                                locationItems = activity.getLocationItemsFilteredByLight();
                                // locationItems reuses the variable declared in the EXAMINE case,
                                // which is in scope because all cases share one block. Only
                                // visible location items can be picked.
                                itemFound = false;

                                for (GameItem gameItem:locationItems) {
                                    if(gameItem.isNamed(itemName))
                                    {
                                        itemFound = true;
                                        returnValue.addSimplePassiveItem(gameItem.getId());
                                        break;
                                    }
                                }

                                if(!itemFound)
                                {
                                    // A failed pick reports the cant_pick message rather than the
                                    // generic one, matching the no-argument path above.
                                    returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                    returnValue.setErrorDescription(activity.getApplicationContext().getString(R.string.message_error_cant_pick));
                                }
                            }
                            break;
                        // PULL and PUSH share one parse; the code set by getActionId is kept, so
                        // the returned action still tells them apart.
                        case PlayerActions.ACTION_PULL: // PULL
                        case PlayerActions.ACTION_PUSH: // PUSH
                            if(instructionWords.size() == 0)
                            {
                                returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                returnValue.setErrorDescription(activity.getString(R.string.message_error_generic));
                                break;
                            }

                            String pushPullTarget = TextUtils.buildName(instructionWords);

                            // Locate the item to be pushed or pulled
                            locationItems = activity.getLocationItemsFilteredByLight();
                            // Only visible location items are candidates, so a held item cannot be
                            // pushed or pulled by name.
                            itemFound = false;

                            for (GameItem gameItem:locationItems) {
                                if(gameItem.isNamed(pushPullTarget))
                                {
                                    itemFound = true;
                                    returnValue.addSimplePassiveItem(gameItem.getId());
                                    break;
                                }
                            }

                            if(!itemFound)
                            {
                                returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                returnValue.setErrorDescription(activity.getApplicationContext().getString(R.string.message_error_generic));
                            }
                            break;
                        // TALK mirrors PICK: no words means the first visible NPC here, otherwise
                        // a search for the named NPC.
                        case PlayerActions.ACTION_TALK:
                            if(instructionWords.size() == 0)
                            {
                                // This is equivalent to TALK TO $nameOfLastSeenNPC
                                int npcIndex = activity.getFirstVisibleNPCOnLocation(activity.getPlayerCharacter().getCurrentLocation());

                                // npcIndex indexes activity.getGameNPCs(), with -1 for none. The
                                // chosen NPC's id is stored as the simple passive NPC that both
                                // isNPCAffectingAction overloads read for TALK.
                                if(npcIndex != -1)
                                    returnValue.addSimplePassiveNPC(activity.getGameNPCs().get(npcIndex).getId());
                                else
                                {
                                    returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                    returnValue.setErrorDescription(activity.getString(R.string.message_error_no_npc_chosen_to_talk));
                                }
                            }
                            else
                            {
                                String characterName = TextUtils.buildName(instructionWords);

                                // Locate the NPC in location
                                locationNPCs = activity.getOnLocationNPCsFilteredByLight();
                                // itemFound serves as the NPC-found flag in this case.
                                itemFound = false;

                                // The list is null when nobody visible is here, as the EXAMINE path checks.
                                if(locationNPCs != null)
                                locationNPCChecking:
                                for (GameNPC gameNPC:locationNPCs)
                                {
                                    if(gameNPC.isNamed(characterName))
                                    {
                                        itemFound = true;
                                        returnValue.addSimplePassiveNPC(gameNPC.getId());
                                        break locationNPCChecking;
                                    }
                                }

                                if(!itemFound)
                                {
                                    returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                    // The message is the built name, a space, then the localized
                                    // suffix, so the missing target's name appears in the error.
                                    returnValue.setErrorDescription(characterName+ " " +activity.getApplicationContext().getString(R.string.message_error_npc_not_in_place));
                                }
                            }
                            break;
                        case PlayerActions.ACTION_DROP: // DROP
                            // Convert the list to a string
                            if(instructionWords.size() == 0)
                            {
                                returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                returnValue.setErrorDescription(activity.getString(R.string.message_error_generic));
                                break;
                            }

                            // DROP searches only the inventory, and this list is not filtered by
                            // light as the location searches are.
                            String itemName = TextUtils.buildName(instructionWords);
                            ArrayList<GameItem> gameItems = activity.getInventoryItems();
                            itemFound = false;

                            for (GameItem gameItem:gameItems) {
                                if(gameItem.isNamed(itemName))
                                {
                                    itemFound = true;
                                    returnValue.addSimplePassiveItem(gameItem.getId());
                                    break;
                                }
                            }

                            if(!itemFound)
                            {
                                returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                returnValue.setErrorDescription(activity.getApplicationContext().getString(R.string.message_error_generic));
                            }
                            break;
                        // All twelve movement words share this path and take no arguments.
                        case PlayerActions.MOV_NORTH: // NORTH
                        case PlayerActions.MOV_SOUTH: // SOUTH
                        case PlayerActions.MOV_EAST: // EAST
                        case PlayerActions.MOV_WEST: // WEST
                        case PlayerActions.MOV_NORTHEAST: // NORTHEAST
                        case PlayerActions.MOV_NORTHWEST: // NORTHWEST
                        case PlayerActions.MOV_SOUTHEAST: // SOUTHEAST
                        case PlayerActions.MOV_SOUTHWEST: // SOUTHWEST
                        case PlayerActions.MOV_ENTER: // ENTER
                        case PlayerActions.MOV_EXIT: // EXIT
                        case PlayerActions.MOV_UP: // UP
                        case PlayerActions.MOV_DOWN: // DOWN
                            if(instructionWords.size() > 0)
                            {
                                returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                returnValue.setErrorDescription(activity.getApplicationContext().getString(R.string.message_error_unknown_action));
                                break;
                            }

                            GameLocation gameLocation = activity.getCurrentLocation();
                            // The code minus MOV_OFFSET is the key passed to the current
                            // location's getDestination. The MOV_ constants and the location's
                            // destination numbering must therefore stay aligned: MOV_NORTH is
                            // looked up as MOV_NORTH - MOV_OFFSET.
                            Integer destination = gameLocation.getDestination(returnValue.getActionCode()-PlayerActions.MOV_OFFSET);

                            // If 0 was returned, this means that the destination is not reachable
                            if(destination == 0)
                            {
                                // An unreachable direction gives the generic message, while extra
                                // words after a direction gave the unknown-action message above.
                                returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                returnValue.setErrorDescription(activity.getApplicationContext().getString(R.string.message_error_generic));
                                break;
                            }

                            // The action is 1 - GO TO, with the destination location as parameter
                            ArrayList<Integer> destinationArray = new ArrayList<Integer>();

                            // The direction code is replaced by ACTION_MOVE with a one-element
                            // location list, so the result no longer records which direction was
                            // typed.
                            returnValue.setActionCode(PlayerActions.ACTION_MOVE);
                            destinationArray.add(destination);
                            returnValue.setSimplePassiveLocations(destinationArray);

                            break;
                        case PlayerActions.ACTION_DEBUG_TELEPORT: // TELEPORT
                            // With debug actions off, TELEPORT gets the same generic error as any
                            // other rejected command.
                            if(GlobalConfigurations.DEBUG_ACTIONS_ON)
                            {
                                if(instructionWords.size() == 0)
                                {
                                    returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                    returnValue.setErrorDescription(activity.getString(R.string.message_error_generic));
                                }
                                else
                                {
                                    // Parse the ID of the destination, then see if it's present in the list
                                    int destinationId = -1;
                                    try
                                    {
                                        // Only the first argument is read and any further words
                                        // are ignored, so "teleport 12 x" targets location 12 if
                                        // that id exists.
                                        destinationId = Integer.parseInt(instructionWords.get(0));
                                    }
                                    catch (NumberFormatException e)
                                    {
                                        // A word that is not a number keeps -1, which matches no location
                                    }
                                    boolean destinationFound = false;

                                    // A linear scan over every location decides whether the parsed
                                    // id is known.
                                    for (GameLocation gameDestination:activity.getGameLocations()) {
                                        if(gameDestination.getId() == destinationId)
                                        {
                                            destinationFound = true;
                                            break;
                                        }
                                    }

                                    if(!destinationFound)
                                    {
                                        returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                        returnValue.setErrorDescription(activity.getApplicationContext().getString(R.string.message_error_generic));
                                    }
                                    else
                                    {
                                        ArrayList<Integer> teleportDestinationArray = new ArrayList<Integer>();

                                        // Teleport produces the same ACTION_MOVE shape as normal
                                        // movement, one destination id, but skips the exit check.
                                        returnValue.setActionCode(PlayerActions.ACTION_MOVE);
                                        teleportDestinationArray.add(destinationId);
                                        returnValue.setSimplePassiveLocations(teleportDestinationArray);
                                    }
                                }
                            }
                            else
                            {
                                returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                                returnValue.setErrorDescription(activity.getString(R.string.message_error_generic));
                            }
                            break;
                        case PlayerActions.ACTION_DEBUG_DUMP_FLAGS: // DUMP GAME FLAGS
                            // The dump string gets one line per flag, each ending in a newline,
                            // built by repeated concatenation.
                            String gameFlags = "";

                            for(GameFlag flag:activity.getGameFlags())
                            {
                                gameFlags += flag.toString()+"\n";
                            }

                            // Like teleport, the flags are shown only when debug actions are enabled.
                            if(GlobalConfigurations.DEBUG_ACTIONS_ON)
                            {
                                // The flags are shown only in this toast and are never stored in
                                // the GameAction.
                                Toast.makeText(activity, gameFlags, Toast.LENGTH_LONG).show();
                            }

                            // The result is always ACTION_ERROR with the unknown-action message,
                            // so to the caller the dump command looks like an unrecognised word
                            // whether or not debug is on.
                            returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                            returnValue.setErrorDescription(activity.getApplicationContext().getString(R.string.message_error_unknown_action));
                            break;
                        default:
                            // If this action wasn't foreseen in the game, this is an unknown action
                            returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                            returnValue.setErrorDescription(activity.getApplicationContext().getString(R.string.message_error_unknown_action));
                            break;
                    }
                }
            }
            else
            {
                // Reached when the split produced no words, as with input made only of spaces.
                returnValue.setActionCode(PlayerActions.ACTION_ERROR);
                returnValue.setErrorDescription(activity.getApplicationContext().getString(R.string.message_error_no_action));
            }
        }

        return returnValue;
    }
}
