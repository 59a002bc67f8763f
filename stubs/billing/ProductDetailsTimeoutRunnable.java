package billing;

import java.util.ArrayList;

import app.download.ProductDetailsCallback;

/** Stand-in for the Play Billing library's product-details timeout (not served): answers a timeout and no product. */
public final class ProductDetailsTimeoutRunnable implements Runnable {
    private final ProductDetailsCallback callback;

    public ProductDetailsTimeoutRunnable(ProductDetailsCallback callback, int unused) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.handleProductDetails(BillingResponseCode.k, new ArrayList<>());
    }
}
