/*
 * Handles a click on the shortcut screen that closes the top-left, bottom-left and bottom-right
 * dropdowns and moves the shared ShortcutAdapter's selection to the top-right slot's position. The
 * position comes from an IntRef read when the click happens, so values written to it after
 * construction are used. The top-right dropdown is neither shown nor closed here.
 */
package app.download;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightShortcutActivity;

import binding.ShortcutBinding;
import kotlin.jvm.internal.Ref.IntRef;
import watchface.ui.ShortcutAdapter;

public final class ShortcutTopRightDismissListener implements View.OnClickListener {
    public final SunlightShortcutActivity activity;

    public final ShortcutAdapter adapter;

    /**
     * Shared holder for the top-right position; this listener only reads element and never writes
     * it.
     */
    public final IntRef topRightPos;

    public ShortcutTopRightDismissListener(SunlightShortcutActivity sunlightShortcutActivity, ShortcutAdapter shortcutAdapter, IntRef intRef) {
        this.activity = sunlightShortcutActivity;
        this.adapter = shortcutAdapter;
        this.topRightPos = intRef;
    }

    @Override
    public final void onClick(View view) {
        SunlightShortcutActivity sunlightShortcutActivity = this.activity;
        ShortcutAdapter shortcutAdapter = this.adapter;
        IntRef intRef = this.topRightPos;
        Intrinsics.checkNotNullParameter(sunlightShortcutActivity, "this$0");
        Intrinsics.checkNotNullParameter(shortcutAdapter, "$adapter");
        Intrinsics.checkNotNullParameter(intRef, "$trPos");
        // A null binding at the first read throws before any dropdown closes; a null at a later
        // read would leave the earlier ones already closed.
        ShortcutBinding shortcutBinding = sunlightShortcutActivity.binding;
        if (shortcutBinding != null) {
            shortcutBinding.topLeftDropdown.dismissDropDown();
            ShortcutBinding shortcutBinding2 = sunlightShortcutActivity.binding;
            if (shortcutBinding2 != null) {
                shortcutBinding2.bottomLeftDropdown.dismissDropDown();
                ShortcutBinding shortcutBinding3 = sunlightShortcutActivity.binding;
                if (shortcutBinding3 != null) {
                    shortcutBinding3.bottomRightDropdown.dismissDropDown();
                    // The adapter rebinds its rows after selectedPosition is set, so the highlight
                    // moves to the top-right value. With element 4, for example, row 4 becomes
                    // highlighted.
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
