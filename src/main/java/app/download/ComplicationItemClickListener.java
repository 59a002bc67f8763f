/*
 * Handles a pick in the right complication list. A pick that differs from the left slot's position
 * is saved as RIGHT, refreshes both preview complications and is highlighted in the adapter. A
 * pick equal to a nonzero left position is refused with a toast, and the dropdown text goes back
 * to the previous right choice. The position holders are IntRefs, so the write to rightPosition is
 * seen by every other holder of the same reference.
 */
package app.download;

import android.view.View;
import android.widget.AdapterView;

import watchface.ui.ComplicationAdapter;
import kotlin.jvm.internal.Intrinsics;
import databinding.ComplicationBinding;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightComplicationActivity;
import app.ui.dialog.PreferenceStore;
import kotlin.jvm.internal.Ref.IntRef;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;

import java.util.ArrayList;

public final class ComplicationItemClickListener implements AdapterView.OnItemClickListener {
    public final IntRef leftPosition;
    public final SunlightComplicationActivity activity;
    public final IntRef rightPosition;
    public final ArrayList types;
    public final ComplicationAdapter adapter;

    public ComplicationItemClickListener(IntRef intRef, SunlightComplicationActivity complicationActivity, IntRef intRef2, ArrayList arrayList, ComplicationAdapter complicationAdapter) {
        this.leftPosition = intRef;
        this.activity = complicationActivity;
        this.rightPosition = intRef2;
        this.types = arrayList;
        this.adapter = complicationAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        IntRef intRef = this.leftPosition;
        SunlightComplicationActivity complicationActivity = this.activity;
        IntRef intRef2 = this.rightPosition;
        ArrayList arrayList = this.types;
        ComplicationAdapter complicationAdapter = this.adapter;
        Intrinsics.checkNotNullParameter(intRef, "$lPos");
        Intrinsics.checkNotNullParameter(complicationActivity, "this$0");
        Intrinsics.checkNotNullParameter(intRef2, "$rPos");
        Intrinsics.checkNotNullParameter(arrayList, "$type");
        Intrinsics.checkNotNullParameter(complicationAdapter, "$adapter");
        // Position 0 in the left slot never blocks, so 0 can sit in both slots; e.g. left 0 and
        // pick 0 is accepted, while left 3 and pick 3 is refused.
        if (intRef.element == 0 || intRef.element != i) {
            intRef2.element = i;
            PreferenceStore preferenceStore = complicationActivity.preferenceBilling;
            if (preferenceStore == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferenceBilling");
                throw null;
            }
            preferenceStore.putInt("RIGHT", i);
            ComplicationBinding complicationBinding = complicationActivity.binding;
            if (complicationBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The preview calls come after the save, so any preview code reading RIGHT sees the
            // new value.
            complicationBinding.preview.primaryComplication.rescaleComplicationIcons();
            ComplicationBinding complicationBinding2 = complicationActivity.binding;
            if (complicationBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            complicationBinding2.preview.secondaryComplication.reloadIcons();
            // The adapter highlight follows the stored right position, and notifyDataSetChanged
            // redraws the list.
            complicationAdapter.selectedPosition = intRef2.element;
            complicationAdapter.notifyDataSetChanged();
        } else {
            ContextExtensions.toast(complicationActivity, "Already set in Left complication");
            // A negative right position means no right choice was made yet, so the text falls back
            // to None; otherwise it shows the old choice's label from types.
            if (intRef2.element < 0) {
                ComplicationBinding complicationBinding3 = complicationActivity.binding;
                if (complicationBinding3 != null) {
                    complicationBinding3.rightComplicationDropdown.setText("None", false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            ComplicationBinding complicationBinding4 = complicationActivity.binding;
            if (complicationBinding4 != null) {
                // types must have an entry at every position the right slot can hold, or get
                // throws IndexOutOfBoundsException.
                complicationBinding4.rightComplicationDropdown.setText((CharSequence) arrayList.get(intRef2.element), false);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }
}
