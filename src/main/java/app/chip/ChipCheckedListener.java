/*
 * Relays a chip's checked-state change to two optional receivers held on the chip. The
 * ChipCallback in w runs first, with no arguments, and then the listener in v gets the original
 * button and state.
 */
package app.chip;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

import checkable.ChipCallback;

public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final Chip chip;

    public ChipCheckedListener(Chip chip) {
        this.chip = chip;
    }


    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ChipCallback<Chip> chipGroupCallback = chip.w;
        if (chipGroupCallback != null) {
            chipGroupCallback.onCheckedChanged();
        }

        CompoundButton.OnCheckedChangeListener listener = chip.v;
        if (listener != null) {
            listener.onCheckedChanged(compoundButton, isChecked);
        }

    }

}
