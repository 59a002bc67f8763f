package billing;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.download.ProductDetailsCallback;

/** Stand-in for the Play Billing library's product-details request (not served): the store's offer for each product. */
public final class QueryProductDetailsCallable implements Callable<Void> {
    private final BillingClientImpl client;
    private final QueryProductDetailsParams params;
    private final ProductDetailsCallback callback;

    public QueryProductDetailsCallable(BillingClientImpl client, QueryProductDetailsParams params, ProductDetailsCallback callback) {
        this.client = client;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public Void call() {
        List<ProductDetails> details = new ArrayList<>();
        // Every id asked about gets an offer here, known or not; the library leaves out unknown
        // products.
        for (Object product : params.a) {
            details.add(client.offer((QueryProductDetailsParams.Product) product));
        }
        client.c.post(() -> callback.handleProductDetails(BillingResponseCode.i, details));
        return null;
    }
}
