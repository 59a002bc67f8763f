package billing;

/** Stand-in for the Play Billing library's connection listener (not served). */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
