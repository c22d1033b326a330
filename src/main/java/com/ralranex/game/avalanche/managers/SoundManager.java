/*
 * Plays sound effects chosen by SoundType. Each call fetches the already-loaded wav from the
 * screen's AssetManager and passes it, with the volume, to the game's AudioManager. Because
 * asset.get does not load files, each wav must be loaded before its sound is played.
 */
package com.ralranex.game.avalanche.managers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.moribitotech.mtx.managers.AudioManager;

public class SoundManager {

	public static enum SoundType {
		RUN, JUMP, FALL, BOULDER, SQUASH, COIN, EXPLODE, OUCH, LEVELUP, ITEM, CAP
	}

	/**
	 * Only the GameManager is stored. The screen, the audio manager and the asset manager are
	 * looked up through it on every call instead of being cached.
	 */
	private GameManager gameManager;

	public SoundManager(GameManager gameManager) {
		this.gameManager = gameManager;
	}

	public void playSound(SoundType type, float volume) {

		// Both managers are resolved at call time, so if the screen changes between calls, the
		// current screen's managers are used.
		final AudioManager am = gameManager.getScreen().getGame()
				.getMusicManager().getAudioManager();

		final AssetManager asset = gameManager.getScreen().getAssetManager();

		// RUN and FALL have no sound
		switch (type) {
		case JUMP:
			am.playSound(asset.get("mfx/jump.wav", Sound.class), volume);
			break;

		case BOULDER:
			am.playSound(asset.get("mfx/boulder.wav", Sound.class),
					volume);
			break;
		case SQUASH:
			am.playSound(asset.get("mfx/squash.wav", Sound.class), volume);

			break;
		case COIN:
			am.playSound(asset.get("mfx/coin.wav", Sound.class), volume);
			break;

		case EXPLODE:
			am.playSound(asset.get("mfx/explode.wav", Sound.class),
					volume);
			break;

		case OUCH:
			am.playSound(asset.get("mfx/ouch.wav", Sound.class), volume);
			break;

		case LEVELUP:
			am.playSound(asset.get("mfx/levelup.wav", Sound.class),
					volume);
			break;

		case ITEM:
			am.playSound(asset.get("mfx/item.wav", Sound.class), volume);
			break;

		case CAP:
			am.playSound(asset.get("mfx/cap.wav", Sound.class), volume);
			break;

		default:
			break;

		}
	}
}
