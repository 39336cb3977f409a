/*
 * Shows a bank of four camera screens for one level at a time, with level buttons and
 * previous/next arrows that page through that level's screen sets. dataLoad creates the tone
 * generator, reads the alien flag and starts on LEVEL_FLOOR. initializeUI binds the views and
 * calls resetScreens, which returns to set 1. The level and screenSet fields pick the four images
 * loadScreens shows, and the alien flag swaps two of them. The first floor's first set with the
 * alien present also shows a warning toast and builds the end effects that the exit button sends.
 */
package com.zaldatra.enki.custom.sequences;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaldatra.enki.R;
import com.zaldatra.enki.engine.configurations.EffectConfigurations;
import com.zaldatra.enki.engine.fragments.SequenceFragment;
import com.zaldatra.enki.engine.gameclasses.GameEffect;
import com.zaldatra.enki.engine.utils.ImageUtils;

import java.util.ArrayList;

public class SecurityScreensSequence extends SequenceFragment {

	public static final int SEQUENCE_ID = 3;
	
	/**
	 * Bundle key for a boolean; a missing key or missing arguments leave the flag at true.
	 */
	public static final String ARGUMENT_ALIEN_GARDEN = "Alien in garden";
	
	/**
	 * The same four level values as the map sequence plus LEVEL_EXTERIOR (2); these feed the
	 * switches in updateLevelButtons, the arrow handlers and loadScreens.
	 */
	public static final int LEVEL_SUB = -2;
	public static final int LEVEL_BASEMENT = -1;
	public static final int LEVEL_ZERO = 0;
	public static final int LEVEL_FLOOR = 1;
	public static final int LEVEL_EXTERIOR = 2;
	
	
	/**
	 * Picks between the alien and plain variants of two bottom-right screens on the first floor;
	 * it stays true unless the arguments say otherwise.
	 */
	private boolean alienInGarden = true;
	
	private Button btnExit;
		
	private ImageView btnExterior, btnFloorLevel, btnZeroLevel, btnBasementLevel, btnSubLevel;
	
	private ImageView ivScreenTopLeft, ivScreenTopRight, ivScreenBottomLeft, ivScreenBottomRight;
	
	/**
	 * level picks the area and screenSet the page within it, counted from 1; exterior, first floor
	 * and floor zero use sets 1 and 2, the basement uses 1 to 5, and the sub level ignores
	 * screenSet.
	 */
	private int level, screenSet;
	
	//arrows
	private ImageView ivNext, ivPrevious;
	
	//tone generator
	private ToneGenerator toneGenerator;
	
	
	@Override
	protected int getFragmentLayout() {
		return R.layout.security_screens_sequence;
	}

