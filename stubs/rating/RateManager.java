package rating;

import android.content.Context;

import ratingdialog.RateDialog;

/** Placeholder so the "more" menu compiles: the rating dialog's stand-in comes with the menu issue (12). */
public final class RateManager {
    private RateManager() {
    }

    public static RateDialog from(Context context) {
        return new RateDialog();
    }
}
