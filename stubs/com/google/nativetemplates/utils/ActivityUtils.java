package com.google.nativetemplates.utils;

import android.app.Activity;

/** Stand-in for the ads SDK's hook after a screen is started (not served): the same as AdHelper.showInterstitial, it shows no ad. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void afterStartActivity(Activity activity) {
        AdHelper.showInterstitial(activity);
    }
}
