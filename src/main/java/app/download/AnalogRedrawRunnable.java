/*
 * Redraw step for analog faces, posted to the UI thread by SecondTimerTask through the shared
 * INSTANCE. When the selected folder name contains "Analog" and the analog layout exists, it
 * invalidates the animation drawable and then the layout.
 */
package app.download;

import android.graphics.drawable.Drawable;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;


public final class AnalogRedrawRunnable implements Runnable {
    public static final AnalogRedrawRunnable INSTANCE = new AnalogRedrawRunnable();

    @Override
    public final void run() {
        int defaultValue = SecondTimerTask.defaultValue;
        if (FolderWatchLoader.selectedFolderName.contains("Analog") && FolderWatchLoader.cZLAnalogLayout != null) {
            Drawable drawable = FolderWatchLoader.animationDrawable;
            Intrinsics.checkNotNull(drawable);
            drawable.invalidateSelf();
            View view = FolderWatchLoader.cZLAnalogLayout;
            Intrinsics.checkNotNull(view);
            view.invalidate();
        }
    }
}
