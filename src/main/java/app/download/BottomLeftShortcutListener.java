/*
 * Handles a pick in the bottom-left shortcut dropdown. The picked position is compared with the
 * top-left, top-right and bottom-right positions in that order. If it matches a slot whose
 * container is visible, a toast names that slot and the bottom-left label goes back to its
 * previous choice. Otherwise the position is stored in the bottom-left box, saved under
 * "BOTTOM_LEFT", sent to the preview and highlighted in the adapter.
 */
package app.download;

import android.view.View;
import android.widget.AdapterView;

import app.ui.dialog.PreferenceStore;
import binding.ShortcutBinding;
import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightShortcutActivity;
import kotlin.jvm.internal.Ref.IntRef;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;
import watchface.ui.ShortcutAdapter;

/**
 * Positions are held in IntRef boxes and read through .element at click time, so a value written
 * by any holder of the same box is seen here.
 */
public final class BottomLeftShortcutListener implements AdapterView.OnItemClickListener {
    public final IntRef tlPos;
    public final SunlightShortcutActivity activity;
    public final IntRef blPos;
    /**
     * Dropdown labels by position; any stored bottom-left position used to restore the label must
     * be a valid index into this array.
     */
    public final String[] types;
    public final IntRef trPos;
    public final IntRef brPos;
    public final ShortcutAdapter adapter;

    public BottomLeftShortcutListener(IntRef tlPos, SunlightShortcutActivity activity, IntRef blPos,
            String[] types, IntRef trPos, IntRef brPos, ShortcutAdapter adapter) {
        this.tlPos = tlPos;
        this.activity = activity;
        this.blPos = blPos;
        this.types = types;
        this.trPos = trPos;
        this.brPos = brPos;
        this.adapter = adapter;
    }

    @Override 
    public final void onItemClick(AdapterView parentView, View selectedView, int index,
            long id) {
        IntRef intRef = tlPos;
        SunlightShortcutActivity sunlightShortcutActivity = activity;
        IntRef intRef2 = blPos;
        String[] strArr = types;
        IntRef intRef3 = trPos;
        IntRef intRef4 = brPos;
        ShortcutAdapter shortcutAdapter = adapter;
        // An action already used by another visible slot is rejected and the previous choice restored
        if (intRef.element != 0 && intRef.element == index) {
            ShortcutBinding shortcutBinding = activity.binding;
            if (shortcutBinding == null) {
                // binding must be set before any click; when it is null this throws
                // UninitializedPropertyAccessException, so the throw null is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // 0 is View.VISIBLE. A clash with a hidden slot is ignored and falls through to the
            // next check, so a hidden slot's action can be reused. Example: tlPos 3, index 3,
            // top-left container gone, moves on to the top-right test.
            if (shortcutBinding.relTopLeft.getVisibility() == 0) {
                ContextExtensions.toast(sunlightShortcutActivity, "Already set in Top Left shortcut");
                // A negative bottom-left position means no earlier choice, so the label shows
                // "None" instead of indexing types with it.
                if (intRef2.element < 0) {
                    ShortcutBinding shortcutBinding2 = sunlightShortcutActivity.binding;
                    if (shortcutBinding2 != null) {
                        shortcutBinding2.bottomLeftDropdown.setText("None", false);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                ShortcutBinding shortcutBinding3 = sunlightShortcutActivity.binding;
                if (shortcutBinding3 != null) {
                    // false asks AutoCompleteTextView not to filter on the restored text. Example:
                    // blPos 1, tlPos 3, index 3, top-left visible gives a toast and the label
                    // types[1], while the box, preference and preview keep their old values.
                    shortcutBinding3.bottomLeftDropdown.setText(strArr[intRef2.element], false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        if (intRef3.element != 0 && intRef3.element == index) {
            ShortcutBinding shortcutBinding4 = activity.binding;
            if (shortcutBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            if (shortcutBinding4.relTopRight.getVisibility() == 0) {
                ContextExtensions.toast(sunlightShortcutActivity, "Already set in Top Right shortcut");
                if (intRef2.element < 0) {
                    ShortcutBinding shortcutBinding5 = sunlightShortcutActivity.binding;
                    if (shortcutBinding5 != null) {
                        shortcutBinding5.bottomLeftDropdown.setText("None", false);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                ShortcutBinding shortcutBinding6 = sunlightShortcutActivity.binding;
                if (shortcutBinding6 != null) {
                    shortcutBinding6.bottomLeftDropdown.setText(strArr[intRef2.element], false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        if (intRef4.element != 0 && intRef4.element == index) {
            ShortcutBinding shortcutBinding7 = activity.binding;
            if (shortcutBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            if (shortcutBinding7.relBottomRight.getVisibility() == 0) {
                ContextExtensions.toast(sunlightShortcutActivity, "Already set in Bottom Right shortcut");
                if (intRef2.element < 0) {
                    ShortcutBinding shortcutBinding8 = sunlightShortcutActivity.binding;
                    if (shortcutBinding8 != null) {
                        shortcutBinding8.bottomLeftDropdown.setText("None", false);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                ShortcutBinding shortcutBinding9 = sunlightShortcutActivity.binding;
                if (shortcutBinding9 != null) {
                    shortcutBinding9.bottomLeftDropdown.setText(strArr[intRef2.element], false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        // The box is written first so the other slots' clash checks see this choice, and the
        // adapter highlight below reads the new value.
        intRef2.element = index;
        // The store must be set before a click or this throws; the raw position, not its label, is
        // what gets saved.
        PreferenceStore preferenceStore = sunlightShortcutActivity.sunlightPreferenceBilling;
        if (preferenceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
            throw null;
        }
        preferenceStore.putInt("BOTTOM_LEFT", index);
        ShortcutBinding shortcutBinding10 = sunlightShortcutActivity.binding;
        if (shortcutBinding10 != null) {
            // The preview takes the new position first; notifyDataSetChanged then redraws the rows
            // so the highlight moves to it.
            shortcutBinding10.preview.shortcutView.setBL(index);
            shortcutAdapter.selectedPosition = intRef2.element;
            shortcutAdapter.notifyDataSetChanged();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
