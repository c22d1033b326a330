// Stand-in for Google Play game services (a sign-in and leaderboard service): it keeps and logs what it is given.
package com.google.android.gms.games;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GamesClient {
	private final List<Integer> submittedScores = new ArrayList<Integer>();
	private final List<Integer> unlockedAchievements = new ArrayList<Integer>();
	private int leaderboardShownCount;
	private int achievementsShownCount;

	/**
	 * Only keeps and logs the score, where the real client sends it to a leaderboard on the Play
	 * Games service.
	 */
	public void submitScore(int score) {
		submittedScores.add(score);
		Log.i("GamesClient", "submitScore " + score);
	}

	public void unlockAchievement(int achievementId) {
		unlockedAchievements.add(achievementId);
		Log.i("GamesClient", "unlockAchievement " + achievementId);
	}

	public void showLeaderboard() {
		leaderboardShownCount++;
		Log.i("GamesClient", "showLeaderboard");
	}

	public void showAchievements() {
		achievementsShownCount++;
		Log.i("GamesClient", "showAchievements");
	}

	public List<Integer> getSubmittedScores() {
		return submittedScores;
	}

	public List<Integer> getUnlockedAchievements() {
		return unlockedAchievements;
	}

	public int getLeaderboardShownCount() {
		return leaderboardShownCount;
	}

	public int getAchievementsShownCount() {
		return achievementsShownCount;
	}
}
