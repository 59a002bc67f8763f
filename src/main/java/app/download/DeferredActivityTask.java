/*
 * Runs one of two deferred steps, chosen by the action code and the owner's type. Action 0 expects
 * the watch background screen and clears both wear flags. Any other code expects the splash screen
 * and moves it on, so the 4 passed by the billing listener lands there too.
 */
package app.download;

import base.Owner;
import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSplashActivity;

public final class DeferredActivityTask implements Runnable {
    public final Owner owner;
    public final int action;

    public DeferredActivityTask(Owner obj, int i) {
        this.action = i;
        this.owner = obj;
    }

    @Override
    public final void run() {
        // 0: the watch screen has no wear device; anything else: the splash screen moves on
        switch (action) {
            case 0:
                // The cast throws ClassCastException if the owner does not match the action code.
                SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity = (SunlightSelectWatchBGActivity) owner;
                Intrinsics.checkNotNullParameter(sunlightSelectWatchBGActivity, "this$0");
                sunlightSelectWatchBGActivity.isWearAppInstalled = false;
                sunlightSelectWatchBGActivity.isWearConnected = false;
                return;
            default:
                SunlightSplashActivity sunlightSplashActivity = (SunlightSplashActivity) owner;
                Intrinsics.checkNotNullParameter(sunlightSplashActivity, "this$0");
                SunlightSplashActivity.launchNext(sunlightSplashActivity);
                return;
        }
    }
}
