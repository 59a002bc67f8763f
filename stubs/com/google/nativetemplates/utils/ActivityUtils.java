package com.google.nativetemplates.utils;

import android.app.Activity;

/** Stand-in for the ads SDK's hook after a screen is started (not served): the same as c_2.f, it shows no ad. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void afterStartActivity(Activity activity) {
        c_2.f(activity);
    }
}
