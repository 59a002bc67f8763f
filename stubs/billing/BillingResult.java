package billing;

/** Stand-in for the Play Billing library's BillingResult (not served): a response code and its debug message. */
public final class BillingResult {
    /** The response code: 0 is OK (see BillingResponseCode). */
    public int a;
    /** The debug message. */
    public String b;

    public BillingResult() {
    }

    BillingResult(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
