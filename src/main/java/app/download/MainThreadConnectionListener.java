/*
 * Moves the connection helper's installation callbacks onto the main thread by posting deferred
 * tasks to a main-looper Handler. When no wear devices are found, it posts the step that clears
 * both wear flags. When the wear app is installed, it posts the step that starts the installation
 * check.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import app.lorvitia.SunlightConnectionHelper;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;

public final class MainThreadConnectionListener implements SunlightConnectionHelper.InstallationListener {
    public final SunlightSelectWatchBGActivity activity;

    public MainThreadConnectionListener(SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.activity = sunlightSelectWatchBGActivity;
    }

    @Override
    public final void onNoWearDevices() {
        new Handler(Looper.getMainLooper()).post(new DeferredActivityTask(this.activity, 0));
    }

    @Override
    public final void onWearAppInstalled() {
        new Handler(Looper.getMainLooper()).post(new DeferredConnectionTask(this.activity, 0));
    }
}
