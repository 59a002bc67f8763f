package exit;

import android.content.Context;

/**
 * Stand-in for the ads SDK's back-press manager (not served), which may show an ad before a screen
 * closes: it shows none, so it never consumes the back press and the screen closes.
 */
public final class ExitManager {
    private static final ExitManager INSTANCE = new ExitManager();

    public static ExitManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Returns whether the back press was consumed: never, as no ad is shown. */
    public boolean handleBack(Context context, boolean showAd) {
        return false;
    }
}
