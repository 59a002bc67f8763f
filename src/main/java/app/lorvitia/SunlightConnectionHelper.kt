/*
 * Finds which Wear OS nodes are connected to the phone and which of them advertise the
 * verify_remote_wear_app capability, reports the result to a listener, and can ask the phone-side
 * companion app for each connected node to open this app's Play Store page on the watch. connect
 * builds and starts connecting a GoogleApiClient, then hands this helper to a ConnectionRunnable
 * on a new thread. verifyInstallation starts two lookups that fill nodesWithApp and connectedNodes
 * in either order. Each lookup then calls verifyNodeAndUpdateUI, which calls the listener once
 * both fields are set. openPlayStoreOnWearDevices reads connectedNodes, so it does nothing until a
 * verifyInstallation lookup has filled it, and replies from the watch come back through
 * resultReceiver.
 */
package app.lorvitia

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.ResultReceiver
import app.lorvitia.ConnectionCallbacks as VerificationListener
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.NodeClient
import com.google.android.gms.wearable.Wearable
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import runnables.ConnectionRunnable
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.log
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.toast

class SunlightConnectionHelper(private val context: Context) {
    /**
     * Passed to connect and kept for the overload without arguments; this class only stores it and
     * hands it to ConnectionRunnable, and never calls its methods itself.
     */
    interface InstallationListener {
        fun onWearAppInstalled()
        fun onNoWearDevices()
    }

