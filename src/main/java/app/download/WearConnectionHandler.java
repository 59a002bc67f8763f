/*
 * Records wear connection callbacks as the two flags on the watch background screen. Not connected
 * clears only the connected flag and leaves the installed flag as it was. Installed sets both
 * flags true. Not installed marks the watch connected but the app missing, and logs under the
 * "app" tag.
 */
package app.download;

import app.lorvitia.ConnectionCallbacks;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;

public final class WearConnectionHandler implements ConnectionCallbacks {
    public final SunlightSelectWatchBGActivity activity;

    public WearConnectionHandler(SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.activity = sunlightSelectWatchBGActivity;
    }

    @Override
    public final void onWearNotConnected() {
        ContextExtensions.log(this.activity, "app", "isWearConnected :: false");
        this.activity.isWearConnected = false;
    }

    @Override
    public final void onAppInstalled() {
        this.activity.isWearAppInstalled = true;
        this.activity.isWearConnected = true;
    }

    @Override
    public final void onAppNotInstalled() {
        ContextExtensions.log(this.activity, "app", "isWearAppInstalled :: false");
        this.activity.isWearConnected = true;
        this.activity.isWearAppInstalled = false;
    }
}
