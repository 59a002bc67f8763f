/*
 * Builds one non-cancelable alert dialog from the connection_dialog layout when constructed.
 * Callers show it through the public dialog field and hide it through dismissIfShowing. Its close
 * text is routed to ComplicationOrDialogClickListener with kind 1.
 */
package app.lorvitia

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.download.ComplicationOrDialogClickListener
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R

/**
 * The main screen's "applying on the watch" dialog: shown while the watch is asked for its version
 * and takes the face, dismissed by the watch's "done" or "info dialog" reply or by its close button.
 * Back and outside touches do not close it. The main screen names it connection.ConnectionDialog.
 */
class ConnectionDialog(context: Context) {
    @JvmField
    var dialog: AlertDialog? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.connection_dialog, null, false)
        val builder = AlertDialog.Builder(context, R.style.CommonDialogStyle)
        builder.setView(view)
        val created = builder.create()
        // A transparent window background lets the CardView's own shape show.
        created.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With both cancel paths off, only a dismiss from code or the close button ends the
        // dialog.
        created.setCancelable(false)
        created.setCanceledOnTouchOutside(false)
        dialog = created
        view.findViewById<TextView>(R.id.txt_close)!!.setOnClickListener(ComplicationOrDialogClickListener(this, 1))
    }

    /** Does nothing when the dialog is not showing. */
    fun dismissIfShowing() {
        // The ?. call makes a null dialog count as not showing, so nothing is dismissed then.
        if (dialog?.isShowing == true) {
            dialog!!.dismiss()
        }
    }

    /**
     * A second name for dismissIfShowing, with the same null and not-showing behaviour.
     */
    fun dismissDialog() = dismissIfShowing()
}
