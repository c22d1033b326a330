// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * Settings kept in libGDX Preferences: music and sound are on and the first launch is not done
 * until set otherwise.
 */
public class SettingsManager {
	public static final String PREFERENCES_NAME = "avalanche";

	private static final String MUSIC = "music";
	private static final String SOUND = "sound";
	private static final String FIRST_LAUNCH_DONE = "firstLaunchDone";

	private static Preferences getPreferences() {
		return Gdx.app.getPreferences(PREFERENCES_NAME);
	}

	private static void setBoolean(String key, boolean value) {
		getPreferences().putBoolean(key, value).flush();
	}

	public static boolean isMusicOn() {
		return getPreferences().getBoolean(MUSIC, true);
	}

	public static void setMusic(boolean isMusicOn) {
		setBoolean(MUSIC, isMusicOn);
	}

	public static boolean isSoundOn() {
		return getPreferences().getBoolean(SOUND, true);
	}

	public static void setSound(boolean isSoundOn) {
		setBoolean(SOUND, isSoundOn);
	}

	public static boolean isFirstLaunchDone() {
		return getPreferences().getBoolean(FIRST_LAUNCH_DONE, false);
	}

	public static void setFirstLaunchDone(boolean isFirstLaunchDone) {
		setBoolean(FIRST_LAUNCH_DONE, isFirstLaunchDone);
	}

	public static String getStringPrefValue(String key, String defaultValue) {
		return getPreferences().getString(key, defaultValue);
	}

	public static void setStringPrefValue(String key, String value) {
		getPreferences().putString(key, value).flush();
	}
}
