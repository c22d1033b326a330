/*
 * Builds the main menu's interactive layer on the owning screen's stage: play, music, sound,
 * highscore and credits buttons, plus a tilted cup image and a label with the stored highscore.
 * The constructor does all the work through setUp, which ends by calling setUpHighscore, so the
 * screen's atlas and stage must exist before this object is created. Each button pairs a touchDown
 * press effect with a clicked action. The music and sound buttons read and flip the
 * SettingsManager flags, and the credits button drives a CreditDialog kept in a field so the
 * screen can ask whether it is showing.
 */
package com.ralranex.game.avalanche.screens.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Base64Coder;
import com.ralranex.game.avalanche.Avalanche;
import com.ralranex.game.avalanche.assets.Assets;
import com.ralranex.game.avalanche.managers.EffectManager;
import com.ralranex.game.avalanche.models.ShadowLabel;
import com.ralranex.game.avalanche.screens.GameScreen;
import com.ralranex.game.avalanche.screens.MainMenuScreen;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;

public class MainMenuScreenButton {

	// ******************************************************************************
	// * Members
	// ******************************************************************************
	private MainMenuScreen mainMenuScreen;
	/**
	 * Kept as a field so getPlayButton can hand it to the screen; the other buttons are locals
	 * captured by their own listeners.
	 */
	private ButtonLight btnPlay;
	/**
	 * Created first in setUp, so after construction the credits listener, isCreditsShown and
	 * getCreditDialog all find it set.
	 */
	private CreditDialog credit;

	// ******************************************************************************
	// * Constructor
	// ******************************************************************************
	public MainMenuScreenButton(MainMenuScreen mainMenuScreen) {
		this.mainMenuScreen = mainMenuScreen;
		setUp();
	}

