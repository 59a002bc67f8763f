/*
 * Collects the main screen's views once in bind and exposes them as final fields, with the preview
 * card bound as a nested LayoutWatchPreviewBinding. The tab and no-data fields at the end are
 * second names for views already found, so both names refer to one object.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

/**
 * View binding of layout activity_select_bg (the main screen), written by hand: one field per view
 * that the screen and its listeners use.
 */
public final class ActivitySelectBgBinding {
    public final LinearLayout rootView;
    public final FrameLayout flAds;
    public final RelativeLayout toolbar;
    public final TextView title;
    public final ImageView imgMore;
    /**
     * This is the toolbar's pro button; the preview card's pro badge is the separate view
     * include.imgPro.
     */
    public final ImageView imgPro;
    public final ImageView imgShare;
    public final NestedScrollView scrollView;
    public final LinearLayout linAnalog;
    public final LinearLayout linDigital;
    public final FrameLayout frameAnimated;
    public final FrameLayout frameNormal;
    public final RelativeLayout relShortcut;
    public final RelativeLayout relComplication;
    public final LinearLayout noInternet;
    public final TextView txtRetry;
    public final LinearLayout dataNotFound;
    public final TextView txtRefresh;
    public final ShimmerFrameLayout shimmerView;
    /**
     * A nested binding for the included preview card; its txtApply and imgPro are reached through
     * here.
     */
    public final LayoutWatchPreviewBinding include;
    public final RecyclerView watchFaceList;
    /** The mode and type tabs and the no-data view, under the names the listeners use. */
    public final FrameLayout animatedButton;
    public final FrameLayout staticButton;
    public final LinearLayout analogButton;
    public final LinearLayout digitalButton;
    public final LinearLayout emptyView;

    private ActivitySelectBgBinding(View root) {
        // The root must be a LinearLayout, or this cast throws.
        rootView = (LinearLayout) root;
        flAds = root.findViewById(R.id.fl_ads);
        toolbar = root.findViewById(R.id.toolbar);
        title = root.findViewById(R.id.title);
        imgMore = root.findViewById(R.id.img_more);
        imgPro = root.findViewById(R.id.img_pro);
        imgShare = root.findViewById(R.id.img_share);
        scrollView = root.findViewById(R.id.scroll_view);
        linAnalog = root.findViewById(R.id.lin_analog);
        linDigital = root.findViewById(R.id.lin_digital);
        frameAnimated = root.findViewById(R.id.frame_animated);
        frameNormal = root.findViewById(R.id.frame_normal);
        relShortcut = root.findViewById(R.id.rel_shortcut);
        relComplication = root.findViewById(R.id.rel_complication);
        noInternet = root.findViewById(R.id.no_internet);
        txtRetry = root.findViewById(R.id.txt_retry);
        dataNotFound = root.findViewById(R.id.data_not_found);
        txtRefresh = root.findViewById(R.id.txt_refresh);
        shimmerView = root.findViewById(R.id.shimmer_view);
        // Binds the include by its id, so the nested cast applies to that view, not to the root.
        include = LayoutWatchPreviewBinding.bind(root.findViewById(R.id.include));
        watchFaceList = root.findViewById(R.id.watch_face_list);
        // Each alias reads a field assigned above. Java rejects reading a blank final before it is
        // assigned, so these lines must stay after the lookups.
        animatedButton = frameAnimated;
        staticButton = frameNormal;
        analogButton = linAnalog;
        digitalButton = linDigital;
        emptyView = dataNotFound;
    }

    /**
     * Takes a view the caller has already inflated. A missing id leaves that field null rather
     * than failing here.
     */
    public static ActivitySelectBgBinding bind(View root) {
        return new ActivitySelectBgBinding(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
