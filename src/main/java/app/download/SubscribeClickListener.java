/*
 * Sends a click on the complication screen either to a wear connection attempt or to the subscribe
 * screen, based on the stored remove-ad flag. With the flag set, it connects through the
 * activity's connection helper. Then, 500 ms later, it runs a Bluetooth check on the clicked view,
 * passing on the premium flag given at construction. Without the flag, it starts
 * SunlightSubscribeActivity.
 */
package app.download;

import android.content.Intent;
import android.view.View;

import app.ui.dialog.PreferenceStore;
import app.lorvitia.SunlightConnectionHelper;
import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightComplicationActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSubscribeActivity;

public final class SubscribeClickListener implements View.OnClickListener {
    public final boolean $isPremium;
    public final SunlightComplicationActivity this$0;

    public SubscribeClickListener(SunlightComplicationActivity sunlightComplicationActivity, boolean z) {
        this.this$0 = sunlightComplicationActivity;
        this.$isPremium = z;
    }

    @Override
    public final void onClick(View it) {
        PreferenceStore preferenceBilling = this.this$0.preferenceBilling;
        // Each field read here throws UninitializedPropertyAccessException when unset, so the
        // activity must have set the store, helper and context before the first click.
        if (preferenceBilling == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceBilling");
            throw null;
        } else if (preferenceBilling.isRemoveAd()) {
            SunlightComplicationActivity sunlightComplicationActivity = this.this$0;
            SunlightConnectionHelper sunlightConnectionHelper = sunlightComplicationActivity.connectionHelper;
            if (sunlightConnectionHelper != null) {
                sunlightConnectionHelper.connect(sunlightComplicationActivity, new SunlightComplicationActivity.ConnectCallback(sunlightComplicationActivity));
                // Posting the check through the view's message queue delays it by 500 ms after
                // connect is called.
                it.postDelayed(new BluetoothCheckRunnable(this.this$0, this.$isPremium), 500L);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("connectionHelper");
            throw null;
        } else {
            SunlightComplicationActivity context = this.this$0.context;
            if (context != null) {
                this.this$0.startActivity(new Intent(context, SunlightSubscribeActivity.class));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
    }
}
