/*
 * Handles a click on the shortcut screen that closes the top-right, bottom-left and bottom-right
 * dropdowns and moves the shared ShortcutAdapter's selection to the top-left slot's position. The
 * position is read from an IntRef when the click happens, so values written to it after
 * construction are used. The top-left dropdown is neither shown nor closed here.
 */
package app.download;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightShortcutActivity;

import binding.ShortcutBinding;
import kotlin.jvm.internal.Ref.IntRef;
import watchface.ui.ShortcutAdapter;

public final class ShortcutTopLeftDismissListener implements View.OnClickListener {
    public final SunlightShortcutActivity activity;

    public final ShortcutAdapter adapter;

    /**
     * Shared mutable holder for the top-left position; this listener only reads element and never
     * writes it.
     */
    public final IntRef topLeftPos;

    public ShortcutTopLeftDismissListener(SunlightShortcutActivity sunlightShortcutActivity, ShortcutAdapter shortcutAdapter, IntRef intRef) {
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
        // A null binding at the first read throws before any dropdown closes; a null at a later
        // read would leave the earlier ones already closed.
        ShortcutBinding shortcutBinding = sunlightShortcutActivity.binding;
        if (shortcutBinding != null) {
            shortcutBinding.topRightDropdown.dismissDropDown();
            ShortcutBinding shortcutBinding2 = sunlightShortcutActivity.binding;
            if (shortcutBinding2 != null) {
                shortcutBinding2.bottomLeftDropdown.dismissDropDown();
                ShortcutBinding shortcutBinding3 = sunlightShortcutActivity.binding;
                if (shortcutBinding3 != null) {
                    shortcutBinding3.bottomRightDropdown.dismissDropDown();
                    // Setting selectedPosition alone does not redraw; notifyDataSetChanged rebinds
                    // the rows so the highlight moves. With element 2, for example, row 2 becomes
                    // the highlighted one.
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
}
