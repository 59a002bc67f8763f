/*
 * Handles a pick in the top-right shortcut dropdown. The picked position is checked against the
 * top-left, bottom-left and bottom-right positions in that order. A match with a slot whose
 * container is visible shows a toast naming that slot and sets the top-right label back to its
 * previous choice. Any other pick goes into the top-right box, is saved under "TOP_RIGHT", sent to
 * the preview and highlighted in the adapter.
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
 * Slot positions sit in IntRef boxes read through .element at each click, so values written
 * through the same box by other holders are seen here.
 */
public final class TopRightShortcutListener implements AdapterView.OnItemClickListener {
    public final IntRef tlPos;
    public final SunlightShortcutActivity activity;
    public final IntRef trPos;
    /**
     * Labels by dropdown position; a stored top-right position used to restore the label must be a
     * valid index here.
     */
    public final String[] types;
    public final IntRef blPos;
    public final IntRef brPos;
    public final ShortcutAdapter adapter;

    public TopRightShortcutListener(IntRef tlPos, SunlightShortcutActivity activity, IntRef trPos,
            String[] types, IntRef blPos, IntRef brPos, ShortcutAdapter adapter) {
        this.tlPos = tlPos;
        this.activity = activity;
        this.trPos = trPos;
        this.types = types;
        this.blPos = blPos;
        this.brPos = brPos;
        this.adapter = adapter;
    }

    @Override 
    public final void onItemClick(AdapterView parentView, View selectedView, int index,
            long id) {
        IntRef intRef = tlPos;
        SunlightShortcutActivity sunlightShortcutActivity = activity;
        IntRef intRef2 = trPos;
        String[] strArr = types;
        IntRef intRef3 = blPos;
        IntRef intRef4 = brPos;
        ShortcutAdapter shortcutAdapter = adapter;
        // An action already used by another visible slot is rejected and the previous choice restored
        if (intRef.element != 0 && intRef.element == index) {
            ShortcutBinding shortcutBinding = activity.binding;
            if (shortcutBinding == null) {
                // binding must be set before any click; when null this throws
                // UninitializedPropertyAccessException, leaving the throw null unreachable.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // 0 is View.VISIBLE. A clash with a hidden slot is ignored and falls through to the
            // next check. Example: tlPos 5, index 5, top-left container gone, proceeds to the
            // bottom-left test.
            if (shortcutBinding.relTopLeft.getVisibility() == 0) {
                ContextExtensions.toast(sunlightShortcutActivity, "Already set in Top Left shortcut");
                // A negative top-right position means nothing was chosen before, so the label
                // shows "None" instead of indexing types.
                if (intRef2.element < 0) {
                    ShortcutBinding shortcutBinding2 = sunlightShortcutActivity.binding;
                    if (shortcutBinding2 != null) {
                        shortcutBinding2.topRightDropdown.setText("None", false);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                ShortcutBinding shortcutBinding3 = sunlightShortcutActivity.binding;
                if (shortcutBinding3 != null) {
                    // false stops AutoCompleteTextView from filtering on the restored text.
                    // Example: trPos 2, blPos 5, index 5, bottom-left visible gives a toast and
                    // the label types[2]; the box, preference and preview are unchanged.
                    shortcutBinding3.topRightDropdown.setText(strArr[intRef2.element], false);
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
            if (shortcutBinding4.relBottomLeft.getVisibility() == 0) {
                ContextExtensions.toast(sunlightShortcutActivity, "Already set in Bottom Left shortcut");
                if (intRef2.element < 0) {
                    ShortcutBinding shortcutBinding5 = sunlightShortcutActivity.binding;
                    if (shortcutBinding5 != null) {
                        shortcutBinding5.topRightDropdown.setText("None", false);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                ShortcutBinding shortcutBinding6 = sunlightShortcutActivity.binding;
                if (shortcutBinding6 != null) {
                    shortcutBinding6.topRightDropdown.setText(strArr[intRef2.element], false);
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
                        shortcutBinding8.topRightDropdown.setText("None", false);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                ShortcutBinding shortcutBinding9 = sunlightShortcutActivity.binding;
                if (shortcutBinding9 != null) {
                    shortcutBinding9.topRightDropdown.setText(strArr[intRef2.element], false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        // The box is updated first so the other slots' clash checks see this choice, and the
        // adapter highlight below reads it.
        intRef2.element = index;
        // The store must be set before a click or this throws; the raw position, not its label, is
        // saved.
        PreferenceStore preferenceStore = sunlightShortcutActivity.sunlightPreferenceBilling;
        if (preferenceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
            throw null;
        }
        preferenceStore.putInt("TOP_RIGHT", index);
        ShortcutBinding shortcutBinding10 = sunlightShortcutActivity.binding;
        if (shortcutBinding10 != null) {
            // The preview gets the new position first; notifyDataSetChanged then redraws the rows
            // so the highlight moves there.
            shortcutBinding10.preview.shortcutView.setTR(index);
            shortcutAdapter.selectedPosition = intRef2.element;
            shortcutAdapter.notifyDataSetChanged();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
