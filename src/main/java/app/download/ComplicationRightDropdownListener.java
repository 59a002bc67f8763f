/*
 * Opens the right complication dropdown and closes the left and center ones, so only one list is
 * open at a time. The shared adapter's highlight then moves to the right slot's stored position
 * and all rows are redrawn. Because the position is an IntRef, each click reads a pick made
 * elsewhere fresh.
 */
package app.download;

import android.view.View;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightComplicationActivity;
import kotlin.jvm.internal.Ref.IntRef;
import watchface.ui.ComplicationAdapter;

public final class ComplicationRightDropdownListener implements View.OnClickListener {
    public final ComplicationAdapter $adapter;
    public final IntRef $rPos;
    public final SunlightComplicationActivity activity;

    public ComplicationRightDropdownListener(SunlightComplicationActivity sunlightComplicationActivity, ComplicationAdapter complicationAdapter, IntRef intRef) {
        this.activity = sunlightComplicationActivity;
        this.$adapter = complicationAdapter;
        this.$rPos = intRef;
    }

    @Override
    public final void onClick(View view) {
        this.activity.binding.dropdownLeft.dismissDropDown();
        this.activity.binding.dropdownRight.showDropDown();
        this.activity.binding.dropdownCenter.dismissDropDown();
        this.$adapter.selectedPosition = this.$rPos.element;
        this.$adapter.notifyDataSetChanged();
    }
}
