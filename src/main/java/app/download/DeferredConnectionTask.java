/*
 * Runs one of two deferred steps picked by the action code. Action 0 asks the watch background
 * screen's connection helper to check the wear app, passing a WearConnectionHandler that writes
 * the outcome to that screen's flags. Any other code sends the splash screen on, as the billing
 * listener does with code 1. As with the sibling task, the owner must match the code or the cast
 * fails.
 */
package app.download;

import app.lorvitia.SunlightConnectionHelper;
import base.Owner;
import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSplashActivity;

public final class DeferredConnectionTask implements Runnable {
    public final Owner owner;
    public final int action;

    public DeferredConnectionTask(Owner obj, int i) {
        this.action = i;
        this.owner = obj;
    }

    @Override
    public final void run() {
        // 0: the watch screen checks whether the wear app is installed; anything else: the splash screen moves on
        switch (action) {
            case 0:
                SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity = (SunlightSelectWatchBGActivity) owner;
                Intrinsics.checkNotNullParameter(sunlightSelectWatchBGActivity, "this$0");
                SunlightConnectionHelper sunlightConnectionHelper = sunlightSelectWatchBGActivity.sunlightConnectionHelper;
                // If the helper is still unset, Intrinsics throws
                // UninitializedPropertyAccessException naming the field, and the throw null after
                // it is never reached.
                if (sunlightConnectionHelper != null) {
                    sunlightConnectionHelper.verifyInstallation(new WearConnectionHandler(sunlightSelectWatchBGActivity));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("sunlightConnectionHelper");
                    throw null;
                }
            default:
                SunlightSplashActivity sunlightSplashActivity = (SunlightSplashActivity) owner;
                Intrinsics.checkNotNullParameter(sunlightSplashActivity, "this$0");
                SunlightSplashActivity.launchNext(sunlightSplashActivity);
                return;
        }
    }
}
