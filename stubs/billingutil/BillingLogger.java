package billingutil;

import android.os.Bundle;
import android.util.Log;

/** Stand-in for the Play Billing library's log and response reader (not served). */
public final class BillingLogger {
    public static final int processorCount = Runtime.getRuntime().availableProcessors();

    private BillingLogger() {
    }

    public static void logWarning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logThrowable(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void logException(String tag, String message, Exception error) {
        Log.w(tag, message, error);
    }

    /** The store's response code; a missing answer is an error (6). */
    public static int getResponseCode(Bundle response, String tag) {
        if (response == null) {
            Log.w(tag, "Unexpected null bundle received!");
            return 6;
        }
        // A bundle with no code gives 6 here, where the library assumes OK (0).
        return response.getInt("RESPONSE_CODE", 6);
    }

    public static String getDebugMessage(Bundle response, String tag) {
        return response == null ? "" : String.valueOf(response.getString("DEBUG_MESSAGE", ""));
    }
}
