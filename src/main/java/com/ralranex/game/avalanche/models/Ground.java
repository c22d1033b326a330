package com.ralranex.game.avalanche.models;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralranex.game.avalanche.interfaces.IPlatform;
import com.moribitotech.mtx.scene2d.AbstractGroup;
import com.moribitotech.mtx.scene2d.models.EmptyActor;
import com.moribitotech.mtx.utils.UtilsActor;

/**
 * Platform whose children are the background image plus slime effects. Only the effects are
 * EmptyActor instances.
 */
public class Ground extends AbstractGroup implements IPlatform {

    private Animation animSlimeInEffect;
    private Animation animSlimeOutEffect;

    /**
     * The constructor
     *
     * @param textureRegion this image
     * @param width         given width
     * @param height        given height
     */
    public Ground(TextureRegion textureRegion, float width, float height) {
        super(width, height, true);
        Image bg = new Image(textureRegion);
        bg.setSize(getWidth(), getHeight());
        addActor(bg);
    }

    public void setAnimation(Animation slimeEffectAnim, Animation animSlimeOutEffect) {
        this.animSlimeInEffect = slimeEffectAnim;
        this.animSlimeOutEffect = animSlimeOutEffect;
    }

    /**
     * Call setAnimation first, because the effect uses both animations stored there.
     */
    public void addSlimeEffect(float x, float y) {
        final EmptyActor effect = new EmptyActor(121, 48, true);
        effect.setAnimation(animSlimeInEffect, true, false);
        effect.setPosition(x, y);
        effect.setOrigin(effect.getWidth() / 2, effect.getHeight() / 2);
        Action completeAction = new Action() {
            @Override
            public boolean act(float delta) {
                // Reset state time so the out-animation starts from its first frame. Returning
                // true ends this action after a single run.
                effect.setStateTime(0);
                effect.setAnimation(animSlimeOutEffect, true, false);
                effect.addAction(Actions.sequence(Actions.delay(0.5f), Actions.removeActor()));
                return true;
            }
        };
        // The effect lives 2.5 s in total: 2 s of the in-animation, then the out-animation for 0.5
        // s before removal.
        effect.addAction(Actions.sequence(Actions.delay(2.0f), Actions.after(completeAction)));
        addActor(effect);
    }

    public boolean isRunningSlow(Player player) {
        for (int i = 0; i < getChildren().size; i++) { // getChildren().get(i) return Actor object
            Actor e = getChildren().get(i);
            // Only EmptyActor children are slime effects, so the background image never slows the
            // player. A player with isBoot is never slowed.
            if (e instanceof EmptyActor) {
                if (!player.isBoot) {
                    if (isActorsCollide(player, e)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks if this actor's rectangle overlaps the other actor's rectangle.
     * The rectangles are considered to be aligned and not transformed. If this actor is rotated or scaled,
     * the rectangle will not align.
     *
     * @param actor1 the first actor
     * @param actor2 the second actor
     * @return boolean
     */
    private boolean isActorsCollide(Actor actor1, Actor actor2) {
        return Intersector.overlaps(UtilsActor.getRectangleOfActor(actor1), UtilsActor.getRectangleOfActor(actor2));
    }

}
