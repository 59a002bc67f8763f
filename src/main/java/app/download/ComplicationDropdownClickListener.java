/*
 * On a click, dismisses rightDropdown and dropdownCenter, copies the shared position box into the
 * complication adapter's selectedPosition and refreshes the adapter. The activity, adapter and
 * position box come from the constructor and are only read when a click happens, so a click picks
 * up the value the box holds at that moment. The activity's binding must already be set, or the
 * click throws before the selection changes.
 */
package app.download;

import android.view.View;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightComplicationActivity;

import kotlin.jvm.internal.Intrinsics;
import databinding.ComplicationBinding;
import kotlin.jvm.internal.Ref.IntRef;
import watchface.ui.ComplicationAdapter;

/**
 * Closes the other two dropdowns without opening its own, then moves the adapter's selection to the
 * stored position.
 */
public final class ComplicationDropdownClickListener implements View.OnClickListener {
    public final SunlightComplicationActivity activity;
    public final ComplicationAdapter adapter;
    /**
     * Mutable int box shared with whoever built this listener; its element is read on every click
     * and is not copied at construction.
     */
    public final IntRef position;

    @Override
    public final void onClick(View view) {
        SunlightComplicationActivity activity = this.activity;
        ComplicationAdapter adapter = this.adapter;
        IntRef positionRef = this.position;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        Intrinsics.checkNotNullParameter(positionRef, "$lPos");
        ComplicationBinding complicationBinding = activity.binding;
        if (complicationBinding != null) {
            complicationBinding.rightDropdown.dismissDropDown();
            ComplicationBinding complicationBinding2 = activity.binding;
            if (complicationBinding2 != null) {
                complicationBinding2.dropdownCenter.dismissDropDown();
                // Setting selectedPosition alone redraws nothing; notifyDataSetChanged rebinds
                // every row so the highlight moves to the new row.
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

    public ComplicationDropdownClickListener(SunlightComplicationActivity sunlightComplicationActivity, ComplicationAdapter complicationAdapter, IntRef positionRef) {
        this.activity = sunlightComplicationActivity;
        this.adapter = complicationAdapter;
        this.position = positionRef;
    }
}
