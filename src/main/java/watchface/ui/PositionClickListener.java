/*
 * Click handler for one row of WatchFaceListAdapter that always reports the click and selects only
 * the first three rows.
 */
package watchface.ui;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {
    public final WatchFaceListAdapter adapter;
    public final int position;

    public PositionClickListener(final WatchFaceListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View view) {
        final WatchFaceListAdapter adapter = this.adapter;
        final int position = this.position;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "this$0");
        adapter.listener.onItemClick(position);
        // Row 3 is the see-all entry, so clicking it notifies the listener but leaves the
        // selection unchanged.
        if (position <= 2) {
            adapter.selected = position;
            adapter.notifyDataSetChanged();
        }
    }
}
