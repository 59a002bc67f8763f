/*
 * Handles the positive button of DialogHelper's dialog. It calls onPositive when a callback was
 * given and then always dismisses, so with a null callback the button simply closes the dialog.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.view.View;

public final class PositiveClickListener implements View.OnClickListener {

    public final DialogHelper.DialogCallback callback ;
    public final AlertDialog dialog ;

    public PositiveClickListener(
            DialogHelper.DialogCallback callback,
            AlertDialog dialog
    ) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (callback != null)
            callback.onPositive();
        dialog.dismiss();
    }

}
