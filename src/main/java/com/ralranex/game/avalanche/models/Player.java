/*
 * Drives the on-screen player as a scene2d group that follows a Box2D body and draws a shadow,
 * particle trail and item effects around it. Setup calls supply the animations, shadow and body,
 * and setUpShadow must run before the first act, because act uses the shadow every frame. After
 * that, act runs once per frame in a fixed order: sync position with the body, move the effect
 * actors, update the shadow, resolve jump, hurt and dying timers, count down the power-ups, and
 * finally swap the animation when a flag says the state, facing or cap changed.
 */
package com.ralranex.game.avalanche.models;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralranex.game.avalanche.managers.GameManager;
import com.ralranex.game.avalanche.screens.GameScreen;
import com.moribitotech.mtx.scene2d.AbstractGroup;
import com.moribitotech.mtx.scene2d.models.EmptyActor;
import com.moribitotech.mtx.settings.AppSettings;

public class Player extends AbstractGroup {
	/** Animations */
	private Animation animPlayerIdleRightNoCap;
	private Animation animPlayerIdleLeftNoCap;
	private Animation animPlayerIdleRightCap;
	private Animation animPlayerIdleLeftCap;
	
	private Animation animPlayerRunRightNoCap;
	private Animation animPlayerRunRightCap;
	private Animation animPlayerRunLeftNoCap;
	private Animation animPlayerRunLeftCap;
	
	private Animation animPlayerRunSlowRightNoCap;
	private Animation animPlayerRunSlowRightCap;
	private Animation animPlayerRunSlowLeftNoCap;
	private Animation animPlayerRunSlowLeftCap;
	
	private Animation animPlayerJumpRightNoCap;
	private Animation animPlayerJumpRightCap;
	private Animation animPlayerJumpLeftNoCap;
	private Animation animPlayerJumpLeftCap;
	
	private Animation animPlayerFallRightNoCap;
	private Animation animPlayerFallRightCap;
	private Animation animPlayerFallLeftNoCap;
	private Animation animPlayerFallLeftCap;
	
	private Animation animPlayerOuchRight;
	private Animation animPlayerOuchLeft;
	private Animation animPlayerDying;
	private Animation animPlayerDied;
	
	/**
	 * Only act and setState write the state; act leaves DYING and HURT itself, on a timer, and
	 * setState cannot replace them.
	 */
	public enum State {
		IDLE, RUNNING, RUNNING_SLOW, JUMPING, FALLING, DYING, HURT, GAMEOVER
	}
	
	/** Box2D */
	private Body body;
	
	/** Images */
	private Image shadow;
	
	/** Effect actors */
	private EmptyActor squashEffect;
	private EmptyActor magnetEffect;
	private EmptyActor collectEffect;
	
	/** Animations */
	private Animation animCollectEffect;
	
	/** Properties */
	private Vector2 position = new Vector2();
	private State state = State.IDLE;
	private boolean facingLeft = false;
	private boolean isJump = false;
	/**
	 * While true, act stops copying the body position onto the actor, so the sprite stays put
	 * while the body is parked at the origin.
	 */
	private boolean isSquashEffect;
		
	public boolean isCap;
	public boolean isMagnet;
	public boolean isBoot;
	
	/**
	 * Only dead and revive write this flag; act reads state, not this flag.
	 */
	public boolean isDying;
	/**
	 * Seconds spent in DYING before act returns the player to IDLE; the counter grows by delta
	 * each frame and is reset to zero on exit.
	 */
	private float dyingInterval = 2f;
	private float dyingIntervalCounter = 0f;
	/**
	 * Set when a hurt or dying timer ends, and drives the two-second blinking phase that follows.
	 */
	private boolean isJustDying;
	private float justDyingInterval = 2f;
	private float justDyingIntervalCounter = 0f;
	
	private float hurtInterval = 1.8f;
	private float hurtIntervalCounter = 0f;
	
	/**
	 * Dirty flag; the animation switch at the end of act runs only while it is set and clears it,
	 * so a new animation is picked once per change rather than every frame.
	 */
	private boolean isChangeState = false;
	
	private float magnetEffectInterval = 10f;
	private float magnetEffectIntervalCounter = 0f;
	private float bootEffectInterval = 7f;
	private float bootEffectIntervalCounter = 0f;
	
	/**
	 * Accumulates delta between visibility toggles while blinking; at 0.12 s a 2 s blink gives
	 * about sixteen toggles.
	 */
	private float timer = 0f;
	private float timerInterval = 0.12f;

