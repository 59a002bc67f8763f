package app.download;

import android.widget.CompoundButton;

import com.bumptech.glide.manager.b_2;
import databinding.ComplicationBinding;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightComplicationActivity;
import util.Logger;

/**
 * Reacts to the complication toggle. useSecondSlot picks which preview slot follows it.
 */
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
        b_2.k(complicationActivity, "this$0");
        ComplicationBinding complicationBinding = complicationActivity.binding;
        if (z) {
            if (complicationBinding == null) {
                b_2.B("binding");
                throw null;
            }
            // 8 is View.GONE, so the overlay hides while complications are on.
            complicationBinding.disabledOverlay.setVisibility(8);
            // The warning shows only when the intent explicitly says "downloaded" is false. A
            // missing extra shows nothing.
            if (complicationActivity.getIntent().hasExtra("downloaded") && !complicationActivity.getIntent().getBooleanExtra("downloaded", false)) {
                Logger.showToast(complicationActivity, "Without downloading Watchface, can't show complication");
            }
        } else {
            if (complicationBinding == null) {
                b_2.B("binding");
                throw null;
            }
            // 0 is View.VISIBLE, so the overlay returns when switched off.
            complicationBinding.disabledOverlay.setVisibility(0);
        }
        if (z2) {
            ComplicationBinding complicationBinding2 = complicationActivity.binding;
            if (complicationBinding2 == null) {
                b_2.B("binding");
                throw null;
            }
            complicationBinding2.preview.secondaryComplication.setComplicationStatus(z);
        } else {
            ComplicationBinding complicationBinding3 = complicationActivity.binding;
            if (complicationBinding3 == null) {
                b_2.B("binding");
                throw null;
            }
            complicationBinding3.preview.primaryComplication.setComplicationStatus(z);
        }
        // Any change counts as unsaved until applied, even toggling back to the starting state.
        complicationActivity.hasUnsavedChanges = true;
    }
}
