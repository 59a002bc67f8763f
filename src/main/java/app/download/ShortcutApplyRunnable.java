/*
 * Runs one posted step for a screen, picked by kind. Only kind 3 does anything, and any other kind
 * returns at once. It reads isWatchConnected and isAppInstalledOnWatch as they stand at the moment
 * it runs.
 */
package app.download;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;

import app.ui.dialog.DialogHelper;
import app.ui.dialog.PreferenceStore;
import base.Owner;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightShortcutActivity;

/**
 * A screen's task posted to run a moment after it asked for the watch. Kind 3 is the shortcut screen's
 * Apply (ShortcutOrBackClickListener posts it 500 ms after its connect): with no watch, or without the
 * watch app on it, the matching dialog; otherwise it saves the toggle and sends the toggle, the four
 * corners and the face's label rows as toggleShort_<on>_<tl>_<tr>_<bl>_<br>_<gravity> on
 * "/message_path", which the watch's listener stores for the face to draw and tap.
 */
public final class ShortcutApplyRunnable implements Runnable {
    /**
     * Cast to the concrete screen that kind selects, so the two must match.
     */
    public final Owner owner;
    public final int kind;

    public ShortcutApplyRunnable(Owner owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                SunlightShortcutActivity activity = (SunlightShortcutActivity) owner;
                // Each failed check shows its dialog and stops before anything is saved or sent.
                if (!activity.isWatchConnected) {
                    DialogHelper.showDialog(activity.context, "Watch Not Connected",
                            "Wear OS Watch not connected with device", "OK", "CANCEL", false, null);
                    return;
                }
                if (!activity.isAppInstalledOnWatch) {
                    DialogHelper.showDialog(activity.context, "Not Installed on Watch Side",
                            "You are missing Wear OS app inside connected watch, Please click on INSTALL to download on Watch",
                            "INSTALL", "CANCEL", true, new SunlightShortcutActivity.InstallOnWatchCallback(activity));
                    return;
                }
                activity.hasUnsavedChanges = false;
                PreferenceStore store = activity.sunlightPreferenceBilling;
                boolean on = activity.binding.shortcutToggle.isChecked();
                // Saved before the message is built; the corner values are only read here, with
                // defaults when unset.
                store.putBoolean("toggle_button_status", on);
                // Example: the toggle on with nothing stored gives toggleShort_true_1_2_3_4_0.
                String message = "toggleShort_" + on + '_' + store.getInt("TOP_LEFT", 1) + '_' + store.getInt("TOP_RIGHT", 2)
                        + '_' + store.getInt("BOTTOM_LEFT", 3) + '_' + store.getInt("BOTTOM_RIGHT", 4)
                        + '_' + store.getInt("is_bottom", 0);
                ContextExtensions.log(activity, "app", "sendMessage Message: " + message);
                // A fresh client is built for every Apply and handed to the sending thread.
                GoogleApiClient googleClient = new GoogleApiClient.Builder(activity).addApi(Wearable.API).build();
                // Sending waits on the watch, so it runs on its own thread.
                new Thread(new SendMessageRunnable(googleClient, activity, message)).start();
                // Shown as soon as the thread starts, before the send has finished or succeeded.
                ContextExtensions.toast(activity, "Shortcuts apply successful");
                return;
        }
    }
}
