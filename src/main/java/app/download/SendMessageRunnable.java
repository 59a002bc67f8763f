/*
 * Connects the given client synchronously, fetches the connected nodes, and sends the UTF-8 bytes
 * of the message on path /message_path to the first node. It logs the node id and whether the send
 * succeeded, then disconnects. Each call here blocks until it finishes.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import kotlin.text.Charsets;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Sends one text message to the watch (the complication and shortcut screens' settings); meant to run off the
 * main thread.
 */
public final class SendMessageRunnable implements Runnable {
    public final GoogleApiClient client;
    public final Context activity;
    public final String message;

    public SendMessageRunnable(GoogleApiClient googleApiClient, Context complicationActivity, String string) {
        this.client = googleApiClient;
        this.activity = complicationActivity;
        this.message = string;
    }

    @Override
    public final void run() {
        GoogleApiClient googleClient = this.client;
        Context complicationActivity = this.activity;
        String message = this.message;
        Intrinsics.checkNotNullParameter(googleClient, "$googleClient");
        Intrinsics.checkNotNullParameter(complicationActivity, "this$0");
        Intrinsics.checkNotNullParameter(message, "$message");
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // blockingConnect waits with no time limit, and its ConnectionResult is ignored, so the
        // steps below run whether or not the connect succeeded.
        googleClient.blockingConnect();
        List g = Wearable.NodeApi.getConnectedNodes(googleClient).await().getNodes();
        Intrinsics.checkNotNullExpressionValue(g, "result.nodes");
        // With no connected node nothing is sent or logged; when several are connected only the
        // first gets the message.
        if (!g.isEmpty()) {
            String id = ((Node) g.get(0)).getId();
            Intrinsics.checkNotNullExpressionValue(id, "nodes[0].id");
            ContextExtensions.log(complicationActivity, "app", "sendMessage nodeId: " + id);
            byte[] byteArray = message.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(byteArray, "this as java.lang.String).getBytes(charset)");
            // await blocks until the send completes; only its success flag is logged, and the
            // failure log leaves out the message text.
            if (Wearable.MessageApi.sendMessage(googleClient, id, "/message_path", byteArray).await().getStatus().isSuccess()) {
                ContextExtensions.log(complicationActivity, "app", "sendMessage Message: {" + message + "} sent to: " + ((Node) g.get(0)).getDisplayName());
            } else {
                ContextExtensions.log(complicationActivity, "app", "sendMessage ERROR: failed to send Message:");
            }
        }
        // Reached on both the sent and the no-node paths, so each run releases the client it was
        // given.
        googleClient.disconnect();
    }
}
