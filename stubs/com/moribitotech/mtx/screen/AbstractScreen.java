// Stand-in for MoribitoTechX (a scene2d helper library served by no registry), written from this game's calls.
package com.moribitotech.mtx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.moribitotech.mtx.game.AbstractGame;

/**
 * A screen with a stage in screen pixels that takes the input once the screen is built. The back
 * key (Escape on desktop) calls keyBackPressed while the back button is active.
 */
public abstract class AbstractScreen implements Screen {
	private final AbstractGame game;
	private final Stage stage;
	private final Color clearColor = new Color(0, 0, 0, 1);
	private boolean isBackButtonActive;
	private float secondsTime;

	public AbstractScreen(AbstractGame game, String screenName) {
		this.game = game;
		stage = new Stage(new ScreenViewport());
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (isBackButtonActive && (keycode == Keys.BACK || keycode == Keys.ESCAPE)) {
					keyBackPressed();
					return true;
				}
				return false;
			}
		});
		Gdx.input.setInputProcessor(stage);
	}

	public void keyBackPressed() {
	}

	public void setBackButtonActive(boolean isBackButtonActive) {
		this.isBackButtonActive = isBackButtonActive;
		Gdx.input.setCatchKey(Keys.BACK, isBackButtonActive);
	}

	public void setOpenGLClearColor(float r, float g, float b, float a) {
		clearColor.set(r, g, b, a);
	}

	/** Puts the region behind every actor, stretched over the stage. */
	public void setBackgroundTexture(TextureRegion textureRegion) {
		Image background = new Image(textureRegion);
		background.setFillParent(true);
		stage.getRoot().addActorAt(0, background);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		secondsTime += delta;
		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}

	public AbstractGame getGame() {
		return game;
	}

	public Stage getStage() {
		return stage;
	}

	public AssetManager getAssetManager() {
		return game.getAssets().getAssetManager();
	}

	public float getSecondsTime() {
		return secondsTime;
	}
}