	private GameManager gameManager;
	
	public Player(GameManager gameManager, float width, float height, boolean DIPActive) {
		super(width, height, DIPActive);
		
		this.gameManager = gameManager;
		
		// The effect actors are built at fixed sizes here but are only added to the non-physics
		// layer when their effect starts.
		squashEffect = new EmptyActor(75, 30, true);
		magnetEffect = new EmptyActor(138, 190, true);
		collectEffect = new EmptyActor(64, 64, true);
	}
	
	public void setUpShadow(TextureRegion texture) {
		// The shadow is centred with getWidth, so the group size must already be set when this
		// runs.
		shadow = new Image(texture);

		// Better not use scale at the image because it will not change the image's size
		shadow.setSize(shadow.getWidth() * AppSettings.getWorldSizeRatio(),
				shadow.getHeight() * AppSettings.getWorldSizeRatio());

		// This colour only holds until the first act, which sets the colour and alpha from the
		// player's height every frame.
		shadow.setColor(0, 0, 0, 0.7f);
		shadow.setScaleX(0.8f);
		shadow.setScaleY(0.2f);
		
		// Set the position of shadow to center bottom
		shadow.setPosition((getWidth() - shadow.getWidth()) / 2, 0);
		// A centred origin makes the 0.8 by 0.2 scale shrink the shadow around its middle, not
		// toward its corner.
		shadow.setOrigin(shadow.getWidth() / 2, shadow.getHeight() / 2);
		
		addActor(shadow);
	}
	
	public void setSquashEffectAnimation(Animation animSquashEffect) {
		squashEffect.setAnimation(animSquashEffect, false, true);
	}

	public void setIdleAnimation(Animation animPlayerIdleRightNoCap, Animation animPlayerIdleLeftNoCap,
			Animation animPlayerIdleRightCap, Animation animPlayerIdleLeftCap) {
		this.animPlayerIdleRightNoCap = animPlayerIdleRightNoCap;
		this.animPlayerIdleLeftNoCap = animPlayerIdleLeftNoCap;
		this.animPlayerIdleRightCap = animPlayerIdleRightCap;
		this.animPlayerIdleLeftCap = animPlayerIdleLeftCap;
	}
	
	public void setRunAnimation(Animation animPlayerRunRightNoCap, Animation animPlayerRunLeftNoCap,
			Animation animPlayerRunRightCap, Animation animPlayerRunLeftCap) {
		this.animPlayerRunRightNoCap = animPlayerRunRightNoCap;
		this.animPlayerRunLeftNoCap = animPlayerRunLeftNoCap;
		this.animPlayerRunRightCap = animPlayerRunRightCap;
		this.animPlayerRunLeftCap = animPlayerRunLeftCap;
	}
	
	public void setRunSlowAnimation(Animation animPlayerRunSlowRightNoCap, Animation animPlayerRunSlowLeftNoCap,
			Animation animPlayerRunSlowRightCap, Animation animPlayerRunSlowLeftCap) {
		this.animPlayerRunSlowRightNoCap = animPlayerRunSlowRightNoCap;
		this.animPlayerRunSlowLeftNoCap = animPlayerRunSlowLeftNoCap;
		this.animPlayerRunSlowRightCap = animPlayerRunSlowRightCap;
		this.animPlayerRunSlowLeftCap = animPlayerRunSlowLeftCap;		
	}

	public void setJumpAnimation(Animation animPlayerJumpRightNoCap, Animation animPlayerJumpLeftNoCap,
			Animation animPlayerJumpRightCap, Animation animPlayerJumpLeftCap) {
		this.animPlayerJumpRightNoCap = animPlayerJumpRightNoCap;
		this.animPlayerJumpLeftNoCap = animPlayerJumpLeftNoCap;
		this.animPlayerJumpRightCap = animPlayerJumpRightCap;
		this.animPlayerJumpLeftCap = animPlayerJumpLeftCap;
	}
	
	public void setFallAnimation(Animation animPlayerFallRightNoCap, Animation animPlayerFallLeftNoCap,
			Animation animPlayerFallRightCap, Animation animPlayerFallLeftCap) {
		this.animPlayerFallRightNoCap = animPlayerFallRightNoCap;
		this.animPlayerFallLeftNoCap = animPlayerFallLeftNoCap;
		this.animPlayerFallRightCap = animPlayerFallRightCap;
		this.animPlayerFallLeftCap = animPlayerFallLeftCap;
	}
	
