package com.zaldatra.enki.custom.sequences;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.configurations.EffectConfigurations;
import com.zaldatra.enki.engine.fragments.SequenceFragment;
import com.zaldatra.enki.engine.gameclasses.GameEffect;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>Deals with the keyboard puzzle. Entering the right password with the on-screen buttons launches an effect
 * that unlocks the infirmary's security lock.</p>
 */
public class KeyboardPuzzleSequence extends SequenceFragment {

    /**Corresponds to the sequence's {@link com.zaldatra.enki.ui.base.BaseFragment#getFragmentId()}.*/
    public static final int SEQUENCE_ID = 1;
    /**First step of the sequence.*/
    public static final int ID_STEP_INIT = 0;
    /**Where button presses are received for input.*/
    public static final int ID_STEP_INPUT = 1;
    /**Final drawables are displayed and final actions are taken.*/
    public static final int ID_STEP_OUT = 2;

    /**Maximum number of characters accepted by the display*/
    public static final int MAX_CHAR = 10;
    /**Maximum number of characters accepted by the display, counting the cursor*/
    public static final int MAX_CHAR_WITH_CURSOR = 11;
    /**Used in {@link #clickButton(int)} to get the error bleep sound.*/
    public static final int ERROR = -3;
    /**Used in {@link #clickButton(int)} to determine the action to take.*/
    public static final int BUTTON_DEL = -1;
    /**Used in {@link #clickButton(int)} to determine the action to take.*/
    public static final int BUTTON_ENTER = -2;
    /**Delay used by {@link #timerTaskCall(View)}.*/
    public static final int DELAY_MILIS = 750;
    /**Delay before ending the sequence once the puzzle is solved.*/
    public static final int DELAY_LAST_STEP_MILIS = 1000;

    /**Exit button.*/
    private Button btnExit;
    /**Number one.*/
    private ImageView btnOne;
    /**Number two.*/
    private ImageView btnTwo;
    /**Number three.*/
    private ImageView btnThree;
    /**Number four.*/
    private ImageView btnFour;
    /**Number five.*/
    private ImageView btnFive;
    /**Number six.*/
    private ImageView btnSix;
    /**Number seven.*/
    private ImageView btnSeven;
    /**Number eight.*/
    private ImageView btnEight;
    /**Number nine.*/
    private ImageView btnNine;
    /**Number zero.*/
    private ImageView btnZero;
    /**DEL button. Deletes one character at a time until there's no processed string left.*/
    private ImageView btnDel;
    /**GO button. Checks the entered password.*/
    private ImageView btnEnter;
    /**Image on the right, free from a text overlay. Gives a visual output according to the success or failure of the input.*/
    private ImageView ivLock;
    /**Text element used to display the user's input on-screen.*/
    private TextView tvDisplay;
    /**Text element displayed on the upper left corner. Shows the success text when the puzzle is solved.*/
    private TextView tvQuestion;
    /**Used to play beeps every time a button gets pressed.*/
    private ToneGenerator toneGenerator;
    /**Source of delay for certain actions.*/
    private Timer timer;
    /**Subroutine called only by {@link #timer}.*/
    private ClickerTimerTask clickerTimerTask;
    /**String that contains the currently entered inputs.*/
    private String completeString;
    /**Cursor appended to the displayed input.*/
    String cursor = "_";
    /**Password used to solve the sequence.*/
    private String secretString;

    /**
     * Loads the password and the effect launched when the puzzle is solved.
     */
    @Override
    public void dataLoad() {
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
        secretString = getResources().getString(R.string.keyboard_puzzle_pass);
        //Create an effect stack of a single effect which will launch when the success ID_STEP is reached on executeSequence.
        ArrayList<Integer> passiveLocations = new ArrayList<>();
        passiveLocations.add(22);

        // This effect is sent only after a correct password, because the exit button clears
        // endEffects before ending the sequence.
        GameEffect gameEffect = new GameEffect(1, EffectConfigurations.EFFECT_ALT_EAST, null, passiveLocations, null, null, null, null, 24,
                false, null, "El cierre de seguridad de la enfermer\u00eda se ha desbloqueado.");
        // endEffects holds just this one effect, which becomes the sequence's result when
        // ID_STEP_OUT finishes.
        endEffects = new ArrayList<>();
        endEffects.add(gameEffect);
    }

