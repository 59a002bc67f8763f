package connection

import android.app.Dialog
import android.content.Context

/** Placeholder so the main screen compiles: the "sending to the watch" dialog comes with the apply issue (7). */
class ConnectionDialog(val context: Context) {
    var dialog: Dialog? = null

    fun dismissDialog() {
        dialog?.dismiss()
    }
}
