/*
 * Dismisses the info dialog on every click, whatever kind it was made with. The dialog field must
 * already hold the built dialog.
 */
package listeners;

import android.view.View;

import app.ui.dialog.InfoDialog;

/**
 * Click listener of the info dialog, made with kind 1 for its close button, which dismisses the
 * dialog.
 */
public final class InfoClickListener implements View.OnClickListener {
    public final InfoDialog infoDialog;
    public final int kind;

    public InfoClickListener(InfoDialog infoDialog, int kind) {
        this.infoDialog = infoDialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        infoDialog.dialog.dismiss();
    }
}
