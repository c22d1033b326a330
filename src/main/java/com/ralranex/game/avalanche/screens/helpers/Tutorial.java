/*
 * Shows a three-page tutorial as a scene2d group: a stretched background, a title, a slide area
 * and a Next button. Construction adds only the background, so setUp must be called afterwards to
 * build all three slide tables and the layout around them. Only the first slide is attached at
 * first. Each Next click swaps the current slide table in the shared mainSlide group for the next
 * one. The click after the third slide removes the menu overlay and this group, sets the game
 * running and records that the first launch is done.
 */
package com.ralranex.game.avalanche.screens.helpers;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.ralranex.game.avalanche.animations.AnimationCreatorUtils;
import com.ralranex.game.avalanche.assets.Assets;
import com.ralranex.game.avalanche.managers.EffectManager;
import com.ralranex.game.avalanche.managers.GameManager;
import com.ralranex.game.avalanche.models.ShadowLabel;
import com.ralranex.game.avalanche.screens.MainMenuScreen;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.AbstractGroup;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.settings.AppSettings;

public class Tutorial extends AbstractGroup {

	/**
	 * mainTable stacks the title, the slide area and the button, while each slide table fills
	 * mainSlide when it is attached.
	 */
	private Table mainTable, slide1, slide2, slide3;
	private Group mainSlide;
	/**
	 * Index of the slide on show, from 0 to 2; it picks which branch the Next click takes and only
	 * moves forward.
	 */
	private int currentSlide = 0;
	
	public Tutorial(TextureRegion textureRegion, float width, float height) {
		super(width, height, true);
		
		// The background is stretched to the width and height given to the constructor, so it
		// always covers the whole group.
		Image bg = new Image(textureRegion);
		bg.setSize(getWidth(), getHeight());
		addActor(bg);
	}
	
