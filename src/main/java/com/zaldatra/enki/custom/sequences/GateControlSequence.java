package com.zaldatra.enki.custom.sequences;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.activities.GameActivity;
import com.zaldatra.enki.engine.fragments.SequenceFragment;

import java.util.ArrayList;

/**
 * <p>Handles the exterior gate control panel sequence. The panel's state is read from the fragment arguments in
 * {@link SequenceFragment#dataLoad()} and kept in instance fields.</p>
 */
public class GateControlSequence extends SequenceFragment {

    /**Corresponds to the sequence's {@link com.zaldatra.enki.ui.base.BaseFragment#getFragmentId()}.*/
    public static final int SEQUENCE_ID = 2;

    /**Used as a key in the fragment arguments Bundle.*/
    public static final String ARGUMENT_KEY_IN_PANEL = "Llave en control de puerta";
    /**Used as a key in the fragment arguments Bundle.*/
    public static final String ARGUMENT_KEY_INVENTORY = "Llave seguridad en inventario";
    /**Used as a key in the fragment arguments Bundle.*/
    public static final String ARGUMENT_PANEL_BLOCKED = "Bloqueo seguridad";
    /**Used as a key in the fragment arguments Bundle.*/
    public static final String ARGUMENT_ACCESS_OPEN = "Acceso exterior abierto";

    /**Lamp showing the gate is locked. Lit while the gate is locked.*/
    private ImageView ivLocked;
    /**Lamp showing the gate is unlocked. Lit once the gate is unlocked.*/
    private ImageView ivUnlocked;
    /**Key slot of the control panel. Changes its drawable once the key is inserted.*/
    private ImageView ivKeySlot;
    /**No uses. Serves a visual effect only.*/
    private ImageView ivOxygenWarning;
    /**Lever placed under the key slot. Toggles between open and closed door.*/
    private ImageView ivLever;
    /**Button used to return to the previous game fragment.*/
    private Button btnExit;
    /**Button used to unlock the gate. Only works with the key in the panel.*/
    private ImageView btnLockControl;

    /**True if the gate is locked. Turned off when the lock control is pressed with the key in the slot.
     * Blocks the use of the {@link #ivLever} while on.*/
    private boolean gateLocked = false;
    /**True if the door is open. Toggled by the lever.*/
    private boolean accessOpen = false;
    /**Turned to true when the key item is inserted in the slot. Determines its graphics. Once its on, further clicks on
     * the key slot only show a message.*/
    private boolean keyInPanel = false;
    /**True if the key is in the inventory. Read from the fragment arguments.*/
    private boolean keyInventory = false;
    /**Reproduces several sound effects.*/
    private MediaPlayer mp;
    /**Used for simple, default Android beeps.*/
    private ToneGenerator toneGenerator;

    /**
     * Reads the state of the panel's interactive elements from the fragment arguments.
     */
    @Override
    public void dataLoad() {
        // The tone generator is built in dataLoad so it exists before any listener set in
        // initializeUI can use it.
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);

        //Check if necessary data has been stored in fragmentArguments, then extract it if so.
        if(fragmentArguments != null){
            // A missing lock flag defaults to true, so a sequence opened without saved state
            // starts with the gate locked. The other three flags default to false.
            gateLocked = fragmentArguments.getBoolean(ARGUMENT_PANEL_BLOCKED, true);
            keyInventory = fragmentArguments.getBoolean(ARGUMENT_KEY_INVENTORY, false);
            keyInPanel = fragmentArguments.getBoolean(ARGUMENT_KEY_IN_PANEL, false);
            accessOpen = fragmentArguments.getBoolean(ARGUMENT_ACCESS_OPEN, false);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //Check if the context itself is instance of the required listener.
        try{
            // The cast fails early with a clear message when the host activity is not a
            // GameActivity, instead of failing later on the first listener call.
            listener = (GameActivity) activity;
        }catch (ClassCastException e){
            throw new ClassCastException(activity.toString() + " must implement GameActivity");
        }
    }

