package app.ui.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

// Placeholder so the main screen compiles while InfoDialog.java stays out of the build: the apply
// issue (7) brings that file in and deletes this one.
class InfoDialog(context: Context) {
    @JvmField
    var dialog: AlertDialog? = null
}
