package appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;

import tasks.UpdateListener;

/**
 * Stand-in for Play Core's in-app update manager (not served; no store runs here). The store always
 * answers that no update is available, so no update flow ever starts.
 */
public final class AppUpdateManager {
    public static final int UPDATE_NOT_AVAILABLE = 1;

    public AppUpdateManager(Context context) {
    }

    /** Asks the store whether an update is available: the listener hears that none is. */
    public void requestUpdateInfo(UpdateListener listener) {
        listener.onResult(new AppUpdateResult(UPDATE_NOT_AVAILABLE));
    }

    /** Would start the update flow for an available update: there never is one, so nothing starts. */
    public boolean startUpdateFlow(AppUpdateResult info, int type, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        return false;
    }
}
