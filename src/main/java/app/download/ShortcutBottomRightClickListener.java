/*
 * Handles a click on the bottom-right shortcut field by closing the top-left, top-right and
 * bottom-left dropdowns. It then sets the shared adapter's highlighted row to the bottom-right
 * slot's position. That position is read from an IntRef at click time, so any pick stored since is
 * reflected.
 */
package app.download;

import android.view.View;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightShortcutActivity;
import kotlin.jvm.internal.Ref.IntRef;
import watchface.ui.ShortcutAdapter;

public final class ShortcutBottomRightClickListener implements View.OnClickListener {
    public final ShortcutAdapter $adapter;
    public final IntRef $brPos;
    public final SunlightShortcutActivity activity;

    public ShortcutBottomRightClickListener(SunlightShortcutActivity sunlightShortcutActivity, ShortcutAdapter shortcutAdapter, IntRef intRef) {
        this.activity = sunlightShortcutActivity;
        this.$adapter = shortcutAdapter;
        this.$brPos = intRef;
    }

    @Override
    public final void onClick(View it) {
        this.activity.binding.topLeftDropdown.dismissDropDown();
        this.activity.binding.topRightDropdown.dismissDropDown();
        this.activity.binding.bottomLeftDropdown.dismissDropDown();
        this.$adapter.selectedPosition = this.$brPos.element;
        this.$adapter.notifyDataSetChanged();
    }
}
