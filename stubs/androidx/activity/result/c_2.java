package androidx.activity.result;

import billing.PurchaseListener;
import billing.QueryParams;

/**
 * Stand-in for the Play Billing library's client type (not served), under the name the subscribe
 * screen's purchase query holds it as; billing.BillingClientImpl is it.
 */
public abstract class c_2 {
    /** Queries the purchases the store holds of the params' product type. */
    public abstract void c(QueryParams params, PurchaseListener listener);
}
