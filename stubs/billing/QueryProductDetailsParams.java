package billing;

import billingutil.ImmutableProductList;

/** Stand-in for the Play Billing library's product-details query parameters (not served). */
public final class QueryProductDetailsParams {
    public final ImmutableProductList a;

    public QueryProductDetailsParams(Builder builder) {
        this.a = builder.a;
    }

    public static final class Builder {
        /** The products asked for. */
        public ImmutableProductList a;
    }

    public static final class Product {
        /** The product id. */
        public final String a;
        /** The product type ("inapp" or "subs"). */
        public final String b;

        public Product(Builder builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        public static final class Builder {
            public String a;
            public String b;
        }
    }
}
