package billing;

import java.util.List;

/** Stand-in for the Play Billing library's answer to a query of the held purchases (not served). */
public interface PurchaseListener {
    void onPurchasesQueried(BillingResult billingResult, List list);
}
