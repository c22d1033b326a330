// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.interfaces;

public interface IScreen {
	public void setUpScreenElements();
	public void setUpMenu();
}
