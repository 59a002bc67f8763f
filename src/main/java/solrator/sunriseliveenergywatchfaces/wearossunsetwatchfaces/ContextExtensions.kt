/*
 * Gives every Context a debug log and a toast that can be called from any thread. The JvmName
 * makes Java see both as static ContextExtensions methods that take the context first.
 */
@file:JvmName("ContextExtensions")

package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast

/** The project's debug log, called from Java as ContextExtensions.log(context, tag, msg). */
fun Context.log(tag: String, msg: String) {
    Log.d(tag, msg)
}

/** A short toast, shown on the main thread whichever thread asks for it. */
fun Context.toast(msg: String) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    } else {
        Handler(Looper.getMainLooper()).post { Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() }
    }
}
