package ratingdialog;

import android.content.Context;

/** Placeholder so the "more" menu compiles: the rating dialog's stand-in comes with the menu issue (12). */
public final class RateDialog {
    public void show(Context context, boolean force) {
    }
}
