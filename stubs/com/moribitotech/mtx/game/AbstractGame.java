// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.asset.AbstractAssets;
import com.moribitotech.mtx.managers.MusicManager;
import com.moribitotech.mtx.screen.AbstractScreen;

/**
 * A libGDX Game with the game's assets, its music and screen transitions.
 */
public abstract class AbstractGame extends Game {
	private AbstractAssets assets;
	private final MusicManager musicManager = new MusicManager();

	public AbstractAssets getAssets() {
		return assets;
	}

	public void setAssets(AbstractAssets assets) {
		this.assets = assets;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	/**
	 * Runs actionCurrent on the current stage (none if null), then shows next, runs actionNext on
	 * its stage and releases the current screen on the next frame, once it is no longer drawn.
	 */
	public void setScreenWithTransition(final AbstractScreen current, Action actionCurrent,
			final AbstractScreen next, final Action actionNext, boolean transitionActive) {
		Runnable showNext = new Runnable() {
			@Override
			public void run() {
				setScreen(next);
				if (actionNext != null) {
					next.getStage().addAction(actionNext);
				}
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						current.dispose();
					}
				});
			}
		};
		if (transitionActive && actionCurrent != null) {
			current.getStage().addAction(Actions.sequence(actionCurrent, Actions.run(showNext)));
		} else {
			showNext.run();
		}
	}
}
