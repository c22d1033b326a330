// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.scene2d.models;

import com.moribitotech.mtx.scene2d.AbstractActor;

/**
 * A plain actor for effects: an animation or a texture region at its size.
 */
public class EmptyActor extends AbstractActor {

	public EmptyActor(float width, float height, boolean DIPActive) {
		super(width, height, DIPActive);
	}
}
