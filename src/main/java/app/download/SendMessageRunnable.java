package app.download;

import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightComplicationActivity;
import gmscommon.GoogleApiClient;
import text.Charsets;
import util.Logger;
import wearable.GetConnectedNodesResult;
import wearable.Node;
import wearable.SendMessageResult;
import wearableimpl.ConnectedNodesRequest;
import wearableimpl.SendMessageRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Sends one text message to the watch; meant to run off the main thread.
 */
public final class SendMessageRunnable implements Runnable {
    public final GoogleApiClient client;
    public final SunlightComplicationActivity activity;
    public final String message;

    public SendMessageRunnable(GoogleApiClient googleApiClient, SunlightComplicationActivity complicationActivity, String string) {
        this.client = googleApiClient;
        this.activity = complicationActivity;
        this.message = string;
    }

    @Override
    public final void run() {
        GoogleApiClient googleClient = this.client;
        SunlightComplicationActivity complicationActivity = this.activity;
        String message = this.message;
        Intrinsics.checkNotNullParameter(googleClient, "$googleClient");
        Intrinsics.checkNotNullParameter(complicationActivity, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        TimeUnit unit = TimeUnit.MILLISECONDS;
        googleClient.b();
        List g = ((GetConnectedNodesResult) googleClient.g(new ConnectedNodesRequest(googleClient)).c()).getNodes();
        Intrinsics.checkNotNullExpressionValue(g, "result.nodes");
        // Only the first connected node receives the message. With no nodes, nothing is sent or
        // logged.
        if (!g.isEmpty()) {
            String id = ((Node) g.get(0)).getId();
            Intrinsics.checkNotNullExpressionValue(id, "nodes[0].id");
            Logger.log(complicationActivity, "app", "sendMessage nodeId: " + id);
            // Encoded as UTF-8, so "toggleCom_true_1_2_3" becomes 20 bytes.
            byte[] byteArray = message.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(byteArray, "this as java.lang.String).getBytes(charset)");
            // Wear OS delivers the message to listeners registered for "/message_path", so the
            // watch must use the same path.
            if (((SendMessageResult) googleClient.g(new SendMessageRequest(googleClient, id, "/message_path", byteArray)).c()).getStatus().isSuccess()) {
                Logger.log(complicationActivity, "app", "sendMessage Message: {" + message + "} sent to: " + ((Node) g.get(0)).l0());
            } else {
                Logger.log(complicationActivity, "app", "sendMessage ERROR: failed to send Message:");
            }
        }
        // Reached whether or not a node was found.
        googleClient.d();
    }
}
