package com.zaldatra.enki.engine.fragments;

import android.app.Activity;

import com.zaldatra.enki.engine.activities.GameActivity;
import com.zaldatra.enki.engine.gameclasses.GameEffect;
import com.zaldatra.enki.engine.gameclasses.SequenceStep;
import com.zaldatra.enki.ui.base.BaseFragment;

import java.util.ArrayList;

/**
 * Base comms class for fragments
 */
public abstract class SequenceFragment extends BaseFragment {
    /**
     * Set in onAttach from the host activity; stays null until the fragment is attached, so the
     * send methods must not run before that.
     */
    protected GameActivity             listener; // Target activity / activity listener

    protected ArrayList<GameEffect>    endEffects; // Effects that should be executed when fragment complete
    private ArrayList<SequenceStep>     sequenceSteps;
    private int                         currentSequenceStep;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // This makes sure that the container activity has implemented the callback interface.
        // If not, exception thrown so we can handle accordingly, and always make sure we have a caller activity.
        try {
            listener = (GameActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()+ " must implement GameActivity");
        }
    }

    /**
     * Passes endEffects as is, which may be null if a subclass never assigned it.
     */
    protected void sendSequenceEndEffects() {
        listener.onSequenceEnd(endEffects);
    }

    protected void sendSequenceTriggers(ArrayList<Integer> triggers) {
        listener.executeTriggers(triggers);
    }

    /**
     * Empty hook; subclasses override it to act on currentSequenceStep.
     */
    protected void executeSequenceStep() {

    }

    protected void executeSequenceStep(int stepId) {
        // The step id is stored before the hook runs, so an override reads the new step through
        // getCurrentSequenceStep.
        currentSequenceStep = stepId;
        executeSequenceStep();
    }

    public int getCurrentSequenceStep() {
        return currentSequenceStep;
    }

    public void setCurrentSequenceStep(int currentSequenceStep) {
        this.currentSequenceStep = currentSequenceStep;
    }
}
