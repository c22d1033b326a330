/*
 * Gives a scene2d actor the shared button effect. Running actions are cleared first so repeated
 * taps don't stack, and the origin is optionally centred so scaling grows from the middle. Then
 * EffectCreator runs with scale 1.2 and duration 0.1.
 */
package com.ralranex.game.avalanche.managers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.moribitotech.mtx.scene2d.effects.EffectCreator;

public class EffectManager {

    private static final float GENERAL_BUTTON_SCALE = 1.2f;
    private static final float GENERAL_BUTTON_EFFECT_DURATION = 0.1f;

    public static void runGeneralButtonEffect (Actor actor, boolean withOriginAdjusments) {
        actor.clearActions();

        if(withOriginAdjusments)
            actor.setOrigin(actor.getWidth()/2, actor.getHeight()/2);

        EffectCreator.create_SC_BTO(actor, GENERAL_BUTTON_SCALE, GENERAL_BUTTON_SCALE, GENERAL_BUTTON_EFFECT_DURATION, null, false);
    }
}
