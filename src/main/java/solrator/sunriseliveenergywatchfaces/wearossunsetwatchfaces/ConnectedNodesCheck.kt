/*
 * Reports through the callback whether the helper's client sees at least one connected node:
 * success if it does, failed if there are none.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

import com.google.android.gms.wearable.Wearable

/**
 * Check for connected nodes
 */
class ConnectedNodesCheck(
    private val helper: SunlightConnectionHelper,
    private val callback: SunlightConnectionHelper.Callback): Runnable {

    override fun run() {
        // await() blocks until the node query finishes, so run() belongs off the main thread.
        val nodes = (helper.mGoogleApiClient
            .let { Wearable.NodeApi.getConnectedNodes(it) }.await()).nodes
        if (!nodes.isEmpty()) {
            callback.success()
        } else {
            callback.failed()
        }
    }

}
