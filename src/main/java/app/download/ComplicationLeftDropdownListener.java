/*
 * Opens the left complication dropdown when its field is clicked, closes the right and center
 * ones, and points the shared adapter's highlight at the left slot's current position. The
 * position lives in an IntRef shared with the left item listener, so a pick made there shows here
 * on the next click.
 */
package app.download;

import android.view.View;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightComplicationActivity;
import kotlin.jvm.internal.Ref.IntRef;
import watchface.ui.ComplicationAdapter;

public final class ComplicationLeftDropdownListener implements View.OnClickListener {
    public final ComplicationAdapter $adapter;
    public final IntRef $lPos;
    public final SunlightComplicationActivity activity;

    public ComplicationLeftDropdownListener(SunlightComplicationActivity sunlightComplicationActivity, ComplicationAdapter complicationAdapter, IntRef intRef) {
        this.activity = sunlightComplicationActivity;
        this.$adapter = complicationAdapter;
        this.$lPos = intRef;
    }

    @Override
    public final void onClick(View view) {
        this.activity.binding.dropdownLeft.showDropDown();
        this.activity.binding.dropdownRight.dismissDropDown();
        this.activity.binding.dropdownCenter.dismissDropDown();
        this.$adapter.selectedPosition = this.$lPos.element;
        this.$adapter.notifyDataSetChanged();
    }
}
