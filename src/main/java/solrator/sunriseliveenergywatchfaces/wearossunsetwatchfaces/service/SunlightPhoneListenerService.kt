/*
 * Turns each message from the watch into a broadcast for this app. The payload is decoded as
 * UTF-8, logged with its path and sent on. The path is only logged and never checked, so a message
 * on any path is forwarded the same way.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.service

import android.content.Intent
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.log

/**
 * Phone: Google Play services starts this for the watch's replies on "/message_path_reply" ("done",
 * "info dialog", "version_N"; the manifest names the path). Each reply goes to the main screen as the
 * in-app broadcast it registers for: ACTION_SEND to this package, with the text in the "message"
 * extra.
 */
class SunlightPhoneListenerService : WearableListenerService() {

    override fun onMessageReceived(messageEvent: MessageEvent) {
        val message = messageEvent.data.toString(Charsets.UTF_8)
        log("app", "SunlightPhoneListenerService - onMessageReceived - ${messageEvent.path} $message")
        // setPackage limits delivery to receivers inside this app.
        sendBroadcast(Intent(Intent.ACTION_SEND).setPackage(packageName).putExtra("message", message))
    }
}
