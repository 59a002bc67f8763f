package app.download;

import android.view.View;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightShortcutActivity;
import ref.IntRef;
import watchface.ui.ShortcutAdapter;

/**
 * Shows the bottom-left shortcut list and dismisses the other three, so at most one shortcut
 * dropdown is open.
 */
public final class ShortcutBottomLeftClickListener implements View.OnClickListener {
    public final ShortcutAdapter $adapter;
    public final IntRef $blPos;
    public final SunlightShortcutActivity this$0;

    public ShortcutBottomLeftClickListener(SunlightShortcutActivity sunlightShortcutActivity, ShortcutAdapter shortcutAdapter, IntRef intRef) {
        this.this$0 = sunlightShortcutActivity;
        this.$adapter = shortcutAdapter;
        this.$blPos = intRef;
    }

    @Override
    public final void onClick(View it) {
        this.this$0.binding.dropdownTopLeft.dismissDropDown();
        this.this$0.binding.dropdownTopRight.dismissDropDown();
        this.this$0.binding.dropdownBottomLeft.showDropDown();
        this.this$0.binding.dropdownBottomRight.dismissDropDown();
        // $blPos is read when clicked, so the latest bottom-left choice is highlighted. pos must
        // be set before the refresh.
        this.$adapter.pos = this.$blPos.value;
        this.$adapter.notifyDataSetChanged();
    }
}