	public void setOuchAnimation(Animation animPlayerOuchRight, Animation animPlayerOuchLeft) {
		this.animPlayerOuchRight = animPlayerOuchRight;
		this.animPlayerOuchLeft = animPlayerOuchLeft;
	}
	
	public void setDyingAnimation(Animation animPlayerDying) {
		this.animPlayerDying = animPlayerDying;
	}
	
	public void setMagnetEffectAnimation(Animation animMagnetEffect) {
		magnetEffect.setAnimation(animMagnetEffect, false, true);
	}
	
	public void setCollectEffectAnimation(Animation animCollectEffect) {
		this.animCollectEffect = animCollectEffect;
	}

	public void setGameOverAnimation(Animation animPlayerDied) {
		this.animPlayerDied = animPlayerDied;
	}

	public void setBody(Body body) {
		this.body = body;
		// Storing the player as user data lets code that only holds the body get back to this
		// player through getUserData.
		body.setUserData(this);
	}

	public Body getBody() {
		return body;
	}
	
	public void setState(State state) {
		// Requests made during DYING or HURT are dropped, so input cannot cut short those timed
		// states; act alone moves out of them.
		if ((this.state != State.DYING) && (this.state != State.HURT)) {
			this.state = state;
			this.isChangeState = true;
		}
	}
	
	public void setCap(boolean isCap) {
		// Setting the dirty flag makes the next act reload the current state's animation in its
		// cap or no-cap version.
		this.isCap = isCap;
		this.isChangeState = true;
	}
	