    /**Associate references to objects and refresh their status. Set up as entirely lacking choice elements. It demands
     * user input via the number keyboard instead.*/
    @Override
    protected void initializeUI(){
        //Create a new Timer.
        timer = new Timer();

        //ASSIGN INTERFACE ELEMENTS VARIABLES
        btnOne = (ImageView) fragmentView.findViewById(R.id.btn_one);
        btnTwo = (ImageView) fragmentView.findViewById(R.id.btn_two);
        btnThree = (ImageView) fragmentView.findViewById(R.id.btn_three);
        btnFour = (ImageView) fragmentView.findViewById(R.id.btn_four);
        btnFive = (ImageView) fragmentView.findViewById(R.id.btn_five);
        btnSix = (ImageView) fragmentView.findViewById(R.id.btn_six);
        btnSeven = (ImageView) fragmentView.findViewById(R.id.btn_seven);
        btnEight = (ImageView) fragmentView.findViewById(R.id.btn_eight);
        btnNine = (ImageView) fragmentView.findViewById(R.id.btn_nine);
        btnZero = (ImageView) fragmentView.findViewById(R.id.btn_zero);
        btnDel = (ImageView) fragmentView.findViewById(R.id.btn_del);
        btnEnter = (ImageView) fragmentView.findViewById(R.id.btn_enter);
        btnExit = (Button) fragmentView.findViewById(R.id.btn_exit);
        ivLock = (ImageView) fragmentView.findViewById(R.id.iv_key_result);
        tvDisplay = (TextView) fragmentView.findViewById(R.id.tv_display);
        tvQuestion = (TextView) fragmentView.findViewById(R.id.tv_question);

        //Initialize the input string.
        completeString = "";
        //The display should always say cursor when initialized.
        tvDisplay.setText(cursor);

        //btnExit
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Cancel the running timer, disable the buttons and return to the game again.
                timer.cancel();
                unlockButtons(false);
                endEffects = null;
                sendSequenceEndEffects();
            }
        });

        //btnOne
        btnOne.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                clickButton(1);
            }
        });

        //btnTwo
        btnTwo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                clickButton(2);
            }
        });

        //btnThree
        btnThree.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                clickButton(3);
            }
        });

        //btnFour
        btnFour.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                clickButton(4);
            }
        });

        //btnFive
        btnFive.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                clickButton(5);
            }
        });

        //btnSix
        btnSix.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                clickButton(6);
            }
        });

        //btnSeven
        btnSeven.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                clickButton(7);
            }
        });

        //btnEight
        btnEight.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                clickButton(8);
            }
        });

        //btnNine
        btnNine.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                clickButton(9);
            }
        });

        //btnZero
        btnZero.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                clickButton(0);
            }
        });

        //btnDel
        btnDel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                clickButton(BUTTON_DEL);
            }
        });

        //btnEnter
        btnEnter.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                clickButton(BUTTON_ENTER);
            }
        });

        //Kick in the first steps by sending an ID_STEP_INIT.
        executeSequenceStep(ID_STEP_INIT);

    }

    /**Act according to the button value given and the current string provided by {@link #tvDisplay}.*/
    private void clickButton(int value){
        //Get the current processed string when calling this method.
        String tvString = tvDisplay.getText().toString();
        //Check what button was clicked. If it's any number key, append it and add a cursor at the end of the string.

        switch(value){
            //If everything checks out, make the door open.
            case BUTTON_ENTER:
                //If the user presses enter earlier, the reset will interrupt the delayed communication.
                timer.cancel();
                // A cancelled Timer cannot schedule again, so a new one is needed before
                // ID_STEP_OUT schedules its task.
                timer = new Timer();
                //If the input was correct, let's carry on with a re-programmed timerTask. If not, set the corresponding message.
                if(tvDisplay.getText().toString().equals(secretString) ||
                        tvDisplay.getText().toString().equals(secretString + "_")){
                    // The keys are disabled before the success step so no more input can arrive
                    // during the 1000 ms delay before the sequence ends.
                    unlockButtons(false);
                    executeSequenceStep(ID_STEP_OUT);
                    playBleep(BUTTON_ENTER);
                    break;
                }else {
                    ivLock.setImageDrawable(getResources().getDrawable(R.drawable.med_door_locked));
                    playBleep(ERROR);
                }
                break;

            //If DEL key's pressed, delete the last character, the cursor included.
            case BUTTON_DEL:
                //Only the cursor is left, so there's nothing to delete.
                if(tvString.length() == 1){
                    playBleep(ERROR);
                    break;
                //If the displayed string does contain the cursor, then erase it with the last entered character.
                }else if(tvString.contains(cursor)){
                    // Length minus 2 drops both the cursor and the last digit. For example, "123_"
                    // gives "12", which is shown as "12_".
                    completeString = tvString.substring(0, tvString.length()-2);
                    tvDisplay.setText(completeString + cursor);
                    playBleep(value);
                    break;
                //Otherwise the display is full and has no cursor, so erase only the last character.
                }else{
                    // A full display has no cursor, so only one character is dropped. For example,
                    // ten digits give nine digits plus the cursor.
                    completeString = tvString.substring(0, tvString.length()-1);
                    tvDisplay.setText(completeString + cursor);
                    playBleep(value);
                    break;
                }

            default:
                //If the tvDisplay doesn't have a cursor, then don't ever permit typing and show an error sound only.
                if(!tvString.contains(cursor)){
                    playBleep(ERROR);
                    break;
                //It does contain a cursor, so then we can continue adding characters.
                }else{
                    //Retrieve the content up to the cursor index.
                    completeString = tvString.substring(0, completeString.length());
                    //Then add the new clicked number that was given by parameters to the end of the string.
                    completeString += String.valueOf(value);

                    //Check if the added character will exceed the maximum input. If not, then let's carry on appending.
                    if(completeString.length() < MAX_CHAR){
                        //Keep the cursor at the end of the displayed string.
                        tvDisplay.setText(completeString + cursor);
                        playBleep(value);
                        break;
                    //The input is full, so the cursor is no longer shown.
                    }else if(completeString.length() == MAX_CHAR){
                        //Delete the cursor.
                        tvDisplay.setText(completeString);
                        playBleep(value);
                        break;
                    }else{
                        //Otherwise, play the error bleep.
                        playBleep(ERROR);
                        break;
                    }
                }
        }
    }

    /**
     * Kicks in the action routines determined by the current sequence step. Called after all initialization
     * methods inside {@link #initializeUI()}.
     */
    @Override
    protected void executeSequenceStep(){
        //Add a switch to do an action depending on the current step to execute.
        switch(getCurrentSequenceStep()){
            case ID_STEP_INIT:

                //Set up the visual drawables of the sequence.
                unlockButtons(false);
                // All keys are disabled at init and then enabled by the input step, so the order
                // of the steps decides when input is allowed.
                tvQuestion.setVisibility(View.VISIBLE);

                //Kick in the input stage.
                executeSequenceStep(ID_STEP_INPUT);
                break;

            case ID_STEP_INPUT:
                //Enable the keyboard for input.
                unlockButtons(true);
                break;

            case ID_STEP_OUT:
                //Show the unlocked background and the success text.
                ivLock.setImageDrawable(getResources().getDrawable(R.drawable.med_door_open));
                tvQuestion.setText(getString(R.string.keyboard_puzzle_success));

                //Start the delayed timer task that ends the sequence.
                clickerTimerTask = new ClickerTimerTask();
                clickerTimerTask.setListener(this);
                // Ending the sequence is delayed by DELAY_LAST_STEP_MILIS so the open-door image
                // and the success text stay visible for a moment.
                timer.schedule(clickerTimerTask, DELAY_LAST_STEP_MILIS);
                break;
        }
    }

    /**Method called back by the timer task.*/
    public void pingCall(){
        // Timer tasks can fire in any step. Only ID_STEP_OUT acts, so a leftover tick during input
        // does nothing.
        switch(getCurrentSequenceStep()){
            case ID_STEP_INPUT:
                //Nothing to do.
                break;
            case ID_STEP_OUT:
                //Stop the timer's thread, send the trigger effects and end the sequence.
                timer.cancel();
                sendSequenceEndEffects();
                break;
        }
    }

    /**Enable or disable all keyboard buttons.*/
    public void unlockButtons(boolean value){
        btnOne.setEnabled(value);
        btnTwo.setEnabled(value);
        btnThree.setEnabled(value);
        btnFour.setEnabled(value);
        btnFive.setEnabled(value);
        btnSix.setEnabled(value);
        btnSeven.setEnabled(value);
        btnEight.setEnabled(value);
        btnNine.setEnabled(value);
        btnZero.setEnabled(value);
        btnDel.setEnabled(value);
        btnEnter.setEnabled(value);
    }

    /**
     * Creates a timerTask and a timer to call an action after a given timeframe.
     * @param v Obligatory parameter from the method this method is called from.
     */
    private void timerTaskCall(View v){
        //Cancel the timer every time the button is clicked and set a new one so it doesn't interfere
        //when the typing session goes longer.
        timer.cancel();
        timer = new Timer();
        clickerTimerTask = new ClickerTimerTask();
        clickerTimerTask.setListener(this);
        timer.schedule(clickerTimerTask, DELAY_MILIS);
    }

    /**
     * Plays a tone for a keystroke: the error tone for {@link #ERROR}, the regular one otherwise.
     * @param keyCode Value of the button that was pressed.
     */
    private void playBleep(int keyCode){
        // Tone failures are caught and logged, so a missing sound never blocks a key press.
        try{
            if(keyCode != ERROR){
                toneGenerator.startTone(44, 150);
            }else{
                toneGenerator.startTone(97, 150);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**Class that processes the tasks the {@link #timer} finishes.*/
    private class ClickerTimerTask extends TimerTask {

        /**Listener class so we can launch methods from the class that reference this one, but not from this one itself.*/
        KeyboardPuzzleSequence listener;

        /**
         * The Handler is created on the thread that builds the task, which is the UI thread here.
         * Posting to it lets pingCall touch views safely from the Timer thread.
         */
        private Handler handler = new Handler(); //To execute the interface request from the inside of the inner class.
        public ClickerTimerTask() {
        }

        @Override
        public void run() {
            //Post the call back to the handler's thread.
            handler.post(new Runnable() {
                public void run() {
                    // setListener must be called before scheduling, otherwise listener is null
                    // here.
                    listener.pingCall();
                }

            });
        }

        /**Sets the listener.*/
        public void setListener(KeyboardPuzzleSequence listener){
            this.listener = listener;
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.keyboard_puzzle_sequence;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //Release the tone generator that dataLoad made for this view.
        toneGenerator.release();
    }

    /**Returns the sequence's id.*/
    @Override
    public int getFragmentId() {
        return SEQUENCE_ID;
    }

    /**
     * Does nothing in this sequence.
     * @param newData New data for the fragment.
     */
    @Override
    public void refreshUI(Bundle newData) {
    }
}
