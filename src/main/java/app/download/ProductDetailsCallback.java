/*
 * Receives the product-details outcome from BillingConnectionListener; when any products came back
 * it appends them to the activity's list and shows the first one's one-time offer text in the
 * price view.
 */
package app.download;

import android.widget.TextView;

import billing.BillingResult;
import billing.ProductDetails;
import kotlin.jvm.internal.Intrinsics;
import databinding.SubscribeBinding;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSubscribeActivity;

import java.util.List;

public final class ProductDetailsCallback {
    public final SunlightSubscribeActivity activity;

    public ProductDetailsCallback(SunlightSubscribeActivity activity) {
        this.activity = activity;
    }

    public final void handleProductDetails(BillingResult billingResult, List productDetailsList) {
        SunlightSubscribeActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // The billing result is never inspected: an empty list, as sent on each error path, leaves
        // the price text unchanged.
        if (productDetailsList.size() > 0) {
            activity.productDetailsList.addAll(productDetailsList);
            SubscribeBinding binding = activity.binding;
            if (binding != null) {
                TextView priceText = binding.priceText;
                // The price comes from index 0 of the accumulated list, so after repeated queries
                // it stays the first product ever added; details with no one-time offer throw
                // here.
                ProductDetails.OneTimePurchaseOfferDetails offerDetails = activity.productDetailsList.get(0).getOneTimePurchaseOfferDetails();
                Intrinsics.checkNotNull(offerDetails);
                priceText.setText(offerDetails.a);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
