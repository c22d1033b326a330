package com.ralranex.game.avalanche;

import com.ralranex.game.avalanche.assets.Assets;
import com.ralranex.game.avalanche.interfaces.ActionResolver;
import com.ralranex.game.avalanche.screens.LoadingScreen;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * The game. The action resolver is the platform's bridge to its services, null on desktop, where
 * every call to it is skipped.
 */
public class Avalanche extends AbstractGame {

	private ActionResolver actionResolver;

	public Avalanche(ActionResolver actionResolver) {
		this.actionResolver = actionResolver;
	}

	@Override
	public void create() {
		AppSettings.setUp();

		Assets assets = new Assets();
		setAssets(assets);
		assets.loadAll();

		setScreen(new LoadingScreen(this, "Loading Screen"));
	}

	public ActionResolver getActionResolver() {
		return actionResolver;
	}
}