    /**
     * Get the UI ready to go.
     */
    @Override
    protected void initializeUI(){
        //ASSIGN INTERFACE ELEMENTS TO VARIABLES
        btnExit = (Button) fragmentView.findViewById(R.id.btn_exit);
        btnLockControl = (ImageView) fragmentView.findViewById(R.id.btn_lock_control);
        ivKeySlot = (ImageView) fragmentView.findViewById(R.id.iv_key_slot);
        ivLever = (ImageView) fragmentView.findViewById(R.id.iv_lever);
        ivLocked = (ImageView) fragmentView.findViewById(R.id.iv_locked);
        ivUnlocked = (ImageView) fragmentView.findViewById(R.id.iv_unlocked);
        ivOxygenWarning = (ImageView) fragmentView.findViewById(R.id.iv_oxygen_warning);

        //If the key's stored in the panel, set its drawable to the one where it's in position.
        if(keyInPanel){
            // Drawables are chosen from the loaded flags so the panel reopens showing the state it
            // was left in.
            ivKeySlot.setBackground(getResources().getDrawable(R.drawable.key_slot));
        }else{
            ivKeySlot.setBackground(getResources().getDrawable(R.drawable.key_slot_no_key));
        }

        // The oxygen warning lamp follows the gate. It stays dim while the gate is locked and
        // lights once the gate is unlocked.
        if(gateLocked){
            ivLocked.setBackground(getResources().getDrawable(R.drawable.iv_gate_locked));
            ivUnlocked.setBackground(getResources().getDrawable(R.drawable.iv_gate_unlocked_disabled));
            ivOxygenWarning.setBackground(getResources().getDrawable(R.drawable.iv_oxygen_warning_disabled));
        }else{
            ivLocked.setBackground(getResources().getDrawable(R.drawable.iv_gate_locked_disabled));
            ivUnlocked.setBackground(getResources().getDrawable(R.drawable.iv_gate_unlocked));
            ivOxygenWarning.setBackground(getResources().getDrawable(R.drawable.iv_oxygen_warning));
        }

        //Lever depiction on the exact same moment. Changes position if necessary.
        if(accessOpen){
            ivLever.setBackground(getResources().getDrawable(R.drawable.iv_lever_open));
        }else{
            ivLever.setBackground(getResources().getDrawable(R.drawable.iv_lever_closed));
        }

        //ASSIGN ACTIONS TO BUTTONS
        //EXIT TO GAME BUTTON
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Stop any sound and return to the game without end effects.
                if(mp != null){
                    // The sound is stopped and released so the player does not outlive the
                    // fragment. mp is not set to null after release, though.
                    mp.stop();
                    mp.release();
                }
                // Clearing endEffects before sending means leaving through the exit button applies
                // no end effects. Changes already sent through executeTriggers remain.
                endEffects = null;
                sendSequenceEndEffects();
            }
        });

        //EXTERIOR KEY SLOT
        ivKeySlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //If the key's already in the slot, display a message saying so.
                if(keyInPanel){
                    Toast.makeText(listener, getResources().getString(R.string.control_sequence_key), Toast.LENGTH_LONG).show();
                //If the key is in the inventory, insert it.
                }else if(keyInventory){
                    // The key is inserted only when it is not already in the slot and is in the
                    // inventory. Trigger 1 reports the insertion to the game.
                    mp = MediaPlayer.create(listener, R.raw.key_insert);
                    mp.start();
                    ivKeySlot.setBackground(getResources().getDrawable(R.drawable.key_slot));
                    ArrayList<Integer> triggers = new ArrayList<Integer>();
                    triggers.add(1);
                    // Triggers are sent as the action happens, so the game state changes even if
                    // the player later leaves through the exit button.
                    listener.executeTriggers(triggers);
                    //Turn the bool on.
                    keyInPanel = true;
                    //Display a message to let the player know about the new change.
                    Toast.makeText(listener, getResources().getString(R.string.control_sequence_key_message), Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(listener, getResources().getString(R.string.control_sequence_no_key), Toast.LENGTH_LONG).show();
                }
            }
        });

        //LOCK CONTROL BUTTON
        btnLockControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //If the key's in the panel, then let's do lock things.
                if(keyInPanel){
                    // Unlocking needs the key in the slot and works only once. Trigger 2 is sent
                    // only on the change from locked to unlocked.
                    if(gateLocked){
                        //Turn the bool off and display the corresponding visual effects.
                        gateLocked = false;
                        ivLocked.setBackground(getResources().getDrawable(R.drawable.iv_gate_locked_disabled));
                        ivUnlocked.setBackground(getResources().getDrawable(R.drawable.iv_gate_unlocked));
                        ivOxygenWarning.setBackground(getResources().getDrawable(R.drawable.iv_oxygen_warning));
                        ArrayList<Integer> triggers = new ArrayList<Integer>();
                        triggers.add(2);
                        listener.executeTriggers(triggers);
                        toneGenerator.startTone(44, 150);
                    }else{
                        //Display a message saying the gate's already unlocked.
                        toneGenerator.startTone(44, 150);
                        Toast.makeText(listener, getResources().getString(R.string.control_sequence_gate_already_unlocked),
                                Toast.LENGTH_LONG).show();
                    }
                }else{
                    //The key isn't in the panel. Beep and show a message.
                    toneGenerator.startTone(97, 150);
                    Toast.makeText(listener, getResources().getString(R.string.control_sequence_button_disabled),
                            Toast.LENGTH_LONG).show();
                }
            }
        });

        //LEVER BUTTON
        ivLever.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //The lever can't be used while the gate is locked.
                if(gateLocked){
                    // While the gate is locked the lever only shows a message and does not change
                    // accessOpen.
                    Toast.makeText(listener, getResources().getString(R.string.control_sequence_lever_locked), Toast.LENGTH_SHORT).show();
                }else {
                    //If the door is open, close it.
                    if(accessOpen){
                        //Change the lever's background and turn off the bool.
                        accessOpen = false;
                        ivLever.setBackground(getResources().getDrawable(R.drawable.iv_lever_closed));
                        ArrayList<Integer> triggers = new ArrayList<Integer>();
                        // Trigger 4 reports that the door closed. Trigger 3 below reports that it
                        // opened.
                        triggers.add(4);
                        listener.executeTriggers(triggers);

                        //Display a message to let the player know.
                        Toast.makeText(listener, getResources().getString(R.string.control_sequence_gate_close),
                                Toast.LENGTH_SHORT).show();
                        //Otherwise, open it.
                    }else{
                        //Change the lever's background.
                        accessOpen = true;
                        ivLever.setBackground(getResources().getDrawable(R.drawable.iv_lever_open));
                        ArrayList<Integer> triggers = new ArrayList<Integer>();
                        triggers.add(3);
                        listener.executeTriggers(triggers);

                        //Display a message to let the player know.
                        Toast.makeText(listener, getResources().getString(R.string.control_sequence_gate_open),
                                Toast.LENGTH_SHORT).show();
                    }

                    //The media sound effect below is common to whether the lever is used to open or close the gate.
                    if(mp != null){
                        // The previous player is stopped and released before a new one is created,
                        // so repeated lever pulls don't overlap.
                        mp.stop();
                        mp.release();
                    }
                    mp = MediaPlayer.create(listener, R.raw.door);
                    mp.start();
                }
            }
        });
    }

    @Override
    public void refreshUI(Bundle newData) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Release the sounds made for this view, however the sequence ends.
        if(mp != null){
            mp.release();
        }
        toneGenerator.release();
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.control_sequence;
    }

    @Override
    public int getFragmentId() {
        return SEQUENCE_ID;
    }
}
