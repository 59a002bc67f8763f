package billing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import billingutil.BillingLogger;

/**
 * Stand-in for the Play Billing library's client and the store behind it (neither is served, and no
 * store runs here). Fields and methods keep the names the project's inlined library calls use. It
 * answers unpaid: the connection is set up at once; the store offers each product asked about, as a
 * one-time product at STORE_PRICE; it holds no purchase unless a test holds one with
 * holdPurchaseForTest; and it answers every purchase flow BILLING_UNAVAILABLE, so none is made.
 */
public class BillingClientImpl extends c_2 {
    public static final String STORE_PRICE = "US$1.99";
    /** The product ids of the one-time purchases the store holds for this user. */
    private static final List<String> HELD = new CopyOnWriteArrayList<>();

    /** The connection state: 0 disconnected, 2 connected, 3 closed for good. */
    public int a;
    /** The library version sent with a purchase. */
    public final String b = "stand-in";
    /** The main thread, where every answer arrives. */
    public final Handler c = new Handler(Looper.getMainLooper());
    /** The registration of the purchase-flow listener. */
    public final PurchaseUpdates d;
    public final Context e;
    /** The store while connected, else null. */
    public Object f;
    /** The bound billing service: never one here. */
    public BillingServiceConnection g;
    /** What the store supports: subscriptions, extra parameters, pending purchases, offer tokens,
     *  package names, several items, ProductDetails; p: pending purchases asked for; q: alternative billing. */
    public final boolean h = true, j = true, k = true, l = true, m = true, n = true, o = true;
    public final boolean p;
    public final boolean q = false;
    public ExecutorService r;

    public BillingClientImpl(boolean enablePendingPurchases, Context context, PurchasesUpdatedListener listener) {
        this.p = enablePendingPurchases;
        this.e = context.getApplicationContext();
        this.d = new PurchaseUpdates(listener);
    }

    public void startConnection(BillingClientStateListener listener) {
        // A client whose connection was ended can't be used again.
        BillingResult result = a == 3 ? BillingResponseCode.j : BillingResponseCode.i;
        if (a != 3) {
            a = 2;
            f = this;
        }
        c.post(() -> listener.onBillingSetupFinished(result));
    }

    public boolean isReady() {
        return a == 2 && f != null;
    }

    public boolean e() {
        return isReady();
    }

    /** The handler that the product query answers on. */
    public Handler f() {
        return c;
    }

    /** Ends a purchase flow with the result: the purchase-flow listener hears it, with no purchase. */
    public void g(BillingResult result) {
        d.deliver(result);
    }

    /** The connection's result, for a request that could not be sent. */
    public BillingResult h() {
        return isReady() ? BillingResponseCode.i : BillingResponseCode.j;
    }

    /** Runs a request off the main thread; if it hasn't ended after timeoutMs, onTimeout runs instead. */
    public Future i(Callable request, long timeoutMs, Runnable onTimeout, Handler handler) {
        if (r == null) {
            r = Executors.newFixedThreadPool(BillingLogger.processorCount);
        }
        Future future = r.submit(request);
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMs);
        }
        return future;
    }

    /** Queries the purchases the store holds of the type: one-time ("inapp") products only. */
    @Override
    public void c(QueryParams params, PurchaseListener listener) {
        boolean ready = isReady();
        // The list holds product id strings in this stub, where the library answers with Purchase
        // objects; a "subs" query always comes back empty.
        List<String> held = ready && "inapp".equals(params.productType) ? new ArrayList<>(HELD) : new ArrayList<>();
        c.post(() -> listener.onPurchasesQueried(ready ? BillingResponseCode.i : BillingResponseCode.j, held));
    }

    /** The store's offer for a product asked about. */
    ProductDetails offer(QueryProductDetailsParams.Product product) {
        // A "subs" product also gets a one-time offer here and no subscription offers, unlike the
        // library.
        return new ProductDetails(product.a, product.b, e.getPackageName(), STORE_PRICE);
    }

    /** The store's answer to a request for a purchase screen: nothing can be bought here. */
    Bundle buyIntentAnswer() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BillingResponseCode.BILLING_UNAVAILABLE);
        answer.putString("DEBUG_MESSAGE", "No store here: nothing can be bought.");
        return answer;
    }

    /** For tests only: the store holds a purchase of the one-time product for this user. */
    public static void holdPurchaseForTest(String productId) {
        HELD.add(productId);
    }

    /** For tests only: the store holds no purchase again. */
    public static void clearPurchasesForTest() {
        HELD.clear();
    }

    /** The purchase-flow listener's registration; a() ends it. */
    public static final class PurchaseUpdates {
        private PurchasesUpdatedListener listener;

        PurchaseUpdates(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        public void a() {
            listener = null;
        }

        void deliver(BillingResult result) {
            if (listener != null) {
                listener.onPurchasesUpdated(result, null);
            }
        }
    }
}
