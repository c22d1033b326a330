// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class UtilsOrigin {

	public enum Origin {
		CENTER
	}

	public static void setActorOrigin(Actor actor, Origin origin) {
		if (origin == Origin.CENTER) {
			actor.setOrigin(actor.getWidth() / 2.0f, actor.getHeight() / 2.0f);
		}
	}
}