	public void act(float delta) {
		super.act(delta);
		
		// The body position is in metres at its centre; multiplying by BOX_TO_WORLD and the ratio
		// gives pixels, and half the size is subtracted so the actor's corner sits around that
		// centre.
		if ((body != null) && (!isSquashEffect)) {
			// The position vector only integrates velocity over time and is separate from the
			// actor position that setPosition below derives from the body.
			position.add(body.getLinearVelocity().scl(delta));

			// Follow the body position (64 pixels per Box2D meter)
			setPosition(
					body.getPosition().x * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() - getWidth() / 2,
					body.getPosition().y * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() - getHeight() / 2 
					+ 6f * AppSettings.getWorldSizeRatio());			
		}
		
		// The trail is placed 45 or 50 scaled pixels right of the actor's left edge depending on
		// facing, 10 above its bottom.
		if (getParticleEffect() != null) {
			if (!facingLeft) {
				getParticleEffect().setPosition(
						getX() + 45 * AppSettings.getWorldSizeRatio(), 
						getY() + 10 * AppSettings.getWorldSizeRatio());
			} else {
				getParticleEffect().setPosition(
						getX() + 50 * AppSettings.getWorldSizeRatio(), 
						getY() + 10 * AppSettings.getWorldSizeRatio());
			}			
			
			getParticleEffect().update(delta);
			// While the boot power is on, the effect restarts whenever it finishes, so the trail
			// loops until the boot timer runs out.
			if (isBoot && getParticleEffect().isComplete()) {
				getParticleEffect().start();
			}				
		}
		
		// After game over the body is released once it stops rising, and from then on the actor
		// alone slides down until it is one full height below zero.
		if (state == State.GAMEOVER) {
			// Player is dead and still on the screen
			if ((body == null) && (getY() > (-getHeight()))) {
				translateWithoutAcc(0, -150 * AppSettings.getWorldSizeRatio(), delta);
			}
			
			if ((body != null) && (body.getLinearVelocity().y <= 0)) {
				body = null;
			}
		}
		
		// Remove the effect actor after it's animation played
		if (collectEffect.getAnimation() != null) {
			// The collect effect removes itself once its animation time passes the end;
			// showCollectAnimation resets that time before each reuse.
			if (collectEffect.getAnimation().isAnimationFinished(collectEffect.getStateTime())) {
				collectEffect.remove();
			}
		}
				
		// Change position of effect actors with player
		squashEffect.setPosition(getX() + (getWidth() - squashEffect.getWidth()) / 2, 
				getY() + 25 * AppSettings.getWorldSizeRatio());
		// The magnet effect is centred on the player on both axes, while the squash effect above
		// is only centred horizontally and lifted 25 scaled pixels.
		magnetEffect.setPosition(getX() + (getWidth() - magnetEffect.getWidth()) / 2, 
				getY() + (getHeight() - magnetEffect.getHeight()) / 2);

		if (state != State.GAMEOVER) {
			// Change position of shadow depend on the facing of player
			if (!facingLeft) {
				// The shadow's local y of minus (Y minus 72 × ratio) cancels the player's own Y,
				// so in the parent's coordinates the shadow stays on the ground line at 72 × ratio
				// while the player moves up and down.
				shadow.setPosition((getWidth() - shadow.getWidth()) / 2 - 2 * AppSettings.getWorldSizeRatio(), 
						-(getY() - 72 * AppSettings.getWorldSizeRatio()));
			} else {
				shadow.setPosition((getWidth() - shadow.getWidth()) / 2 + 2 * AppSettings.getWorldSizeRatio(), 
						-(getY() - 72 * AppSettings.getWorldSizeRatio()));
			}
			
			// Alpha fades 0.004 per pixel of height above the ground line; at ratio 1, Y = 72
			// gives 0.7, Y = 222 gives exactly 0.1 and is kept, and Y = 223 gives 0.096, which is
			// cut to 0.
			float shadowAlpha = 0.7f - (getY() - 72 * AppSettings.getWorldSizeRatio()) * 0.004f;
			if (shadowAlpha < 0.1f) {
				shadowAlpha = 0;
			}				
			shadow.setColor(0.1f, 0.1f, 0.1f, shadowAlpha);
		} else {
			// At game over the shadow leaves the group instead of following the falling sprite.
			shadow.remove();
		}

		// User press jump
		if ((body != null) && (state != State.GAMEOVER) && isJump && (state != State.HURT) 
				&& (state != State.DYING)) {
			// The jump flag is consumed here; with a vertical speed of exactly zero the state
			// stays as it was, but the dirty flag still reloads its animation.
			isJump = false;
			isChangeState = true;			

			// Rising speed picks JUMPING and sinking speed picks FALLING, so the sign of the Box2D
			// y velocity decides the pose.
			if (body.getLinearVelocity().y > 0) {
				state = State.JUMPING;
			}

			if (body.getLinearVelocity().y < 0) {
				state = State.FALLING;
			}

			// User not press jump
		} else {
			// After the hurt interval the player returns to idle and starts blinking
			if (state == State.HURT) {
				// Once the body stops moving vertically it is parked at the origin and the sprite
				// freezes through isSquashEffect.
				if (body.getLinearVelocity().y == 0) {
					body.setTransform(0f, 0f, 0f);
					isSquashEffect = true;
				}
				
				// After 1.8 s of HURT the body is moved back under the sprite, using the inverse
				// of the follow formula, and blinking starts.
				hurtIntervalCounter += delta;
				if (hurtIntervalCounter > hurtInterval) {
					isChangeState = true;
					state = State.IDLE;
					hurtIntervalCounter = 0f;
					
					isJustDying = true;
					isSquashEffect = false;
					
					// WORLD_TO_BOX is 1/64, the inverse of the 64 pixels per meter used when following
					// the body, and the 6px lift is taken back off. For example, a centre x of 320
					// px at ratio 1 puts the body at 5 m.
					body.setTransform(
							((getX() + getWidth() / 2) * GameScreen.WORLD_TO_BOX) / AppSettings.getWorldSizeRatio(),
							((getY() + getHeight() / 2 - 6f * AppSettings.getWorldSizeRatio()) * GameScreen.WORLD_TO_BOX) 
							/ AppSettings.getWorldSizeRatio(),
							0f);
				}				
			}

			// Change state after jump progress finish
			if (state == State.FALLING) {
				// FALLING lasts only until a frame without a pending jump, which sets IDLE and
				// reloads the animation.
				isChangeState = true;
				state = State.IDLE;
			}
		}

		// Hold the player in the dying state until the dying interval passes, then return to idle
		if (state == State.DYING) {			
			// DYING parks the body and freezes the sprite in the same way as HURT, but on a 2 s
			// timer, and on exit it also hides the squash effect.
			if (body.getLinearVelocity().y == 0) {
				body.setTransform(0f, 0f, 0f);
				isSquashEffect = true;
			}
			
			dyingIntervalCounter += delta;
			// On exit the body goes back to the sprite's centre with the 6 px lift removed, as in
			// the hurt branch.
			if (dyingIntervalCounter > dyingInterval) {
				state = State.IDLE;
				isChangeState = true;
				dyingIntervalCounter = 0;
				
				// Disable and hide the squash animation
				squashEffect.setAnimationActive(false);
				squashEffect.setVisible(false);
				
				isJustDying = true;
				isSquashEffect = false;
				
				body.setTransform(
						((getX() + getWidth() / 2) * GameScreen.WORLD_TO_BOX) / AppSettings.getWorldSizeRatio(),
						((getY() + getHeight() / 2 - 6f * AppSettings.getWorldSizeRatio()) * GameScreen.WORLD_TO_BOX) 
						/ AppSettings.getWorldSizeRatio(),
						0f);
			}
		} else {
			// In every other state the squash effect is disabled and taken off its layer each
			// frame, so it never outlives DYING.
			squashEffect.setAnimationActive(false);
			squashEffect.setVisible(false);
			squashEffect.remove();
		}	

		if (isJustDying) {
			// A zero counter marks the first blinking frame, where the grey tint starts; the
			// counter is back to zero at the end, so the next blink phase tints again.
			if (justDyingIntervalCounter == 0) {
				clearActions();
				addAction(Actions.color(Color.LIGHT_GRAY, 0.3f));
			}
			
			timer += delta;
			// Visibility flips each time the timer passes 0.12 s, making the blink.
			if (timer > timerInterval) {
				setVisible(!isVisible());
				timer = 0;
			}
			
			justDyingIntervalCounter += delta;
			// At the end of the 2 s phase the player is forced visible and tinted back to white,
			// whichever way the last toggle left it.
			if (justDyingIntervalCounter > justDyingInterval) {
				isJustDying = false;
				justDyingIntervalCounter = 0f;
				timer = 0;
				
				setVisible(true);

				clearActions();
				addAction(Actions.color(Color.WHITE, 0.5f));
			}			
		}
				
		// The magnet lasts 10 s from the last pickup; when it ends, the effect actor is hidden,
		// stopped and removed from its layer.
		if (isMagnet) {
			magnetEffectIntervalCounter += delta;
			if (magnetEffectIntervalCounter > magnetEffectInterval) {
				isMagnet = false;
				magnetEffectIntervalCounter = 0f;
				
				// Disable and hide the magnet animation
				magnetEffect.setAnimationActive(false);
				magnetEffect.setVisible(false);
				magnetEffect.remove();				
			}
		}
		
		// The boot lasts 7 s from the last pickup; its only visible part is the particle restart
		// above.
		if (isBoot) {
			bootEffectIntervalCounter += delta;
			if (bootEffectIntervalCounter > bootEffectInterval) {
				isBoot = false;
				bootEffectIntervalCounter = 0f;
			}
		}
				
		// Each state picks its animation from facing and cap, except DYING and GAMEOVER, which
		// have a single animation, and HURT, which ignores the cap.
		if (isChangeState) {
			switch (state) {
			case IDLE:
				if (!facingLeft) {
					if (!isCap) {
						setAnimation(animPlayerIdleRightNoCap, true, true);
					} else {
						setAnimation(animPlayerIdleRightCap, true, true);
					}

				} else {
					if (!isCap) {
						setAnimation(animPlayerIdleLeftNoCap, true, true);
					} else {
						setAnimation(animPlayerIdleLeftCap, true, true);
					}

				}
				break;
			case RUNNING:
				if (facingLeft) {
					if (!isCap) {
						setAnimation(animPlayerRunLeftNoCap, true, true);
					} else {
						setAnimation(animPlayerRunLeftCap, true, true);
					}

				} else {
					if (!isCap) {
						setAnimation(animPlayerRunRightNoCap, true, true);
					} else {
						setAnimation(animPlayerRunRightCap, true, true);
					}

				}
				break;
			case RUNNING_SLOW:
				if (!facingLeft) {
					if (!isCap) {
						setAnimation(animPlayerRunSlowRightNoCap, true, true);
					} else {
						setAnimation(animPlayerRunSlowRightCap, true, true);
					}

				} else {
					if (!isCap) {
						setAnimation(animPlayerRunSlowLeftNoCap, true, true);
					} else {
						setAnimation(animPlayerRunSlowLeftCap, true, true);
					}

				}
				break;
			case JUMPING:
				if (!facingLeft) {
					if (!isCap) {
						// Jump animations are the only ones passed false as the last argument;
						// every other state passes true.
						setAnimation(animPlayerJumpRightNoCap, true, false);
					} else {
						setAnimation(animPlayerJumpRightCap, true, false);
					}

				} else {
					if (!isCap) {
						setAnimation(animPlayerJumpLeftNoCap, true, false);
					} else {
						setAnimation(animPlayerJumpLeftCap, true, false);
					}

				}
								
				break;
			case FALLING:
				if (!facingLeft) {
					if (!isCap) {
						setAnimation(animPlayerFallRightNoCap, true, true);
					} else {
						setAnimation(animPlayerFallRightCap, true, true);
					}

				} else {
					if (!isCap) {
						setAnimation(animPlayerFallLeftNoCap, true, true);
					} else {
						setAnimation(animPlayerFallLeftCap, true, true);
					}

				}
				
				break;
			case DYING:
				setAnimation(animPlayerDying, true, true);		
				
				// Activate the squash effect animation
				gameManager.getNonPhysicsLayer().addActor(squashEffect);
				squashEffect.setVisible(true);	
				squashEffect.setAnimationActive(true);
				break;
			case HURT:
				if (!facingLeft) {
					setAnimation(animPlayerOuchRight, true, true);
				} else {
					setAnimation(animPlayerOuchLeft, true, true);
				}

				break;
			case GAMEOVER:
				setAnimation(animPlayerDied, true, true);
				break;
			}
			
			// Cleared only after the switch, so a state change made earlier in this same act is
			// applied in this frame.
			isChangeState = false;
		}		
	}
	
