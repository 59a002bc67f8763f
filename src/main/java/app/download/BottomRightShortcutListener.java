/*
 * Handles a pick in the bottom-right shortcut dropdown. The picked position is tested against the
 * top-left, top-right and bottom-left positions in that order. A match with a slot whose container
 * is visible shows a toast naming that slot and puts the bottom-right label back to its previous
 * choice. Any other pick is written to the bottom-right box, saved under "BOTTOM_RIGHT", passed to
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
 * Each slot position lives in an IntRef box read through .element when a click arrives, so writes
 * made through the same box by other holders are seen here.
 */
public final class BottomRightShortcutListener implements AdapterView.OnItemClickListener {
    public final IntRef tlPos;
    public final SunlightShortcutActivity activity;
    public final IntRef brPos;
    /**
     * Labels by dropdown position; a stored bottom-right position used to restore the label must
     * index inside this array.
     */
    public final String[] types;
    public final IntRef trPos;
    public final IntRef blPos;
    public final ShortcutAdapter adapter;

    public BottomRightShortcutListener(IntRef tlPos, SunlightShortcutActivity activity, IntRef brPos,
            String[] types, IntRef trPos, IntRef blPos, ShortcutAdapter adapter) {
        this.tlPos = tlPos;
        this.activity = activity;
        this.brPos = brPos;
        this.types = types;
        this.trPos = trPos;
        this.blPos = blPos;
        this.adapter = adapter;
    }

    @Override 
    public final void onItemClick(AdapterView parentView, View selectedView, int index,
            long id) {
        IntRef intRef = tlPos;
        SunlightShortcutActivity sunlightShortcutActivity = activity;
        IntRef intRef2 = brPos;
        String[] strArr = types;
        IntRef intRef3 = trPos;
        IntRef intRef4 = blPos;
        ShortcutAdapter shortcutAdapter = adapter;
        // An action already used by another visible slot is rejected and the previous choice restored
        if (intRef.element != 0 && intRef.element == index) {
            ShortcutBinding shortcutBinding = activity.binding;
            if (shortcutBinding == null) {
                // binding must be set before any click; if it is null this throws
                // UninitializedPropertyAccessException and the throw null is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // 0 is View.VISIBLE. When the clashing slot is hidden the pick is not rejected here
            // and moves to the next check. Example: tlPos 2, index 2, top-left container gone,
            // continues to the top-right test.
            if (shortcutBinding.relTopLeft.getVisibility() == 0) {
                ContextExtensions.toast(sunlightShortcutActivity, "Already set in Top Left shortcut");
                // With no earlier bottom-right choice (a negative position) the label shows
                // "None", since types cannot be indexed with it.
                if (intRef2.element < 0) {
                    ShortcutBinding shortcutBinding2 = sunlightShortcutActivity.binding;
                    if (shortcutBinding2 != null) {
                        shortcutBinding2.bottomRightDropdown.setText("None", false);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                ShortcutBinding shortcutBinding3 = sunlightShortcutActivity.binding;
                if (shortcutBinding3 != null) {
                    // The false argument stops AutoCompleteTextView filtering on the restored
                    // text. Example: brPos 4, trPos 2, index 2, top-right visible gives a toast
                    // and the label types[4]; the box, preference and preview stay unchanged.
                    shortcutBinding3.bottomRightDropdown.setText(strArr[intRef2.element], false);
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
                        shortcutBinding5.bottomRightDropdown.setText("None", false);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                ShortcutBinding shortcutBinding6 = sunlightShortcutActivity.binding;
                if (shortcutBinding6 != null) {
                    shortcutBinding6.bottomRightDropdown.setText(strArr[intRef2.element], false);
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
            if (shortcutBinding7.relBottomLeft.getVisibility() == 0) {
                ContextExtensions.toast(sunlightShortcutActivity, "Already set in Bottom Left shortcut");
                if (intRef2.element < 0) {
                    ShortcutBinding shortcutBinding8 = sunlightShortcutActivity.binding;
                    if (shortcutBinding8 != null) {
                        shortcutBinding8.bottomRightDropdown.setText("None", false);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                ShortcutBinding shortcutBinding9 = sunlightShortcutActivity.binding;
                if (shortcutBinding9 != null) {
                    shortcutBinding9.bottomRightDropdown.setText(strArr[intRef2.element], false);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
        }
        // Writing the box before anything else lets the other slots' clash checks see this choice,
        // and the adapter highlight below uses it.
        intRef2.element = index;
        // The store must be set before a click or this throws; what gets saved is the raw
        // position, not its label.
        PreferenceStore preferenceStore = sunlightShortcutActivity.sunlightPreferenceBilling;
        if (preferenceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
            throw null;
        }
        preferenceStore.putInt("BOTTOM_RIGHT", index);
        ShortcutBinding shortcutBinding10 = sunlightShortcutActivity.binding;
        if (shortcutBinding10 != null) {
            // The preview is updated first; notifyDataSetChanged then redraws the list so the
            // highlight follows the new position.
            shortcutBinding10.preview.shortcutView.setBR(index);
            shortcutAdapter.selectedPosition = intRef2.element;
            shortcutAdapter.notifyDataSetChanged();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
