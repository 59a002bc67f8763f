package app.download;

import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import text.StringMatcher;

/**
 * Single shared instance posted on every SecondTimerTask tick. It redraws the animation drawable
 * and the analog view only when the watch type is "Analog" and an analog view exists.
 */
public final class AnalogRedrawRunnable implements Runnable {
    public static final AnalogRedrawRunnable INSTANCE = new AnalogRedrawRunnable();

    @Override
    public final void run() {
        int defaultValue = SecondTimerTask.defaultValue;
        if (StringMatcher.matches(AppGlobals.watchType, "Analog") && AppGlobals.analogView != null) {
            Drawable drawable = AppGlobals.animationDrawable;
            Intrinsics.checkNotNull(drawable);
            drawable.invalidateSelf();
            View view = AppGlobals.analogView;
            Intrinsics.checkNotNull(view);
            view.invalidate();
        }
    }
}
