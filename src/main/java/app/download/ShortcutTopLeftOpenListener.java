/*
 * Opens the top-left shortcut dropdown, closes the other three, and points the shared
 * ShortcutAdapter's selection at the top-left slot's position. That position is read from an
 * IntRef when the click happens, so the latest value written by other code is used. This differs
 * from ShortcutTopLeftDismissListener only in the added showDropDown call, which runs first.
 */
package app.download;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightShortcutActivity;

import binding.ShortcutBinding;
import kotlin.jvm.internal.Ref.IntRef;
import watchface.ui.ShortcutAdapter;

public final class ShortcutTopLeftOpenListener implements View.OnClickListener {
    public final SunlightShortcutActivity activity;
    public final ShortcutAdapter adapter;

    /**
     * Shared holder for the top-left position; only element is read, at click time.
     */
    public final IntRef topLeftPos;

    public ShortcutTopLeftOpenListener(SunlightShortcutActivity sunlightShortcutActivity, ShortcutAdapter shortcutAdapter, IntRef intRef) {
        this.activity = sunlightShortcutActivity;
        this.adapter = shortcutAdapter;
        this.topLeftPos = intRef;
    }

    @Override
    public final void onClick(View view) {
        SunlightShortcutActivity sunlightShortcutActivity = this.activity;
        ShortcutAdapter shortcutAdapter = this.adapter;
        IntRef intRef = this.topLeftPos;
        Intrinsics.checkNotNullParameter(sunlightShortcutActivity, "this$0");
        Intrinsics.checkNotNullParameter(shortcutAdapter, "$adapter");
        Intrinsics.checkNotNullParameter(intRef, "$tlPos");
        // Each binding read is checked; a null throws naming binding, possibly after some
        // dropdowns have already changed state.
        ShortcutBinding shortcutBinding = sunlightShortcutActivity.binding;
        if (shortcutBinding != null) {
            // Showing first and then closing the other three leaves the top-left list as the only
            // one open.
            shortcutBinding.topLeftDropdown.showDropDown();
            ShortcutBinding shortcutBinding2 = sunlightShortcutActivity.binding;
            if (shortcutBinding2 != null) {
                shortcutBinding2.topRightDropdown.dismissDropDown();
                ShortcutBinding shortcutBinding3 = sunlightShortcutActivity.binding;
                if (shortcutBinding3 != null) {
                    shortcutBinding3.bottomLeftDropdown.dismissDropDown();
                    ShortcutBinding shortcutBinding4 = sunlightShortcutActivity.binding;
                    if (shortcutBinding4 != null) {
                        shortcutBinding4.bottomRightDropdown.dismissDropDown();
                        // The adapter rebinds its rows after the new selectedPosition is set, so
                        // the highlight matches the top-left slot. With element 0, for example,
                        // row 0 is highlighted.
                        shortcutAdapter.selectedPosition = intRef.element;
                        shortcutAdapter.notifyDataSetChanged();
                        return;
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
