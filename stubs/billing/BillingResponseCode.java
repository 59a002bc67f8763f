/*
 * Response codes and ready-made results. The five FEATURE_NOT_SUPPORTED results share code -2 and
 * differ only in their message b, so telling them apart means reading b.
 */
package billing;

/** Stand-in for the Play Billing library's ready-made results (not served), under the names the flow reads. */
public final class BillingResponseCode {
    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int FEATURE_NOT_SUPPORTED = -2;
    public static final int SERVICE_TIMEOUT = -3;

    public static final BillingResult i = new BillingResult(OK, "");
    public static final BillingResult j = new BillingResult(SERVICE_DISCONNECTED, "Service connection is disconnected.");
    public static final BillingResult k = new BillingResult(SERVICE_TIMEOUT, "Timeout communicating with service.");
    public static final BillingResult l = new BillingResult(FEATURE_NOT_SUPPORTED, "Client does not support subscriptions.");
    public static final BillingResult f = new BillingResult(FEATURE_NOT_SUPPORTED, "Client does not support extra params.");
    public static final BillingResult m = new BillingResult(FEATURE_NOT_SUPPORTED, "Client does not support multi-item purchases.");
    public static final BillingResult n = new BillingResult(FEATURE_NOT_SUPPORTED, "Client does not support offer tokens.");
    public static final BillingResult o = new BillingResult(FEATURE_NOT_SUPPORTED, "Client does not support ProductDetails.");

    private BillingResponseCode() {
    }
}
