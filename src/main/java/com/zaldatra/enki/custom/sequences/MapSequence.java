/*
 * Shows one large floor map at a time and lets the player switch between four levels with image
 * buttons, highlighting the chosen one. dataLoad creates the tone generator and reads the starting
 * level from the fragment arguments. initializeUI binds the views, wires each level button, then
 * draws the starting map and highlight. The shared level field drives both loadMap and
 * updateSelectionButtons, and onDestroyView releases the tone generator.
 */
package com.zaldatra.enki.custom.sequences;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.activities.GameActivity;
import com.zaldatra.enki.engine.fragments.SequenceFragment;

public class MapSequence extends SequenceFragment{
	
	public static final int SEQUENCE_ID = 4;
	
	/**
	 * Bundle key whose int value picks the starting level; the accepted values are the four
	 * constants below, from LEVEL_SUB (-2) to LEVEL_FLOOR (1).
	 */
	public static final String ARGUMENT_LEVEL = "nivel";
	public static final int LEVEL_SUB = -2;
	public static final int LEVEL_BASEMENT = -1;
	public static final int LEVEL_ZERO = 0;
	public static final int LEVEL_FLOOR = 1;
	
	private Button btnExit;
	
	private ImageView ivMap, btnFloorLevel, btnZeroLevel, btnBasementLevel, btnSubLevel;
	
	/**
	 * Level currently shown; if nothing assigns it, it keeps the int default 0, which equals
	 * LEVEL_ZERO.
	 */
	private int level;
	
	//tone generator
	private ToneGenerator toneGenerator;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast fails for any host that is not a GameActivity, and the exception is rethrown
		// with a message naming the host.
		try {
            listener = (GameActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement GameActivity");
        }
	}
	
	@Override
	protected int getFragmentLayout() {
		return R.layout.map_sequence_layout;
	}

	@Override
	protected void initializeUI() {
		btnExit = (Button) fragmentView.findViewById(R.id.btn_exit);
		ivMap = (ImageView) fragmentView.findViewById(R.id.iv_map);
		btnFloorLevel = (ImageView) fragmentView.findViewById(R.id.iv_floor_one_button);
		btnZeroLevel = (ImageView) fragmentView.findViewById(R.id.iv_floor_zero_button);
		btnBasementLevel = (ImageView) fragmentView.findViewById(R.id.iv_basement_button);
		btnSubLevel = (ImageView) fragmentView.findViewById(R.id.iv_sub_button);
		
		// Each of the four level buttons runs the same steps: beep, store its level, redraw the
		// map, then move the highlight, so the map and the selected button always show the same
		// level.
		btnFloorLevel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				playBleep();
				level = LEVEL_FLOOR;
				loadMap();
				updateSelectionButtons();
			}
		});
		
		btnZeroLevel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				playBleep();
				level = LEVEL_ZERO;
				loadMap();
				updateSelectionButtons();
			}
		});
		
		btnBasementLevel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				playBleep();
				level = LEVEL_BASEMENT;
				loadMap();
				updateSelectionButtons();
			}
		});
		
		btnSubLevel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				playBleep();
				level = LEVEL_SUB;
				loadMap();
				updateSelectionButtons();
			}
		});
		
		btnExit.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// This sequence never fills endEffects, so it is set to null before
				// sendSequenceEndEffects is called.
				endEffects = null;
				sendSequenceEndEffects();
				updateSelectionButtons();
			}
		});
		
		//load the map
		loadMap();
		
		//update the selection buttons
		updateSelectionButtons();
	}
	
	@Override
	public void refreshUI(Bundle newData) {
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//release the tone generator that dataLoad made for this view
		toneGenerator.release();
	}
	
	@Override
	public int getFragmentId() {
		return SEQUENCE_ID;
	}
	
	/**
	 * The generator is built with volume 100, the top of ToneGenerator's 0 to 100 range.
	 */
	@Override
	public void dataLoad() {
		
		//generate the tone generator
		toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
				
		// Without arguments, level keeps its current value; with arguments but no ARGUMENT_LEVEL
		// entry, getInt falls back to LEVEL_ZERO.
		if (fragmentArguments != null) {
			
			//get the level
			level = fragmentArguments.getInt(ARGUMENT_LEVEL, LEVEL_ZERO);
		}
	}
	
	/**
	 * Swaps the map image for the current level; a value outside the four constants matches no
	 * case and leaves the previous image in place.
	 */
	private void loadMap() {
		switch (level) {
		case LEVEL_FLOOR:
			ivMap.setImageDrawable(getResources().getDrawable(R.drawable.map_01_big));
			break;
		case LEVEL_ZERO:
			ivMap.setImageDrawable(getResources().getDrawable(R.drawable.map_00_big));
			break;
		case LEVEL_BASEMENT:
			ivMap.setImageDrawable(getResources().getDrawable(R.drawable.map_basement_big));
			break;
		case LEVEL_SUB:
			ivMap.setImageDrawable(getResources().getDrawable(R.drawable.map_sub_basement_big));
			break;
		}
	}
	
	/**
	 * Gives exactly one of the four buttons its selected background and the rest their plain ones;
	 * for example LEVEL_BASEMENT (-1) highlights only btnBasementLevel. An unknown level changes
	 * no button.
	 */
	private void updateSelectionButtons() {
		switch (level) {
		case LEVEL_FLOOR:
			btnFloorLevel.setBackground(getResources().getDrawable(R.drawable.btn_floor_selected));
			btnZeroLevel.setBackground(getResources().getDrawable(R.drawable.btn_zero));
			btnBasementLevel.setBackground(getResources().getDrawable(R.drawable.btn_basement));
			btnSubLevel.setBackground(getResources().getDrawable(R.drawable.btn_sub));
			break;
		case LEVEL_ZERO:
			btnFloorLevel.setBackground(getResources().getDrawable(R.drawable.btn_floor));
			btnZeroLevel.setBackground(getResources().getDrawable(R.drawable.btn_zero_selected));
			btnBasementLevel.setBackground(getResources().getDrawable(R.drawable.btn_basement));
			btnSubLevel.setBackground(getResources().getDrawable(R.drawable.btn_sub));
			break;
		case LEVEL_BASEMENT:
			btnFloorLevel.setBackground(getResources().getDrawable(R.drawable.btn_floor));
			btnZeroLevel.setBackground(getResources().getDrawable(R.drawable.btn_zero));
			btnBasementLevel.setBackground(getResources().getDrawable(R.drawable.btn_basement_selected));
			btnSubLevel.setBackground(getResources().getDrawable(R.drawable.btn_sub));
			break;
		case LEVEL_SUB:
			btnFloorLevel.setBackground(getResources().getDrawable(R.drawable.btn_floor));
			btnZeroLevel.setBackground(getResources().getDrawable(R.drawable.btn_zero));
			btnBasementLevel.setBackground(getResources().getDrawable(R.drawable.btn_basement));
			btnSubLevel.setBackground(getResources().getDrawable(R.drawable.btn_sub_selected));
			break;
		}
	}
	
	/**
	 * Plays the tone for 150 ms; any exception, including a NullPointerException when the
	 * generator is null, is printed and swallowed, so the click handler still goes on to change
	 * the level.
	 */
	private void playBleep() {
		try {
			toneGenerator.startTone(44, 150);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
