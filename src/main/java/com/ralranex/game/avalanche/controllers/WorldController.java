/*
 * Turns held-key flags into player state changes and Box2D impulses each frame. Input callbacks
 * only set flags in a static map shared by every instance. update advances the hold and slow
 * timers and then, unless the game is over, runs processInput, which reads those flags along with
 * grounding, screen limits and player state. setWorldLayer must be called first, since every other
 * method dereferences the cached world or player.
 */
package com.ralranex.game.avalanche.controllers;

import com.ralranex.game.avalanche.managers.SoundManager;
import com.ralranex.game.avalanche.models.Player;
import com.ralranex.game.avalanche.models.Player.State;
import com.ralranex.game.avalanche.worlds.WorldGamePhysicsLayer;

import java.util.HashMap;
import java.util.Map;

public class WorldController {

    enum Keys {
        LEFT, RIGHT, JUMP
    }

    /**
     * Static, so all controller instances share one key state; all three keys are seeded false so
     * the unboxing gets below never meet a missing entry.
     */
    static Map<Keys, Boolean> keys = new HashMap<Keys, Boolean>();
    static {
        keys.put(Keys.LEFT, false);
        keys.put(Keys.RIGHT, false);
        keys.put(Keys.JUMP, false);
    };

    private WorldGamePhysicsLayer world;
    private Player player;
    /**
     * Seconds a direction must be held before it moves the player; at a delta of about 0.0167 s
     * (60 fps), the counter first passes this on roughly the sixth held frame.
     */
    private float touchTime = 0.0999f;
    private float touchLeftTimeCounter = 0;
    private float touchRightTimeCounter = 0;
    /**
     * Once on, isSlow lasts until slowIntervalCounter, counted from when it turned on, passes
     * slowInterval; the isJustDying path clears it at once.
     */
    private boolean isSlow;
    private float slowInterval = 0.5f;
    private float slowIntervalCounter = 0;

    public void setWorldLayer (WorldGamePhysicsLayer world) {
        this.world = world;
        player = world.getPlayer();
    }

    public void leftPressed () {
        keys.put(Keys.LEFT, true);
    }

    public void rightPressed () {
        keys.put(Keys.RIGHT, true);
    }

    public void jumpPressed () {
        // Recorded only while grounded and not dying or hurt; processInput checks grounding again
        // before acting on it.
        if(world.isPlayerGrounded(0) && player.getState() != State.DYING && player.getState() != State.HURT)
            keys.put(Keys.JUMP, true);
    }

    public void leftReleased () {
        keys.put(Keys.LEFT, false);
    }

    public void rightReleased () {
        keys.put(Keys.RIGHT, false);
    }

    public void jumpReleased () {
        keys.put(Keys.JUMP, false);
    }

    /** The main update method **/
    public void update (float delta) {
        // Handle counters
        if(keys.get(Keys.LEFT))
            touchLeftTimeCounter += delta;
        else
            touchLeftTimeCounter = 0;

        // The counters keep running even at GAMEOVER; only processInput is skipped.
        if(keys.get(Keys.RIGHT))
            touchRightTimeCounter += delta;
        else
            touchRightTimeCounter = 0;

        // With slowInterval 0.5, isSlow clears on the first update where the accumulated delta
        // exceeds 0.5 s.
        if(isSlow) {
            slowIntervalCounter += delta;
            if(slowIntervalCounter > slowInterval) {
                isSlow = false;
                slowIntervalCounter = 0;
            }
        }

    // Game on!
        if(player.getState() != State.GAMEOVER)
            processInput(delta);
    }

