package billing;

import java.util.ArrayList;

import billingutil.ImmutableProductList;

/** Stand-in for the Play Billing library's purchase-flow parameters (not served), with the fields the flow fills. */
public final class BillingFlowParams {
    /** Whether the first product names its package. */
    public boolean a;
    /** The obfuscated account id. */
    public String b;
    /** The obfuscated profile id. */
    public String c;
    public SubscriptionUpdateParams d;
    /** The products to buy. */
    public ImmutableProductList e;
    /** The old kind of product details: none in this flow. */
    public ArrayList f;
    /** Whether the offer is personalised. */
    public boolean g;

    public static final class ProductDetailsParams {
        public final ProductDetails a;
        /** The offer token. */
        public final String b;

        public ProductDetailsParams(Builder builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class Builder {
            public ProductDetails a;
            public String b;
        }
    }

    public static final class SubscriptionUpdateParams {
        /** The old purchase token. */
        public String a;
        /** The replacement mode. */
        public int b;
    }
}
