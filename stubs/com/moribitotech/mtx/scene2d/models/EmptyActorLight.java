// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.scene2d.models;

import com.moribitotech.mtx.scene2d.AbstractActor;

/**
 * A light actor: a texture region at its size, or an invisible touch area with none.
 */
public class EmptyActorLight extends AbstractActor {

	public EmptyActorLight(float width, float height, boolean DIPActive) {
		super(width, height, DIPActive);
	}
}
