/*
 * Dialog callback that ignores both buttons, for dialogs that need no follow-up action.
 */
package app.download;

import app.ui.dialog.DialogHelper;

public final class NoOpDialogListener implements DialogHelper.DialogCallback {
    @Override
    public void onNegative() {}

    @Override
    public void onPositive() {}
}
