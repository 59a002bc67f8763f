/*
 * On a click, opens topRightDropdown and dismisses the other three shortcut dropdowns, then sets
 * the shortcut adapter's selection from the shared position box and refreshes it. The calls run in
 * a fixed order (top-left, top-right, bottom-left, bottom-right), and each one reads the
 * activity's binding again. An unset binding throws at that step, and the steps already done stay
 * applied.
 */
package app.download;

import android.view.View;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightShortcutActivity;

import kotlin.jvm.internal.Intrinsics;
import binding.ShortcutBinding;
import kotlin.jvm.internal.Ref.IntRef;
import watchface.ui.ShortcutAdapter;

public final class ShortcutDropdownClickListener implements View.OnClickListener {
    public final SunlightShortcutActivity activity;
    public final ShortcutAdapter adapter;
    /**
     * Shared mutable box whose element at click time becomes the selection; for example, if the
     * activity stored 4 there, row 4 is highlighted.
     */
    public final IntRef trPosition;

    @Override
    public final void onClick(View view) {
        SunlightShortcutActivity activity = this.activity;
        ShortcutAdapter adapter = this.adapter;
        IntRef positionRef = this.trPosition;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(positionRef, "$trPos");
        ShortcutBinding shortcutBinding = activity.binding;
        if (shortcutBinding != null) {
            shortcutBinding.topLeftDropdown.dismissDropDown();
            ShortcutBinding shortcutBinding2 = activity.binding;
            if (shortcutBinding2 != null) {
                // This is the only dropdown opened; the other three are closed around it, so only
                // this one is left open.
                shortcutBinding2.topRightDropdown.showDropDown();
                ShortcutBinding shortcutBinding3 = activity.binding;
                if (shortcutBinding3 != null) {
                    shortcutBinding3.bottomLeftDropdown.dismissDropDown();
                    ShortcutBinding shortcutBinding4 = activity.binding;
                    if (shortcutBinding4 != null) {
                        shortcutBinding4.bottomRightDropdown.dismissDropDown();
                        adapter.selectedPosition = positionRef.element;
                        // Rebinds all rows so the new selectedPosition is drawn and the previous
                        // highlight is cleared.
                        adapter.notifyDataSetChanged();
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

    public ShortcutDropdownClickListener(SunlightShortcutActivity sunlightShortcutActivity, ShortcutAdapter shortcutAdapter, IntRef positionRef) {
        this.activity = sunlightShortcutActivity;
        this.adapter = shortcutAdapter;
        this.trPosition = positionRef;
    }
}