	/**
	 * gm is captured by the Next listener and is used only on the final click, to resume the game.
	 */
	public void setUp(final GameManager gm, final TextureAtlas atlas) {
		
		// mainSlide must exist before the slide builders run, because setUpSlideNo1 attaches
		// slide1 to it; slides 2 and 3 are built here but stay detached until Next is pressed.
		mainSlide = new Group();	
		setUpSlideNo1(atlas);
		setUpSlideNo2(atlas);
		setUpSlideNo3(atlas);
				
		mainTable = new Table();
		mainTable.setFillParent(true);
		
		mainTable.add( new ShadowLabel("Tutorial", Assets.font, 1f)).pad(3 * AppSettings.getWorldSizeRatio()).padTop(0).row();
		// The slide area is the group size minus scaled margins; for example, a 600 by 400 group
		// with ratio 1 gives a 560 by 230 area.
		mainTable.add(mainSlide).size(getWidth() - 40 * AppSettings.getWorldSizeRatio(), getHeight() - 170 * AppSettings.getWorldSizeRatio()).row();
		
		TextureRegion texture = atlas.findRegion("button_nextLevel_down");
		// Atlas regions are shared objects, so a horizontal flip left on this one is undone before
		// use and the button art appears unflipped.
		if (texture.isFlipX())
			texture.flip(true, false);
		
		final ButtonLight bttnNext = new ButtonLight(109, 64, texture, true);			
		bttnNext.addListener(new ClickListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				EffectManager.runGeneralButtonEffect(bttnNext, true);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// Trace: the first click moves from 0 to 1 and replaces slide1 with slide2, the
				// second moves from 1 to 2 and replaces slide2 with slide3, and any later click
				// closes the tutorial.
				if (currentSlide == 0) {
					currentSlide = 1;
					slide1.remove();
					mainSlide.addActor(slide2);
				} else if (currentSlide == 1) {
					currentSlide = 2;
					slide2.remove();
					mainSlide.addActor(slide3);
				} else {
					// The static overlay is removed together with this group before the state
					// changes, so nothing of the tutorial stays on the stage once the game runs.
					MainMenuScreen.overlay.remove();
					Tutorial.this.remove();
					gm.setGameState(GameState.GAME_RUNNING);
					SettingsManager.setFirstLaunchDone(true);
				}
				
			}
		});
		
		mainTable.add(bttnNext).align(Align.right).pad(5 * AppSettings.getWorldSizeRatio()).row();
		// This empty last cell only adds scaled space below the button row.
		mainTable.add().space(12 * AppSettings.getWorldSizeRatio());
		addActor(mainTable);
	}
	
	private void setUpSlideNo1(TextureAtlas atlas) {

		slide1 = new Table();
		slide1.setFillParent(true);
		
		// The title spans the three columns used by each coin row below it: the image, the dots
		// and the value.
		slide1.add( new ShadowLabel("Collect coins as many\nas you can !", Assets.font_32, 1f)).colspan(3).pad(AppSettings.getWorldSizeRatio() * 3).row();
		
		Image coin_0 = new Image(atlas.findRegion("coin_static"));				
		// Scales of 0.6 and 0.8 on the first two coins, against 1 on the third, make the coins
		// grow along with their x 1, x 5 and x 10 values. The origin is placed at the centre of
		// the scaled cell, so each coin shrinks toward its middle.
		coin_0.setScale(0.6f);
		coin_0.setOrigin(coin_0.getWidth() * AppSettings.getWorldSizeRatio() / 2f, coin_0.getHeight() * AppSettings.getWorldSizeRatio() / 2f);
		// The cell is the region size times the world size ratio, and the table resizes the image
		// to fill it.
		slide1.add(coin_0).pad(AppSettings.getWorldSizeRatio() * 3).size(coin_0.getWidth() * AppSettings.getWorldSizeRatio(), coin_0.getHeight() * AppSettings.getWorldSizeRatio());				
		slide1.add( new ShadowLabel("...", Assets.font_32, 1f)).pad(AppSettings.getWorldSizeRatio() * 3);
		slide1.add( new ShadowLabel("x 1", Assets.font_32, 1f)).pad(AppSettings.getWorldSizeRatio() * 3).row();
		
		Image coin_1 = new Image(atlas.findRegion("coin_static"));				
		coin_1.setScale(0.8f);
		coin_1.setOrigin(coin_0.getWidth() * AppSettings.getWorldSizeRatio() / 2f, coin_0.getHeight() * AppSettings.getWorldSizeRatio() / 2f);
		slide1.add(coin_1).pad(AppSettings.getWorldSizeRatio() * 3).size(coin_1.getWidth() * AppSettings.getWorldSizeRatio(), coin_1.getHeight() * AppSettings.getWorldSizeRatio());				
		slide1.add( new ShadowLabel("...", Assets.font_32, 1f)).pad(AppSettings.getWorldSizeRatio() * 3);
		slide1.add( new ShadowLabel("x 5", Assets.font_32, 1f)).pad(AppSettings.getWorldSizeRatio() * 3).row();
		
		Image coin_2 = new Image(atlas.findRegion("coin_static"));				
		slide1.add(coin_2).pad(AppSettings.getWorldSizeRatio() * 3).size(coin_2.getWidth() * AppSettings.getWorldSizeRatio(), coin_2.getHeight() * AppSettings.getWorldSizeRatio());				
		slide1.add( new ShadowLabel("...", Assets.font_32, 1f)).pad(AppSettings.getWorldSizeRatio() * 3);
		slide1.add( new ShadowLabel("x 10", Assets.font_32, 1f)).pad(AppSettings.getWorldSizeRatio() * 3).row();
				
		// Only this slide is attached here, so it is the page shown when setUp returns.
		mainSlide.addActor(slide1);
	}

	private void setUpSlideNo2(TextureAtlas atlas) {
		
		slide2= new Table();
		slide2.setFillParent(true);
		// The title spans four columns because the rows below hold two image and label pairs each;
		// the Life row holds just one pair.
		slide2.add( new ShadowLabel("Collect items for power-up !", Assets.font_32, 1f)).colspan(4).pad(5 * AppSettings.getWorldSizeRatio()).padBottom(15 * AppSettings.getWorldSizeRatio()).row();

		
		Image cap = new Image(atlas.findRegion("item-cap"));				
		slide2.add(cap).pad(AppSettings.getWorldSizeRatio() * 3).size(cap.getWidth() * AppSettings.getWorldSizeRatio(), cap.getHeight() * AppSettings.getWorldSizeRatio());				
		slide2.add( new ShadowLabel("Cap", Assets.font_32, 1f)).pad(AppSettings.getWorldSizeRatio() * 3);
		
		Image boot = new Image(atlas.findRegion("item-boot"));				
		// Every item image takes its cell size from the cap region, which keeps the grid uniform
		// whatever size each item region is.
		slide2.add(boot).pad(AppSettings.getWorldSizeRatio() * 3).size(cap.getWidth() * AppSettings.getWorldSizeRatio(), cap.getHeight() * AppSettings.getWorldSizeRatio());				
		slide2.add( new ShadowLabel("Boot", Assets.font_32, 1f)).pad(AppSettings.getWorldSizeRatio() * 3).row();

		slide2.add(new Image(atlas.findRegion("item-magnet"))).pad(AppSettings.getWorldSizeRatio() * 3).size(cap.getWidth() * AppSettings.getWorldSizeRatio(), cap.getHeight() * AppSettings.getWorldSizeRatio());				
		slide2.add( new ShadowLabel("Magnet", Assets.font_32, 1f)).pad(AppSettings.getWorldSizeRatio() * 3);

		slide2.add(new Image(atlas.findRegion("item-star"))).pad(AppSettings.getWorldSizeRatio() * 3).size(cap.getWidth() * AppSettings.getWorldSizeRatio(), cap.getHeight() * AppSettings.getWorldSizeRatio());				
		slide2.add( new ShadowLabel("Star", Assets.font_32, 1f)).pad(AppSettings.getWorldSizeRatio() * 3).row();

		slide2.add(new Image(atlas.findRegion("item-life"))).pad(AppSettings.getWorldSizeRatio() * 3).size(cap.getWidth() * AppSettings.getWorldSizeRatio(), cap.getHeight() * AppSettings.getWorldSizeRatio());				
		slide2.add( new ShadowLabel("Life", Assets.font_32, 1f)).pad(AppSettings.getWorldSizeRatio() * 3).row();

		
	}
	
	private void setUpSlideNo3(TextureAtlas atlas) {
		
		slide3 = new Table();
		slide3.setFillParent(true);
		// The title spans four columns to match the four enemy images in the first row; the second
		// row holds the other four.
		slide3.add( new ShadowLabel("These are your enemies,\nrun and jump to avoid them !", Assets.font_32, 1f)).colspan(4).pad(5 * AppSettings.getWorldSizeRatio()).padBottom(10 * AppSettings.getWorldSizeRatio()).row();
		
		Image rock = new Image(atlas.findRegion("tut_rock"));
		// Each enemy's origin is its own unscaled centre, and its cell is its region size times
		// the world size ratio.
		rock.setOrigin(rock.getWidth() / 2, rock.getHeight() / 2);
		slide3.add(rock).pad(2 * AppSettings.getWorldSizeRatio()).size(rock.getWidth() * AppSettings.getWorldSizeRatio(), rock.getHeight() * AppSettings.getWorldSizeRatio());
				
		Image bomb = new Image(atlas.findRegion("tut_bomb"));
		bomb.setOrigin(bomb.getWidth() / 2, bomb.getHeight() / 2);
		slide3.add(bomb).pad(2 * AppSettings.getWorldSizeRatio()).size(bomb.getWidth() * AppSettings.getWorldSizeRatio(), bomb.getHeight() * AppSettings.getWorldSizeRatio());

		Image slime = new Image(atlas.findRegion("tut_slime"));
		slime.setOrigin(slime.getWidth() / 2, slime.getHeight() / 2);
		slide3.add(slime).pad(2 * AppSettings.getWorldSizeRatio()).size(slime.getWidth() * AppSettings.getWorldSizeRatio(), slime.getHeight() * AppSettings.getWorldSizeRatio());
		
		// Animated enemies show a single frame that AnimationCreatorUtils takes out of their
		// animation.
		Image mushroom = new Image(AnimationCreatorUtils.getSingleTextureFromAnimation(atlas, "mushroom", 8));
		mushroom.setOrigin(mushroom.getWidth() / 2, mushroom.getHeight() / 2);
		// row() after the mushroom closes the first row of four enemies.
		slide3.add(mushroom).pad(2 * AppSettings.getWorldSizeRatio()).size(mushroom.getWidth() * AppSettings.getWorldSizeRatio(), mushroom.getHeight() * AppSettings.getWorldSizeRatio()).row();
		
		Image snake = new Image(AnimationCreatorUtils.getSingleTextureFromAnimation(atlas, "snake", 4));
		snake.setOrigin(snake.getWidth() / 2, snake.getHeight() / 2);
		slide3.add(snake).pad(2 * AppSettings.getWorldSizeRatio()).size(snake.getWidth() * AppSettings.getWorldSizeRatio(), snake.getHeight() * AppSettings.getWorldSizeRatio());
		
		// The bat builds its full animation and shows key frame 0, and the cast narrows that frame
		// to the TextureRegion that Image takes.
		Image bat = new Image((TextureRegion) AnimationCreatorUtils.getBatAnimation(atlas, "bat", 0.08f, false).getKeyFrame(0));		
		bat.setOrigin(bat.getWidth() / 2, bat.getHeight() / 2);
		slide3.add(bat).pad(2 * AppSettings.getWorldSizeRatio()).size(bat.getWidth() * AppSettings.getWorldSizeRatio(), bat.getHeight() * AppSettings.getWorldSizeRatio());
		
		Image bettle = new Image(AnimationCreatorUtils.getSingleTextureFromAnimation(atlas, "bettle", 2));
		bettle.setOrigin(bettle.getWidth() / 2, bettle.getHeight() / 2);
		slide3.add(bettle).pad(2 * AppSettings.getWorldSizeRatio()).size(bettle.getWidth() * AppSettings.getWorldSizeRatio(), bettle.getHeight() * AppSettings.getWorldSizeRatio());
		
		Image fly = new Image(AnimationCreatorUtils.getSingleTextureFromAnimation(atlas, "fly", 2));
		fly.setOrigin(bettle.getWidth() / 2, bettle.getHeight() / 2);
		slide3.add(fly).pad(2 * AppSettings.getWorldSizeRatio()).size(fly.getWidth() * AppSettings.getWorldSizeRatio(), fly.getHeight() * AppSettings.getWorldSizeRatio());
				
		
	}
}
