// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.scene2d.effects;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

public class EffectCreator {

	/**
	 * Scale (SC) to the given scale, then back to the original (BTO), each over duration. The actor
	 * is added to group when one is given, and removed at the end when removeActor.
	 */
	public static void create_SC_BTO(Actor actor, float scaleRatioX, float scaleRatioY, float duration,
			Group group, boolean removeActor) {
		SequenceAction sequence = Actions.sequence(Actions.scaleTo(scaleRatioX, scaleRatioY, duration),
				Actions.scaleTo(actor.getScaleX(), actor.getScaleY(), duration));
		if (removeActor) {
			sequence.addAction(Actions.removeActor());
		}
		actor.addAction(sequence);
		if (group != null) {
			group.addActor(actor);
		}
	}
}
