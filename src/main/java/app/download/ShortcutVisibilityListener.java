/*
 * Switches between the placeholder and the shortcut preview when a compound button is toggled:
 * checked hides the placeholder and shows the preview, unchecked does the reverse. Either way the
 * activity is then marked as having unsaved changes.
 */
package app.download;

import android.view.View;
import android.widget.CompoundButton;

import binding.ShortcutBinding;
import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightShortcutActivity;

public final class ShortcutVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Activity whose binding holds the placeholder and preview and whose unsaved-changes flag is
     * set.
     */
    public final SunlightShortcutActivity activity;

    public ShortcutVisibilityListener(SunlightShortcutActivity sunlightShortcutActivity) {
        this.activity = sunlightShortcutActivity;
    }

    @Override 
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Throws NullPointerException if the activity is null; binding must also be set, or
        // UninitializedPropertyAccessException is thrown in either branch.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The placeholder is hidden before the preview is shown, and the reverse order is used on
        // uncheck; GONE also frees each hidden view's layout space.
        if (isChecked) {
            ShortcutBinding shortcutBinding = activity.binding;
            if (shortcutBinding != null) {
                // After each change exactly one of placeholder and preview is visible.
                shortcutBinding.placeholder.setVisibility(View.GONE);
                ShortcutBinding shortcutBinding2 = activity.binding;
                if (shortcutBinding2 != null) {
                    shortcutBinding2.preview.shortcutView.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            ShortcutBinding shortcutBinding3 = activity.binding;
            if (shortcutBinding3 != null) {
                shortcutBinding3.placeholder.setVisibility(View.VISIBLE);
                ShortcutBinding shortcutBinding4 = activity.binding;
                if (shortcutBinding4 != null) {
                    shortcutBinding4.preview.shortcutView.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // hasUnsavedChanges is set to true on every change, whether the button was checked or
        // unchecked.
        activity.hasUnsavedChanges = true;
    }
}
