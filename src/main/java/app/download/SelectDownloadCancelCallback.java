/*
 * Cancel handler for the select activity's download progress dialog: it cancels the running
 * download job, deletes that download's media folder when a folder name is set, restores the
 * list's selection, and finally dismisses the dialog. It reads and changes the activity's fields
 * directly, so the job and dialog must already be assigned when cancel is pressed, or it throws.
 */
package app.download;

import androidx.recyclerview.widget.RecyclerView;

import app.workdb.MediaDirs;
import watchface.ui.WatchFaceListAdapter;
import kotlinx.coroutines.Job;
import kotlin.io.FilesKt;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import app.ui.dialog.DownloadProgressDialog;

public final class SelectDownloadCancelCallback implements DownloadProgressDialog.DownloadDialogCallback {
   public final SunlightSelectWatchBGActivity activity;

   public SelectDownloadCancelCallback(SunlightSelectWatchBGActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCancel() {
      Job job = this.activity.downloadJob;
      // A missing job throws before anything else, so the folder, list and dialog are left
      // untouched.
      if (job == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("downloadJob");
         throw null;
      }

      job.cancel(null);
      SunlightSelectWatchBGActivity activity = this.activity;
      String folderName = activity.downloadFolderName;
      if (folderName != null) {
         SunlightSelectWatchBGActivity context = activity.context;
         if (context == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
         }
         FilesKt.deleteRecursively(MediaDirs.getMediaDirForDirectory(context, folderName));
         SunlightSelectWatchBGActivity current = this.activity;
         WatchFaceListAdapter adapter = current.watchFaceAdapter;
         if (adapter != null) {
            // Resets the highlight to the activity's stored selectedPosition, then redraws the
            // whole list so the change shows.
            adapter.setSelectedPosition(current.selectedPosition);
            RecyclerView.Adapter listAdapter = this.activity.watchFaceAdapter;
            kotlin.jvm.internal.Intrinsics.checkNotNull(listAdapter);
            listAdapter.notifyDataSetChanged();
         }
      }

      // Dismissal runs even when no folder name was set and nothing was deleted.
      DownloadProgressDialog dialog = this.activity.sunlightDownloadDialog;
      if (dialog == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sunlightDownloadDialog");
         throw null;
      }
      dialog.dismissIfShowing();
   }
}
