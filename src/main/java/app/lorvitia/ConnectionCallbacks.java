/*
 * Receives the outcome of the watch check: the two default methods forward the helper's listener
 * names to the abstract ones, so an implementer writes only onWearNotConnected, onAppInstalled and
 * onAppNotInstalled.
 */
package app.lorvitia;

/**
 * The outcome of SunlightConnectionHelper.verifyInstallation. The helper calls it by the names of
 * its VerificationListener (onNoConnectedNodes, onAppMissing, onAppInstalled), which are these.
 */
public interface ConnectionCallbacks {
    void onWearNotConnected();

    void onAppInstalled();

    void onAppNotInstalled();

    default void onNoConnectedNodes() {
        onWearNotConnected();
    }

    default void onAppMissing() {
        onAppNotInstalled();
    }
}
