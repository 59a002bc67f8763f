package billing;

import android.os.Bundle;

import java.util.concurrent.Callable;

/** Stand-in for the Play Billing library's request for a purchase screen without extras (not served): the store's answer. */
public final class PurchaseIntentFallbackCallable implements Callable<Bundle> {
    private final BillingClientImpl client;

    public PurchaseIntentFallbackCallable(BillingClientImpl client, String productId, String productType) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        return client.buyIntentAnswer();
    }
}
