/*
 * Runs the Android activity under Robolectric and checks that each resolver request reaches the
 * service it names. setup() takes the activity through onCreate, which builds the libGDX view and
 * so makes the activity Gdx.app; the resolver is then read back from the Avalanche listener
 * instead of being built by the test. Work the resolver posts to the main looper waits until
 * runUiThread idles it, so the tests that check the banner, the interstitial, toasts and dialogs
 * idle first and assert after.
 */
package com.ralranex.game.avalanche;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.google.analytics.tracking.android.EasyTracker;
import com.ralranex.game.avalanche.android.backend.ActionResolverAndroid;
import com.ralranex.game.avalanche.interfaces.ActionResolver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Android start under Robolectric: each job goes through the resolver that the activity handed
 * to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class AvalancheGameTest {
	private AvalancheGame activity;
	private ActionResolver resolver;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AvalancheGame.class).setup().get();
		resolver = ((Avalanche) Gdx.app.getApplicationListener()).getActionResolver();
	}

	private static void runUiThread() {
		// Runs the tasks queued on the main looper so far; posted UI work stays there until this
		// is called.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startBuildsTheGameViewWithTheAndroidResolverAndABanner() {
		// Building the game view makes the activity the libGDX application.
		assertSame(activity, Gdx.app);
		assertTrue(resolver instanceof ActionResolverAndroid);
		// The banner must belong to this activity, and a non-null parent shows it was added to the
		// layout.
		assertSame(activity, activity.getAdView().getContext());
		assertTrue(activity.getAdView().getParent() != null);
	}

	@Test
	public void bannerIsHiddenAndShown() {
		resolver.hideAd();
		runUiThread();
		assertEquals(View.GONE, activity.getAdView().getVisibility());
		resolver.showAd();
		runUiThread();
		assertEquals(View.VISIBLE, activity.getAdView().getVisibility());
	}

	@Test
	public void interstitialIsShownOnTheUiThread() {
		resolver.showInterstitial(0);
		// Zero before idling shows that the call was queued for the UI thread and not run on the
		// caller's thread.
		assertEquals(0, activity.getInterstitialAd().getShownCount());
		runUiThread();
		assertEquals(1, activity.getInterstitialAd().getShownCount());
	}

	@Test
	public void gameServicesCallsReachTheServiceWithTheirValues() {
		resolver.submitScoreGPGS(2150);
		resolver.unlockAchievementGPGS(6);
		resolver.getLeaderboardGPGS();
		resolver.getAchievementsGPGS();
		// Single-element lists show that each value arrived exactly once, with none dropped and
		// none repeated.
		assertEquals(Arrays.asList(2150), activity.getGamesClient().getSubmittedScores());
		assertEquals(Arrays.asList(6), activity.getGamesClient().getUnlockedAchievements());
		assertEquals(1, activity.getGamesClient().getLeaderboardShownCount());
		assertEquals(1, activity.getGamesClient().getAchievementsShownCount());
	}

	@Test
	public void eventReachesAnalyticsWithAllFourFields() {
		// The long 3 is expected back in the hit as the string "3", next to the three text fields.
		resolver.LogEvent("game", "over", "level", 3L);
		List<Map<String, String>> hits = EasyTracker.getInstance(activity).getSentHits();
		// Only the last hit is read, so hits sent before this call do not affect the check.
		Map<String, String> hit = hits.get(hits.size() - 1);
		assertEquals("game", hit.get("category"));
		assertEquals("over", hit.get("action"));
		assertEquals("level", hit.get("label"));
		assertEquals("3", hit.get("value"));
	}

	@Test
	public void uriOpensAViewIntent() {
		resolver.openUri("https://example.org/avalanche");
		// No idle is needed here: the started intent is already recorded when the call returns.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.org/avalanche"), intent.getData());
	}

	@Test
	public void toastShowsItsText() {
		resolver.showToast("Saved!", 1);
		runUiThread();
		assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitDialogTellsItsListenerExitOrKeepPlaying() {
		final List<Boolean> results = new ArrayList<Boolean>();
		// Each dialog answers through the listener passed with it; the first is closed with the
		// positive button and the second with the negative, so the list must read true, then
		// false.
		resolver.showExitDialog(results::add);
		runUiThread();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Confirm Exit", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

		resolver.showExitDialog(results::add);
		runUiThread();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idles after the negative click so that a listener call queued by it has run before the
		// list is checked.
		runUiThread();
		assertEquals(Arrays.asList(true, false), results);
	}
}
