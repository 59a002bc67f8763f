package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.wearable.Node
import kotlinx.coroutines.MainScope

/**
 * Helper for use in determining how many nodes (phones, wear devices) that the current wearable
 * app is currently connected to have the wearable app installed.
 */
class SunlightConnectionHelper(val context: Context) {

    /**
     * Null until the connected-nodes query completes. An empty list means the query finished and
     * found no nodes.
     */
    var allConnectedNodes: List<Node>? = null
    /**
     * Must be assigned before any query result arrives, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: ButterflyOnWatchState
    lateinit var mGoogleApiClient: GoogleApiClient
    /**
     * Null until the capability query completes, and verifyNodeAndUpdateUI treats null as still
     * waiting.
     */
    var wearNodesWithApp: Set<Node>? = null

    /**
     * Handler() binds to the looper of the thread that creates this helper, so results are
     * delivered on that thread.
     */
    val mResultReceiver = object: ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            context.log("common", "onReceiveResult: $resultCode")
            // Code 0 is ignored, 1 shows a toast, and any other code throws.
            when (resultCode) {

                0 -> {
                }

                1 -> context.toast(
                    "Play Store Request Failed. Wear " +
                        "device(s) may not support Play Store,  that is, the Wear device may " +
                        "be version 1.0."
                )

                else -> throw IllegalStateException("Unexpected result ${resultCode}")

            }

        }
    }

    /**
     * Updates UI using 4 possible paths.
     *
     * * No connected nodes.
     * * Connected nodes but no node with app.
     * * Some connected nodes without the app.
     * * Every connected node with the app.
     */
    public fun verifyNodeAndUpdateUI() {

        context.log("app", "verifyNodeAndUpdateUI")

        val connectedNodes = allConnectedNodes
        val nodesWithApp = wearNodesWithApp
        // The two queries finish in either order, so only the call made after the second one
        // completes gets past this check.
        if (nodesWithApp != null && connectedNodes != null) {

            // If there are no connected nodes, update UI with error message.
            if (connectedNodes.isEmpty()) {
                context.log("app", "verifyNodeAndUpdateUI: Connected nodes empty")
                listener.isWearConnected()
            }

            // If there are no connected nodes with app, update UI with error message.
            else if (nodesWithApp.isEmpty()) {
                context.log("app", "verifyNodeAndUpdateUI: Nodes with app empty")
                listener.isWearAppInstalled(false)
            } else {

                // Determine what nodes, if any, do not have app (they should after checking
                // connectedNodes and nodesWithApp isEmpty()).
                val nodesWithoutApp = ArrayList<Node>()
                for (node in connectedNodes) {
                    // This relies on Node equality: a connected node must equal its entry in the
                    // capability set.
                    if (!nodesWithApp.contains(node)) {
                        nodesWithoutApp.add(node)
                    }
                }

                // Combine names of nodes without the app installed and update UI.
                if (!nodesWithoutApp.isEmpty()) {
                    // For nodes named A and B this builds "A, B".
                    val nodeNamesWithoutApp = StringBuilder()

                    for (name in nodesWithoutApp) {
                        if (nodeNamesWithoutApp.isNotEmpty()) {
                            nodeNamesWithoutApp.append(", ")
                        }
                        nodeNamesWithoutApp.append(name.displayName)
                    }
                    listener.isWearAppInstalled(false)
                } else {
                    listener.isWearAppInstalled(true)
                }
            }
        } else {
            context.log("app", "verifyNodeAndUpdateUI: Waiting on Results for both " +
                "connected nodes and nodes with app")
            // Reached on every call until both queries have finished.
            listener.isWearConnected()
        }
    }

    /** Sets the listener that the queries report to, then starts them (VerifyInstallation.kt). */
    fun verifyInstallation(listener: ButterflyOnWatchState) {
        this.listener = listener
        MainScope().verifyInstallation(this)
    }

    public interface Callback {
        fun success()
        fun failed()
    }

    public interface ButterflyOnWatchState {
        fun isWearConnected()
        fun isWearAppInstalled(isIt: Boolean)
    }
}
