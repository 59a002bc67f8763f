/*
 * On a click, closes the top-left, top-right and bottom-left dropdowns and opens the bottom-right
 * one, then points the adapter's highlight at the bottom-right position so the opened list marks
 * its current choice. binding is read again before each step and must be set, or
 * UninitializedPropertyAccessException is thrown.
 */
package app.download;

import android.view.View;

import binding.ShortcutBinding;
import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightShortcutActivity;
import kotlin.jvm.internal.Ref.IntRef;
import watchface.ui.ShortcutAdapter;

public final class ShortcutDropdownDismissListener implements View.OnClickListener {
    public final SunlightShortcutActivity activity;
    public final ShortcutAdapter adapter;
    /**
     * Box holding the bottom-right position; it is read at click time, so it reflects any choice
     * stored after construction.
     */
    public final IntRef brPos;

    public ShortcutDropdownDismissListener(SunlightShortcutActivity sunlightShortcutActivity,
            ShortcutAdapter shortcutAdapter, IntRef intRef) {
        this.activity = sunlightShortcutActivity;
        this.adapter = shortcutAdapter;
        this.brPos = intRef;
    }

    @Override 
    public final void onClick(View view) {
        SunlightShortcutActivity sunlightShortcutActivity = activity;
        ShortcutAdapter shortcutAdapter = adapter;
        IntRef intRef = brPos;
        // These checks throw a NullPointerException naming the captured value if the activity,
        // adapter or box is null.
        Intrinsics.checkNotNullParameter(sunlightShortcutActivity, "this$0");
        Intrinsics.checkNotNullParameter(shortcutAdapter, "$adapter");
        Intrinsics.checkNotNullParameter(intRef, "$brPos");
        ShortcutBinding shortcutBinding = sunlightShortcutActivity.binding;
        if (shortcutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        shortcutBinding.topLeftDropdown.dismissDropDown();
        ShortcutBinding shortcutBinding2 = sunlightShortcutActivity.binding;
        if (shortcutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        shortcutBinding2.topRightDropdown.dismissDropDown();
        ShortcutBinding shortcutBinding3 = sunlightShortcutActivity.binding;
        if (shortcutBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        shortcutBinding3.bottomLeftDropdown.dismissDropDown();
        ShortcutBinding shortcutBinding4 = sunlightShortcutActivity.binding;
        if (shortcutBinding4 != null) {
            // The other three lists are closed before this one opens, so only one is shown;
            // notifyDataSetChanged then redraws the rows so the highlight moves to the
            // bottom-right choice.
            shortcutBinding4.bottomRightDropdown.showDropDown();
            shortcutAdapter.selectedPosition = intRef.element;
            shortcutAdapter.notifyDataSetChanged();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
