/*
 * Builds, shows and returns a themed confirmation dialog from the custom_dialog_new layout,
 * filling in its title, message and two button labels. A tap on either button goes through
 * PositiveClickListener or NegativeClickListener, which call the matching DialogCallback method
 * and then dismiss the dialog. showDialog forwards to the shared instance.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

public final class DialogHelper {

    public interface DialogCallback {
        void onNegative();
        void onPositive();
    }

    public final static DialogHelper instance = new DialogHelper();

    public final Dialog showCustomDialog(
            Context context,
            String title,
            String msg,
            String btnPositive,
            String btnNegative,
            boolean isShowNegative,
            DialogCallback callback
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_dialog_new, null);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…_new, null as ViewGroup?)");

        builder.setView(view);
        AlertDialog alertDialog = builder.create();

        Window window = alertDialog.getWindow();
        Intrinsics.checkNotNull(window);

        // A fully transparent background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // The dialog is already visible when the texts are set, which works because they are set
        // on the inflated view directly.
        alertDialog.show();

        TextView txtTitle = view.findViewById(R.id.txt_title);
        TextView txtMsg = view.findViewById(R.id.txt_message);
        TextView txtNegative = view.findViewById(R.id.txt_neg);
        TextView txtPositive = view.findViewById(R.id.txt_pos);

        txtTitle.setText(title);
        txtMsg.setText(msg);
        txtNegative.setText(btnNegative);
        txtPositive.setText(btnPositive);

        // Adds a translucent black shadow of radius 4 px, offset 4 px downward.
        txtPositive.setShadowLayer(4.0f, 0.0f, 4.0f, Color.parseColor("#40000000"));

        if (isShowNegative) {
            txtNegative.setVisibility(View.VISIBLE);
        } else {
            // GONE, unlike INVISIBLE, also frees the button's space in the layout, and a hidden
            // negative button still gets its listener.
            txtNegative.setVisibility(View.GONE);
        }

        txtNegative.setOnClickListener(new NegativeClickListener(callback,alertDialog));
        txtPositive.setOnClickListener(new PositiveClickListener(callback,alertDialog));

        // The dialog is returned so the caller can dismiss it later. The callback may be null, in
        // which case both buttons only dismiss.
        return alertDialog;
    }

    /** The same dialog as showCustomDialog, under the name the activities and runnables call. */
    public static Dialog showDialog(Context context, String title, String msg, String btnPositive,
            String btnNegative, boolean isShowNegative, DialogCallback callback) {
        return instance.showCustomDialog(context, title, msg, btnPositive, btnNegative, isShowNegative, callback);
    }


}
