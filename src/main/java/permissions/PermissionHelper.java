/*
 * Provides one static check. It returns true at once when the active network is connected;
 * otherwise it shows a no-internet dialog and returns false before the user answers. The private
 * constructor means the class is never instantiated.
 */
package permissions;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AlertDialog;

import app.ui.dialog.DialogHelper;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

/** The check before a purchase: the store needs the network. */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /**
     * True when the phone is online. Otherwise it shows a dialog in the theme that says so, whose
     * Retry and Cancel go to the callback's onPositive and onNegative, and returns false.
     */
    public static boolean check(Activity activity, DialogHelper.DialogCallback callback, int theme) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated as offline, the same as having no active
        // network.
        NetworkInfo network = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        if (network != null && network.isConnected()) {
            return true;
        }
        // The dialog is shown without waiting, so false is returned first. A later Retry only
        // calls the callback, which must run the check again itself.
        new AlertDialog.Builder(activity, theme)
                .setTitle(R.string.no_internet)
                .setMessage(R.string.subscribe_needs_internet)
                .setPositiveButton(R.string.retry, (dialog, which) -> callback.onPositive())
                .setNegativeButton(R.string.cancel, (dialog, which) -> callback.onNegative())
                .show();
        return false;
    }
}
