/*
 * Fetches the connected nodes with a blocking await on the helper's client. A non-empty list goes
 * to onWearAppInstalled, an empty one to onNoWearDevices.
 */
package runnables

import app.lorvitia.SunlightConnectionHelper
import com.google.android.gms.wearable.Wearable

/**
 * The thread body of SunlightConnectionHelper.connect: asks the helper's client for the connected
 * nodes and tells the listener whether a watch is there. await() blocks, so this runs off the main
 * thread, and the listener is called on this thread.
 */
class ConnectionRunnable(
    private val helper: SunlightConnectionHelper,
    private val listener: SunlightConnectionHelper.InstallationListener,
    private val kind: Int,
) : Runnable {

    override fun run() {
        // The helper's googleApiClient must be set before the thread starts, or the !! throws on
        // this thread.
        val nodes = Wearable.NodeApi.getConnectedNodes(helper.googleApiClient!!).await().nodes
        if (nodes.isNotEmpty()) {
            listener.onWearAppInstalled()
        } else {
            listener.onNoWearDevices()
        }
    }
}