	// ******************************************************************************
	// * Setup
	// ******************************************************************************
	private void setUp() {

		// Credit show
		credit = new CreditDialog(mainMenuScreen);

		// [PLAY BUTTON]
		btnPlay = new ButtonLight(84f, 84f, mainMenuScreen.getAtlas()
				.findRegion("button_resume"), true);
		// Design coordinates are scaled per axis; for example, with an X ratio of 2 the play
		// button's x position becomes 930.
		btnPlay.setPosition(465 * AppSettings.getWorldPositionXRatio(),
				160 * AppSettings.getWorldPositionYRatio());
		mainMenuScreen.getStage().addActor(btnPlay);
		btnPlay.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				EffectManager.runGeneralButtonEffect(btnPlay, false);
				// Returning super's result keeps ClickListener tracking the press, which is what
				// lets clicked fire on release.
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// getVersion reports the Android API level and 0 on desktop, so the ad is hidden
				// only on Android.
				if (Gdx.app.getVersion() > 0)
					((Avalanche)mainMenuScreen.getGame()).getActionResolver().hideAd();
				
				// A new GameScreen is built on every Play click, and the menu fades out over half
				// a second during the switch.
				AbstractScreen gs = new GameScreen(mainMenuScreen.getGame(), "Game Screen");
				Action actionCurrent = Actions.fadeOut(0.5f);
				mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, actionCurrent, gs, null, true);
			}				
		});

		// [MUSIC BUTTON]
		TextureRegion textureMusic = mainMenuScreen.getAtlas()
				.findRegion("button_musicOn_down");
		// The starting icon mirrors the saved setting, so the button shows the current state when
		// the menu opens.
		if (!SettingsManager.isMusicOn()) {
			textureMusic = mainMenuScreen.getAtlas().findRegion(
					"button_musicOff_down");
		}
		final ButtonLight btnMusic = new ButtonLight(64f, 64f, textureMusic, true);
		btnMusic.setPosition(877 * AppSettings.getWorldPositionXRatio(),
				465 * AppSettings.getWorldPositionYRatio());
		mainMenuScreen.getStage().addActor(btnMusic);
		btnMusic.addListener(new ClickListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				EffectManager.runGeneralButtonEffect(btnMusic, true);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				// The old value is read once and drives both the icon and the music choice; it is
				// stored inverted only at the end, so both branches see the state from before the
				// click.
				boolean isMusic = SettingsManager.isMusicOn();
				if (isMusic) {
					btnMusic.setTextureRegion(mainMenuScreen.getAtlas()
							.findRegion("button_musicOff_down"), true);

					// The null checks let the toggle work when no track is current; only the
					// setting and the icon change then.
					if (mainMenuScreen.getGame().getMusicManager().getCurrentMusic() != null) {
						mainMenuScreen.getGame().getMusicManager().getCurrentMusic().pause();
					}

				} else {
					btnMusic.setTextureRegion(mainMenuScreen.getAtlas()
							.findRegion("button_musicOn_down"), true);

					if (mainMenuScreen.getGame().getMusicManager().getCurrentMusic() != null) {
						mainMenuScreen.getGame().getMusicManager()
								.getCurrentMusic().play();
					}
				}
				SettingsManager.setMusic(!isMusic);
			}				
		});

		// [SOUND BUTTON]
		TextureRegion textureSound = mainMenuScreen.getAtlas().findRegion(
				"button_soundOn_down");
		if (!SettingsManager.isSoundOn()) {
			textureSound = mainMenuScreen.getAtlas().findRegion(
					"button_soundOff_down");
		}
		final ButtonLight btnSound = new ButtonLight(64f, 64f, textureSound, true);
		btnSound.setPosition(798 * AppSettings.getWorldPositionXRatio(),
				465 * AppSettings.getWorldPositionYRatio());
		mainMenuScreen.getStage().addActor(btnSound);
		btnSound.addListener(new ClickListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				EffectManager.runGeneralButtonEffect(btnSound, true);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				
				boolean isSound = SettingsManager.isSoundOn();
				// Unlike music, this toggle changes only the icon and the stored flag; nothing
				// that is already playing is touched.
				if (isSound) {
					btnSound.setTextureRegion(mainMenuScreen.getAtlas()
							.findRegion("button_soundOff_down"), true);
				} else {
					btnSound.setTextureRegion(mainMenuScreen.getAtlas()
							.findRegion("button_soundOn_down"), true);
				}
				SettingsManager.setSound(!isSound);
			}				
		});

		// [HIGHSCORE]
		final ButtonLight btnHighscore = new ButtonLight(133.f, 42.f, mainMenuScreen.getAtlas()
				.findRegion("button_highscore"), true);
		// These two buttons scale both coordinates by the single world size ratio, not by the
		// per-axis position ratios used above.
		btnHighscore.setPosition(810 * AppSettings.getWorldSizeRatio(), 65 * AppSettings.getWorldSizeRatio());
		mainMenuScreen.getStage().addActor(btnHighscore);
		btnHighscore.addListener(new ClickListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				EffectManager.runGeneralButtonEffect(btnHighscore, true);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The same version check as Play applies, so the leaderboard opens only on
				// Android, and on desktop the click does nothing.
				if (Gdx.app.getVersion() > 0)
					((Avalanche)mainMenuScreen.getGame()).getActionResolver().getLeaderboardGPGS();				
			}				
		});
		
		// [CREDITS]
		final ButtonLight btnCredit = new ButtonLight(133.f, 42.f, mainMenuScreen.getAtlas()
				.findRegion("button_credits"), true);
		btnCredit.setPosition(810 * AppSettings.getWorldSizeRatio(), 13 * AppSettings.getWorldSizeRatio());
		mainMenuScreen.getStage().addActor(btnCredit);
		btnCredit.addListener(new ClickListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				EffectManager.runGeneralButtonEffect(btnCredit, true);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				credit.showCreditDialog();
			}				
		});
		
		
		setUpHighscore();
		
	}

	private void setUpHighscore() {
		
		// Cup image
		Image img = new Image(mainMenuScreen.getAtlas().findRegion("cup"));
		// The size is scaled before the origin is centered, so rotateBy(20) tilts the cup about
		// the middle of its scaled bounds rather than its corner.
		img.setSize(img.getWidth() * AppSettings.getWorldSizeRatio(), img.getHeight() * AppSettings.getWorldSizeRatio());
		img.setPosition(10 * AppSettings.getWorldPositionXRatio(), 463 * AppSettings.getWorldPositionYRatio());
		UtilsOrigin.setActorOrigin(img, UtilsOrigin.Origin.CENTER);
		img.rotateBy(20);
		mainMenuScreen.getStage().addActor(img);
		
		// Highscore
		String score = "0";
		try {
			// The highscore is kept as a Base64 string; any RuntimeException while looking it up
			// or decoding it leaves the label at the "0" fallback.
			score = Base64Coder.decodeString(SettingsManager.getStringPrefValue("highscore", null));
		} catch(RuntimeException e) {
			 // Highscore cannot be read
		}
		
		ShadowLabel label = new ShadowLabel(score, Assets.font, 0.9f);
		label.setPosition(80 * AppSettings.getWorldPositionXRatio(), 470 * AppSettings.getWorldPositionYRatio());
		mainMenuScreen.getStage().addActor(label);
	}

	// ******************************************************************************
	// * Get / Set
	// ******************************************************************************
	public ButtonLight getPlayButton() {
		return btnPlay;
	}

	public boolean isCreditsShown() {
		// This reads the dialog's own flag directly, which is valid at any time after construction
		// because setUp always creates credit.
		return credit.isCreditDialogShownUp;
	}
	
	public CreditDialog getCreditDialog() {
		return credit;
	}
	
}
