/*
 * Runs the adventure's main play screen: it picks a phone or tablet layout, wires the buttons, and
 * shows the current location's image, name, description and any visible character. Panels sit in
 * fly_panel_frame. Detail views, conversations, settings and puzzle sequences open over them in
 * fly_panel_fullscreen_frame. Taps on panels and items build the inherited gameAction step by
 * step, and a completed action is handed to executeTurnStep. The inherited turn logic then calls
 * back into the refresh, output and kill methods here. The inherited interface lock stops a
 * movement or action-panel tap from starting while another is in progress.
 */
package com.zaldatra.enki.ui.gamescreens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaldatra.enki.R;
import com.zaldatra.enki.custom.sequences.GateControlSequence;
import com.zaldatra.enki.custom.sequences.KeyboardPuzzleSequence;
import com.zaldatra.enki.custom.sequences.MapSequence;
import com.zaldatra.enki.custom.sequences.SecurityScreensSequence;
import com.zaldatra.enki.engine.AdventureApplication;
import com.zaldatra.enki.engine.activities.GameActivity;
import com.zaldatra.enki.engine.configurations.ArgumentConfigurations;
import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.engine.configurations.PlayerActions;
import com.zaldatra.enki.engine.configurations.TriggerConfigurations;
import com.zaldatra.enki.engine.fragments.SequenceFragment;
import com.zaldatra.enki.engine.gameclasses.ConversationTree;
import com.zaldatra.enki.engine.gameclasses.DeathInfo;
import com.zaldatra.enki.engine.gameclasses.GameAction;
import com.zaldatra.enki.engine.gameclasses.GameEffect;
import com.zaldatra.enki.engine.gameclasses.GameItem;
import com.zaldatra.enki.engine.gameclasses.GameLocation;
import com.zaldatra.enki.engine.gameclasses.GameNPC;
import com.zaldatra.enki.engine.gameclasses.GamePC;
import com.zaldatra.enki.engine.gameclasses.GameTrigger;
import com.zaldatra.enki.engine.utils.ImageUtils;
import com.zaldatra.enki.engine.utils.TextUtils;
import com.zaldatra.enki.ui.base.BaseFragment;
import com.zaldatra.enki.ui.base.Constants;
import com.zaldatra.enki.ui.fragments.ConfigurationFragment;
import com.zaldatra.enki.ui.fragments.ConversationFragment;
import com.zaldatra.enki.ui.fragments.DetailViewFragment;
import com.zaldatra.enki.ui.interfaces.ActionPanelListener;
import com.zaldatra.enki.ui.interfaces.CharactersPanelListener;
import com.zaldatra.enki.ui.interfaces.CommonPanelListener;
import com.zaldatra.enki.ui.interfaces.ConfigurationScreenListener;
import com.zaldatra.enki.ui.interfaces.ConversationPanelListener;
import com.zaldatra.enki.ui.interfaces.DataLoadListener;
import com.zaldatra.enki.ui.interfaces.DetailViewListener;
import com.zaldatra.enki.ui.interfaces.InventoryPanelListener;
import com.zaldatra.enki.ui.panels.ActionListPanel;
import com.zaldatra.enki.ui.panels.ActionPanel;
import com.zaldatra.enki.ui.panels.CharactersPanel;
import com.zaldatra.enki.ui.panels.CommonTabletPanel;
import com.zaldatra.enki.ui.panels.InventoryPanel;
import com.zaldatra.enki.ui.panels.MovementPanel;
import com.zaldatra.enki.ui.widgets.CustomEditText;
import com.zaldatra.enki.ui.widgets.CustomTextView;

import java.util.ArrayList;
import java.util.Timer;

/**
 * The listener interfaces let the panel, conversation, detail, configuration and data-load
 * fragments call back into this activity, so all of them share the one gameAction, player
 * character and game lists inherited from GameActivity.
 */
