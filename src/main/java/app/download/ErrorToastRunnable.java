package app.download;

import android.content.Context;

import fileutils.FileUtils;
import app.workdb.MediaDirs;
import utils.Logger2;

/**
 * Logs a failed download and deletes the folder named by FolderWatchLoader.selectedFolderName.
 */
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
      Context context = FolderWatchLoader.appContext;
      if (context == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      }

      Logger2.log(context, "error", "error :: " + throwable.getMessage());
      // appContext is read again before the delete. It must be non-null at both reads or the run
      // ends by throwing.
      context = FolderWatchLoader.appContext;
      if (context == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      }

      FileUtils.deleteRecursively(MediaDirs.getFolder(context, FolderWatchLoader.selectedFolderName));
   }
}
