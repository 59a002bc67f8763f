/*
 * Starts two coroutine-launched queries on the helper's client: one for nodes advertising the
 * remote app capability, and one for all connected nodes. Each completion stores its result on the
 * helper, notifies the listener and then calls verifyNodeAndUpdateUI, which only says the watch is
 * connected until both results are stored. The two queries may complete in either order.
 * helper.listener and mGoogleApiClient must be set before this runs; verifyInstallation on the
 * helper sets the listener first.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.internal.PendingResultUtil
import com.google.android.gms.wearable.CapabilityApi
import com.google.android.gms.wearable.NodeApi
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.verifyInstallation(helper: SunlightConnectionHelper) {

    // Use CapabilityApi
    launch {
        // Initialize the client and set the Result Callback
        val ctx = helper.context
        val api = helper.mGoogleApiClient
        // FILTER_ALL counts nodes that advertise the capability even if they are not currently
        // reachable, and the capability name must match the one the watch app declares.
        val result = Wearable.CapabilityApi.getCapability(api, "verify_remote_wear_app", CapabilityApi.FILTER_ALL)
        // Verify if the capability is available in the remote node/watch
        PendingResultUtil.toTask(result) { r: CapabilityApi.GetCapabilityResult -> r.capability }.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                ctx.log("app", "Capability request succeeded.")
                // The mapped task result is the capability's node set; the !! throws if a
                // successful task carries null.
                val wearNodesWithApp = task.result!!.nodes
                helper.wearNodesWithApp = wearNodesWithApp
                ctx.log("app", "wearNodesWithApp:${wearNodesWithApp.size}")
                if (wearNodesWithApp.isNotEmpty()) {
                    helper.listener.isWearConnected()
                    helper.listener.isWearAppInstalled(true)
                } else {
                    // If the node query has not finished yet, allConnectedNodes is still null, and
                    // the app is reported as not installed.
                    if (helper.allConnectedNodes != null) {
                        val connectedNodes = helper.allConnectedNodes
                        ctx.log("app", "allConnectedNodes:${connectedNodes!!.size}")
                        if (connectedNodes.isEmpty()) {
                            helper.listener.isWearConnected()
                        } else {
                            helper.listener.isWearConnected()
                            helper.listener.isWearAppInstalled(false)
                        }
                    } else {
                        helper.listener.isWearAppInstalled(false)
                    }
                }
                helper.verifyNodeAndUpdateUI()
            } else {
                // On failure neither the helper fields nor the listener change, so the UI keeps
                // its last state.
                ctx.log("app", "Capability request failed to return any results.")
            }

        }
    }

    // Use NodeApi
    launch {
        helper.context.log("app", "findAllWearDevices")
        // Query the connected nodes as well, so nodes without the app can be found

        val ctx = helper.context
        val api = helper.mGoogleApiClient
        val result = Wearable.NodeApi.getConnectedNodes(api)
        PendingResultUtil.toTask(result) { r: NodeApi.GetConnectedNodesResult -> r.nodes }.addOnCompleteListener { task ->

            if (task.isSuccessful) {
                ctx.log("app", "ConnectedNodes request succeeded.")
                helper.allConnectedNodes = task.result
                // isWearConnected fires once per connected node; an empty or null result skips the
                // loop entirely.
                for (node in task.result ?: listOf()){
                    helper.listener.isWearConnected()
                    ctx.log("app", "onComplete: allConnectedNodes ${node.displayName}")
                }
                helper.verifyNodeAndUpdateUI()
            } else {
                ctx.log("app", "ConnectedNodes request failed to return any results.")
            }

        }
    }

}
