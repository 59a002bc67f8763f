/*
 * Dialog callback for the background-selection screen: the positive button asks the activity's
 * connection helper to connect, and the negative button does nothing.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;
import app.lorvitia.SunlightConnectionHelper;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import app.ui.dialog.DialogHelper;

public final class BgConnectionDialogListener implements DialogHelper.DialogCallback {
    public final SunlightSelectWatchBGActivity activity;

    public BgConnectionDialogListener(SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.activity = sunlightSelectWatchBGActivity;
    }

    @Override
    public void onNegative() {}

    @Override
    public void onPositive() {
        // The helper is a late-initialised field, so confirming the dialog before the activity has
        // set it throws instead of connecting.
        SunlightConnectionHelper sunlightConnectionHelper = this.activity.sunlightConnectionHelper;
        if (sunlightConnectionHelper != null) {
            sunlightConnectionHelper.connect();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sunlightConnectionHelper");
            throw null;
        }
    }
}
