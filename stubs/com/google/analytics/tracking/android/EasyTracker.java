// Stand-in for Google Analytics v3's EasyTracker (an analytics service): it keeps what it is sent and logs it.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EasyTracker {
	private static EasyTracker instance;
	private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void send(Map<String, String> hit) {
		sentHits.add(hit);
		Log.i("EasyTracker", "send " + hit);
	}

	public List<Map<String, String>> getSentHits() {
		return sentHits;
	}
}
