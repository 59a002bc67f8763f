/*
 * Holds the views of one see-all grid cell, passed in already found. It matches the main-list
 * row's binding except for the see-all view, so both kinds of cell use the same field names.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

/** View binding of layout item_watch_faces_grid_list (one face of the see-all grid), written by hand. */
public final class ItemWatchFacesGridListBinding {
    public final ConstraintLayout rootView;
    public final CardView cardMain;
    public final FrameLayout cardRound;
    public final AppCompatImageView imgSelector;
    public final ShapeableImageView imgWatchFace;
    public final LinearLayout linDownload;
    public final LinearLayout linPro;
    public final TextView txtTag;

    /**
     * No lookup or null check happens here. Each field is exactly the argument given, and none can
     * change later.
     */
    public ItemWatchFacesGridListBinding(ConstraintLayout rootView, CardView cardMain, FrameLayout cardRound,
            AppCompatImageView imgSelector, ShapeableImageView imgWatchFace, LinearLayout linDownload,
            LinearLayout linPro, TextView txtTag) {
        this.rootView = rootView;
        this.cardMain = cardMain;
        this.cardRound = cardRound;
        this.imgSelector = imgSelector;
        this.imgWatchFace = imgWatchFace;
        this.linDownload = linDownload;
        this.linPro = linPro;
        this.txtTag = txtTag;
    }
}
