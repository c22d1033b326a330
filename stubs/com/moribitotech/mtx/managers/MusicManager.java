// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.managers;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * Plays a shuffle list of music, one random track after another, only while music is on.
 */
public class MusicManager {
	private final AudioManager audioManager = new AudioManager();
	private final Array<Music> shuffleList = new Array<Music>();
	private Music currentMusic;

	public void addMusicToShuffleList(Music music) {
		shuffleList.add(music);
	}

	/**
	 * Picks a random track as the current music; it plays when music is on, and the next random
	 * track follows when it ends.
	 */
	public void playShuffle(final float volume) {
		if (shuffleList.size == 0) {
			return;
		}
		currentMusic = shuffleList.get(MathUtils.random(shuffleList.size - 1));
		currentMusic.setVolume(volume);
		currentMusic.setOnCompletionListener(new Music.OnCompletionListener() {
			@Override
			public void onCompletion(Music music) {
				playShuffle(volume);
			}
		});
		if (SettingsManager.isMusicOn()) {
			currentMusic.play();
		}
	}

	public Music getCurrentMusic() {
		return currentMusic;
	}

	public AudioManager getAudioManager() {
		return audioManager;
	}
}
