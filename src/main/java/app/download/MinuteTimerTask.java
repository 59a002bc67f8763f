package app.download;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import refs.IntRef;

import java.util.Calendar;
import java.util.TimerTask;

/**
 * Timer tick that hands the current minute to a MinuteUpdater on the UI thread.
 */
public final class MinuteTimerTask extends TimerTask {
    @Override
    public final void run() {
        Calendar calendar = Calendar.getInstance();
        calendar.get(11);
        // Field 12 is Calendar.MINUTE (0 to 59). The hour and second are read but not used.
        int i = calendar.get(12);
        calendar.get(13);
        IntRef intRef = new IntRef();
        Context context = AppGlobals.appContext;
        // AppGlobals.appContext must be an Activity, or the cast throws ClassCastException. Each
        // tick passes a new IntRef, so no last-minute value carries over between ticks.
        if (context != null) {
            ((Activity) context).runOnUiThread(new MinuteUpdater(intRef, i));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
    }
}
