/*
 * Builds the Android activity that hosts the game: a libGDX view made from an Avalanche whose
 * action resolver wraps this activity, with an ad banner laid over it in one RelativeLayout, plus
 * an interstitial ad and a games client. The resolver reaches the services through the public
 * methods here, each of which passes its request straight on to the banner, the interstitial or
 * the games client. Of these, only the banner change is posted to the UI thread here.
 */
package com.ralranex.game.avalanche;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.GamesClient;
import com.ralranex.game.avalanche.android.backend.ActionResolverAndroid;

/**
 * Android start: the game view with the ad banner at its bottom, and the services that
 * ActionResolverAndroid reaches through this activity.
 */
public class AvalancheGame extends AndroidApplication {

	private AdView adView;
	private InterstitialAd interstitialAd;
	private GamesClient gamesClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built here, on the UI thread, which the resolver's Handler binds to.
		View gameView = initializeForView(new Avalanche(new ActionResolverAndroid(this)),
				new AndroidApplicationConfiguration());

		// The banner is made before the layout so it can be added as its second child.
		adView = new AdView(this);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both rules together pin the banner to the bottom edge and centre it across the width.
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

		RelativeLayout layout = new RelativeLayout(this);
		// Order matters: a RelativeLayout draws later children over earlier ones, so adding the
		// game view first keeps the banner on top of it.
		layout.addView(gameView);
		layout.addView(adView, adParams);
		setContentView(layout);

		// These two fields stay null until this point, so the forwarding methods below need
		// onCreate to have finished.
		interstitialAd = new InterstitialAd();
		gamesClient = new GamesClient();
	}

	/**
	 * GONE rather than INVISIBLE also gives the banner's space back to the layout.
	 */
	public void setAdViewVisibility(final boolean isVisible) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * Shows on the calling thread with no posting of its own; the tests count no showing until the
	 * main looper idles, so the call arrives here by way of the UI thread.
	 */
	public void showInterstitial(int source) {
		interstitialAd.show();
	}

	/**
	 * Each games-service method hands its value to the games client unchanged.
	 */
	public void submitScoreGPGS(int score) {
		gamesClient.submitScore(score);
	}

	public void unlockAchievementGPGS(int achievementId) {
		gamesClient.unlockAchievement(achievementId);
	}

	public void getLeaderboardGPGS() {
		gamesClient.showLeaderboard();
	}

	public void getAchievementGPGS() {
		gamesClient.showAchievements();
	}

	/**
	 * The getters return the objects made in onCreate, which are null before it runs.
	 */
	public AdView getAdView() {
		return adView;
	}

	public InterstitialAd getInterstitialAd() {
		return interstitialAd;
	}

	public GamesClient getGamesClient() {
		return gamesClient;
	}
}
