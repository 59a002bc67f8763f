/*
 * Answers both dialog buttons with empty methods, so neither button does anything.
 */
package app.download;

import app.ui.dialog.DialogHelper;

public final class NoOpBillingCallbacks implements DialogHelper.DialogCallback {
    @Override public void onPositive() {}
    @Override public void onNegative() {}
}