	@Override
	protected void initializeUI() {
		btnExit = (Button) fragmentView.findViewById(R.id.btn_exit);
		
		// Sends whatever endEffects holds when the button is pressed; in this class it is filled
		// only by loadScreens when the first floor's set 1 is shown with the alien present.
		btnExit.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				sendSequenceEndEffects();
			}
		});
		
		btnExterior = (ImageView) fragmentView.findViewById(R.id.iv_exterior_button);
		btnFloorLevel = (ImageView) fragmentView.findViewById(R.id.iv_floor_one_button);
		btnZeroLevel = (ImageView) fragmentView.findViewById(R.id.iv_floor_zero_button);
		btnBasementLevel = (ImageView) fragmentView.findViewById(R.id.iv_basement_button);
		btnSubLevel = (ImageView) fragmentView.findViewById(R.id.iv_sub_button);
		
		// Each level button beeps, stores its level, moves the highlight, then resets to set 1,
		// because the old set number may have no case on the new level; for example, set 4 of the
		// basement matches nothing on floor zero.
		btnExterior.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				playBleep();
				level = LEVEL_EXTERIOR;
				updateLevelButtons();
				resetScreens();
			}
		});
		
		btnFloorLevel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				playBleep();
				level = LEVEL_FLOOR;
				updateLevelButtons();
				resetScreens();
			}
		});
		
		btnZeroLevel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				playBleep();
				level = LEVEL_ZERO;
				updateLevelButtons();
				resetScreens();
			}
		});
		
		btnBasementLevel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				playBleep();
				level = LEVEL_BASEMENT;
				updateLevelButtons();
				resetScreens();
			}
		});
		
		btnSubLevel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				playBleep();
				level = LEVEL_SUB;
				updateLevelButtons();
				resetScreens();
			}
		});
		
		ivPrevious = (ImageView) fragmentView.findViewById(R.id.iv_back_button);
		
		ivNext = (ImageView) fragmentView.findViewById(R.id.iv_next_button);
		
		ivPrevious.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				playBleep();
				
				// On two-set levels, going back just swaps 1 and 2. The basement steps down and
				// wraps, so 1 goes to 5 and 5 goes to 4. LEVEL_SUB has no case, so screenSet stays
				// where it is and loadScreens shows its single set.
				switch (level) {
				//these levels have two screen sets
				case LEVEL_EXTERIOR:
				case LEVEL_FLOOR:
				case LEVEL_ZERO:
					switch (screenSet) {
					case 1:
						screenSet = 2;
						break;
					case 2:
						screenSet = 1;
						break;
					}
					break;
				case LEVEL_BASEMENT:
					switch (screenSet) {
					case 1:
						screenSet = 5;
						break;
					case 2:
						screenSet = 1;
						break;
					case 3:
						screenSet = 2;
						break;
					case 4:
						screenSet = 3;
						break;
					case 5:
						screenSet = 4;
						break;
					}
				}
				// The field is passed as the argument, and inside loadScreens the parameter of the
				// same name shadows the field.
				loadScreens(screenSet);
			}
		});
		
		ivNext.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				playBleep();
				
				// The basement steps up and wraps 5 back to 1; from set 3, one tap gives 4 and two
				// more give 5 and then 1. Two-set levels swap 1 and 2 exactly as the previous
				// arrow does, so both arrows act the same there.
				switch (level) {
				//these levels have two screen sets
				case LEVEL_EXTERIOR:
				case LEVEL_FLOOR:
				case LEVEL_ZERO:
					switch (screenSet) {
					case 1:
						screenSet = 2;
						break;
					case 2:
						screenSet = 1;
						break;
					}
					break;
				case LEVEL_BASEMENT:
					switch (screenSet) {
					case 1:
						screenSet = 2;
						break;
					case 2:
						screenSet = 3;
						break;
					case 3:
						screenSet = 4;
						break;
					case 4:
						screenSet = 5;
						break;
					case 5:
						screenSet = 1;
						break;
					}
				}
				loadScreens(screenSet);
			}
		});
		
		// All four screen views must be bound before the resetScreens call below, since
		// loadScreens writes into each of them.
		ivScreenTopLeft = (ImageView) fragmentView.findViewById(R.id.iv_screen_top_left);
		ivScreenTopRight = (ImageView) fragmentView.findViewById(R.id.iv_screen_top_right);
		ivScreenBottomLeft = (ImageView) fragmentView.findViewById(R.id.iv_screen_bottom_left);
		ivScreenBottomRight = (ImageView) fragmentView.findViewById(R.id.iv_screen_bottom_right);
		
		// Shows set 1 of the current level; with the level dataLoad assigns, that is the first
		// floor.
		resetScreens();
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
	
	@Override
	public void dataLoad() {
		
		//generate the tone generator
		toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 100);
		
		// Without arguments, alienInGarden keeps its field default of true.
		if (fragmentArguments != null) {
			
			//get whether the alien is in the garden
			alienInGarden = fragmentArguments.getBoolean(ARGUMENT_ALIEN_GARDEN, true);
		}
		
		// Assigned regardless of the arguments, so each data load starts on the first floor.
		level = LEVEL_FLOOR; //start on the first floor
	}
	
	/**
	 * Gives exactly one of the five buttons its selected background and the rest their plain ones;
	 * for example LEVEL_EXTERIOR (2) highlights only btnExterior. An unknown level changes no
	 * button.
	 */
	private void updateLevelButtons() {
		switch (level) {
		case LEVEL_EXTERIOR:
			btnExterior.setBackground(getResources().getDrawable(R.drawable.btn_exterior_selected));
			btnFloorLevel.setBackground(getResources().getDrawable(R.drawable.btn_floor));
			btnZeroLevel.setBackground(getResources().getDrawable(R.drawable.btn_zero));
			btnBasementLevel.setBackground(getResources().getDrawable(R.drawable.btn_basement));
			btnSubLevel.setBackground(getResources().getDrawable(R.drawable.btn_sub));
			break;
		case LEVEL_FLOOR:
			btnExterior.setBackground(getResources().getDrawable(R.drawable.btn_exterior));
			btnFloorLevel.setBackground(getResources().getDrawable(R.drawable.btn_floor_selected));
			btnZeroLevel.setBackground(getResources().getDrawable(R.drawable.btn_zero));
			btnBasementLevel.setBackground(getResources().getDrawable(R.drawable.btn_basement));
			btnSubLevel.setBackground(getResources().getDrawable(R.drawable.btn_sub));
			break;
		case LEVEL_ZERO:
			btnExterior.setBackground(getResources().getDrawable(R.drawable.btn_exterior));
			btnFloorLevel.setBackground(getResources().getDrawable(R.drawable.btn_floor));
			btnZeroLevel.setBackground(getResources().getDrawable(R.drawable.btn_zero_selected));
			btnBasementLevel.setBackground(getResources().getDrawable(R.drawable.btn_basement));
			btnSubLevel.setBackground(getResources().getDrawable(R.drawable.btn_sub));
			break;
		case LEVEL_BASEMENT:
			btnExterior.setBackground(getResources().getDrawable(R.drawable.btn_exterior));
			btnFloorLevel.setBackground(getResources().getDrawable(R.drawable.btn_floor));
			btnZeroLevel.setBackground(getResources().getDrawable(R.drawable.btn_zero));
			btnBasementLevel.setBackground(getResources().getDrawable(R.drawable.btn_basement_selected));
			btnSubLevel.setBackground(getResources().getDrawable(R.drawable.btn_sub));
			break;
		case LEVEL_SUB:
			btnExterior.setBackground(getResources().getDrawable(R.drawable.btn_exterior));
			btnFloorLevel.setBackground(getResources().getDrawable(R.drawable.btn_floor));
			btnZeroLevel.setBackground(getResources().getDrawable(R.drawable.btn_zero));
			btnBasementLevel.setBackground(getResources().getDrawable(R.drawable.btn_basement));
			btnSubLevel.setBackground(getResources().getDrawable(R.drawable.btn_sub_selected));
			break;
		}
	}
	
	/**
	 * Sets the field before loading, so the next arrow press steps from set 1.
	 */
	private void resetScreens() {
		screenSet = 1;
		loadScreens(screenSet);
	}
	
	/**
	 * Picks four image paths by level and then by set, and loads each into its screen with
	 * ImageUtils using listener; the same loc_noise image fills several slots. A level and set
	 * pair with no case leaves all four screens as they were.
	 */
	private void loadScreens(int screenSet) {
		switch (level) {
		case LEVEL_FLOOR:
			switch (screenSet) {
			case 1:						
				ImageUtils.loadImageIntoImageView("locations/loc_039.png", listener, ivScreenTopLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_041.png", listener, ivScreenTopRight);
				ImageUtils.loadImageIntoImageView("locations/loc_042.png", listener, ivScreenBottomLeft);
				//if the alien is on the garden, we show a different image
				if (alienInGarden) {
					ImageUtils.loadImageIntoImageView("locations/loc_043_with_alien.png", listener, ivScreenBottomRight);
					
					//show the warning because the alien is present
					Toast.makeText(listener, getString(R.string.screen_alien_warning), Toast.LENGTH_LONG).show();
					
					//also, set the end effects of the sequence for the alien in the garden
					endEffects = new ArrayList<GameEffect>();
					// Both effects share this one requirement list holding the single value 41.
					// They differ in their first argument (1 and 2) and in their effect constant,
					// and carry the same description text.
					ArrayList<Integer> locationReq = new ArrayList<Integer>();
					locationReq.add(41);
					GameEffect gameEffect = new GameEffect(1, EffectConfigurations.EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_4, null, locationReq, null, null, null, null, 0, false, "Estás en el paseo, la principal zona de esparcimiento de la base.", null);
					endEffects.add(gameEffect);
					gameEffect = new GameEffect(2, EffectConfigurations.EFFECT_CHANGE_LOCATION_DESCRIPTION_LIGHT_2, null, locationReq, null, null, null, null, 0, false, "Estás en el paseo, la principal zona de esparcimiento de la base.", null);
					endEffects.add(gameEffect);
					
				} else ImageUtils.loadImageIntoImageView("locations/loc_043.png", listener, ivScreenBottomRight);
				break;
			
			case 2:
				ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenTopLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_044.png", listener, ivScreenTopRight);
				ImageUtils.loadImageIntoImageView("locations/loc_045.png", listener, ivScreenBottomLeft);
				if (alienInGarden) ImageUtils.loadImageIntoImageView("locations/loc_046.png", listener, ivScreenBottomRight);
				else ImageUtils.loadImageIntoImageView("locations/loc_046_with_alien.png", listener, ivScreenBottomRight);
				break;
			}
			break;
		case LEVEL_ZERO:
			switch (screenSet) {
			case 1:
				ImageUtils.loadImageIntoImageView("locations/loc_001.png", listener, ivScreenTopLeft);				
				ImageUtils.loadImageIntoImageView("locations/loc_002.png", listener, ivScreenTopRight);
				ImageUtils.loadImageIntoImageView("locations/loc_003.png", listener, ivScreenBottomLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenBottomRight);
				break;
			case 2:
				ImageUtils.loadImageIntoImageView("locations/loc_006.png", listener, ivScreenTopLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_007.png", listener, ivScreenTopRight);
				ImageUtils.loadImageIntoImageView("locations/loc_009.png", listener, ivScreenBottomLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenBottomRight);
				break;
			}
			break;
		case LEVEL_EXTERIOR:
			switch (screenSet) {
			case 1:
				ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenTopLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_030.png", listener, ivScreenTopRight);
				ImageUtils.loadImageIntoImageView("locations/loc_031.png", listener, ivScreenBottomLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenBottomRight);
				break;
			case 2:
				ImageUtils.loadImageIntoImageView("locations/loc_035.png", listener, ivScreenTopLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenTopRight);
				ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenBottomLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenBottomRight);
				break;
			}
			break;
		case LEVEL_BASEMENT:
			switch (screenSet) {
			case 1:
				ImageUtils.loadImageIntoImageView("locations/loc_013.png", listener, ivScreenTopLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_014.png", listener, ivScreenTopRight);
				ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenBottomLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenBottomRight);
				break;
			case 2:
				ImageUtils.loadImageIntoImageView("locations/loc_016.png", listener, ivScreenTopLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_017.png", listener, ivScreenTopRight);
				ImageUtils.loadImageIntoImageView("locations/loc_018.png", listener, ivScreenBottomLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenBottomRight);
				break;
			case 3:
				ImageUtils.loadImageIntoImageView("locations/loc_019.png", listener, ivScreenTopLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_020.png", listener, ivScreenTopRight);
				ImageUtils.loadImageIntoImageView("locations/loc_021.png", listener, ivScreenBottomLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_022.png", listener, ivScreenBottomRight);
				break;
			case 4:
				ImageUtils.loadImageIntoImageView("locations/loc_024.png", listener, ivScreenTopLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenTopRight);
				ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenBottomLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenBottomRight);
				break;
			case 5:
				ImageUtils.loadImageIntoImageView("locations/loc_026.png", listener, ivScreenTopLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_027.png", listener, ivScreenTopRight);
				ImageUtils.loadImageIntoImageView("locations/loc_028.png", listener, ivScreenBottomLeft);
				ImageUtils.loadImageIntoImageView("locations/loc_029.png", listener, ivScreenBottomRight);
				break;
			}
			break;
		// LEVEL_SUB has a single set of images, so the screenSet argument is not read here.
		case LEVEL_SUB:
			ImageUtils.loadImageIntoImageView("locations/loc_052.png", listener, ivScreenTopLeft);
			ImageUtils.loadImageIntoImageView("locations/loc_053.png", listener, ivScreenTopRight);
			ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenBottomLeft);
			ImageUtils.loadImageIntoImageView("locations/loc_noise.png", listener, ivScreenBottomRight);
			break;
		}
	}
	
	/**
	 * Plays the tone for 150 ms; any exception, including one from a null generator, is printed
	 * and swallowed, so the level or arrow handler still updates the screens.
	 */
	private void playBleep() {
		try {
			toneGenerator.startTone(44, 150);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
