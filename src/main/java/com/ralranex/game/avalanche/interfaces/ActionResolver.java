/*
 * Platform-side hooks the shared game calls without knowing the platform: GPGS sign-in, score and
 * achievement calls, banner and interstitial ads, opening URIs, toasts, analytics events,
 * screenshots, and an exit dialog that reports back through DialogResultListener.
 */
package com.ralranex.game.avalanche.interfaces;

public interface ActionResolver {
    public boolean getSignedInGPGS();
    public void loginGPGS();
    public void submitScoreGPGS(int score);
    public void unlockAchievementGPGS(int achievementId);
    public void getLeaderboardGPGS();
    public void getAchievementsGPGS();
    public void showAd();
    public void hideAd();

    public void showInterstitial(int interstitialIndex);

    public void openUri(String uri);
    public void showToast(CharSequence text, int duration);

    /* Analytics*/
    public void LogEvent(String category, String action, String label, Long value);
    public void takeScreenshot();
    public void showExitDialog(DialogResultListener dialogResultListener);
}
