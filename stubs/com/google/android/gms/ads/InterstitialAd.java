// Stand-in for the interstitial ad (an ad service): it counts and logs each time it is shown.
package com.google.android.gms.ads;

import android.util.Log;

public class InterstitialAd {
	private int shownCount;

	public void show() {
		shownCount++;
		Log.i("InterstitialAd", "show");
	}

	public int getShownCount() {
		return shownCount;
	}
}
