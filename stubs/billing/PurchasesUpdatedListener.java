package billing;

import java.util.List;

/** Stand-in for the Play Billing library's listener for the end of a purchase flow (not served). */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List purchases);
}
