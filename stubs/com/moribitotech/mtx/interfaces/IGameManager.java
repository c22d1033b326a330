// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.interfaces;

public interface IGameManager {
	public void setUpData();
	public void setUpPreManagers();
	public void setUpPostManagers();
	public void setUpWorld();
	public void startLevel(int level);
	public void checkGameCondition();
	public void update(float delta);
	public void saveGame();
}
