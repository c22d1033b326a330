// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.interfaces;

public interface IAssets {
	public void loadAll();
	public void loadSkin();
	public void loadTextureAtlas();
	public void loadImages();
	public void loadFonts();
	public void loadAnimations();
	public void loadSoundsAndMusics();
}
