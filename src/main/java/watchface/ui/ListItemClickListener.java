/*
 * Click handler for one grid cell that routes a click either to the pro-item callback or to a
 * normal selection that redraws the grid.
 */
package watchface.ui;

import android.view.View;


public final class ListItemClickListener implements View.OnClickListener {
    public final WatchFaceGridAdapter adapter;
    public final int position;

    public ListItemClickListener(final WatchFaceGridAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        final WatchFaceGridAdapter adapter = this.adapter;
        final int position = this.position;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        final Object value = adapter.urls.get(position);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "urlList[position]");
        final String str = (String)value;
        // Both branches reduce to: URL contains "new" or "pro" and ads are not removed. For
        // example a URL with "pro" and isRemoveAd false calls onProItemClick and leaves the
        // selection; with isRemoveAd true it selects the cell.
        if (str.contains("new") ? !adapter.purchaseState.isRemoveAd() : (str.contains("pro") && !adapter.purchaseState.isRemoveAd())) {
            adapter.listener.onProItemClick(position);
        }
        else {
            adapter.listener.onItemClick(position);
            adapter.selected = position;
            adapter.notifyDataSetChanged();
        }
    }
}
