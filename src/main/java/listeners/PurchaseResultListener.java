/*
 * Writes the premium state to PreferenceStore when the held-purchases query answers, using only
 * whether the list is empty.
 */
package listeners;

import java.util.List;

import app.ui.dialog.PreferenceStore;
import billing.BillingResult;
import billing.PurchaseListener;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSubscribeActivity;

/**
 * The subscribe screen's answer to the held-purchases query: like the splash's, it stores the premium
 * flags from a successful answer (a held purchase turns them on, none turns them off).
 */
public final class PurchaseResultListener implements PurchaseListener {
    private final SunlightSubscribeActivity activity;

    public PurchaseResultListener(SunlightSubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesQueried(BillingResult billingResult, List list) {
        // Only a result whose a is 0 writes anything; any other result leaves the stored flags as
        // they were.
        if (billingResult.a == 0) {
            PreferenceStore preferenceStore = new PreferenceStore(activity);
            preferenceStore.setRemoveAd(!list.isEmpty());
            // Example: one held purchase gives remove-ad true and premium 1; an empty list gives
            // false and 0.
            preferenceStore.setPremium(list.isEmpty() ? 0 : 1);
        }
    }
}
