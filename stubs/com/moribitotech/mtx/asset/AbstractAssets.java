// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.asset;

import com.badlogic.gdx.assets.AssetManager;

/**
 * Owns the asset manager that the game's loaders queue their files in.
 */
public abstract class AbstractAssets {
	private final AssetManager assetManager = new AssetManager();

	public AssetManager getAssetManager() {
		return assetManager;
	}
}
