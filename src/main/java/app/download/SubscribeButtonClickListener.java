/*
 * On a click of the subscribe button, creates a new billing client for the activity's context,
 * stores it on the activity, and starts connecting with a BillingConnectionListener, which queries
 * the product once setup succeeds.
 */
package app.download;

import android.view.View;

import billing.BillingClientImpl;
import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSubscribeActivity;
import purchases.DefaultPurchaseTarget;

public final class SubscribeButtonClickListener implements View.OnClickListener {
    public final SunlightSubscribeActivity activity;

    public SubscribeButtonClickListener(SunlightSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SunlightSubscribeActivity subscribeActivity = this.activity;
        Intrinsics.checkNotNullParameter(subscribeActivity, "this$0");
        SunlightSubscribeActivity context = subscribeActivity.context;
        if (context != null) {
            // Each click replaces the activity's client with a new one, and the previous client is
            // not ended here.
            BillingClientImpl billingClientImpl = new BillingClientImpl(true, context, DefaultPurchaseTarget.instance);
            subscribeActivity.billingClient = billingClientImpl;
            billingClientImpl.startConnection(new BillingConnectionListener(subscribeActivity));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }
}
