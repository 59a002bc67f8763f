/*
 * Billing connection listener for the subscribe activity: once setup finishes with a response code
 * of 0, it builds a query for the "inapp" product type and passes it to the stored launcher along
 * with a PurchaseResultListener bound to the activity. If the billing service disconnects, it
 * shows a retry message in the activity's container view.
 */
package app.download;

import androidx.activity.result.c_2;
import billing.BillingClientStateListener;
import billing.BillingResult;
import billing.QueryParams;
import databinding.SubscribeBinding;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSubscribeActivity;
import listeners.PurchaseResultListener;

public final class SubscribeBillingListener implements BillingClientStateListener {
   public final SunlightSubscribeActivity activity;
   public final c_2 purchaseLauncher;
   public SubscribeBillingListener(SunlightSubscribeActivity activity, c_2 purchaseLauncher) {
      this.activity = activity;
      this.purchaseLauncher = purchaseLauncher;
   }

   @Override
   public final void onBillingSetupFinished(BillingResult billingResult) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(billingResult, "billingResult");
      int responseCode = billingResult.a;
      // Any other response code does nothing here, so no query is sent and no message is shown.
      if (responseCode == 0) {
         c_2 launcher = this.purchaseLauncher;
         // A null launcher throws only on the 0 path.
         kotlin.jvm.internal.Intrinsics.checkNotNull(launcher);
         QueryParams.Builder builder = QueryParams.newBuilder();
         builder.productType = "inapp";
         launcher.c(builder.build(), new PurchaseResultListener(this.activity));
      }
   }

   @Override
   public final void onBillingServiceDisconnected() {
      SunlightSubscribeActivity activity = this.activity;
      SubscribeBinding binding = activity.binding;
      if (binding == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      activity.showMessage(binding.container, "Something want wrong, Try again");
   }
}
