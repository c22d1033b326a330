// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.game;

public enum GameState {
	GAME_RUNNING, GAME_PAUSED, GAME_OVER
}
