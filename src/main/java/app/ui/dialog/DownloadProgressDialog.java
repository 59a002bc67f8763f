/*
 * Shows download progress as an animated counter in a non-cancelable dialog built from the
 * download_dialog layout. The constructor finds the required child views, keeps them in a binding
 * and configures an inner AlertDialog held in dialog, which is the one dismissIfShowing and the
 * close button act on. updateProgress rewrites the ticker text, and tapping the close view runs
 * callback.onCancel and then dismisses.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import support.DownloadDialogBinding;
import internal.ViewLookup;

import kotlin.jvm.internal.Intrinsics;
import com.robinhood.ticker.TickerView;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

import androidx.appcompat.app.AlertDialog;

public final class DownloadProgressDialog
extends AlertDialog {
    public final DownloadDialogCallback callback;
    public AlertDialog dialog;
    public DownloadDialogBinding binding;

    public final void dismissIfShowing() {
        Dialog current = this.dialog;
        // Dismisses only while the dialog is on screen, so calling this again after it closes does
        // nothing.
        if (current != null && current.isShowing()) {
            AlertDialog shown = this.dialog;
            Intrinsics.checkNotNull(shown);
            shown.dismiss();
        }
    }

    public final void updateProgress(int totalSize, int progress, int percentage) {
        // Example: totalSize 10, progress 3 and percentage 30 give "Downloading(3/10) 30%".
        String text = "Downloading(" + progress + "/" + totalSize + ") " + percentage + "%";
        this.binding.progressTextTicker.setText(text);
    }

    public DownloadProgressDialog(Context context, DownloadDialogCallback callback) {
        super(context, 0);
        this.callback = callback;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CommonDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.download_dialog, null, false);
        int missingId = R.id.lottieAnimationView2;
        TickerView progressTextTicker;
        TextView title;
        TextView txtClose;
        // The lookups run left to right and stop at the first null. Each one sets missingId before
        // searching, so after a failure missingId holds the ID that was not found.
        // lottieAnimationView2 is only checked for presence and is not kept in the binding.
        if (ViewLookup.findChildView(view, missingId) != null && (progressTextTicker = (TickerView)ViewLookup.findChildView(view, missingId = R.id.progress_text_ticker)) != null && (title = (TextView)ViewLookup.findChildView(view, missingId = R.id.title)) != null && (txtClose = (TextView)ViewLookup.findChildView(view, missingId = R.id.txt_close)) != null) {
            this.binding = new DownloadDialogBinding((CardView)view, progressTextTicker, title, txtClose);
            builder.setView(view);
            this.dialog = builder.create();
            Window window = this.dialog.getWindow();
            Intrinsics.checkNotNull(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            Dialog dialog = this.dialog;
            Intrinsics.checkNotNull(dialog);
            // Back presses and outside touches cannot close it, which leaves the close view and
            // dismissIfShowing as the ways out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "poppins_regular.ttf");
            this.binding.progressTextTicker.setTypeface(typeface);
            // Only digits get the ticker's rolling animation, and the other characters of the
            // progress text switch directly.
            this.binding.progressTextTicker.setCharacterLists("0123456789");
            ((TextView)this.binding.txtClose).setOnClickListener(new ClickDispatcher(this, 0));
            return;
        }
        // Reached only when a lookup returned null, and the message names the missing view's
        // resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static interface DownloadDialogCallback {
        public void onCancel();
    }
}