	public boolean isFacingLeft() {
		return facingLeft;
	}
	
	public void setFacingLeft(boolean facingLeft) {
		this.facingLeft = facingLeft;
	}

	/**
	 * Returns the live vector, so a caller that changes it changes the player's stored value.
	 */
	public Vector2 getPosition() {
		return position;
	}
	
	public State getState() {
		return state;
	}
	
	public Animation getCurrentAnimation() {
		return getAnimation();
	}
	
	public void setIsJumping(boolean isJump) {
		this.isJump = isJump;
	}
	
	public boolean isArrivedLeftLimit() {
		// Scaling both sides by the ratio cancels out, so this is true when the body centre is
		// under 10 unscaled pixels, which is 10/64 m at 64 pixels per metre.
		return ((body != null) && (body.getPosition().x * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() 
				< 10 * AppSettings.getWorldSizeRatio()));
	}
	
	public boolean isArrivedRightLimit() {
		// The right edge compares the scaled body x with the screen width less a scaled 10 px
		// margin; both limits are false when the player has no body.
		return ((body != null) && (body.getPosition().x * GameScreen.BOX_TO_WORLD * AppSettings.getWorldSizeRatio() 
				> Gdx.graphics.getWidth() - 10 * AppSettings.getWorldSizeRatio()));
	}
		
