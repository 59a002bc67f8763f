package app.instantapps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import android.os.Build;

/**
 * Thin wrapper that runs every lookup through the package manager of the context it was given.
 */
public final class PackageHelper {
    public final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    /**
     * Delegates to {@link PackageManager#getApplicationInfo(String, int)}.
     *
     * @param packageName the name of the package.
     * @param flags       the flags to use for the application information.
     * @return a new ApplicationInfo for the named package.
     * @throws PackageManager.NameNotFoundException if the application does not exist.
     */
    public final ApplicationInfo getApplicationInfo2(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    /**
     * Returns the label of the named application.
     *
     * @param packageName the name of the package.
     * @return the label of the application.
     * @throws PackageManager.NameNotFoundException if the desired package cannot be found.
     */
    public final CharSequence getApplicationLabel2(String packageName) throws PackageManager.NameNotFoundException {
        // Looks up the application info with flags 0, then reads its label from it; an unknown
        // package throws before any label is read.
        return context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    /**
     * Delegates to {@link PackageManager#getPackageInfo(String, int)}.
     *
     * @param packageName the name of the desired package.
     * @param flags       the flags to be used for the package information.
     * @return a {@link PackageInfo} object with the flags specified.
     * @throws PackageManager.NameNotFoundException if the desired package cannot be found.
     */
    public final PackageInfo getPackageInfo2(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    /**
     * Returns {@code true} if the binder caller is an Instant App, or {@code false} if it cannot be determined.
     */
    public final boolean isCallerInstantApp() {
        // A call from this process's own UID is answered by the cached self check, with no package
        // lookup.
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantAppChecker.isInstantApp2(context);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Checking another package's Instant App status needs Oreo or later.
            String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            // getNameForUid can return null for a UID with no package; that case falls through to
            // false.
            if (nameForUid != null) {
                return context.getPackageManager().isInstantApp(nameForUid);
            }
        }

        // False here also covers "unknown": before Oreo, and for unnamed UIDs, no check is made at
        // all.
        return false;
    }
}
