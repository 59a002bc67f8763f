/*
 * Sends a version request to a connected watch. run connects the Google API client, looks up the
 * connected Wearable nodes and sends the UTF-8 text "get version code" to the first node on the
 * "/message_version" path. It logs whether the send succeeded and then disconnects. Every call
 * here blocks until it finishes, so run has to execute off the main thread. No reply is read here.
 */
package app.download;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import java.nio.charset.StandardCharsets;
import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;

import java.util.List;
import java.util.concurrent.TimeUnit;

public final class VersionRequestTask implements Runnable {
    public final GoogleApiClient googleClient;
    public final SunlightSelectWatchBGActivity activity;

    @Override
    public final void run() {
        GoogleApiClient googleClient = this.googleClient;
        SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity = this.activity;
        Intrinsics.checkNotNullParameter(googleClient, "$googleClient");
        Intrinsics.checkNotNullParameter(sunlightSelectWatchBGActivity, "this$0");
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // Waits until the client connects; the await calls below also wait for their results.
        googleClient.blockingConnect();
        List nodes = Wearable.NodeApi.getConnectedNodes(googleClient).await().getNodes();
        Intrinsics.checkNotNullExpressionValue(nodes, "result.nodes");
        // When no node is connected, nothing is sent or logged, and the client is still
        // disconnected below.
        if (!nodes.isEmpty()) {
            // Only the first node receives the request, even when several are connected.
            String nodeId = ((Node) nodes.get(0)).getId();
            Intrinsics.checkNotNullExpressionValue(nodeId, "nodes[0].id");
            String message = "get version code";
            byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            String tag = "app";
            // The status of the completed send picks the log text; on success it ends with the
            // node's display name after "sent to: ".
            ContextExtensions.log(sunlightSelectWatchBGActivity, tag, Wearable.MessageApi.sendMessage(googleClient, nodeId, "/message_version", bytes).await().getStatus().isSuccess() ? "sendMessage Message: {" + message + "} sent to: " + ((Node) nodes.get(0)).getDisplayName() : "sendMessage ERROR: failed to send Message:");
        }
        // Reached after a send and also when no node was found, so each run that gets this far
        // releases the connection.
        googleClient.disconnect();
    }

    public VersionRequestTask(GoogleApiClient apiClient, SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.googleClient = apiClient;
        this.activity = sunlightSelectWatchBGActivity;
    }
}
