/*
 * Opens the bottom-left shortcut dropdown while closing the other three. It then moves the shared
 * shortcut adapter's highlight to the bottom-left position and redraws the rows. The position is
 * an IntRef shared with the item listeners, so each click reads the latest pick.
 */
package app.download;

import android.view.View;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightShortcutActivity;
import kotlin.jvm.internal.Ref.IntRef;
import watchface.ui.ShortcutAdapter;

public final class ShortcutBottomLeftClickListener implements View.OnClickListener {
    public final ShortcutAdapter $adapter;
    public final IntRef $blPos;
    public final SunlightShortcutActivity activity;

    public ShortcutBottomLeftClickListener(SunlightShortcutActivity sunlightShortcutActivity, ShortcutAdapter shortcutAdapter, IntRef intRef) {
        this.activity = sunlightShortcutActivity;
        this.$adapter = shortcutAdapter;
        this.$blPos = intRef;
    }

    @Override
    public final void onClick(View it) {
        this.activity.binding.topLeftDropdown.dismissDropDown();
        this.activity.binding.topRightDropdown.dismissDropDown();
        this.activity.binding.bottomLeftDropdown.showDropDown();
        this.activity.binding.bottomRightDropdown.dismissDropDown();
        this.$adapter.selectedPosition = this.$blPos.element;
        // Redraws all rows so the previous highlight clears.
        this.$adapter.notifyDataSetChanged();
    }
}
