/*
 * Binds the main screen's preview card from the included view: the Apply text, the background and
 * frame images, the analog and digital faces, the complication text and the pro badge.
 * ActivitySelectBgBinding builds it through bind.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.SunlightAnalogView;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.SunlightCurveTextView;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.SunlightDigitalView;

/** View binding of layout layout_watch_preview, the main screen's preview card, written by hand. */
public final class LayoutWatchPreviewBinding {
    public final LinearLayout rootView;
    public final TextView txtApply;
    public final ImageView imgPreview;
    public final ImageView imgFrame;
    public final SunlightAnalogView analogWatch;
    public final SunlightDigitalView digitalWatch;
    public final SunlightCurveTextView complicationView;
    public final ImageView imgPro;

    private LayoutWatchPreviewBinding(View root) {
        // The included view must be a LinearLayout, or this cast throws.
        rootView = (LinearLayout) root;
        txtApply = root.findViewById(R.id.txt_apply);
        imgPreview = root.findViewById(R.id.img_preview);
        imgFrame = root.findViewById(R.id.img_frame);
        analogWatch = root.findViewById(R.id.analog_watch);
        digitalWatch = root.findViewById(R.id.digital_watch);
        complicationView = root.findViewById(R.id.complication_view);
        // ApplyThemeClickListener treats this badge being VISIBLE as marking a pro face.
        imgPro = root.findViewById(R.id.img_pro);
    }

    public static LayoutWatchPreviewBinding bind(View root) {
        return new LayoutWatchPreviewBinding(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
