/*
 * Puts the background chooser into static mode when its toggle is clicked. It marks the static
 * toggle selected and the animated toggle unselected, and stores is_animated as false in the
 * activity's preference store. It then clicks the digital or analog button, so that button's own
 * listener rebuilds the preview list for static backgrounds. The activity's binding and
 * sunlightPreferenceBilling fields must be set before any click; AnimatedModeClickListener runs
 * the same steps with the flags reversed.
 */
package app.download;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;

import databinding.ActivitySelectBgBinding;
import app.ui.dialog.PreferenceStore;

public final class StaticModeClickListener implements View.OnClickListener {
    /**
     * The activity whose toggles and preference store each click changes; the listener holds a
     * reference, so later changes to the activity's fields are seen.
     */
    public final SunlightSelectWatchBGActivity activity;

    public StaticModeClickListener(SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.activity = sunlightSelectWatchBGActivity;
    }

    @Override
    public final void onClick(View view) {
        SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity = this.activity;
        // A null activity throws here, before either toggle changes state.
        Intrinsics.checkNotNullParameter(sunlightSelectWatchBGActivity, "this$0");
        // binding is re-read before each use; a null at this first read throws before any view
        // changes, with binding named in the message.
        ActivitySelectBgBinding activitySelectBgBinding = sunlightSelectWatchBGActivity.binding;
        View view2 = null;
        if (activitySelectBgBinding != null) {
            activitySelectBgBinding.animatedButton.setSelected(false);
            ActivitySelectBgBinding activitySelectBgBinding2 = sunlightSelectWatchBGActivity.binding;
            if (activitySelectBgBinding2 != null) {
                activitySelectBgBinding2.staticButton.setSelected(true);
                ActivitySelectBgBinding activitySelectBgBinding3 = sunlightSelectWatchBGActivity.binding;
                if (activitySelectBgBinding3 != null) {
                    ActivitySelectBgBinding activitySelectBgBinding4 = sunlightSelectWatchBGActivity.binding;
                    if (activitySelectBgBinding4 != null) {
                        PreferenceStore sharedPrefKeys = sunlightSelectWatchBGActivity.sunlightPreferenceBilling;
                        if (sharedPrefKeys != null) {
                            // Saved before the watch-type click below, so a listener that reads
                            // is_animated during the rebuild sees false.
                            sharedPrefKeys.putBoolean("is_animated", false);
                            PreferenceStore sharedPrefKeys2 = sunlightSelectWatchBGActivity.sunlightPreferenceBilling;
                            if (sharedPrefKeys2 != null) {
                                // Re-select the current watch type so the list reloads for the new mode
                                if (sharedPrefKeys2.prefs.getBoolean("watch_type_digital", false)) {
                                    ActivitySelectBgBinding activitySelectBgBinding5 = sunlightSelectWatchBGActivity.binding;
                                    if (activitySelectBgBinding5 != null) {
                                        view2 = activitySelectBgBinding5.digitalButton;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    // Reached when watch_type_digital is false or absent, since it
                                    // defaults to false, so analog is the fallback type.
                                    ActivitySelectBgBinding activitySelectBgBinding6 = sunlightSelectWatchBGActivity.binding;
                                    if (activitySelectBgBinding6 != null) {
                                        view2 = activitySelectBgBinding6.analogButton;
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                                // performClick calls the button's click listener directly on this
                                // thread, so the rebuild completes before this handler returns.
                                view2.performClick();
                                return;
                            }
                            // Thrown when the store is null at its second read: is_animated is
                            // already false, but no type button is clicked.
                            Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                            throw null;
                        }
                        // Thrown when the store is null at its first read: the toggles have
                        // switched, but nothing was saved.
                        Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
