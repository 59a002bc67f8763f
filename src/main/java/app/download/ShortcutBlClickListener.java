/*
 * On a click, dismisses topLeftDropdown, topRightDropdown and bottomRightDropdown, leaves
 * bottomLeftDropdown as it is, then moves the shortcut adapter's selection to the value in the
 * shared position box and refreshes it. Each step reads the activity's binding again, and an unset
 * binding throws at that step. The box is read at click time, so the selection follows whatever
 * the activity stored there last.
 */
package app.download;

import android.view.View;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightShortcutActivity;

import kotlin.jvm.internal.Intrinsics;
import binding.ShortcutBinding;
import kotlin.jvm.internal.Ref.IntRef;
import watchface.ui.ShortcutAdapter;

public final class ShortcutBlClickListener implements View.OnClickListener {
    public final SunlightShortcutActivity activity;
    public final ShortcutAdapter adapter;
    public final IntRef position;

    @Override
    public final void onClick(View view) {
        SunlightShortcutActivity activity = this.activity;
        ShortcutAdapter adapter = this.adapter;
        IntRef positionRef = this.position;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(positionRef, "$blPos");
        ShortcutBinding shortcutBinding = activity.binding;
        if (shortcutBinding != null) {
            // The dismissals come before the selection change, so if the binding is unset partway
            // through, some dropdowns may already be closed when the exception stops the click and
            // the adapter stays unchanged.
            shortcutBinding.topLeftDropdown.dismissDropDown();
            ShortcutBinding shortcutBinding2 = activity.binding;
            if (shortcutBinding2 != null) {
                shortcutBinding2.topRightDropdown.dismissDropDown();
                ShortcutBinding shortcutBinding3 = activity.binding;
                if (shortcutBinding3 != null) {
                    shortcutBinding3.bottomRightDropdown.dismissDropDown();
                    // The adapter redraws only after notifyDataSetChanged; without that call the
                    // old row would stay highlighted.
                    adapter.selectedPosition = positionRef.element;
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

    public ShortcutBlClickListener(SunlightShortcutActivity sunlightShortcutActivity, ShortcutAdapter shortcutAdapter, IntRef positionRef) {
        this.activity = sunlightShortcutActivity;
        this.adapter = shortcutAdapter;
        this.position = positionRef;
    }
}