	public boolean isJustDying() {
		return isJustDying;
	}

	public void pickUpItem(Item.ItemType type) {
		switch (type) {
		case MAGNET:
			// If magnet effect is on, simply extend the life of it
			if (!isMagnet) {
				// A first magnet attaches and starts the effect actor; a repeat pickup only resets
				// the counter, so the 10 s count starts over.
				isMagnet = true;
				
				// Add to stage and play the animation
				gameManager.getNonPhysicsLayer().addActor(magnetEffect);
				magnetEffect.setVisible(true);				
				magnetEffect.setAnimationActive(true);
			} else {
				magnetEffectIntervalCounter = 0f;		
			}
			break;
		case BOOT:
			// If boot effect is on, simply extend the life of it
			isBoot = true;
			// The boot has no actor to attach, so every pickup just sets the flag and restarts its
			// 7 s count; other item types are ignored.
			bootEffectIntervalCounter = 0f;
			break;
		default:
			break;
		}
	}
	
	public void showCollectAnimation(float x, float y) {
		// The actor is re-added and its time reset to zero before the animation is set, so one
		// actor can replay at each new pickup spot.
		collectEffect.setPosition(x, y);
		gameManager.getNonPhysicsLayer().addActor(collectEffect);
		collectEffect.setStateTime(0);
		collectEffect.setAnimation(animCollectEffect, true, false);
	}
	
	public void clearPower() {
		// Ends both powers at once with the same cleanup that act does when their timers run out.
		if (isBoot) {
			isBoot = false;
			bootEffectIntervalCounter = 0f;
		}
		
		if (isMagnet) {
			isMagnet = false;
			magnetEffectIntervalCounter = 0f;
			
			magnetEffect.setAnimationActive(false);
			magnetEffect.setVisible(false);	
			magnetEffect.remove();
		}
	}
	
	public void dead() {
		// Changes only the public flag; it does not touch state, the body or the animation.
		isDying = true;
	}
	
	public void revive() {
		// Changes only the public flag back; the state machine in act is unaffected.
		isDying = false;
		
	}
}
