/*
 * Runnable that shows FolderWatchLoader's shared animation drawable in its shared background view
 * and logs "animation start"; it holds no state, so the one instance is reused.
 */
package app.download;

import android.content.Context;
import android.widget.ImageView;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;

public final class AnimationStartRunnable implements Runnable {
   public static final AnimationStartRunnable instance = new AnimationStartRunnable();

   @Override
   public final void run() {
      ImageView backgroundView = FolderWatchLoader.imageViewBackground;
      // A null background view throws here, before the drawable is set or anything is logged.
      kotlin.jvm.internal.Intrinsics.checkNotNull(backgroundView);
      backgroundView.setImageDrawable(FolderWatchLoader.animationDrawable);
      Context context = FolderWatchLoader.context;
      if (context == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("context");
         throw null;
      }

      ContextExtensions.log(context, "time", "animation start");
   }
}
