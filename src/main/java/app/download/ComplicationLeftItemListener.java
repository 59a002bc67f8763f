/*
 * Handles a pick in the left complication dropdown. A position already held by the right slot is
 * refused; any other pick is stored and the preview is refreshed. Both positions are IntRefs
 * shared with the other complication listeners, so they see a change made here without any
 * copying. A refused pick only resets the field's text and leaves the stored choice as it was.
 */
package app.download;

import android.view.View;
import android.widget.AdapterView;

import app.ui.dialog.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightComplicationActivity;
import kotlin.jvm.internal.Ref.IntRef;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;
import watchface.ui.ComplicationAdapter;

import java.util.ArrayList;

public final class ComplicationLeftItemListener implements AdapterView.OnItemClickListener {
    public final ComplicationAdapter $adapter;
    public final ArrayList<String> $type;
    public final IntRef $rPos;
    public final IntRef $lPos;
    public final SunlightComplicationActivity activity;

    public ComplicationLeftItemListener(IntRef intRef, SunlightComplicationActivity sunlightComplicationActivity, IntRef intRef2, ArrayList<String> arrayList, ComplicationAdapter complicationAdapter) {
        this.$rPos = intRef;
        this.activity = sunlightComplicationActivity;
        this.$lPos = intRef2;
        this.$type = arrayList;
        this.$adapter = complicationAdapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Position 0 never clashes. With rPos 0 any pick passes; with rPos 3 a pick of 3 is
        // refused and a pick of 2 is accepted.
        if (this.$rPos.element != 0 && this.$rPos.element == i) {
            // already used on the right: keep the previous left choice
            ContextExtensions.toast(this.activity, "Already set in Right complication");
            // A negative left position means nothing has been chosen yet, so it cannot index the
            // list. Passing false stops the text change from filtering the dropdown.
            if (this.$lPos.element < 0) {
                this.activity.binding.dropdownLeft.setText("None", false);
            } else {
                this.activity.binding.dropdownLeft.setText(this.$type.get(this.$lPos.element), false);
            }
        } else {
            this.$lPos.element = i;
            PreferenceStore preferenceBilling = this.activity.preferenceBilling;
            if (preferenceBilling != null) {
                preferenceBilling.putInt("LEFT", i);
                this.activity.binding.preview.primaryComplication.rescaleComplicationIcons();
                this.activity.binding.preview.secondaryComplication.reloadIcons();
                this.$adapter.selectedPosition = this.$lPos.element;
                this.$adapter.notifyDataSetChanged();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("preferenceBilling");
            throw null;
        }
    }
}
