package app.download;

import android.view.View;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightComplicationActivity;
import kotlin.jvm.internal.Ref.IntRef;
import watchface.ui.ComplicationAdapter;

/**
 * Opens the left complication dropdown and closes the right and center ones, so only one list is
 * open at a time.
 */
public final class ComplicationLeftDropdownListener implements View.OnClickListener {
    public final ComplicationAdapter $adapter;
    public final IntRef $lPos;
    public final SunlightComplicationActivity this$0;

    public ComplicationLeftDropdownListener(SunlightComplicationActivity sunlightComplicationActivity, ComplicationAdapter complicationAdapter, IntRef intRef) {
        this.this$0 = sunlightComplicationActivity;
        this.$adapter = complicationAdapter;
        this.$lPos = intRef;
    }

    @Override
    public final void onClick(View view) {
        this.this$0.binding.dropdownLeft.showDropDown();
        this.this$0.binding.dropdownRight.dismissDropDown();
        this.this$0.binding.dropdownCenter.dismissDropDown();
        // The position is read from the shared IntRef at click time and set before
        // notifyDataSetChanged, so rebound rows use it.
        this.$adapter.selectedPosition = this.$lPos.element;
        this.$adapter.notifyDataSetChanged();
    }
}
