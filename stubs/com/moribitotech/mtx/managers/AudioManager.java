// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.managers;

import com.badlogic.gdx.audio.Sound;

/**
 * Plays sound effects only while sound is on in the settings.
 */
public class AudioManager {

	public void playSound(Sound sound, float volume) {
		if (SettingsManager.isSoundOn()) {
			sound.play(volume);
		}
	}
}
