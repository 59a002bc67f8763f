package billing;

/** Stand-in for the Play Billing library's held-purchases query parameters (not served): the product type. */
public final class QueryParams {
    public final String productType;

    QueryParams(Builder builder) {
        this.productType = builder.productType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public String productType;

        public QueryParams build() {
            return new QueryParams(this);
        }
    }
}
