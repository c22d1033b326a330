/*
 * Carries out platform requests from shared game code on Android, handing each one to the
 * AvalancheGame activity or to the Android framework. Toasts, the exit dialog and interstitials
 * are posted through a Handler, so they run on the thread that built the resolver rather than on
 * the caller's thread. URI opening, ad visibility, analytics and the score, achievement and
 * leaderboard calls go straight to the game.
 */
package com.ralranex.game.avalanche.android.backend;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.ralranex.game.avalanche.AvalancheGame;
import com.ralranex.game.avalanche.interfaces.ActionResolver;
import com.ralranex.game.avalanche.interfaces.DialogResultListener;

public class ActionResolverAndroid implements ActionResolver {

	AvalancheGame appContext;
	
	/**
	 * This Handler is created with no Looper argument, so it binds to the thread that constructs
	 * the resolver; the object must therefore be built on the UI thread for posted toasts and
	 * dialogs to run there.
	 */
	Handler uiThread = new Handler(); 
	
	public ActionResolverAndroid(AvalancheGame context){
		appContext = context;
	}
	
	@Override
	public void openUri(String uriString) {
		Uri uri = Uri.parse(uriString);
		Intent intent = new Intent(Intent.ACTION_VIEW,uri);
		appContext.startActivity(intent);
	}

	@Override
	public void showToast(final CharSequence toastMessage, 
			final int toastDuration) {
		uiThread.post(new Runnable() {
		    public void run() {
				Toast.makeText(appContext, toastMessage, toastDuration).show();
		    }
		});
	}

	@Override
	public void showExitDialog(final DialogResultListener resultListener) {
		uiThread.post(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
				builder.setTitle("Confirm Exit");
				// The dialog is not cancelable, so back or an outside touch cannot close it, and
				// the listener only ever hears true from Exit or false from Keep Playing.
				builder.setMessage("Are you sure you want to quit the game ?")
				.setCancelable(false)
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						resultListener.postAction(true);
					}
				})
				.setNegativeButton("Keep Playing", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						resultListener.postAction(false);
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}

	@Override
	public void showAd() {
		// This call runs directly on the caller's thread; it is not posted through uiThread.
		appContext.setAdViewVisibility(true);
	}
	
	@Override
	public void hideAd() {
		appContext.setAdViewVisibility(false);
	}

	@Override
	public void showInterstitial(final int source) {
		uiThread.post(new Runnable() {
			@Override
			public void run() {
				appContext.showInterstitial(source);
			}
		});
	}

	@Override
	public void takeScreenshot() {
	}

	@Override
	public void LogEvent(String category, String action, String label, Long value) {
		// Each call fetches the tracker for the activity and sends one event built from the four
		// arguments.
		EasyTracker easyTracker = EasyTracker.getInstance(appContext);
		easyTracker.send(MapBuilder
				.createEvent(category, action, label, value) // Event details
				.build()
		);

	}

	/**** Google Play Game Services methods ****/
	@Override
	public boolean getSignedInGPGS() {
		return false;
	}

	@Override
	public void loginGPGS() {
	}

	@Override
	public void submitScoreGPGS(int score) {
		appContext.submitScoreGPGS(score);
	}

	@Override
	public void unlockAchievementGPGS(int achievmentId) {
		appContext.unlockAchievementGPGS(achievmentId);
	}

	@Override
	public void getLeaderboardGPGS() {
		appContext.getLeaderboardGPGS();
	}

	@Override
	public void getAchievementsGPGS() {
		appContext.getAchievementGPGS();
	}
	
	
	
}
