/*
 * Runnable for a failed FolderWatchLoader download: it logs the exception message under the
 * "error" tag, then deletes the selected folder's media directory and everything in it.
 */
package app.download;

import android.content.Context;

import kotlin.io.FilesKt;
import app.workdb.MediaDirs;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;

public final class ErrorToastRunnable implements Runnable {
   public final Exception error;

   public ErrorToastRunnable(Exception error) {
      super();
      this.error = error;
   }

   @Override
   public final void run() {
      Throwable throwable = this.error;
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "$error");
      Context context = FolderWatchLoader.context;
      if (context == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      }

      // getMessage() may be null, in which case the log reads "error :: null".
      ContextExtensions.log(context, "error", "error :: " + throwable.getMessage());
      context = FolderWatchLoader.context;
      if (context == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      }

      // The folder name is read when run, not when constructed, so it follows whatever folder is
      // selected at that moment.
      FilesKt.deleteRecursively(MediaDirs.getMediaDirForDirectory(context, FolderWatchLoader.selectedFolderName));
   }
}
