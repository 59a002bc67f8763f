/*
 * RecyclerView adapter for a short list of watch faces whose fourth row doubles as a see-all
 * entry. Binding sets the image, a NEW or PRO tag from the URL text and purchase state, a selector
 * and a download badge, then overrides the badges on row 3. PositionClickListener reports clicks
 * and moves the selection, and setSelectedPosition moves it from outside.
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

import databinding.BgListAdapterBinding;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

import java.util.ArrayList;

import app.ui.dialog.PreferenceStore;


public final class WatchFaceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Selected row index; PositionClickListener and setSelectedPosition update it.
     */
    public int selected;
    /**
     * Image URLs in display order; their "new" and "pro" substrings decide the tag.
     */
    public ArrayList<String> urls;
    public final OnItemClickListener listener;
    /**
     * Queried for isRemoveAd on every bind, so changes show after the next rebind.
     */
    public PreferenceStore purchaseState;

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final WatchFaceViewHolder holder = (WatchFaceViewHolder) viewHolder;
        // Glide replaces any earlier load on the same view, so a reused holder shows this row's
        // image.
        Glide.with(this.context).load(this.urls.get(position)).into(holder.binding.imgWatchFace);
        final Object value = this.urls.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "urlList[position]");
        final String s = (String)value;
        // Tag rules: a "new" URL shows NEW on the new background once ads are removed and PRO
        // otherwise; a "pro" URL shows PRO only while ads are not removed; others hide it. Each
        // branch sets visibility, because holders are reused across rows.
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
        // A fresh listener per bind ties clicks to this row, even on a reused holder.
        holder.binding.cardMain.setOnClickListener(new PositionClickListener(this, position));
        // Only rows 0 to 2 can show as selected; a reused holder's state is cleared on row 3.
        if (position <= 2) {
            holder.binding.imgSelector.setSelected(this.selected == position);
        } else {
            holder.binding.imgSelector.setSelected(false);
        }
        final String value2 = this.urls.get(position);
        final Context context = this.context;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value2, "this");
        // The download badge hides once WatchAssetUtils reports this URL's asset as downloaded.
        if (WatchAssetUtils.isDownloaded(context, value2)) {
            holder.binding.linDownload.setVisibility(View.GONE);
        }
        else {
            holder.binding.linDownload.setVisibility(View.VISIBLE);
        }
        // The fourth item is shown as the "see all" entry.
        if (position == 3) {
            holder.binding.seeAll.setVisibility(View.VISIBLE);
            // These GONE calls run after the tag and download logic above, so on row 3 they
            // override whatever those set; moving this block earlier would let the badges show.
            holder.binding.linPro.setVisibility(View.GONE);
            holder.binding.linDownload.setVisibility(View.GONE);
        } else {
            // A reused holder that showed row 3 hides its see-all entry again.
            holder.binding.seeAll.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        final View root = LayoutInflater.from(this.context).inflate(R.layout.bg_list_adapter, viewGroup, false);
        // id keeps the last id tried, so a failed lookup's exception names the missing view.
        int id = R.id.card_main;
        final CardView cardView = (CardView) ViewLookup.findChildView(root, id);
        if (cardView != null) {
            id = R.id.card_round;
            final FrameLayout roundLayout = (FrameLayout)ViewLookup.findChildView(root, id);
            if (roundLayout != null) {
                id = R.id.img_selector;
                final AppCompatImageView selectorView = (AppCompatImageView)ViewLookup.findChildView(root, id);
                if (selectorView != null) {
                    id = R.id.img_selector3;
                    // img_selector3 and img_watch_face3 must exist in the layout for creation to
                    // succeed, though the binding does not keep them.
                    if (ViewLookup.findChildView(root, id) != null) {
                        id = R.id.img_watch_face;
                        final ShapeableImageView watchFaceView = (ShapeableImageView)ViewLookup.findChildView(root, id);
                        if (watchFaceView != null) {
                            id = R.id.img_watch_face3;
                            if (ViewLookup.findChildView(root, id) != null) {
                                id = R.id.lin_download;
                                final LinearLayout downloadLayout = (LinearLayout)ViewLookup.findChildView(root, id);
                                if (downloadLayout != null) {
                                    id = R.id.lin_pro;
                                    final LinearLayout proLayout = (LinearLayout)ViewLookup.findChildView(root, id);
                                    if (proLayout != null) {
                                        id = R.id.see_all;
                                        final ConstraintLayout seeAllLayout = (ConstraintLayout)ViewLookup.findChildView(root, id);
                                        if (seeAllLayout != null) {
                                            id = R.id.txtTag;
                                            final TextView tagView = (TextView)ViewLookup.findChildView(root, id);
                                            if (tagView != null) {
                                                // All required children were found; the root and
                                                // eight kept child views go to the binding in
                                                // constructor order.
                                                return new WatchFaceViewHolder(new BgListAdapterBinding((ConstraintLayout)root, cardView, roundLayout, selectorView, watchFaceView, downloadLayout, proLayout, seeAllLayout, tagView));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null.
        final String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public WatchFaceListAdapter(final Context context, final int selected, final ArrayList<String> urls, final OnItemClickListener listener) {
        // Unlike the grid adapter, urls is not null-checked here; a null list fails at the first
        // getItemCount call.
        this.context = context;
        this.selected = selected;
        this.urls = urls;
        this.listener = listener;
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
     * Stores any position and redraws every row so the old and new selectors both refresh.
     */
    public final void setSelectedPosition(final int selected) {
        this.selected = selected;
        this.notifyDataSetChanged();
    }

    /**
     * Gets every row click, including the see-all row 3.
     */
    public interface OnItemClickListener {
        void onItemClick(final int position);
    }

    public static final class WatchFaceViewHolder extends RecyclerView.ViewHolder {
        public final BgListAdapterBinding binding;

        public WatchFaceViewHolder(final BgListAdapterBinding binding) {
            // The binding's root becomes the item view RecyclerView lays out.
            super(binding.rootView);
            this.binding = binding;
        }
    }
}
