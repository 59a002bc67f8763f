/*
 * Handles a pick in the top-left shortcut dropdown. The pick is checked against the top-right,
 * bottom-left and bottom-right slots in that order. The first visible slot holding the same
 * non-zero position refuses it with a toast and resets the field's text. An accepted pick is
 * written to the shared top-left IntRef, saved under "TOP_LEFT", pushed to the preview and
 * highlighted in the adapter. The four position IntRefs are shared with the other shortcut
 * listeners.
 */
package app.download;

import android.view.View;
import android.widget.AdapterView;

import androidx.core.view.ViewKt;
import app.ui.dialog.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightShortcutActivity;
import kotlin.jvm.internal.Ref.IntRef;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;
import watchface.ui.ShortcutAdapter;

public final class ShortcutTopLeftItemListener implements AdapterView.OnItemClickListener {
    public final ShortcutAdapter $adapter;
    public final IntRef $blPos;
    public final IntRef $brPos;
    public final SunlightShortcutActivity $context;
    public final IntRef $tlPos;
    public final IntRef $trPos;
    public final String[] $type;

    public ShortcutTopLeftItemListener(IntRef intRef, SunlightShortcutActivity sunlightShortcutActivity, IntRef intRef2, String[] strArr, IntRef intRef3, IntRef intRef4, ShortcutAdapter shortcutAdapter) {
        this.$trPos = intRef;
        this.$context = sunlightShortcutActivity;
        this.$tlPos = intRef2;
        this.$type = strArr;
        this.$blPos = intRef3;
        this.$brPos = intRef4;
        this.$adapter = shortcutAdapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // a shortcut already shown in another visible slot is refused and the previous top-left choice restored
        if (this.$trPos.element != 0 && this.$trPos.element == i && ViewKt.isVisible(this.$context.binding.relTopRight)) {
            ContextExtensions.toast(this.$context, "Already set in Top Right shortcut");
            // A negative top-left position means nothing has been chosen yet, so "None" is shown
            // instead of indexing the array. Passing false keeps the text change from filtering
            // the list.
            if (this.$tlPos.element < 0) {
                this.$context.binding.topLeftDropdown.setText("None", false);
            } else {
                this.$context.binding.topLeftDropdown.setText(this.$type[this.$tlPos.element], false);
            }
        } else if (this.$blPos.element != 0 && this.$blPos.element == i && ViewKt.isVisible(this.$context.binding.relBottomLeft)) {
            ContextExtensions.toast(this.$context, "Already set in Bottom Left shortcut");
            if (this.$tlPos.element < 0) {
                this.$context.binding.topLeftDropdown.setText("None", false);
            } else {
                this.$context.binding.topLeftDropdown.setText(this.$type[this.$tlPos.element], false);
            }
        } else if (this.$brPos.element != 0 && this.$brPos.element == i && ViewKt.isVisible(this.$context.binding.relBottomRight)) {
            ContextExtensions.toast(this.$context, "Already set in Bottom Right shortcut");
            if (this.$tlPos.element < 0) {
                this.$context.binding.topLeftDropdown.setText("None", false);
            } else {
                this.$context.binding.topLeftDropdown.setText(this.$type[this.$tlPos.element], false);
            }
        } else {
            // Only this branch changes the stored choice. A refused pick leaves tlPos and the
            // saved preference as they were.
            this.$tlPos.element = i;
            PreferenceStore sunlightPreferenceBilling = this.$context.sunlightPreferenceBilling;
            if (sunlightPreferenceBilling != null) {
                sunlightPreferenceBilling.putInt("TOP_LEFT", i);
                this.$context.binding.preview.shortcutView.setTL(i);
                this.$adapter.selectedPosition = this.$tlPos.element;
                this.$adapter.notifyDataSetChanged();
                return;
            }
            // If the store is unset, Intrinsics throws UninitializedPropertyAccessException and
            // nothing is saved, although tlPos was already updated.
            Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
            throw null;
        }
    }
}
