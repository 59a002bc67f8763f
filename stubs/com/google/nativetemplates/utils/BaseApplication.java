package com.google.nativetemplates.utils;

import android.app.Activity;
import android.app.Application;

/**
 * Stand-in for the ads SDK's application (not served), which holds the app-open ad that the splash
 * shows before it moves on: no ad is loaded or shown, so the splash moves on at once.
 */
public class BaseApplication extends Application {
    public final AppOpenAd p = new AppOpenAd();

    public static final class AppOpenAd {
        /** Would show the app-open ad over the activity, then run afterAd: none is shown, so it runs at once. */
        public void c(Activity activity, Runnable afterAd) {
            afterAd.run();
        }
    }
}
