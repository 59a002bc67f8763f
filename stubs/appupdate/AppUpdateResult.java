package appupdate;

import android.app.PendingIntent;

/**
 * Stand-in for Play Core's in-app update info (not served): the update availability (1 none,
 * 2 available, 3 an update in progress) and the intent that starts an update of a type.
 */
public final class AppUpdateResult {
    public final int availability;

    public AppUpdateResult(int availability) {
        this.availability = availability;
    }

    /** The intent that starts the update of the options' type: none, as there is no update to start. */
    public PendingIntent intentFor(UpdateOptions options) {
        return null;
    }
}
