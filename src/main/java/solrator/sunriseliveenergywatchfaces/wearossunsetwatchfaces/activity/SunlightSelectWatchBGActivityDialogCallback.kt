/*
 * Handles the confirm dialog's answer: positive calls openPlayStoreOnWearDevices on the activity's
 * sunlightConnectionHelper; negative does nothing.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity

import app.ui.dialog.DialogHelper as ConfirmDialog

class SunlightSelectWatchBGActivityDialogCallback(private val activity: SunlightSelectWatchBGActivity) : ConfirmDialog.DialogCallback {
    override fun onPositive() {
        activity.sunlightConnectionHelper.openPlayStoreOnWearDevices()
    }

    override fun onNegative() {
    }

}
