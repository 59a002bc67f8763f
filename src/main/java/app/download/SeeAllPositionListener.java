/*
 * Grid listener for the see-all screen. Ordinary and pro item clicks are handled the same way:
 * each records the tapped position on the activity and then selects that watch face.
 */
package app.download;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSeeAllWatchFacesActivity;

import watchface.ui.WatchFaceGridAdapter;

public final class SeeAllPositionListener implements WatchFaceGridAdapter.GridItemListener {
    public final SunlightSeeAllWatchFacesActivity activity;

    @Override
    public final void onItemClick(int position) {
        // resultPosition is stored first, so it already holds the tapped index when
        // selectWatchFace runs.
        this.activity.resultPosition = position;
        SunlightSeeAllWatchFacesActivity.selectWatchFace(this.activity, position);
    }

    @Override
    public final void onProItemClick(int position) {
        this.activity.resultPosition = position;
        SunlightSeeAllWatchFacesActivity.selectWatchFace(this.activity, position);
    }

    public SeeAllPositionListener(SunlightSeeAllWatchFacesActivity sunlightSeeAllWatchFacesActivity) {
        this.activity = sunlightSeeAllWatchFacesActivity;
    }
}
