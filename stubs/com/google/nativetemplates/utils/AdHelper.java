package com.google.nativetemplates.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the ads SDK's helper (not served): it loads no ad and shows none. The calls the
 * screens make are kept so that their code runs as written.
 */
public final class AdHelper {
    private AdHelper() {
    }

    /** Would load a banner or native ad into the screen's ad frame: the frame stays empty. */
    public static void loadAd(Activity activity, Context context, FrameLayout adFrame) {
    }

    /** Would run the ad task once the ads SDK is ready: with no SDK to wait for, it runs at once. */
    public static void runWhenReady(Activity activity, Runnable adTask) {
        adTask.run();
    }

    /** Would show an interstitial after a screen was started: none is shown. */
    public static void showInterstitial(Activity activity) {
    }
}
