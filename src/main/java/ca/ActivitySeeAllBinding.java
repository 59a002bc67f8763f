/*
 * Inflates the see-all layout with no parent and collects its toolbar, face grid and ad frame.
 * getRoot returns the LinearLayout root for the screen to show.
 */
package ca;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

/** View binding of layout activity_see_all (the see-all screen), written by hand. */
public final class ActivitySeeAllBinding {
    public final LinearLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView rvWatchFaces;
    public final FrameLayout flAds;

    private ActivitySeeAllBinding(View root) {
        rootView = (LinearLayout) root;
        toolbar = root.findViewById(R.id.toolbar);
        rvWatchFaces = root.findViewById(R.id.rv_watch_faces);
        flAds = root.findViewById(R.id.fl_ads);
    }

    public static ActivitySeeAllBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout attributes take effect only once the view is attached
        // to a container.
        return new ActivitySeeAllBinding(inflater.inflate(R.layout.activity_see_all, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
