package app.download;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref.IntRef;

import java.util.Calendar;
import java.util.TimerTask;

/**
 * Timer tick that hands the current minute to a MinuteUpdater on the UI thread.
 */
public final class MinuteTimerTask extends TimerTask {
    /** The minute of the last redraw, kept across ticks. */
    private final IntRef lastMin = new IntRef();

    @Override
    public final void run() {
        Calendar calendar = Calendar.getInstance();
        calendar.get(11);
        // Field 12 is Calendar.MINUTE (0 to 59). The hour and second are read but not used.
        int i = calendar.get(12);
        calendar.get(13);
        IntRef intRef = this.lastMin;
        Context context = FolderWatchLoader.context;
        // The loader's context must be an Activity, or the cast throws ClassCastException. Every
        // tick passes the same IntRef, so the last redrawn minute carries over between ticks.
        if (context != null) {
            ((Activity) context).runOnUiThread(new MinuteUpdater(intRef, i));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
    }
}
