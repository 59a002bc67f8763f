package app.download;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;

import client.ApiClient;
import kotlin.jvm.internal.Intrinsics;
import common.Logger2;
import text.CharsetHolder;
import wear.MessageResult;
import wear.Node;
import wear.NodesResult;
import wearcalls.ConnectedNodesRequest;
import wearcalls.SendMessageRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Blocks on connect and on both awaits, so it has to run off the main thread.
 */
public final class VersionRequestTask implements Runnable {
    public final ApiClient googleClient;
    public final SunlightSelectWatchBGActivity activity;

    @Override
    public final void run() {
        ApiClient googleClient = this.googleClient;
        SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity = this.activity;
        int marker = SunlightSelectWatchBGActivity.initMarker;
        Intrinsics.checkNotNullParameter(googleClient, "$googleClient");
        Intrinsics.checkNotNullParameter(sunlightSelectWatchBGActivity, "this$0");
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        googleClient.blockingConnect();
        List nodes = ((NodesResult) googleClient.execute(new ConnectedNodesRequest(googleClient)).await()).getNodes();
        Intrinsics.checkNotNullExpressionValue(nodes, "result.nodes");
        // With no connected node nothing is sent, but the client is still disconnected.
        if (!nodes.isEmpty()) {
            // Only the first connected node receives the request, even when several are connected.
            String nodeId = ((Node) nodes.get(0)).getId();
            Intrinsics.checkNotNullExpressionValue(nodeId, "nodes[0].id");
            String message = "get version code";
            byte[] bytes = message.getBytes(CharsetHolder.DEFAULT);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            String tag = "app";
            // The send result is only logged; a failed send is not retried.
            Logger2.log(sunlightSelectWatchBGActivity, tag, ((MessageResult) googleClient.execute(new SendMessageRequest(googleClient, nodeId, "/message_version", bytes)).await()).getStatus().isSuccess() ? "sendMessage Message: {" + message + "} sent to: " + ((Node) nodes.get(0)).getDisplayName() : "sendMessage ERROR: failed to send Message:");
        }
        googleClient.disconnect();
    }

    public VersionRequestTask(ApiClient apiClient, SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.googleClient = apiClient;
        this.activity = sunlightSelectWatchBGActivity;
    }
}
