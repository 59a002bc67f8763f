/*
 * UI-thread step posted on each tick by MinuteTimerTask. For a digital folder whose layout exists,
 * it redraws the layout only when the minute has changed, and it invalidates the animation
 * drawable on every run.
 */
package app.download;

import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref.IntRef;

public final class MinuteUpdater implements Runnable {
    public final int $minute;
    public final IntRef $lastMin;

    public MinuteUpdater(IntRef intRef, int i) {
        this.$lastMin = intRef;
        this.$minute = i;
    }

    @Override
    public final void run() {
        View view;
        IntRef lastMin = this.$lastMin;
        int i2 = this.$minute;
        Intrinsics.checkNotNullParameter(lastMin, "$lastMin");
        if (FolderWatchLoader.selectedFolderName.contains("Digital") && (view = FolderWatchLoader.cZLDigitalLayout) != null) {
            // Example: with lastMin 14 and minute 15, the layout is redrawn and 15 is stored; the
            // next run at minute 15 skips the layout.
            if (lastMin.element != i2) {
                lastMin.element = i2;
                view.invalidate();
            }
            Drawable drawable = FolderWatchLoader.animationDrawable;
            Intrinsics.checkNotNull(drawable);
            drawable.invalidateSelf();
        }
    }
}
