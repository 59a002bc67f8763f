/*
 * Creates the update manager in onCreate and at once asks it for update info;
 * UpdateAndBillingListener receives the answer for this screen.
 */
package inappupdate.updateimmediate.updateflexible

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.download.UpdateAndBillingListener
import appupdate.AppUpdateManager
import base.Owner

/**
 * Asks the store for an update of the app and, for an immediate one, starts it; with none it reports
 * back (extra "update" = true) and closes (UpdateAndBillingListener.onResult). Nothing in this
 * version starts it.
 */
class InAppUpdate : AppCompatActivity(), Owner {
    lateinit var updateManager: AppUpdateManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned first, because reading the lateinit updateManager before this line throws.
        updateManager = AppUpdateManager(this)
        updateManager.requestUpdateInfo(UpdateAndBillingListener(this))
    }
}
