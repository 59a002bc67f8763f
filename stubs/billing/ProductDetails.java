package billing;

/** Stand-in for the Play Billing library's ProductDetails (not served): one product and its one-time offer. */
public final class ProductDetails {
    /** The product id. */
    public final String c;
    /** The product type. */
    public final String d;
    /** The details token: empty, as for every product that has ProductDetails. */
    public final String f = "";
    /** The serialized document id: none. */
    public final String g = null;
    private final String packageName;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(String productId, String productType, String packageName, String formattedPrice) {
        this.c = productId;
        this.d = productType;
        this.packageName = packageName;
        this.offer = new OneTimePurchaseOfferDetails(formattedPrice, "offer:" + productId);
    }

    /** The one-time offer, whose token the purchase flow sends. */
    public OneTimePurchaseOfferDetails a() {
        return offer;
    }

    /** The package name of the app that sells the product. */
    public String b() {
        return packageName;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static final class OneTimePurchaseOfferDetails {
        /** The formatted price. */
        public final String a;
        /** The offer token. */
        public final String b;

        OneTimePurchaseOfferDetails(String formattedPrice, String offerToken) {
            this.a = formattedPrice;
            this.b = offerToken;
        }
    }
}
