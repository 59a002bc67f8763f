package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Stand-in for the Play Billing library's request for a purchase screen (not served): the store's answer. */
public final class PurchaseIntentCallable implements Callable<Bundle> {
    private final BillingClientImpl client;

    public PurchaseIntentCallable(BillingClientImpl client, int apiVersion, String productId, String productType,
            BillingFlowParams params, Bundle extras) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.buyIntentAnswer();
    }
}
