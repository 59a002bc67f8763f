/*
 * RecyclerView adapter for a grid of watch faces loaded from URLs. Binding draws the image, a NEW
 * or PRO tag derived from the URL text and the purchase state, a selection marker and a download
 * badge. Each cell gets a ListItemClickListener that reads the same fields to pick one of the
 * listener's two callbacks and to move the selection.
 */
package watchface.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import internal.ViewLookup;

import assets.WatchAssetUtils;

import databinding.ItemWatchFacesGridListBinding;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

import java.util.ArrayList;
import java.util.Calendar;

import app.ui.dialog.PreferenceStore;


public final class WatchFaceGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Position of the highlighted cell; ListItemClickListener changes it, and a value matching no
     * position highlights none.
     */
    public int selected;
    /**
     * Image URLs in display order; the words "new" and "pro" inside a URL drive the tag shown and
     * the click route.
     */
    public ArrayList<String> urls;
    public final GridItemListener listener;
    /**
     * Read on every bind and click, so a change in its isRemoveAd answer shows after the next
     * rebind.
     */
    public PreferenceStore purchaseState;

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final WatchFaceGridViewHolder holder = (WatchFaceGridViewHolder) viewHolder;
        // Glide replaces any earlier load on the same view, so a reused holder shows this URL's
        // image.
        Glide.with(this.context).load(this.urls.get(position)).into(holder.binding.imgWatchFace);
        final Object value = this.urls.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "urlList[position]");
        final String s = (String)value;
        // Tag rules: a "new" URL shows NEW with the new background once ads are removed and PRO
        // otherwise; a "pro" URL shows PRO only while ads are not removed; anything else hides the
        // tag. Every branch sets visibility because holders are reused.
        if (s.contains("new")) {
            if (this.purchaseState.isRemoveAd()) {
                holder.binding.linPro.setBackgroundResource(R.drawable.item_new_bg);
                holder.binding.linPro.setVisibility(View.VISIBLE);
                holder.binding.txtTag.setText("NEW");
            } else {
                holder.binding.linPro.setBackgroundResource(R.drawable.item_pro_bg);
                holder.binding.linPro.setVisibility(View.VISIBLE);
                holder.binding.txtTag.setText("PRO");
            }
        }
        else if (s.contains("pro") && !this.purchaseState.isRemoveAd()) {
            holder.binding.linPro.setBackgroundResource(R.drawable.item_pro_bg);
            holder.binding.txtTag.setText("PRO");
            holder.binding.linPro.setVisibility(View.VISIBLE);
        }
        else {
            holder.binding.linPro.setVisibility(View.GONE);
        }
        // A new listener per bind captures this position, so a reused holder clicks as its current
        // row.
        holder.binding.cardMain.setOnClickListener(new ListItemClickListener(this, position));
        final boolean selected = this.selected == position;
        // Setting selection on every bind clears a stale highlight left on a reused holder.
        holder.binding.imgSelector.setSelected(selected);
        final String value2 = this.urls.get(position);
        final Context context = this.context;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value2, "this");
        // The download badge shows until WatchAssetUtils reports the URL's asset as downloaded.
        if (WatchAssetUtils.isDownloaded(context, value2)) {
            holder.binding.linDownload.setVisibility(View.GONE);
        }
        else {
            holder.binding.linDownload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        final View root = LayoutInflater.from(this.context).inflate(R.layout.item_watch_faces_grid_list, viewGroup, false);
        // id always holds the last id looked up, so when a lookup fails the exception below names
        // that missing view.
        int id = R.id.card_main;
        final CardView cardView = (CardView)ViewLookup.findChildView(root, id);
        if (cardView != null) {
            id = R.id.card_round;
            final FrameLayout roundLayout = (FrameLayout)ViewLookup.findChildView(root, id);
            if (roundLayout != null) {
                id = R.id.img_selector;
                final AppCompatImageView selectorView = (AppCompatImageView)ViewLookup.findChildView(root, id);
                if (selectorView != null) {
                    id = R.id.img_watch_face;
                    final ShapeableImageView watchFaceView = (ShapeableImageView)ViewLookup.findChildView(root, id);
                    if (watchFaceView != null) {
                        id = R.id.lin_download;
                        final LinearLayout downloadLayout = (LinearLayout)ViewLookup.findChildView(root, id);
                        if (downloadLayout != null) {
                            id = R.id.lin_pro;
                            final LinearLayout proLayout = (LinearLayout)ViewLookup.findChildView(root, id);
                            if (proLayout != null) {
                                id = R.id.txtTag;
                                final TextView tagView = (TextView)ViewLookup.findChildView(root, id);
                                if (tagView != null) {
                                    return new WatchFaceGridViewHolder(new ItemWatchFacesGridListBinding((ConstraintLayout)root, cardView, roundLayout, selectorView, watchFaceView, downloadLayout, proLayout, tagView));
                                }
                            }
                        }
                    }
                }
            }
        }
        final String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public WatchFaceGridAdapter(final Context context, final int selected, final ArrayList<String> urls, final GridItemListener listener) {
        // A null URL list fails here at construction rather than at first bind.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(urls, "urlList");
        this.context = context;
        this.selected = selected;
        this.urls = urls;
        this.listener = listener;
        Calendar.getInstance().getTime();
        this.purchaseState = new PreferenceStore(context);
    }

    @Override
    public final int getItemCount() {
        int size;
        if (this.urls.size() > 0) {
            size = this.urls.size();
        }
        else {
            size = 0;
        }
        return size;
    }

    /**
     * Receives grid clicks: onProItemClick for "new" or "pro" URLs while ads are not removed,
     * onItemClick otherwise.
     */
    public interface GridItemListener {
        void onItemClick(final int position);

        void onProItemClick(final int position);
    }

    public static final class WatchFaceGridViewHolder extends RecyclerView.ViewHolder {
        public final ItemWatchFacesGridListBinding binding;

        public WatchFaceGridViewHolder(final ItemWatchFacesGridListBinding binding) {
            // The binding's root view becomes the item view RecyclerView lays out.
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
