/*
 * Inflates the complication screen and keeps its views in final fields: the toggle and the overlay
 * shown while complications are off, the left and right rows with their dropdowns, and a nested
 * Preview holding both the analog and the digital face. The right dropdown is also kept under two
 * more names, and all three are the same object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.SunlightAnalogView;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.SunlightDigitalView;

/** View binding of layout complication (the complication screen), written by hand. */
public final class ComplicationBinding {
    public final LinearLayout rootView;
    public final SwitchCompat complicationToggle;
    public final View disabledOverlay;
    public final LinearLayout relLeft;
    public final LinearLayout relRight;
    public final AutoCompleteTextView dropdownLeft;
    public final AutoCompleteTextView dropdownRight;
    public final AutoCompleteTextView dropdownCenter;
    /** The right dropdown, under the names the right slot's listeners use. */
    public final AutoCompleteTextView rightDropdown;
    public final AutoCompleteTextView rightComplicationDropdown;
    public final Preview preview;
    public final TextView txtApply;

    /** The included preview: the face's background and overlay, and its analog and digital face (one shows). */
    public static final class Preview {
        public final ImageView imgPreview;
        public final ImageView imgFrame;
        /**
         * The analog face. The activity makes it visible only when the saved watch type is not
         * digital.
         */
        public final SunlightAnalogView primaryComplication;
        /**
         * The digital face, visible only when the saved watch type is digital.
         */
        public final SunlightDigitalView secondaryComplication;

        /**
         * Package-private, so only this binding builds it. It searches the included preview's
         * subtree, not the whole screen.
         */
        Preview(View root) {
            imgPreview = root.findViewById(R.id.img_preview);
            imgFrame = root.findViewById(R.id.img_frame);
            primaryComplication = root.findViewById(R.id.primary_complication);
            secondaryComplication = root.findViewById(R.id.secondary_complication);
        }
    }

    private ComplicationBinding(View root) {
        // The root must be a LinearLayout or the cast throws.
        rootView = (LinearLayout) root;
        complicationToggle = root.findViewById(R.id.complication_toggle);
        disabledOverlay = root.findViewById(R.id.disabled_overlay);
        relLeft = root.findViewById(R.id.rel_left);
        relRight = root.findViewById(R.id.rel_right);
        dropdownLeft = root.findViewById(R.id.dropdown_left);
        dropdownRight = root.findViewById(R.id.dropdown_right);
        dropdownCenter = root.findViewById(R.id.dropdown_center);
        // Both aliases read dropdownRight after it is assigned, so they are the same view; Java
        // would reject reading it earlier.
        rightDropdown = dropdownRight;
        rightComplicationDropdown = dropdownRight;
        preview = new Preview(root.findViewById(R.id.preview));
        txtApply = root.findViewById(R.id.txt_apply);
    }

    public static ComplicationBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent; SunlightComplicationActivity passes getRoot to
        // setContentView.
        return new ComplicationBinding(inflater.inflate(R.layout.complication, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
