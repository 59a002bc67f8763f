/*
 * A single shared instance, reachable as instance, serves as the purchase-flow listener. The
 * private constructor prevents any other instance, and every result passed to it is dropped.
 */
package purchases;

import java.util.List;

import billing.BillingResult;
import billing.PurchasesUpdatedListener;

/**
 * Hears the end of a purchase flow. It keeps nothing: the splash asks the store for the held
 * purchases at each start and stores the premium flag from that answer.
 */
public final class DefaultPurchaseTarget implements PurchasesUpdatedListener {
    public static final DefaultPurchaseTarget instance = new DefaultPurchaseTarget();

    private DefaultPurchaseTarget() {
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
    }
}
