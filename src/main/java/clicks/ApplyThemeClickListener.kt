/*
 * Runs Apply on the main screen in three steps: a premium gate, the start of the connection, and a
 * delayed check that shows a dialog or starts the version request on a worker thread.
 */
package clicks

import android.view.View
import app.download.BgConnectionDialogListener
import app.download.MainThreadConnectionListener
import app.download.VersionRequestTask
import app.ui.dialog.DialogHelper
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Wearable
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivityDialogCallback

/**
 * The main screen's click listener made with kind 1: the Apply button. A pro face without premium
 * (the preview shows the pro badge) goes to the pro button's click. Otherwise it checks the watch
 * connection like the shortcut and complication screens do: connect, then 500 ms later the
 * not-connected or the install dialog, or the connection dialog and the version request, whose
 * "version_N" answer applies the face (messageReceiver).
 */
class ApplyThemeClickListener(val activity: SunlightSelectWatchBGActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The click is diverted only when both hold. A premium user, or a face whose preview hides
        // the pro badge, goes on to the watch check.
        if (!activity.sunlightPreferenceBilling.isPremium() && activity.binding.include.imgPro.visibility == View.VISIBLE) {
            // The toolbar's pro button takes over, and return stops the watch check for this
            // click.
            activity.binding.imgPro.performClick()
            return
        }
        activity.sunlightConnectionHelper.connect(activity, MainThreadConnectionListener(activity))
        // The flags are read once, 500 ms after connect starts, on the main thread through the
        // view's handler.
        view.postDelayed({ checkWatchAndAskVersion() }, 500L)
    }

    private fun checkWatchAndAskVersion() {
        if (!activity.isWearConnected) {
            DialogHelper.showDialog(
                activity, "Watch Not Connected", "Wear OS Watch not connected with device",
                "OK", "CANCEL", false, BgConnectionDialogListener(activity),
            )
        } else if (!activity.isWearAppInstalled) {
            DialogHelper.showDialog(
                activity, "Not Installed on Watch Side",
                "You are missing Wear OS app inside connected watch, Please click on INSTALL to download on Watch",
                "INSTALL", "CANCEL", true, SunlightSelectWatchBGActivityDialogCallback(activity),
            )
        } else {
            // Shown before the thread starts, so the dialog is up while the watch answers. A null
            // connectionDialog skips the dialog but not the request.
            activity.connectionDialog?.dialog?.show()
            // Each click builds a fresh client with only the Wearable API and hands it to the
            // task.
            val googleClient = GoogleApiClient.Builder(activity).addApi(Wearable.API).build()
            // The request blocks on the watch, so it runs on its own thread.
            Thread(VersionRequestTask(googleClient, activity)).start()
        }
    }
}
