/*
 * Coroutine body run when the select activity's download fails: it clears the shared message
 * reference and writes failure text into the progress dialog's message and status views. create
 * and invoke both build a fresh instance over the same reference and activity; invoke runs it at
 * once with Unit and returns Unit.
 */
package app.download;

import android.widget.TextView;

import com.robinhood.ticker.TickerView;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.ui.dialog.DownloadProgressDialog;

@DebugMetadata(
   c = "solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity$downloadData$3",
   f = "SunlightSelectWatchBGActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SelectDownloadFailedAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final ObjectRef<String> messageRef;
   public final SunlightSelectWatchBGActivity activity;

   public SelectDownloadFailedAction(ObjectRef<String> messageRef, SunlightSelectWatchBGActivity activity, Continuation<? super SelectDownloadFailedAction> completion) {
      super(2, (Continuation) completion);
      this.messageRef = messageRef;
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure, before any view is touched.
      ResultKt.throwOnFailure(result);
      // Clearing the shared reference is visible to any caller holding the same ObjectRef.
      this.messageRef.element = "";
      DownloadProgressDialog dialog = this.activity.sunlightDownloadDialog;
      if (dialog == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sunlightDownloadDialog");
         throw null;
      }

      ((TextView) dialog.binding.messageText).setText("Check internet connection and try again");
      // Re-read and checked again before the status write.
      dialog = this.activity.sunlightDownloadDialog;
      if (dialog == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sunlightDownloadDialog");
         throw null;
      }

      ((TickerView) dialog.binding.statusTicker).setText("Downloading fail");
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // The value argument is unused; only the captured reference and activity carry over.
      return (Continuation<Unit>) (Continuation) new SelectDownloadFailedAction(this.messageRef, this.activity, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The scope argument is ignored; the body runs synchronously and its return value is
      // dropped, so invoke always reports Unit.
      SelectDownloadFailedAction action = new SelectDownloadFailedAction(this.messageRef, this.activity, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }
}
