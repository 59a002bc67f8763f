/*
 * Builds a non-cancelable info dialog from the info_dialog layout and keeps an inner AlertDialog
 * in dialog for callers to show and dismiss. The constructor checks that each required child view
 * exists and throws with the missing view's resource name if one does not. It then stores the root
 * card and the close text in a binding and wires the close text to an InfoClickListener.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import internal.ViewLookup;

import binding.InfoDialogBinding;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.imageview.ShapeableImageView;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

import listeners.InfoClickListener;

public final class InfoDialog
extends AlertDialog {
    public static final int defaultValue;
    public AlertDialog dialog;
    public InfoDialogBinding binding;

    public InfoDialog(Context context) {
        super(context, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.info_dialog, null, false);
        int missingId = R.id.constraintLayout6;
        Object found = ViewLookup.findChildView(view, missingId);
        // Each lookup sets missingId first, and the chain stops at the first null, so on failure
        // missingId names the absent view. For example, if lin2 is missing, missingId is
        // R.id.lin2. When every lookup succeeds, found ends as the txt_close view.
        if (found != null && (found = (ShapeableImageView)ViewLookup.findChildView(view, missingId = R.id.img_preview)) != null && (found = (LinearLayout)ViewLookup.findChildView(view, missingId = R.id.lin1)) != null && (found = (LinearLayout)ViewLookup.findChildView(view, missingId = R.id.lin2)) != null && (found = (TextView)ViewLookup.findChildView(view, missingId = R.id.textView4)) != null && (found = (TextView)ViewLookup.findChildView(view, missingId = R.id.textView5)) != null && (found = (TextView)ViewLookup.findChildView(view, missingId = R.id.textView6)) != null && (found = (TextView)ViewLookup.findChildView(view, missingId = R.id.title)) != null && (found = (TextView)ViewLookup.findChildView(view, missingId = R.id.txt_close)) != null) {
            // Only the root and txt_close are kept, and the other views are checked for presence
            // alone.
            this.binding = new InfoDialogBinding((CardView)view, (TextView)found);
            builder.setView(view);
            this.dialog = builder.create();
            Window window = this.dialog.getWindow();
            Intrinsics.checkNotNull(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            Dialog dialog = this.dialog;
            Intrinsics.checkNotNull(dialog);
            // Back presses and outside touches do not close it, which leaves the close text as the
            // way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            int colorCode = Color.parseColor((String)"#40000000");
            // A translucent black shadow of radius 4 px, offset 4 px downward, the same as on the
            // positive button of DialogHelper's dialog.
            this.binding.txtClose.setShadowLayer(4.0f, 0.0f, 4.0f, colorCode);
            this.binding.txtClose.setOnClickListener(new InfoClickListener(this, 1));
            return;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    static {
        defaultValue = 0;
    }
}
