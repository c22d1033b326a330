/*
 * Turns player input into WorldController calls for moving left, moving right and jumping. On
 * Android the constructor builds three on-screen arrow buttons, each paired with a transparent
 * full-height strip that shares the button's listener, so presses, releases and fingers sliding on
 * or off reach the controller. On Desktop the layer registers itself as the input processor and
 * maps keys instead. Each press call has a matching release call on the same controller.
 */
package com.ralranex.game.avalanche.worlds;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.ralranex.game.avalanche.controllers.WorldController;
import com.ralranex.game.avalanche.managers.EffectManager;
import com.ralranex.game.avalanche.managers.GameManager;
import com.moribitotech.mtx.scene2d.AbstractWorldScene2d;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.settings.AppSettings;

public class WorldControllerLayer extends AbstractWorldScene2d implements
		InputProcessor {


	/**
	 * Visible 80 by 80 arrow buttons, created only on Android and left null elsewhere.
	 */
	private ButtonLight arrow_left;
    private ButtonLight arrow_right;
    private ButtonLight arrow_up;

    /**
     * Invisible full-height touch strips that widen each button's hit area; each shares its
     * button's listener.
     */
    private EmptyActorLight arrow_left_mask;
    private EmptyActorLight arrow_right_mask;
    private EmptyActorLight arrow_up_mask;

	private GameManager gameManager;
	/**
	 * Taken from the manager once at construction; every input handler here forwards to it.
	 */
	private WorldController controller;

	public WorldControllerLayer(final GameManager manager, final float posX,
			final float posY, final float worldWidth, final float worldHeight) {
		super(posX, posY, worldWidth, worldHeight);

		this.gameManager = manager;
		this.controller = manager.getController();

		// The two platform checks are independent, so on any other application type neither
		// buttons nor keyboard handling are set up.
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			setUpOnScreenController();
		}

		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			// Replaces any previously set input processor, so keyboard events reach keyDown and
			// keyUp below.
			Gdx.input.setInputProcessor(this);
		}

	}

	/**
	 * Set up the button controller for Android devices ONLY
	 */
	private void setUpOnScreenController() {
		this.arrow_up = new ButtonLight(80f, 80f, this.gameManager.getAtlas()
				.findRegion("controller-up"), true);
        // X is a design coordinate scaled by the world X ratio, so 850 keeps its relative place on
        // any screen; Y is three times the Y ratio, putting all three buttons on one row.
        this.arrow_up.setPosition(850 * AppSettings.getWorldPositionXRatio(),
                AppSettings.getWorldPositionYRatio() * 3);
		addActor(this.arrow_up);

        // One listener drives both the button and its mask, so touching either gives the same jump
        // calls and button effect.
        final ClickListener cl_up = new ClickListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
                controller.jumpPressed();
                EffectManager.runGeneralButtonEffect(arrow_up, true);
                // Calling super keeps ClickListener's pressed tracking, and its true return asks
                // for the later touch up that triggers clicked.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                controller.jumpReleased();
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                controller.jumpPressed();
                EffectManager.runGeneralButtonEffect(arrow_up, true);
                super.enter(event, x, y, pointer, fromActor);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                controller.jumpReleased();
                super.exit(event, x, y, pointer, toActor);
            }
        };
        this.arrow_up.addListener(cl_up);

        // A 200-wide strip of full layer height starting at 760 times the X ratio, so a touch
        // anywhere in that column acts like the up button.
        this.arrow_up_mask = new EmptyActorLight(200, getHeight(), false);
        this.arrow_up_mask.setPosition(760 * AppSettings.getWorldPositionXRatio(), 0);
        addActor(this.arrow_up_mask);
        this.arrow_up_mask.addListener(cl_up);

		this.arrow_left = new ButtonLight(80f, 80f, this.gameManager
				.getAtlas().findRegion("controller-left"), true);
		this.arrow_left.setPosition(30 * AppSettings.getWorldPositionXRatio(),
                AppSettings.getWorldPositionYRatio() * 3);
		addActor(this.arrow_left);

        final ClickListener cl_left = new ClickListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
                controller.leftPressed();
                EffectManager.runGeneralButtonEffect(arrow_left, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                controller.leftReleased();
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                controller.leftPressed();
                EffectManager.runGeneralButtonEffect(arrow_left, true);
                super.enter(event, x, y, pointer, fromActor);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                controller.leftReleased();
                super.exit(event, x, y, pointer, toActor);
            }
        };
        this.arrow_left.addListener(cl_left);

        // The left strip covers x 0 to 130 and the right strip begins at 130, so with ratios of 1
        // the two columns meet without overlapping.
        this.arrow_left_mask = new EmptyActorLight(130, getHeight(), false);
        this.arrow_left_mask.setPosition(0, 0);
        addActor(this.arrow_left_mask);
        this.arrow_left_mask.addListener(cl_left);

		this.arrow_right = new ButtonLight(80f, 80f, this.gameManager
				.getAtlas().findRegion("controller-right"), true);
		this.arrow_right.setPosition(140 * AppSettings.getWorldPositionXRatio(),
                AppSettings.getWorldPositionYRatio() * 3);
		addActor(this.arrow_right);

        final ClickListener cl_right = new ClickListener() {
            @Override
            public boolean touchDown(final InputEvent event, float x, float y, int pointer, int button) {
                controller.rightPressed();
                EffectManager.runGeneralButtonEffect(arrow_right, true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void clicked(InputEvent event, float x, float y) {
                controller.rightReleased();
            }

            @Override
            public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                controller.rightPressed();
                EffectManager.runGeneralButtonEffect(arrow_right, true);
                super.enter(event, x, y, pointer, fromActor);
            }

            @Override
            public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                controller.rightReleased();
                super.exit(event, x, y, pointer, toActor);
            }
        };
        this.arrow_right.addListener(cl_right);

        this.arrow_right_mask = new EmptyActorLight(160, getHeight(), false);
        // Unlike the other positions, this one is scaled by the world size ratio rather than the X
        // position ratio.
        this.arrow_right_mask.setPosition(130 * AppSettings.getWorldSizeRatio(), 0);
        addActor(this.arrow_right_mask);
        this.arrow_right_mask.addListener(cl_right);

	}

	/**
	 * Keyboard controller
	 */
	@Override
	public boolean keyDown(final int keycode) {
		// Left and right arrow keys steer, and Z stands in for the jump button.
		if (keycode == Keys.LEFT) {
			this.controller.leftPressed();
		}
		if (keycode == Keys.RIGHT) {
			this.controller.rightPressed();
		}
		if (keycode == Keys.Z) {
			this.controller.jumpPressed();
		}

		// Every key is reported as handled, including unmapped ones.
		return true;
	}

	@Override
	public boolean keyUp(final int keycode) {
		if (keycode == Keys.LEFT) {
			this.controller.leftReleased();
		}
		if (keycode == Keys.RIGHT) {
			this.controller.rightReleased();
		}
		if (keycode == Keys.Z) {
			this.controller.jumpReleased();
		}
        // SPACE acts on release only, calling the game screen's home action; keyDown ignores it.
        if (keycode == Keys.SPACE) {
            this.gameManager.getGameScreen().onHomeButtonPressed();
        }

		return true;
	}

	@Override
	public boolean keyTyped(final char character) {
		// Typed characters, touches, mouse movement and scrolling all return false, so this layer
		// does not consume them.
		return false;
	}

	@Override
	public boolean touchDown(final int screenX, final int screenY,
			final int pointer, final int button) {
		return false;
	}

	@Override
	public boolean touchUp(final int screenX, final int screenY,
			final int pointer, final int button) {
		return false;
	}

	@Override
	public boolean touchDragged(final int screenX, final int screenY,
			final int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(final int screenX, final int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(final float amountX, final float amountY) {
		return false;
	}

}
