/*
 * Countdown for the splash screen that ticks once per second and does nothing until it finishes.
 * On finish it passes the activity and a SplashCallback to the application's p.c when the
 * application is a BaseApplication; otherwise it logs an error and calls launchNext directly.
 */
package app.download;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.nativetemplates.utils.BaseApplication;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSplashActivity;
import splash.SplashCallback;

public final class SplashCountdownTimer extends CountDownTimer {
    public static final int DEFAULT_INDEX = 0;
    public final SunlightSplashActivity activity;

    public SplashCountdownTimer(SunlightSplashActivity splashActivity, long j) {
        // j is the total duration in milliseconds and 1000 the tick interval, as CountDownTimer
        // takes them.
        super(j, 1000L);
        this.activity = splashActivity;
    }

    @Override
    public void onFinish() {
        Application application = this.activity.getApplication();
        if (!(application instanceof BaseApplication)) {
            Log.e(this.activity.TAG, "Failed to cast application to BaseApplication.");
            SunlightSplashActivity.launchNext(this.activity);
        } else {
            final BaseApplication baseApplication = (BaseApplication) application;
            SplashCallback callback = new SplashCallback(activity);
            baseApplication.p.c(activity, callback);
        }
    }

    @Override
    public void onTick(long j) {
        // Nothing is updated per tick.
    }
}