public class GameMain extends GameActivity implements InventoryPanelListener, ActionPanelListener,
        CharactersPanelListener,ConfigurationScreenListener,
        ConversationPanelListener,DataLoadListener,
        DetailViewListener,CommonPanelListener{

    //CONTROLS

    //Inventory panel
    private ImageView btnInventoryPanel;

    //Movement panel
    private ImageView btnMovementPanel;

    //Action panel
    private ImageView btnActionPanel;

    //Talk to the main character
    private ImageView btnTalkToNPC;

    //Instruction input text and buttons
    private CustomEditText etInstructionInput;
    /**
     * btnExecute runs whatever is typed in the input. btnExpandHide shows or collapses the panel
     * frame and swaps its own icon to match.
     */
    private ImageView btnExecute,btnExpandHide;

    //Fly panel
    private FrameLayout panelFrame;

    //Location info
    private CustomTextView tvLocationName;
    /**
     * Receives all game narration. addOutputText builds on its current contents, so it acts as the
     * running text buffer as well as the display.
     */
    private  CustomTextView tvOutputText;
    /**
     * ivNPCImage is layered over ivLocationImage and is shown only while refreshNPCImages finds a
     * visible character in the location.
     */
    private ImageView ivLocationImage,ivNPCImage;

    private Timer timer;

    /**
     * interfaceFragment is the panel placed in fly_panel_frame by switchPanel. The phone panel
     * buttons read its id, so switchPanel must have run before the first tap. fullscreenFragment
     * is the last detail, conversation, settings or sequence view put in the fullscreen frame.
     */
    private BaseFragment interfaceFragment,fullscreenFragment;

    @Override
    protected void setLayout() {
        // The isTablet resource flag picks the layout. initializeUI looks its views up in
        // whichever layout is set here, and calls methods on most of them on both form factors.
        if (getResources().getBoolean(R.bool.isTablet)){
            setContentView(R.layout.game_main_layout_tablet);
        }else{
            setContentView(R.layout.game_main_layout);
        }
    }

    @Override
    protected void initializeUI() {
        //Control initialization
        etInstructionInput=(CustomEditText)findViewById(R.id.et_instruction_input);
        // The same frame holds the panel fragments that switchPanel swaps in and that the refresh
        // methods inspect by type.
        panelFrame=(FrameLayout)findViewById(R.id.fly_panel_frame);
        btnInventoryPanel=(ImageView)findViewById(R.id.btn_inventory);
        btnMovementPanel=(ImageView)findViewById(R.id.btn_movement);
        btnActionPanel=(ImageView)findViewById(R.id.btn_actions);
        btnTalkToNPC=(ImageView)findViewById(R.id.btn_npcs);
        btnExecute=(ImageView)findViewById(R.id.btn_execute);
        btnExpandHide=(ImageView)findViewById(R.id.btn_expand_hide);

        // Tapping the input box drops any action half-built through the panels, so selections made
        // earlier do not carry into the next command.
        etInstructionInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameAction=null;
            }
        });

        tvLocationName=(CustomTextView)findViewById(R.id.tv_location_name);
        tvOutputText=(CustomTextView)findViewById(R.id.tv_output_text);
        ivLocationImage=(ImageView)findViewById(R.id.iv_location_image);
        ivNPCImage=(ImageView)findViewById(R.id.iv_npc_image);
        // Tapping the scene redraws the current location and also refreshes an open movement or
        // tablet panel.
        ivLocationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLocationInfo(playerCharacter.getCurrentLocation(), true);
            }
        });

        // Separate panel buttons exist only on phones. On tablets CommonTabletPanel shows all
        // panels at once, so these listeners are not attached there.
        if (!getResources().getBoolean(R.bool.isTablet)){
            //Inventory panel button
            btnInventoryPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Load inventory panel interfaceFragment into panel
                    if (interfaceFragment.getFragmentId()!=Constants.PANEL_INVENTORY_ID){
                        // The panel is rebuilt only when a different one is showing, so repeated
                        // taps just reopen the frame without a new fragment transaction.
                        switchPanel(Constants.PANEL_INVENTORY_ID);
                    }

                    // Opening the frame here must be matched by the hide icon, or btnExpandHide's
                    // own toggle would show the wrong state.
                    panelFrame.setVisibility(View.VISIBLE);
                    btnExpandHide.setImageDrawable(getResources().getDrawable(R.drawable.btn_hide_panel_selector));
                }
            });

            //Movement panel button
            btnMovementPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Load movement panel interfaceFragment into panel
                    if (interfaceFragment.getFragmentId()!=Constants.PANEL_MOVEMENT_ID){
                        switchPanel(Constants.PANEL_MOVEMENT_ID);
                    }

                    panelFrame.setVisibility(View.VISIBLE);
                    btnExpandHide.setImageDrawable(getResources().getDrawable(R.drawable.btn_hide_panel_selector));
                }
            });

            //Characters panel button
            findViewById(R.id.btn_characters).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Load characters panel interfaceFragment into panel
                    if (interfaceFragment.getFragmentId()!=Constants.PANEL_CHARACTERS_ID){
                        switchPanel(Constants.PANEL_CHARACTERS_ID);
                    }

                    panelFrame.setVisibility(View.VISIBLE);
                    btnExpandHide.setImageDrawable(getResources().getDrawable(R.drawable.btn_hide_panel_selector));
                }
            });

            //Action panel button
            btnActionPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Panel 3 is the grid action panel and panel 6 the list one; either is shown
                    // in the frame, as the other panel buttons do.
                    if (!GlobalConfigurations.ACTION_PANEL_AS_LIST){
                        // ACTION_PANEL_AS_LIST chooses which of the two action panels this button
                        // opens.
                        if (interfaceFragment.getFragmentId()!=Constants.PANEL_ACTION_ID){
                            switchPanel(Constants.PANEL_ACTION_ID);
                        }
                    }else{
                        //Load action panel into panel frame
                        if (interfaceFragment.getFragmentId()!=Constants.PANEL_ACTION_LIST_ID){
                            switchPanel(Constants.PANEL_ACTION_LIST_ID);
                        }
                    }

                    panelFrame.setVisibility(View.VISIBLE);
                    btnExpandHide.setImageDrawable(getResources().getDrawable(R.drawable.btn_hide_panel_selector));
                }
            });
        }



        //Talk button: talk directly to the main character
        btnTalkToNPC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The talk button always targets the character with id 1. executeCustomCode
                // enables the button only while that character shares the player's location.
                onNPCTalked(getNPCById(1));
            }
        });

        //Execute button
        btnExecute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored, so no turn starts. Otherwise the turn
                // begins at the parsing step, working from the typed text.
                if (!etInstructionInput.getText().toString().trim().equals("")){
                    executeTurnStep(GlobalConfigurations.STEP_1_PARSING);
                }
            }
        });
        // Toggles between VISIBLE and GONE. Any state other than GONE, including INVISIBLE, is
        // treated as open and collapses on tap.
        btnExpandHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panelFrame.getVisibility()==View.GONE){
                    panelFrame.setVisibility(View.VISIBLE);
                    btnExpandHide.setImageDrawable(getResources().getDrawable(R.drawable.btn_hide_panel_selector));
                }else{
                    panelFrame.setVisibility(View.GONE);
                    btnExpandHide.setImageDrawable(getResources().getDrawable(R.drawable.btn_expand_panel_selector));
                }
            }
        });

        // Starting state: tablets show the combined panel frame open, phones start with it
        // collapsed until a panel button or the expand button is tapped.
        if (getResources().getBoolean(R.bool.isTablet)){
            btnExpandHide.setImageDrawable(getResources().getDrawable(R.drawable.btn_hide_panel_selector));
            panelFrame.setVisibility(View.VISIBLE);
        }else{
            btnExpandHide.setImageDrawable(getResources().getDrawable(R.drawable.btn_expand_panel_selector));
        panelFrame.setVisibility(View.GONE);
        }
    }

    @Override
    protected void executeCustomCode(int turnStep){

        // Only the STEP_8_ACTION step is handled here. It runs after the action is resolved, so
        // the talk button reflects where character 1 is after this turn's movement.
        if (turnStep==GlobalConfigurations.STEP_8_ACTION){
        //Enable talk button only if the character is in current location
        if (getNPCById(1).getLocation()==playerCharacter.getCurrentLocation()){
            btnTalkToNPC.setEnabled(true);
        }else{
            btnTalkToNPC.setEnabled(false);
        }
        }
    }

    @Override
    protected void resetInstructionInput() {
        // Clears only the text field. Any pending gameAction is left untouched.
        etInstructionInput.setText("");
    }

    @Override
    protected void setInstructionInputText(String instructionInputText) {
        etInstructionInput.setText(instructionInputText);
    }

    @Override
    protected String getInstructionInputText() {
        return etInstructionInput.getText().toString();
    }

    @Override
    protected void initializeData() {
        //Initialize character, death infos and locations
        playerCharacter=new GamePC();
        // Every game list is replaced with an empty one before loading, so the data-load checks
        // below see non-null lists from this point on.
        deathInfos =new ArrayList<>();
        gameFlags=new ArrayList<>();
        gameItems=new ArrayList<>();
        gameLocations =new ArrayList<>();
        gameTriggers=new ArrayList<>();
        gameCounters =new ArrayList<>();
        gameNPCs =new ArrayList<>();

        //Load game or create new
        if (getIntent().getBooleanExtra("saved_game",false)){
            // The saved_game intent extra, defaulting to false, picks between restoring a save and
            // loading fresh adventure data with GSONLoadTask.
            loadGame();
        }else{
            GSONLoadTask loadTask=new GSONLoadTask();
            loadTask.execute();
            // A new game places the player at the adventure's initial location. A loaded game sets
            // its location through loadGame instead.
            playerCharacter.setCurrentLocation(AdventureApplication.getAdventure().getInitialLocation());
        }
    }

    @Override
    public void switchPanel(int panelId){
        // The lock is held only while the transaction is set up. commit only schedules the
        // fragment change, so the new panel is attached later on the main thread.
        setInterfaceLock(true);
        Bundle arguments=new Bundle();
        if (!getResources().getBoolean(R.bool.isTablet)){
            switch(panelId){
                case Constants.PANEL_MOVEMENT_ID:
                    // Only the movement panel is given the current location's exits as arguments.
                    // The other phone panels get an empty bundle.
                    interfaceFragment=new MovementPanel();
                    // The current location id is turned into a list position with getLocationIndex
                    // before indexing gameLocations, because ids and positions in the list are not
                    // treated as the same.
                    arguments.putParcelableArrayList(ArgumentConfigurations.ARG_ID_MOVEMENT_OPTIONS, gameLocations.get(getLocationIndex(playerCharacter.getCurrentLocation())).getExits());
                    break;
                case Constants.PANEL_INVENTORY_ID:
                    interfaceFragment=new InventoryPanel();
                    break;
                case Constants.PANEL_ACTION_ID:
                    interfaceFragment=new ActionPanel();
                    break;
                case Constants.PANEL_CHARACTERS_ID:
                    interfaceFragment=new CharactersPanel();
                    break;
                case Constants.PANEL_ACTION_LIST_ID:
                    interfaceFragment=new ActionListPanel();
                    break;
                default:
                    // Unknown panel ids fall back to a movement panel.
                    interfaceFragment=new MovementPanel();
            }
        }else{
            // On tablets panelId is ignored: the combined panel is always rebuilt, with the
            // current exits, whatever id was asked for.
            arguments.putParcelableArrayList(ArgumentConfigurations.ARG_ID_MOVEMENT_OPTIONS, gameLocations.get(getLocationIndex(playerCharacter.getCurrentLocation())).getExits());
            interfaceFragment=new CommonTabletPanel();
        }

        interfaceFragment.setArguments(arguments);
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fly_panel_frame,interfaceFragment);
        // Each switch is put on the back stack. The back key does nothing here because
        // onBackPressed is overridden empty.
        ft.addToBackStack(null);
        ft.commit();
        setInterfaceLock(false);
    }

    @Override
    protected void refreshCurrentPanel(){
        Bundle newData=new Bundle();
        // The panel is found by asking the fragment manager what fills the frame rather than
        // trusting interfaceFragment. Movement and tablet panels get fresh exits. Inventory and
        // characters panels get an empty bundle. Action panels are not refreshed.
        if (getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof MovementPanel) {
            newData.putParcelableArrayList(ArgumentConfigurations.ARG_ID_MOVEMENT_OPTIONS, getCurrentLocation().getExits());
            ((MovementPanel) getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame)).refreshUI(newData);
        }else if (getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof InventoryPanel) {
            ((InventoryPanel) getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame)).refreshUI(newData);
        }else if (getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof CharactersPanel) {
            ((CharactersPanel) getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame)).refreshUI(newData);
        }else if (getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof CommonTabletPanel) {
            newData.putParcelableArrayList(ArgumentConfigurations.ARG_ID_MOVEMENT_OPTIONS, getCurrentLocation().getExits());
            ((CommonTabletPanel) getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame)).refreshUI(newData);
        }
    }

    @Override
    public void onMovementDirectionSelected(int movementDirection) {
        // Taps that arrive while the interface is locked are dropped, so a second direction cannot
        // start a move while one is in progress.
        if (!isInterfaceLock()){
            setInterfaceLock(true);
            GameLocation gameLocation=getCurrentLocation();
            // An exit value drives three outcomes: negative values are death ids, zero means no
            // exit that way, and positive values are destination location ids.
            Integer destination=gameLocation.getDestination(movementDirection);
            if (destination<0){
                // The negative value is passed as is and matched against DeathInfo ids in
                // killPlayer. For example, an exit of -2 looks for the DeathInfo whose id is -2.
                killPlayer(destination);
            }else{
                if (destination!=0){
                    ArrayList<Integer> destinationArray=new ArrayList<>();
                    // A move is built as an ACTION_MOVE whose single simple passive location is
                    // the destination. Because the action is already complete, the turn starts at
                    // STEP_2_AUTO_COUNTERS instead of the parsing step.
                    gameAction=new GameAction();
                    gameAction.setActionCode(PlayerActions.ACTION_MOVE);
                    destinationArray.add(destination);
                    gameAction.setSimplePassiveLocations(destinationArray);
                    executeTurnStep(GlobalConfigurations.STEP_2_AUTO_COUNTERS);
                }else{
                    // With no exit the pending action is dropped and the lock is released. On the
                    // other two branches this method leaves the lock set.
                    gameAction=null;
                    setInterfaceLock(false);
                }
            }
        }

    }

    @Override
    public void onItemPressed(GameItem gameItem) {
        //Activate triggers
        if (gameItem.getOnExamineTriggers()!=null){
            for (GameTrigger gameTrigger:gameItem.getOnExamineTriggers()) {
                activateTrigger(gameTrigger,-1,-1);
            }
        }

        //Display detail view
        fullscreenFragment=new DetailViewFragment();
        Bundle arguments=new Bundle();
        arguments.putParcelable(ArgumentConfigurations.ARG_ID_DETAIL_ITEM, gameItem);
        fullscreenFragment.setArguments(arguments);
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fly_panel_fullscreen_frame,fullscreenFragment);
        ft.addToBackStack(null);
        ft.commit();
        findViewById(R.id.fly_panel_fullscreen_frame).setVisibility(View.VISIBLE);
    }

    @Override
    public void onInventoryItemExamined(GameItem inventoryItem) {
        // Examining from the inventory builds a complete ACTION_EXAMINE with the item as its only
        // passive target and runs it through the full turn starting at parsing.
        gameAction=new GameAction(PlayerActions.ACTION_EXAMINE);
        gameAction.addSimplePassiveItem(inventoryItem.getId());
        executeTurnStep(GlobalConfigurations.STEP_1_PARSING);
    }

    @Override
    public void onInventoryItemChosen(GameItem inventoryItem) {
        // Choosing an inventory item fills the next open slot of the pending action and rewrites
        // the input to match.
        if (gameAction!=null){
            //If item action is "Use", check if there's an active item
            if (gameAction.getActionCode()==PlayerActions.ACTION_USE){
                //Complex action - Act with one item over another
                if (gameAction.getComplexActiveItems()==null){
                    ArrayList<Integer> activeItems=new ArrayList<>();
                    activeItems.add(inventoryItem.getId());
                    gameAction.setComplexActiveItems(activeItems);
                    String actionText=TextUtils.getFirstWord(etInstructionInput.getText().toString()).concat(" ");
                    actionText=actionText.concat(inventoryItem.getMainName());
                    etInstructionInput.setText(actionText.toUpperCase());
                }else{
                    // Second item for a USE becomes the passive one. The text is rebuilt from the
                    // first word, the active item's name looked up again by id, and this item's
                    // name. Continuing the example with an item named "door" gives "USE KEY DOOR".
                    ArrayList<Integer> complexPassiveItems=new ArrayList<>();
                    complexPassiveItems.add(inventoryItem.getId());
                    gameAction.setComplexPassiveItems(complexPassiveItems);
                    String actionText=TextUtils.getFirstWord(etInstructionInput.getText().toString());
                    String activeItemText=getItemById(gameAction.getComplexActiveItems().get(0)).getMainName();
                    actionText=actionText.concat(" ".concat(activeItemText).concat(" "));
                    actionText=actionText.concat(inventoryItem.getMainName());
                    etInstructionInput.setText(actionText.toUpperCase());
                }
            }else{
                //Just add the item to instruction text
                String actionText=TextUtils.getFirstWord(etInstructionInput.getText().toString()).concat(" ");
                actionText=actionText.concat(inventoryItem.getMainName());
                etInstructionInput.setText(actionText.toUpperCase());
                ArrayList<Integer> passiveItems=new ArrayList<>();
                passiveItems.add(inventoryItem.getId());
                gameAction.setSimplePassiveItems(passiveItems);
            }
        }else{
            //If no action assume it's "Use"
            gameAction=new GameAction(PlayerActions.ACTION_USE);
            ArrayList<Integer> activeItems=new ArrayList<>();
            activeItems.add(inventoryItem.getId());
            gameAction.setComplexActiveItems(activeItems);
            etInstructionInput.setText(getString(R.string.action_use).toUpperCase()+" "+inventoryItem.getMainName().toUpperCase());
        }
    }

    @Override
    public void onInventoryItemDrop(GameItem inventoryItem) {
        // Dropping and picking up are built as complete single-target actions and run from the
        // parsing step, the same way as examine.
        gameAction=new GameAction(PlayerActions.ACTION_DROP);
        gameAction.addSimplePassiveItem(inventoryItem.getId());
        executeTurnStep(GlobalConfigurations.STEP_1_PARSING);
    }

    @Override
    public void onLocationItemPicked(GameItem locationItem) {
        gameAction=new GameAction(PlayerActions.ACTION_PICK);
        gameAction.addSimplePassiveItem(locationItem.getId());
        executeTurnStep(GlobalConfigurations.STEP_1_PARSING);
    }

    @Override
    public void onLocationItemExamined(GameItem locationItem) {
        gameAction=new GameAction(PlayerActions.ACTION_EXAMINE);
        gameAction.addSimplePassiveItem(locationItem.getId());
        executeTurnStep(GlobalConfigurations.STEP_1_PARSING);
    }

    @Override
    public void onLocationItemChosen(GameItem locationItem){
        // Works like onInventoryItemChosen for location items, except that with no pending action
        // the tap does nothing instead of starting a USE.
        if (gameAction!=null){
            //If item action is "Use", check if there's an active item
            if (gameAction.getActionCode()==PlayerActions.ACTION_USE){
                //If an active item was already chosen, this one is the passive one
                if (gameAction.getComplexActiveItems()==null){
                    ArrayList<Integer> activeItems=new ArrayList<>();
                    activeItems.add(locationItem.getId());
                    gameAction.setComplexActiveItems(activeItems);
                    String actionText=TextUtils.getFirstWord(etInstructionInput.getText().toString()).concat(" ");
                    actionText=actionText.concat(locationItem.getMainName());
                    etInstructionInput.setText(actionText.toUpperCase());
                }else{
                    ArrayList<Integer> complexPassiveItems=new ArrayList<>();
                    complexPassiveItems.add(locationItem.getId());
                    gameAction.setComplexPassiveItems(complexPassiveItems);
                    String actionText=TextUtils.getFirstWord(etInstructionInput.getText().toString());
                    String activeItemText=getItemById(gameAction.getComplexActiveItems().get(0)).getMainName();
                    actionText=actionText.concat(" ".concat(activeItemText).concat(" "));
                    actionText=actionText.concat(locationItem.getMainName());
                    etInstructionInput.setText(actionText.toUpperCase());
                }
            }else{
                //Just add the item to instruction text
                String actionText=TextUtils.getFirstWord(etInstructionInput.getText().toString()).concat(" ");
                actionText=actionText.concat(locationItem.getMainName());
                etInstructionInput.setText(actionText.toUpperCase());
                ArrayList<Integer> passiveItems=new ArrayList<>();
                passiveItems.add(locationItem.getId());
                gameAction.setSimplePassiveItems(passiveItems);
            }
        }
    }

    @Override
    public void refreshLocationInfo(int locationId){
        // This overload always refreshes an open movement or tablet panel as well.
        refreshLocationInfo(locationId, true);
    }

    @Override
    public void refreshLocationInfo(int locationId,boolean refreshMovementPanel) {
        // Unknown location ids are ignored, leaving the screen unchanged.
        GameLocation gameLocation=getLocationById(locationId);
        if (gameLocation!=null){
            //Show location image
            String imageResource =gameLocation.getLocationImageByLight(playerCharacter.getCarriedLightSource());
            if (imageResource==null){
                ImageUtils.loadImageIntoImageView(GlobalConfigurations.LOCATION_IMAGE_FOLDER+GlobalConfigurations.DARK_ROOM_DEFAULT_IMAGE,this, ivLocationImage);
                refreshNPCImages(locationId, true);
            }else{
                ImageUtils.loadImageIntoImageView(GlobalConfigurations.LOCATION_IMAGE_FOLDER+imageResource,this, ivLocationImage);
                refreshNPCImages(locationId,false);
            }

            //Show location name
            tvLocationName.setText(gameLocation.getName());

            //Show location description
            showOutputText(TextUtils.buildLocationDescriptionString(locationId,this));

            //if movement panel is active, update it too, except if parameter says otherwise
            Bundle newData=new Bundle();
            // The open panel is refreshed only when the flag allows it. Its exits come from
            // getCurrentLocation, not from locationId, so the two ids are expected to match when
            // the flag is true.
            if (getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof MovementPanel&&refreshMovementPanel){
                newData.putParcelableArrayList(ArgumentConfigurations.ARG_ID_MOVEMENT_OPTIONS, getCurrentLocation().getExits());
                ((MovementPanel) getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame)).refreshUI(newData);
            }else if(getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof CommonTabletPanel&&refreshMovementPanel){
                newData.putParcelableArrayList(ArgumentConfigurations.ARG_ID_MOVEMENT_OPTIONS, getCurrentLocation().getExits());
                ((CommonTabletPanel) getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame)).refreshUI(newData);
            }
        }
    }

    @Override
    protected void refreshCurrentImage() {
        //Show location image
        int locationId=playerCharacter.getCurrentLocation();
        GameLocation gameLocation=getLocationById(locationId);
        if (gameLocation!=null){
            //Show location image
            String imageResource =gameLocation.getLocationImageByLight(playerCharacter.getCarriedLightSource());
            if (imageResource==null){
                ImageUtils.loadImageIntoImageView(GlobalConfigurations.LOCATION_IMAGE_FOLDER+GlobalConfigurations.DARK_ROOM_DEFAULT_IMAGE,this, ivLocationImage);
                refreshNPCImages(locationId, true);
            }else{
                ImageUtils.loadImageIntoImageView(GlobalConfigurations.LOCATION_IMAGE_FOLDER+imageResource,this, ivLocationImage);
                refreshNPCImages(locationId,false);
            }
        }
    }

    @Override
    protected void refreshNPCImages(int locationId,boolean hideAll){
        //Show npc image over location image if there's any
        if (hideAll){
            // In darkness the character image is hidden without checking any characters.
            ivNPCImage.setVisibility(View.GONE);
        }else{
            // The image is hidden first and shown again only if a character qualifies.
            ivNPCImage.setVisibility(View.GONE);
            for (GameNPC gameNPC:gameNPCs) {
                // A character qualifies when it is in this location, its visibility value is at
                // most the current lighting value, and it is marked to show on the scene. Every
                // match loads into the same ImageView, so the last match in gameNPCs order is the
                // one left showing.
                if (gameNPC.getLocation()==locationId&&gameNPC.getVisibility()<=getCurrentLightingValue()&&gameNPC.isShowOnScene()){
                    ImageUtils.loadImageIntoImageView(GlobalConfigurations.NPC_IMAGE_FOLDER+gameNPC.getBigImage(), this, ivNPCImage);
                    ivNPCImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onConversationStarted(ArrayList<GameTrigger> conversationTriggers) {
        if (conversationTriggers!=null){
            for (GameTrigger trigger:conversationTriggers) {
                // Only ON_TALK triggers fire when a conversation opens. The rest of the list is
                // kept for onConversationEnded.
                if (trigger.getTriggerType()==TriggerConfigurations.ON_TALK_TRIGGER){
                    activateTrigger(trigger,-1,-1);
                }
            }
        }
    }

    @Override
    public void onConversationEnded(ArrayList<GameTrigger> conversationTriggers){
        // Whatever fills the fullscreen frame is removed and the frame is hidden before the finish
        // triggers run.
        Fragment closeFragment = getSupportFragmentManager().findFragmentById(R.id.fly_panel_fullscreen_frame);
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        ft.remove(closeFragment);
        ft.commit();
        findViewById(R.id.fly_panel_fullscreen_frame).setVisibility(View.GONE);

        if (conversationTriggers!=null){
            for (GameTrigger trigger:conversationTriggers) {
                // Only ON_CONVERSATION_FINISH triggers fire here, each with -1 for both extra
                // arguments.
                if (trigger.getTriggerType()==TriggerConfigurations.ON_CONVERSATION_FINISH_TRIGGER){
                    activateTrigger(trigger,-1,-1);
                }
            }
        }

        // The location is redrawn last, after the finish triggers have run.
        refreshLocationInfo(playerCharacter.getCurrentLocation());
    }

    @Override
    public void onConversationOptionSelected(int optionId, int destinationId){

    }

    @Override
    public void activateConversationTrigger(GameTrigger gameTrigger){
        // Lets the conversation fragment fire a single trigger as it goes, with the same -1
        // arguments used for item and conversation triggers.
        activateTrigger(gameTrigger,-1,-1);
    }

    @Override
    protected void refreshNPCInfo(){
        //if characters panel is active, update it too
        if (getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof CharactersPanel){
            ((CharactersPanel) getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame)).refreshUI(null);
        }else if(getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof CommonTabletPanel){
            ((CommonTabletPanel) getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame)).refreshUI(null);
        }
    }

    //Inventory panel
    @Override
    protected void refreshInventoryInfo(){
        //if inventory panel is active, update it too
        if (getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof InventoryPanel){
            ((InventoryPanel) getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame)).refreshUI(null);
        }else if(getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame) instanceof CommonTabletPanel){
            ((CommonTabletPanel) getSupportFragmentManager().findFragmentById(R.id.fly_panel_frame)).refreshUI(null);
        }
    }

    /**
     * Opens the character's details over the game the same way onItemPressed does for items, but
     * without firing any triggers first.
     */
    @Override
    public void onNPCPressed(GameNPC chosenNPC) {
        fullscreenFragment=new DetailViewFragment();
        Bundle arguments=new Bundle();
        arguments.putParcelable(ArgumentConfigurations.ARG_ID_DETAIL_NPC, chosenNPC);
        fullscreenFragment.setArguments(arguments);
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fly_panel_fullscreen_frame,fullscreenFragment);
        ft.addToBackStack(null);
        ft.commit();
        findViewById(R.id.fly_panel_fullscreen_frame).setVisibility(View.VISIBLE);
    }

    @Override
    public void onNPCExamined(GameNPC chosenNPC) {
        // Builds a complete ACTION_EXAMINE aimed at the character and runs it from parsing.
        gameAction=new GameAction(PlayerActions.ACTION_EXAMINE);
        gameAction.addSimplePassiveNPC(chosenNPC.getId());
        executeTurnStep(GlobalConfigurations.STEP_1_PARSING);
    }

    @Override
    public void onNPCChosen(GameNPC chosenNPC) {
        if (gameAction!=null){
            //If item action is "Use", check if there's an active item
            if (gameAction.getActionCode()==PlayerActions.ACTION_USE){
                // USE on a character needs an item chosen first. Without one, an error is shown
                // and the pending action is kept, so the player can still pick an item.
                if (gameAction.getComplexActiveItems()==null){
                    //Use without item over npc is not allowed
                    showOutputText(getString(R.string.message_error_generic));
                }else{
                    // With an active item chosen, the character becomes the complex passive target
                    // and the text reads verb, item name, character name.
                    ArrayList<Integer> complexPassiveNPC=new ArrayList<>();
                    complexPassiveNPC.add(chosenNPC.getId());
                    gameAction.setComplexPassiveNPCs(complexPassiveNPC);
                    String actionText=TextUtils.getFirstWord(etInstructionInput.getText().toString());
                    String activeItemText=getItemById(gameAction.getComplexActiveItems().get(0)).getMainName();
                    actionText=actionText.concat(" ".concat(activeItemText).concat(" "));
                    actionText=actionText.concat(chosenNPC.getMainName());
                    etInstructionInput.setText(actionText.toUpperCase());
                }
            }else{
                //Just add the npc to instruction text
                String actionText=TextUtils.getFirstWord(etInstructionInput.getText().toString()).concat(" ");
                actionText=actionText.concat(chosenNPC.getMainName());
                etInstructionInput.setText(actionText.toUpperCase());
                if (gameAction!=null){
                    ArrayList<Integer> passiveNPCs=new ArrayList<>();
                    passiveNPCs.add(chosenNPC.getId());
                    gameAction.setSimplePassiveNPCs(passiveNPCs);
                }
            }
        }
    }

    @Override
    public void onNPCTalked(GameNPC chosenNPC) {
        // Talking is sent as a complete ACTION_TALK through the whole turn. startConversation is
        // the method that later opens the conversation view.
        gameAction=new GameAction(PlayerActions.ACTION_TALK);
        gameAction.addSimplePassiveNPC(chosenNPC.getId());
        executeTurnStep(GlobalConfigurations.STEP_1_PARSING);
    }

    @Override
    public void onActionPanelSelected(int actionId) {
        if (!isInterfaceLock()){
            setInterfaceLock(true);
            // Verbs that need a target only set the verb word in the input and a pending action,
            // waiting for an item or character tap. LOOK, INVENTORY and EXITS run at once.
            // SETTINGS opens the configuration screen.
            switch (actionId){
                case PlayerActions.ACTION_USE:
                    //Activate diferent variables and update instruction text
                    etInstructionInput.setText(getString(R.string.action_use).toUpperCase());
                    gameAction=new GameAction();
                    gameAction.setActionCode(PlayerActions.ACTION_USE);
                    break;
                case PlayerActions.ACTION_EXAMINE:
                    etInstructionInput.setText(getString(R.string.action_examine).toUpperCase());
                    gameAction=new GameAction();
                    gameAction.setActionCode(PlayerActions.ACTION_EXAMINE);
                    break;
                case PlayerActions.ACTION_LOOK:
                    //Activate diferent variables and force turn advance
                    gameAction=new GameAction();
                    gameAction.setActionCode(PlayerActions.ACTION_LOOK);
                    // LOOK has no target, so the turn starts at STEP_2_AUTO_COUNTERS, as a move
                    // does.
                    executeTurnStep(GlobalConfigurations.STEP_2_AUTO_COUNTERS);
                    break;
                case PlayerActions.ACTION_PICK:
                    //Activate diferent variables and update instruction text
                    etInstructionInput.setText(getString(R.string.action_pick).toUpperCase());
                    gameAction=new GameAction();
                    gameAction.setActionCode(PlayerActions.ACTION_PICK);
                    break;
                case PlayerActions.ACTION_DROP:
                    //Activate diferent variables and update instruction text
                    etInstructionInput.setText(getString(R.string.action_drop).toUpperCase());
                    gameAction=new GameAction();
                    gameAction.setActionCode(PlayerActions.ACTION_DROP);
                    break;
                case PlayerActions.ACTION_INVENTORY:
                    gameAction=new GameAction();
                    gameAction.setActionCode(PlayerActions.ACTION_INVENTORY);
                    // INVENTORY and EXITS go straight to executeCurrentAction instead of
                    // executeTurnStep.
                    executeCurrentAction();
                    break;
                case PlayerActions.ACTION_EXITS:
                    gameAction=new GameAction();
                    gameAction.setActionCode(PlayerActions.ACTION_EXITS);
                    executeCurrentAction();
                    break;
                case PlayerActions.ACTION_TALK:
                    etInstructionInput.setText(getString(R.string.action_talk).toUpperCase());
                    gameAction=new GameAction();
                    gameAction.setActionCode(PlayerActions.ACTION_TALK);
                    break;

                //Specific actiones
                case PlayerActions.ACTION_SETTINGS:
                    //Open configuration screen
                    fullscreenFragment=new ConfigurationFragment();
                    FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.fly_panel_fullscreen_frame, fullscreenFragment);
                    ft.addToBackStack(null);
                    ft.commit();
                    findViewById(R.id.fly_panel_fullscreen_frame).setVisibility(View.VISIBLE);
                    // Opening settings drops any pending action, so the player starts from scratch
                    // after closing it.
                    gameAction=null;
                    break;
                case PlayerActions.ACTION_WAIT:
                    etInstructionInput.setText(getString(R.string.action_wait).toUpperCase());
                    gameAction=new GameAction();
                    gameAction.setActionCode(PlayerActions.ACTION_WAIT);
                    break;
                case PlayerActions.ACTION_PUSH:
                    etInstructionInput.setText(getString(R.string.action_push).toUpperCase());
                    gameAction=new GameAction();
                    gameAction.setActionCode(PlayerActions.ACTION_PUSH);
                    break;
                case PlayerActions.ACTION_PULL:
                    etInstructionInput.setText(getString(R.string.action_pull).toUpperCase());
                    gameAction=new GameAction();
                    gameAction.setActionCode(PlayerActions.ACTION_PULL);
                    break;
                case PlayerActions.ACTION_SAVE:
                    etInstructionInput.setText(getString(R.string.action_save).toUpperCase());
                    gameAction=new GameAction();
                    gameAction.setActionCode(PlayerActions.ACTION_SAVE);
                    break;
                case PlayerActions.ACTION_LOAD:
                    etInstructionInput.setText(getString(R.string.action_load).toUpperCase());
                    gameAction=new GameAction();
                    gameAction.setActionCode(PlayerActions.ACTION_LOAD);
                    break;
                default:
                    break;
            }
            // Only the tap that took the lock releases it; an ignored tap leaves another flow's lock.
            setInterfaceLock(false);
        }
        // Runs even when the tap was ignored, and leaves the cursor after the text so typing
        // continues the command.
        etInstructionInput.setSelection(etInstructionInput.getText().length());
    }

    @Override
    public void onCloseConfiguration(){
        // Closes whatever is in the fullscreen frame. This is the same removal as
        // requestDetailViewClosing.
        Fragment closeFragment = getSupportFragmentManager().findFragmentById(R.id.fly_panel_fullscreen_frame);
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        ft.remove(closeFragment);
        ft.commit();
        findViewById(R.id.fly_panel_fullscreen_frame).setVisibility(View.GONE);
    }

    @Override
    protected void startConversation(ConversationTree conversationTree,String conversationTitle){
        // The conversation tree and its title travel to ConversationFragment as arguments. The
        // fragment reports back through onConversationStarted, activateConversationTrigger and
        // onConversationEnded.
        fullscreenFragment=new ConversationFragment();
        Bundle arguments=new Bundle();
        arguments.putParcelable(ArgumentConfigurations.ARG_ID_CONVERSATION_TREE, conversationTree);
        arguments.putString(ArgumentConfigurations.ARG_ID_CONVERSATION_TITLE, conversationTitle);
        fullscreenFragment.setArguments(arguments);
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fly_panel_fullscreen_frame, fullscreenFragment);
        ft.addToBackStack(null);
        ft.commit();
        findViewById(R.id.fly_panel_fullscreen_frame).setVisibility(View.VISIBLE);
    }

    @Override
    protected void killPlayer(int deathId) {
        //Kill player and jump out to death screen
        for (DeathInfo deathInfo: deathInfos) {
            // The death screen opens only if a DeathInfo has this id. If none matches, the player
            // stays in the game.
            if (deathInfo.getId()==deathId) {
                Intent deathIntent=new Intent(this, DeathScreen.class);
                deathIntent.putExtra(ArgumentConfigurations.ARG_ID_DEATH_INFO, deathInfo);
                // finish closes the game screen, so the death screen replaces it instead of
                // stacking on top.
                startActivity(deathIntent);
                finish();
            }
        }
    }

    @Override
    protected void showOutputText(String outputText){
        tvOutputText.setText(outputText);
    }

    @Override
    protected void addOutputText(String addedText,boolean charReturn,boolean atBeginning){
        // Joins the new text to the current output. Example: with output "A" and added "B",
        // charReturn true gives "A\nB" at the end, or "B\nA" when atBeginning is true.
        String finalText="";

        if (atBeginning){
            finalText=addedText;
            if (charReturn){
                finalText=finalText+"\n";
            }

            finalText=finalText+tvOutputText.getText().toString();
        }else{
            finalText=tvOutputText.getText().toString();
            if (charReturn){
                finalText=finalText+"\n";
            }

            finalText=finalText+addedText;
        }

        showOutputText(finalText);
    }

    @Override
    public boolean locationsLoaded(){
        // These checks test only that the list exists, not its contents, so an empty list counts
        // as loaded.
        boolean loaded=false;
        if (gameLocations !=null){
            loaded=true;
        }

        return loaded;
    }

    @Override
    public boolean npcsLoaded(){
        boolean loaded=false;
        if (gameNPCs !=null){
            loaded=true;
        }

        return loaded;
    }

    @Override
    public boolean gameItemsLoaded(){
        boolean loaded=false;
        if (gameItems!=null){
            loaded=true;
        }

        return loaded;
    }

    @Override
    public void requestDetailViewClosing(){
        // Removes the fragment directly instead of popping the back stack, then hides the
        // fullscreen frame so the panels underneath are usable again.
        Fragment removeFragment = getSupportFragmentManager().findFragmentById(R.id.fly_panel_fullscreen_frame);
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        ft.remove(removeFragment);
        ft.commit();
        findViewById(R.id.fly_panel_fullscreen_frame).setVisibility(View.GONE);
    }

    @Override
    public void onSequenceEnd(ArrayList<GameEffect> sequenceEffects){
        //Remove loaded sequence and process effects
        requestDetailViewClosing();
        super.onSequenceEnd(sequenceEffects);
    }

    @Override
    protected void sequenceStartRequest(int sequenceId) {
        //Load a sequence based on a given id
        switch (sequenceId){
            case KeyboardPuzzleSequence.SEQUENCE_ID:
                KeyboardPuzzleSequence keyboardPuzzleSequence=new KeyboardPuzzleSequence();
                // Some sequences start with an empty argument bundle. Unknown sequence ids match
                // no case and start nothing.
                Bundle arguments=new Bundle();
                startSequence(keyboardPuzzleSequence, arguments);
                break;
            case GateControlSequence.SEQUENCE_ID:
                GateControlSequence gateControlSequence=new GateControlSequence();
                // The arguments variable declared in the first case is in scope for the whole
                // switch, so each case assigns a fresh bundle before filling it.
                arguments=new Bundle();
                // Flag values are read once here and passed as arguments, so the sequence starts
                // from the flags as they are when it opens.
                arguments.putBoolean(GateControlSequence.ARGUMENT_PANEL_BLOCKED, getBooleanFlagValue(4));
                arguments.putBoolean(GateControlSequence.ARGUMENT_KEY_IN_PANEL, getBooleanFlagValue(9));
                arguments.putBoolean(GateControlSequence.ARGUMENT_ACCESS_OPEN, getBooleanFlagValue(10));
                arguments.putBoolean(GateControlSequence.ARGUMENT_KEY_INVENTORY, getBooleanFlagValue(11));
                startSequence(gateControlSequence, arguments);
                break;
            case SecurityScreensSequence.SEQUENCE_ID:
                SecurityScreensSequence securityScreensSequence=new SecurityScreensSequence();
                arguments=new Bundle();
                arguments.putBoolean(SecurityScreensSequence.ARGUMENT_ALIEN_GARDEN,getBooleanFlagValue(12));
                startSequence(securityScreensSequence, arguments);
                break;
            case MapSequence.SEQUENCE_ID:
                MapSequence mapSequence=new MapSequence();
                arguments=new Bundle();
                startSequence(mapSequence, arguments);
                break;
        }
    }

    @Override
    protected void startSequence(SequenceFragment sequenceFragment,Bundle arguments){
        //Start loaded sequence
        fullscreenFragment=sequenceFragment;
        fullscreenFragment.setArguments(arguments);
        FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fly_panel_fullscreen_frame,fullscreenFragment);
        ft.addToBackStack(null);
        ft.commit();
        findViewById(R.id.fly_panel_fullscreen_frame).setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed(){

    }


}
