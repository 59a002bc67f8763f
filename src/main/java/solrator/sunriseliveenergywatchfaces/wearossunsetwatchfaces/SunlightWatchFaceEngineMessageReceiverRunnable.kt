/*
 * Sends a "done" message to a connected node and, if the send succeeds, clears the engine's
 * share_loading preference and asks for a redraw. blockingConnect and await block, so run must be
 * called off the main thread.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Wearable

internal class SunlightWatchFaceEngineMessageReceiverRunnable(
        val client: GoogleApiClient,
        val engine: SunlightWatchFace.Engine
) : Runnable {
    override fun run() {
        client.blockingConnect()
        val nodes = Wearable.NodeApi.getConnectedNodes(client).await()
                .nodes
        // Only the first node in the list gets the message; with no nodes, nothing is sent and
        // share_loading is left unchanged.
        if (!nodes.isEmpty()) {
            val id = nodes[0].id
            val bytes = "done".toByteArray()
            val sendMessageResult =
                    Wearable.MessageApi.sendMessage(client, id, SunlightWatchFace.MESSAGE_PATH_REPLY, bytes).await()
            if (sendMessageResult.status.isSuccess) {
                engine.editor!!.putBoolean("share_loading", false).apply()
                // postInvalidate is the redraw request that works from a non-UI thread.
                engine.postInvalidate()
            }
        }
        client.disconnect()
    }


}
