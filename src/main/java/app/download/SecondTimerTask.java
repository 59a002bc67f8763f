/*
 * Timer task that, on each run, posts the shared AnalogRedrawRunnable to the UI thread of the
 * activity held in FolderWatchLoader.context.
 */
package app.download;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.TimerTask;

public final class SecondTimerTask extends TimerTask {
    public static final int defaultValue;

    static {
        defaultValue = 0;
    }

    @Override
    public final void run() {
        Calendar calendar = Calendar.getInstance();
        calendar.get(11);
        calendar.get(12);
        calendar.get(13);
        Context context = FolderWatchLoader.context;
        // A null context throws UninitializedPropertyAccessException on the timer thread, and a
        // context that is not an Activity throws ClassCastException.
        if (context != null) {
            ((Activity) context).runOnUiThread(AnalogRedrawRunnable.INSTANCE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
    }
}
