/*
 * Connects the given client, asks for the connected nodes and, if there is at least one, sends the
 * fixed "show" bytes to the first node only. It then logs the send result through the activity and
 * disconnects. Every wait here blocks the calling thread until the client answers.
 */
package sync;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;
import java.util.List;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;

/**
 * After the face is put as the data item, tells the first connected watch to show that it is
 * applying it: "show" on "/message_path_loading", which the watch's listener service turns into its
 * loading broadcast. Blocks on connect and on both awaits, so it runs off the main thread.
 */
public final class SendMessageRunnable implements Runnable {
    public final GoogleApiClient googleClient;
    public final SunlightSelectWatchBGActivity activity;

    public SendMessageRunnable(GoogleApiClient googleClient, SunlightSelectWatchBGActivity activity) {
        this.googleClient = googleClient;
        this.activity = activity;
    }

    @Override
    public void run() {
        googleClient.blockingConnect();
        List<Node> nodes = Wearable.NodeApi.getConnectedNodes(googleClient).await().getNodes();
        // With an empty list nothing is sent or logged. When several watches are connected, only
        // the first in the returned order gets the message.
        if (!nodes.isEmpty()) {
            byte[] bytes = "show".getBytes(StandardCharsets.UTF_8);
            // await() blocks until the send completes; isSuccess tells only whether the message
            // was handed over, not whether the watch acted on it.
            boolean sent = Wearable.MessageApi.sendMessage(googleClient, nodes.get(0).getId(), "/message_path_loading", bytes)
                    .await().getStatus().isSuccess();
            ContextExtensions.log(activity, "app", sent ? "sendMessage Message: {show} sent to: " + nodes.get(0).getDisplayName()
                    : "sendMessage ERROR: failed to send Message:");
        }
        // Reached whether or not a node was found, so every run that doesn't throw ends with the
        // client disconnected.
        googleClient.disconnect();
    }
}
