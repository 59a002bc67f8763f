package app.instantapps;

import android.content.Context;

import android.os.Build;

/**
 * A utility class that can determine if the app is being run as an Instant App, while supporting several older versions
 * of Android.
 */
public final class InstantAppChecker {
    public static Context cachedContext;
    public static Boolean cachedResult;

    /**
     * Returns {@code true} if the current application is running as an Instant App.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();

        // Recomputes on the first call, when the application context changes, or when no result is
        // stored; otherwise it returns the cached answer.
        if (cachedContext == null || cachedResult == null || cachedContext != applicationContext) {
            // Reset the results for the new context/first call.
            cachedResult = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                cachedResult = applicationContext.getPackageManager().isInstantApp();
            } else {
                try {
                    // Before Oreo, if this runtime class can be loaded through the caller's class
                    // loader, the app is treated as an Instant App.
                    context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                    cachedResult = true;
                } catch (ClassNotFoundException e) {
                    // The Instant App runtime is not present, therefore this is not an Instant App.
                    cachedResult = false;
                }
            }
            // The context is cached only after a result has been set, so the next call reuses that
            // result.
            cachedContext = applicationContext;
        }

        //noinspection ConstantConditions
        return cachedResult;
    }
}
