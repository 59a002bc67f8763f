package rating;

import android.content.Context;

import ratingdialog.RateDialog;

/** Stand-in for a rating-dialog library's entry point (not served): it hands out the rating dialog. */
public final class RateManager {
    private RateManager() {
    }

    public static RateDialog from(Context context) {
        return new RateDialog();
    }
}
