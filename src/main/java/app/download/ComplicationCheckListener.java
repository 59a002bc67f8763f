/*
 * Handles the complication on/off switch: it hides or shows the disabled overlay, warns when the
 * watch face was not downloaded, mirrors the new state on the preview complication chosen by
 * useSecondSlot, and marks the screen as having unsaved changes for a later apply.
 */
package app.download;

import android.view.View;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;
import databinding.ComplicationBinding;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightComplicationActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;

public final class ComplicationCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SunlightComplicationActivity activity;
    public final boolean useSecondSlot;

    public ComplicationCheckListener(SunlightComplicationActivity sunlightComplicationActivity, boolean z) {
        this.activity = sunlightComplicationActivity;
        this.useSecondSlot = z;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SunlightComplicationActivity complicationActivity = this.activity;
        boolean z2 = this.useSecondSlot;
        Intrinsics.checkNotNullParameter(complicationActivity, "this$0");
        ComplicationBinding complicationBinding = complicationActivity.binding;
        // z is the switch's new checked state; in both branches binding must already be set or the
        // listener throws.
        if (z) {
            if (complicationBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The overlay hides while complications are on.
            complicationBinding.disabledOverlay.setVisibility(View.GONE);
            // The warning needs the extra to be present and false; a missing extra counts as
            // downloaded, and the switch turns on either way.
            if (complicationActivity.getIntent().hasExtra("downloaded") && !complicationActivity.getIntent().getBooleanExtra("downloaded", false)) {
                ContextExtensions.toast(complicationActivity, "Without downloading Watchface, can't show complication");
            }
        } else {
            if (complicationBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The overlay returns when switched off.
            complicationBinding.disabledOverlay.setVisibility(View.VISIBLE);
        }
        // useSecondSlot is fixed at construction, so a listener always drives the same preview
        // slot.
        if (z2) {
            ComplicationBinding complicationBinding2 = complicationActivity.binding;
            if (complicationBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            complicationBinding2.preview.secondaryComplication.setComplicationStatus(z);
        } else {
            ComplicationBinding complicationBinding3 = complicationActivity.binding;
            if (complicationBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            complicationBinding3.preview.primaryComplication.setComplicationStatus(z);
        }
        // Set on every change, even one back to the saved state; BluetoothCheckRunnable clears it
        // after sending.
        complicationActivity.hasUnsavedChanges = true;
    }
}
