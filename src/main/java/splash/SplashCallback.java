/*
 * Adapts launchNext to a Runnable. Since launchNext returns early once the splash is finishing,
 * running this after another path has already moved on does nothing.
 */
package splash;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSplashActivity;

/** Runs once the app-open ad over the splash is done: the splash moves on to the main screen. */
public final class SplashCallback implements Runnable {
    private final SunlightSplashActivity activity;

    public SplashCallback(SunlightSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SunlightSplashActivity.launchNext(activity);
    }
}
