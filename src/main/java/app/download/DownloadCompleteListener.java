/*
 * Cancel handler for the download progress dialog on the see-all screen. It cancels the running
 * download job and, when a folder is named, deletes the folder the download was writing into. It
 * then points the grid adapter's highlight back at the activity's selectedPos, refreshes the grid
 * and dismisses the dialog.
 */
package app.download;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSeeAllWatchFacesActivity;

import app.ui.dialog.DownloadProgressDialog;
import app.workdb.MediaDirs;
import kotlin.io.FilesKt;
import kotlinx.coroutines.Job;
import watchface.ui.WatchFaceGridAdapter;

public final class DownloadCompleteListener implements DownloadProgressDialog.DownloadDialogCallback {
    public final SunlightSeeAllWatchFacesActivity activity;

    @Override
    public final void onCancel() {
        Job downloadJob = this.activity.coroutineScope;
        // If the job is null, the method throws UninitializedPropertyAccessException at the end,
        // so nothing is cancelled, deleted or dismissed.
        if (downloadJob != null) {
            downloadJob.cancel(null);
            SunlightSeeAllWatchFacesActivity sunlightSeeAllWatchFacesActivity = this.activity;
            String str = sunlightSeeAllWatchFacesActivity.downloadFolderName;
            // With no folder name, the cleanup and the adapter refresh are skipped, but the dialog
            // is still dismissed.
            if (str != null) {
                SunlightSeeAllWatchFacesActivity context = sunlightSeeAllWatchFacesActivity.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // deleteRecursively removes the folder and everything beneath it. It reports
                // failure only through its boolean return value, which is not checked here.
                FilesKt.deleteRecursively(MediaDirs.getMediaDirForDirectory(context, str));
                SunlightSeeAllWatchFacesActivity seeAllActivity = this.activity;
                WatchFaceGridAdapter watchFaceGridAdapter = seeAllActivity.adapter;
                if (watchFaceGridAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // The adapter's selected index is set from the activity's selectedPos, so the grid
                // highlight follows the activity's stored selection.
                watchFaceGridAdapter.selected = seeAllActivity.selectedPos;
                watchFaceGridAdapter.notifyDataSetChanged();
                RecyclerView.Adapter recyclerAdapter = this.activity.adapter;
                if (recyclerAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                recyclerAdapter.notifyDataSetChanged();
            }
            DownloadProgressDialog sunlightDownloadDialog = this.activity.progressDialog;
            if (sunlightDownloadDialog != null) {
                sunlightDownloadDialog.dismissIfShowing();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("sunlightDownloadDialog");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("downloadJob");
        throw null;
    }

    public DownloadCompleteListener(SunlightSeeAllWatchFacesActivity sunlightSeeAllWatchFacesActivity) {
        this.activity = sunlightSeeAllWatchFacesActivity;
    }
}