    /** Change player and player's body state based on user's input **/
    private void processInput (float delta) {
        // Grounding is queried once per frame and shared by the move and jump branches below.
        boolean isGrounded = world.isPlayerGrounded(delta);

        // Handles left immediate change in direction
        if(keys.get(Keys.LEFT) && isGrounded && !player.isArrivedLeftLimit() && touchLeftTimeCounter > touchTime && player.getState() != State.DYING && player.getState() != State.HURT) {

        // Normal speed applies unless the world or the lingering isSlow flag says slow;
        // isJustDying forces normal speed.
        if((!world.isRunningSlow() && !isSlow) || player.isJustDying()) {
            // setState is called only when the state or facing differs, not on every held frame.
            if (player.getState() != State.RUNNING || !player.isFacingLeft()) {
                player.setState(State.RUNNING);
            }
            isSlow = false;
            slowIntervalCounter = 0;
        }else{
            if(player.getState() != State.RUNNING_SLOW || !player.isFacingLeft())
                player.setState(State.RUNNING_SLOW);
            isSlow = true;
        }

            player.setFacingLeft(true);

            // The impulse per frame is -20 normal, -10 slow and -25 with boot; boot wins over slow
            // because it is checked last.
            float force = -20;

            if(player.getState() == State.RUNNING_SLOW)
                force = -10;
            if(player.isBoot)
                force = -25;

            player.getBody().applyLinearImpulse(force, 0, player.getWidth() / 128, player.getHeight() / 128, true);
        }

        // Handles right immediate change in direction
        if(keys.get(Keys.RIGHT) && isGrounded && !player.isArrivedRightLimit() && touchRightTimeCounter > touchTime && player.getState() != State.DYING && player.getState() != State.HURT) {

        if((!world.isRunningSlow() && !isSlow) || player.isJustDying()) {
            if (player.getState() != State.RUNNING || player.isFacingLeft())
                player.setState(State.RUNNING);
            isSlow = false;
            slowIntervalCounter = 0;
        }else{
            if(player.getState() != State.RUNNING_SLOW || player.isFacingLeft())
                player.setState(State.RUNNING_SLOW);
            isSlow = true;
        }

            player.setFacingLeft(false);

            // Mirrors the left branch, except that the slow force is 12 rather than 10.
            float force = 20;
            if(player.getState() == State.RUNNING_SLOW)
                force = 12;
            if(player.isBoot)
                force = 25;

            player.getBody().applyLinearImpulse(force, 0, player.getWidth() / 128, player.getHeight() / 128, true);
        }

        // Handles jumping
        if(keys.get(Keys.JUMP) && isGrounded && player.getState() != State.DYING && player.getState() != State.HURT) {

            world.getSoundManager().playSound(SoundManager.SoundType.JUMP, 1);
            player.setState(State.JUMPING);

            // The impulse is 420 normal, 300 while isSlow and 500 with boot; boot is checked last,
            // so it wins.
            float impulse =  420;
            if(isSlow)
                impulse = 300;
            if(player.isBoot)
                impulse = 500;

            // The impulse adds to the current velocity, so zeroing the vertical part first makes
            // the jump height independent of any fall speed.
            player.getBody().setLinearVelocity(player.getBody().getLinearVelocity().x, 0);
            // Lifts the body 0.01 units and resets its angle to 0 before the impulse.
            player.getBody().setTransform( player.getBody().getPosition().x, player.getBody().getPosition().y + 0.01f, 0);
            player.getBody().applyLinearImpulse(0, impulse, player.getWidth() / 128, player.getHeight() / 128, true);
            // Clears the flag so a held key yields one jump, not one per frame.
            jumpReleased(); // suppress key press
        }

        // Handles idle state
        if((keys.get(Keys.LEFT) && keys.get(Keys.RIGHT)) || ( !keys.get(Keys.LEFT) && !keys.get(Keys.RIGHT)  )) {
            // Airborne, dying, hurt or already idle players keep their state.
            if(player.getState() != State.JUMPING && player.getState() != State.FALLING && player.getState() != State.DYING && player.getState() != State.HURT && player.getState() != State.IDLE) {
                player.setState(State.IDLE);
            }
        // Handles left or right limits
        }else if(((keys.get(Keys.LEFT) && player.isArrivedLeftLimit()) || (keys.get(Keys.RIGHT) && player.isArrivedRightLimit())) && player.getState() != State.JUMPING && player.getState() != State.FALLING && player.getState() != State.DYING && player.getState() != State.HURT && player.getState() != State.IDLE) {
            // Holding into a limit stops the run, with the same guards as the idle case above.
            player.setState(State.IDLE);
        }

    }
}
