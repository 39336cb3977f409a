/*
 * Sets up process-wide state when the app starts: onCreate fills the four static Fonts fields from
 * bundled font assets, then starts a GSONLoadTask that parses the adventure JSON with Gson on a
 * background thread and stores it in the static adventure field. onCreate returns before that
 * parse finishes, so getAdventure returns null until the task has assigned the field or
 * setAdventure has been called. The screen density is cached in a static field the first time
 * getSCREEN_DENSITY reads it from an Activity.
 */
package com.zaldatra.enki.engine;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zaldatra.enki.engine.configurations.GlobalConfigurations;
import com.zaldatra.enki.engine.gameclasses.Adventure;
import com.zaldatra.enki.engine.utils.FileUtils;

/**
 * Application subclass with default resources and variable configurations.
 */
public class AdventureApplication extends Application {
	/**
	 * Starts equal to VALUE_NONE, which getSCREEN_DENSITY takes to mean the density has not been
	 * read yet.
	 */
	public static int SCREEN_DENSITY = -1;
	
	/* Default application values */
	public static int VALUE_NONE = -1;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Initialize fonts
		initializeTypefaces();
		initializeAdventureData();
	}
	
	/**
	 * Returns the screen density, reading it from the display the first time.
	 */
	public static int getSCREEN_DENSITY(Activity context) {
		// Only the first call reads the display; later calls return the cached value, whichever
		// Activity they pass.
		if(SCREEN_DENSITY == VALUE_NONE) {
			DisplayMetrics metrics = new DisplayMetrics();
			context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			SCREEN_DENSITY = metrics.densityDpi;
		}
		
		return SCREEN_DENSITY;
	}
	
	/**
	 * Passing VALUE_NONE (-1) makes the next getSCREEN_DENSITY call read the display again.
	 */
	public void setSCREEN_DENSITY(int screenDensity) {
		SCREEN_DENSITY = screenDensity;
	}
	
	private void initializeTypefaces() {
		Fonts.FONT_COMMON_TEXT = Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf");
		Fonts.FONT_COMMON_HEADER = Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf");
		Fonts.FONT_SPECIAL_TEXT = Typeface.createFromAsset(getAssets(), "fonts/optimus.otf");
		Fonts.FONT_SPECIAL_HEADER = Typeface.createFromAsset(getAssets(), "fonts/optimus.otf");
	}
	
	private void initializeAdventureData() {
		GSONLoadTask task = new GSONLoadTask();
		task.execute();
	}
	
	/**
	 * Class used to hold font typefaces
	 */
	public static class Fonts {
		public static Typeface FONT_COMMON_HEADER;
		public static Typeface FONT_COMMON_TEXT;
		public static Typeface FONT_SPECIAL_HEADER;
		public static Typeface FONT_SPECIAL_TEXT;
	}
	
	private static Adventure adventure;
	
	public static Adventure getAdventure() {
		return adventure;
	}
	
	/**
	 * @param adventure the adventure to set
	 */
	public void setAdventure(Adventure adventure) {
		AdventureApplication.adventure = adventure;
	}
	
	/**
	 * AsyncTask used to asynchronously load the adventure JSON file 
	 */
	private class GSONLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			GsonBuilder builder = new GsonBuilder();
			
			Gson gson = builder.create();
			// The asset path resolves to files/adventure.json, and the parsed result replaces
			// whatever adventure held before.
			adventure = gson.fromJson(FileUtils.loadJSONFromAsset(GlobalConfigurations.FILES_FOLDER + "adventure.json", getApplicationContext()), Adventure.class);
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void postValue) {
			super.onPostExecute(postValue);
		}

	}
	
	
}
