package ratingdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for a rating-dialog library (not served): a small dialog that asks for a rating and,
 * on its positive button, opens this app's store listing. The caller's flag doesn't change it.
 */
public final class RateDialog {
    public void show(Context context, boolean flag) {
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("Do you like it? Rate it on the store.")
                .setPositiveButton("Rate", (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()))))
                .setNegativeButton("Later", null)
                .show();
    }
}