    /**
     * Null until the first connect, and each connect builds and connects a new client.
     */
    private var wearableClient: GoogleApiClient? = null
    /** The client connect() builds, which ConnectionRunnable asks for the connected nodes. */
    internal val googleApiClient get() = wearableClient
    /**
     * Set by connect, and read by findAllWearDevices, so verifyInstallation must come after a
     * connect or this lateinit throws.
     */
    private lateinit var nodeClient: NodeClient
    private lateinit var dataClient: DataClient
    /**
     * Points at this app's own package, so the watch's Play Store opens the listing for this same
     * application id.
     */
    private val playStoreUri = "market://details?id=" + context.packageName
    /**
     * Null means the capability lookup has not answered yet, and an empty set means it answered
     * but no node has the capability or the lookup failed.
     */
    private var nodesWithApp: Set<Node>? = null
    /**
     * Null means the connected-node lookup has not answered yet; verifyInstallation resets both
     * fields to null so a new check never pairs with an older result.
     */
    private var connectedNodes: List<Node>? = null
    /**
     * Set by verifyInstallation before any lookup starts, which verifyNodeAndUpdateUI needs.
     */
    private lateinit var listener: VerificationListener
    /** The listener of the last connect, which connect() without arguments uses again. */
    private var installationListener: InstallationListener? = null
    /**
     * Handler() binds to the Looper of the thread that constructs this helper, so onReceiveResult
     * runs there; any code other than the two constants below throws.
     */
    val resultReceiver: ResultReceiver = object : ResultReceiver(Handler()) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
            super.onReceiveResult(resultCode, resultData)
            context.log("common", "onReceiveResult: " + resultCode)
            when (resultCode) {
                OPEN_ON_PHONE_SUCCESS -> {

                }

                // Failure shows a toast whether it was reported by the watch or by the companion
                // lookup below.
                OPEN_ON_PHONE_FAILURE -> context.toast(
                    "Play Store Request Failed. Wear device(s) may not support Play Store, "
                            + " that is, the Wear device may be version 1.0."
                )

                else -> throw IllegalStateException(
                    "Unexpected result $resultCode"
                )
            }
        }
    }

    /**
     * Also fetches the Data and Node clients before building a GoogleApiClient with only the
     * Wearable API. connect() on the client returns before the connection completes, so the work
     * that needs the connection runs in ConnectionRunnable on its own thread, which can read the
     * client through googleApiClient.
     */
    fun connect(context: Context, listener: InstallationListener) {
        installationListener = listener
        dataClient = Wearable.getDataClient(context)
        nodeClient = Wearable.getNodeClient(context)

        val executor = Executors.newSingleThreadExecutor()
        val gApi = Wearable.API
        val builder = GoogleApiClient.Builder(context)
        builder.addApi(gApi)
        wearableClient = builder.build()
        wearableClient!!.connect()

        Thread(
            ConnectionRunnable(this, listener, 1)
        ).start()
    }

    /** Connects again with the last connect's listener (the not-connected dialog's OK). */
    fun connect() = connect(context, installationListener!!)

    /** The main screen's name for connect. */
    fun checkWearApp(context: Context, listener: InstallationListener) = connect(context, listener)

    /**
     * Sends one remote request per connected node, including nodes that already have the app,
     * because it loops over connectedNodes and not over nodesWithApp. Each request is a broadcast
     * of REMOTE_INTENT to that node's companion package, carrying the Play Store intent, the node
     * id and a copy of resultReceiver. Each node's companion lookup completes on its own, so the
     * broadcasts go out in no fixed order.
     */
    fun openPlayStoreOnWearDevices() {

        context.log("app", "openPlayStoreOnWearDevicesWithoutAppNew")
        if (connectedNodes == null || connectedNodes!!.isEmpty()) {
            context.log(
                "app",
                "openPlayStoreOnWearDevicesWithoutApp: node is empty"
            )
            return
        }
        context.log("app", "Number of nodes without app:" + connectedNodes!!.size)

        // A client fetched here from the helper's own context; the nodeClient field is not used in
        // this method.
        val nodeApi = Wearable.getNodeClient(context)

        // Built once, outside the loop, and shared by the broadcast for every node.
        val playStoreIntent =
            Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_BROWSABLE)
                .setData(Uri.parse(playStoreUri))

        for (node in connectedNodes!!) {
            val nodeId = node.id
            // Request the companion package installed for this node
            nodeApi.getCompanionPackageForNode(nodeId).addOnCompleteListener(object : OnCompleteListener<String> {
                override fun onComplete(task: Task<String>) {
                    if (task.isSuccessful) {
                        var companionPackageName = task.result
                        // A null or blank answer falls back to this package, so the broadcast
                        // always names a target package.
                        if (companionPackageName == null || companionPackageName.isEmpty()) {
                            companionPackageName = "com.google.android.wearable.app"
                        }

                        // Trigger the opening of the Play Store on the wearable device using a custom intent
                        context.log(
                            "app",
                            "CompanionPackage: $companionPackageName"
                        )
                        var resultReceiver2: ResultReceiver? = null
                        if (resultReceiver == null) {
                            context.log("app", "resultReceiver null")
                        } else {
                            context.log("app", "resultReceiver not null")
                            // Copy the receiver through a Parcel so a plain ResultReceiver is sent
                            val parcel = Parcel.obtain()
                            resultReceiver.writeToParcel(parcel, 0)
                            parcel.setDataPosition(0)
                            // The copy is a plain ResultReceiver built through CREATOR, but it
                            // sends through the binder written by the original, so replies from
                            // the watch still reach onReceiveResult above.
                            resultReceiver2 = ResultReceiver.CREATOR.createFromParcel(parcel)
                            parcel.recycle()
                            context.log("app", "resultReceiver2 ::" + resultReceiver2)
                        }
                        // setPackage limits delivery to the companion app found for this node.
                        context.sendBroadcast(
                            Intent(REMOTE_INTENT)
                                .setPackage(companionPackageName)
                                .putExtra(EXTRA_INTENT, playStoreIntent)
                                .putExtra(EXTRA_NODE_ID, node.id)
                                .putExtra(
                                    EXTRA_RESULT_RECEIVER,
                                    resultReceiver2
                                )
                        )
                    } else {
                        context.log(
                            "app",
                            "getCompanionPackageForNode failed to return any results."
                        )
                        // A failed lookup is reported locally with the same failure code, so the
                        // user sees the same toast as for a failure reported by the watch.
                        resultReceiver.send(OPEN_ON_PHONE_FAILURE, null)
                    }
                }

            })
        }

    }

    /**
     * Clears both results and stores the listener before launching the two lookups, so any result
     * still in flight from an earlier call can at most produce an early "waiting" log. Both
     * coroutines start on the main thread, and neither lookup blocks it.
     */
    fun verifyInstallation(listener: VerificationListener) {
        nodesWithApp = null
        connectedNodes = null
        this.listener = listener


        // workflow
        // find all wear devices: if found => set connectedNodes and try to update ui

        // find wear devices with app: if found => set nodesWithApp and try to update ui

        // try update ui if and only if both of these on top are found
        // verifyNodeAndUpdateUI
        // we can't be sure what will be executed first

        val scope = CoroutineScope(Dispatchers.Main)

        scope.launch {
            launch {
                context.log("app", "1 findWearDevicesWithApp")

                withContext(Dispatchers.Main) {
                    findWearDevicesWithApp()
                }
            }

            launch {
                context.log("app", "5 findAllWearDevices")

                withContext(Dispatchers.Main) {
                    findAllWearDevices()
                }
            }


        }


    }

    /**
     * Called once by each lookup. The first call sees one field still null and only logs. The
     * second call picks a branch. For example, with 2 connected nodes and 1 node with the app, 1 <
     * 2 takes the partial branch and calls onAppInstalled. With 0 connected nodes it calls
     * onNoConnectedNodes, whatever nodesWithApp holds.
     */
    private fun verifyNodeAndUpdateUI() {
        context.log("app", "9 verifyNodeAndUpdateUI")

        if (nodesWithApp == null || connectedNodes == null) {
            context.log(
                "app",
                "10 Waiting on Results for both connected nodes and nodes with app"
            )
        } else if (connectedNodes!!.isEmpty()) {
            context.log(
                "app",
                "11 Welcome to our Mobile app!\\n\\nChecking for Wear Devices for app…"
            )
            listener.onNoConnectedNodes()
        } else if (nodesWithApp!!.isEmpty()) {
            context.log(
                "app",
                "12 Welcome to our Mobile app!\\n\\nYou are missing the Wear app on all your Wear Devices, please click on the button below to install it on those device(s)."
            )
            listener.onAppMissing()
        } else if (nodesWithApp!!.size < connectedNodes!!.size) {
            context.log(
                "app",
                "13 Welcome to our Mobile app!\\n\\n" +
                        "Wear app installed on some your device(s) (" + nodesWithApp + ")!" +
                        "\\n\\nYou can now use the MessageClient, DataClient, etc." +
                        "\\n\\nTo install the Wear app on the other devices, please click on the button below."
            )
            listener.onAppInstalled()
        } else {
            context.log(
                "app",
                "14 Welcome to our Mobile app!\\n\\n" +
                        "Wear app installed on all your devices (" + nodesWithApp + ")!" +
                        "\\n\\nYou can now use the MessageClient, DataClient, etc."
            )
            listener.onAppInstalled()
        }
    }

    /**
     * FILTER_ALL asks for every node that advertises the capability, reachable or not. A failure,
     * or an exception swallowed by runCatching, leaves the set empty, so the check still finishes
     * and counts no node as having the app.
     */
    private fun findWearDevicesWithApp() {
        context.log("app", "2 findWearDevicesWithApp")
        val capabilityInfoTask = Wearable.getCapabilityClient(context).getCapability("verify_remote_wear_app",
            CapabilityClient.FILTER_ALL)

        // Tasks.await throws on the main thread, so the wait runs on an IO thread in a coroutine of
        // its own, and the result is handled back on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    Tasks.await(capabilityInfoTask)
                }
            }

            // The task is read after the await whether the await returned or threw, so a task that
            // failed or never finished gives an empty set instead of an exception.
            if (capabilityInfoTask.isSuccessful() && capabilityInfoTask.getResult() != null) {
                nodesWithApp = capabilityInfoTask.getResult()!!.getNodes()
            } else {
                nodesWithApp = HashSet<Node>()
            }

            verifyNodeAndUpdateUI()
        }
    }

    /**
     * Follows the same pattern as findWearDevicesWithApp, using NodeClient's connected nodes. A
     * failed lookup gives an empty list, which verifyNodeAndUpdateUI reports as
     * onNoConnectedNodes.
     */
    private fun findAllWearDevices() {
        context.log("app", "6 findAllWearDevices")
        val nodeListTask = nodeClient.connectedNodes

        // As above: the wait runs on an IO thread, the result is handled on the main thread.
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    Tasks.await(nodeListTask)
                }
            }

            if (nodeListTask.isSuccessful() && nodeListTask.getResult() != null) {
                connectedNodes = nodeListTask.getResult()
            } else {
                connectedNodes = ArrayList()
            }

            verifyNodeAndUpdateUI()
        }
    }

    /**
     * The two result codes for resultReceiver, plus the action and extra keys of the Wear
     * remote-intent broadcast that the companion app reads.
     */
    companion object {
        private const val OPEN_ON_PHONE_SUCCESS = 0
        private const val OPEN_ON_PHONE_FAILURE = 1
        private const val REMOTE_INTENT = "com.google.android.wearable.intent.action.REMOTE_INTENT"
        private const val EXTRA_INTENT = "com.google.android.wearable.intent.extra.INTENT"
        private const val EXTRA_NODE_ID = "com.google.android.wearable.intent.extra.NODE_ID"
        private const val EXTRA_RESULT_RECEIVER = "com.google.android.wearable.intent.extra.RESULT_RECEIVER"
    }
}
