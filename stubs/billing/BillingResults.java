package billing;

/** Stand-in for the Play Billing library's results under the names the product query reads (not served). */
public final class BillingResults {
    public static final BillingResult SERVICE_DISCONNECTED = BillingResponseCode.j;
    public static final BillingResult FEATURE_NOT_SUPPORTED = BillingResponseCode.o;

    private BillingResults() {
    }
}
