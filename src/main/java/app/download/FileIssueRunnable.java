/*
 * Stateless runnable, kept as one shared instance, that shows a toast asking the user to download
 * again, using FolderWatchLoader's context, which must be set first or the run throws.
 */
package app.download;

import android.content.Context;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;

public final class FileIssueRunnable implements Runnable {
   public static final FileIssueRunnable instance = new FileIssueRunnable();

   @Override
   public final void run() {
      Context context = FolderWatchLoader.context;
      if (context == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      }

      ContextExtensions.toast(context, "File issue, Please download again");
   }
}
