/*
 * Reacts to billing-client connection events for the subscribe screen. Once setup succeeds it
 * builds a query for the single one-time product "all_features" and hands the outcome to a
 * ProductDetailsCallback, which shows the price; when the query cannot run, that callback gets an
 * error result and an empty list instead. When the service disconnects it tears down the client's
 * current connection and starts a new one with a fresh listener, so reconnecting repeats for as
 * long as disconnects arrive.
 */
package app.download;

import billing.BillingClientImpl;
import billing.BillingClientStateListener;
import billing.BillingResult;
import billing.BillingResults;
import billing.BillingServiceConnection;
import billing.ProductDetailsTimeoutRunnable;
import billing.QueryProductDetailsCallable;
import billing.QueryProductDetailsParams;
import billingutil.BillingLogger;
import billingutil.ImmutableProductList;
import collect.ImmutableList;
import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSubscribeActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

public final class BillingConnectionListener implements BillingClientStateListener {
    public final SunlightSubscribeActivity activity;

    public BillingConnectionListener(SunlightSubscribeActivity billingActivity) {
        this.activity = billingActivity;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Only a result whose code a is 0 leads to a query; any other result is ignored here, so
        // no price is shown and nothing retries.
        if (billingResult.a == 0) {
            SunlightSubscribeActivity billingActivity = this.activity;
            // Query the details of the one-time "all_features" product.
            QueryProductDetailsParams.Builder paramsBuilder = new QueryProductDetailsParams.Builder();
            QueryProductDetailsParams.Product[] products = new QueryProductDetailsParams.Product[1];
            QueryProductDetailsParams.Product.Builder productBuilder = new QueryProductDetailsParams.Product.Builder();
            productBuilder.a = "all_features";
            productBuilder.b = "inapp";
            products[0] = new QueryProductDetailsParams.Product(productBuilder);
            ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.h(products);
            // The list holds exactly one product, so neither this check nor the same-type check
            // below can throw as written; both matter only if the array grows.
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            HashSet productTypes = new HashSet<>();
            for (QueryProductDetailsParams.Product product : productList) {
                // Products of type play_pass_subs stay out of the type set, so they can be mixed
                // with one other type without failing the check below.
                if (!"play_pass_subs".equals(product.b)) {
                    productTypes.add(product.b);
                }
            }
            if (productTypes.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            paramsBuilder.a = ImmutableProductList.copyOf(productList);
            QueryProductDetailsParams params = new QueryProductDetailsParams(paramsBuilder);
            BillingClientImpl billingClientImpl = billingActivity.billingClient;
            Intrinsics.checkNotNull(billingClientImpl);
            ProductDetailsCallback productDetailsCallback = new ProductDetailsCallback(billingActivity);
            BillingResult result;
            ArrayList arrayList;
            // Three outcomes: a client that is not ready gives SERVICE_DISCONNECTED, a false o
            // gives FEATURE_NOT_SUPPORTED, and otherwise the query is scheduled; the first two
            // report to the callback at once with an empty list.
            if (!billingClientImpl.isReady()) {
                result = BillingResults.SERVICE_DISCONNECTED;
                arrayList = new ArrayList<>();
            } else if (!billingClientImpl.o) {
                BillingLogger.logWarning("BillingClient", "Querying product details is not supported.");
                result = BillingResults.FEATURE_NOT_SUPPORTED;
                arrayList = new ArrayList<>();
            } else {
                // The query goes through i with a 30000 ms limit and a timeout runnable, both
                // holding the same callback; a non-null return ends this method, leaving the
                // report to them.
                if (billingClientImpl.i(new QueryProductDetailsCallable(billingClientImpl, params, productDetailsCallback), 30000L, new ProductDetailsTimeoutRunnable(productDetailsCallback, 0), billingClientImpl.f()) != null) {
                    return;
                }
                // A null return falls through, and the result from h() is reported with an empty
                // list.
                result = billingClientImpl.h();
                arrayList = new ArrayList<>();
            }
            productDetailsCallback.handleProductDetails(result, arrayList);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        BillingClientImpl billingClientImpl = this.activity.billingClient;
        Intrinsics.checkNotNull(billingClientImpl);
        // End the current connection, then connect again.
        try {
            billingClientImpl.d.a();
            if (billingClientImpl.g != null) {
                BillingServiceConnection serviceConnection = billingClientImpl.g;
                // Both fields change inside one block synchronized on the connection's lock, so
                // code holding that lock sees them change together.
                synchronized (serviceConnection.lock) {
                    serviceConnection.listener = null;
                    serviceConnection.disconnectRequested = true;
                }
            }
            // The service is unbound only when both g and f are set; g is cleared afterwards so it
            // cannot be unbound twice.
            if (billingClientImpl.g != null && billingClientImpl.f != null) {
                BillingLogger.logVerbose("BillingClient", "Unbinding from service.");
                billingClientImpl.e.unbindService(billingClientImpl.g);
                billingClientImpl.g = null;
            }
            billingClientImpl.f = null;
            ExecutorService executorService = billingClientImpl.r;
            if (executorService != null) {
                executorService.shutdownNow();
                billingClientImpl.r = null;
            }
        } catch (Exception e) {
            BillingLogger.logThrowable("BillingClient", "There was an exception while ending connection!", e);
        } finally {
            billingClientImpl.a = 3;
        }
        SunlightSubscribeActivity activity = this.activity;
        BillingClientImpl billingClientImpl2 = activity.billingClient;
        Intrinsics.checkNotNull(billingClientImpl2);
        // A new listener is passed, so this same disconnect handling applies to the new
        // connection.
        billingClientImpl2.startConnection(new BillingConnectionListener(activity));
    }
}
