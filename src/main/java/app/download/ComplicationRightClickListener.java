/*
 * Handles a click on the right complication by closing the left and center dropdowns. It then sets
 * the shared adapter's highlighted row to the right slot's position, read from the IntRef that the
 * right-side listeners share.
 */
package app.download;

import android.view.View;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightComplicationActivity;
import kotlin.jvm.internal.Ref.IntRef;
import watchface.ui.ComplicationAdapter;

public final class ComplicationRightClickListener implements View.OnClickListener {
    public final ComplicationAdapter $adapter;
    public final IntRef $rPos;
    public final SunlightComplicationActivity activity;

    public ComplicationRightClickListener(SunlightComplicationActivity sunlightComplicationActivity, ComplicationAdapter complicationAdapter, IntRef intRef) {
        this.activity = sunlightComplicationActivity;
        this.$adapter = complicationAdapter;
        this.$rPos = intRef;
    }

    @Override
    public final void onClick(View view) {
        this.activity.binding.dropdownLeft.dismissDropDown();
        this.activity.binding.dropdownCenter.dismissDropDown();
        this.$adapter.selectedPosition = this.$rPos.element;
        // Redraws every row so the old highlight clears and the new one shows.
        this.$adapter.notifyDataSetChanged();
    }
}
