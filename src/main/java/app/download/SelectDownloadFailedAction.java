package app.download;

import android.widget.TextView;

import com.robinhood.ticker.TickerView;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import units.Unit2;
import continuations.Continuation2;
import coroutines.DebugMetadata;
import coroutines.SuspendLambda2;
import functions.Function22;
import results.ResultHelper;
import refs.ObjectRef;
import app.ui.dialog.DownloadProgressDialog;

/**
 * Runs when a download fails: clears the shared message and switches the progress dialog to
 * failure text.
 */
@DebugMetadata(
   c = "solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity$downloadData$3",
   f = "SunlightSelectWatchBGActivity.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SelectDownloadFailedAction extends SuspendLambda2 implements Function22 {
   public final ObjectRef<String> messageRef;
   public final SunlightSelectWatchBGActivity activity;

   public SelectDownloadFailedAction(ObjectRef<String> messageRef, SunlightSelectWatchBGActivity activity, Continuation2<? super SelectDownloadFailedAction> completion) {
      super(completion);
      this.messageRef = messageRef;
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // If the incoming result holds a failure, it is rethrown before any UI change.
      ResultHelper.throwOnFailure(result);
      // The caller holds the same ObjectRef, so it sees the empty message after this runs.
      this.messageRef.element = "";
      DownloadProgressDialog dialog = this.activity.sunlightDownloadDialog;
      if (dialog == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sunlightDownloadDialog");
         throw null;
      }

      ((TextView) dialog.binding.messageText).setText("Check internet connection and try again");
      // The dialog field is read and null-checked again before the second update.
      dialog = this.activity.sunlightDownloadDialog;
      if (dialog == null) {
         kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sunlightDownloadDialog");
         throw null;
      }

      ((TickerView) dialog.binding.statusTicker).setText("Downloading fail");
      return Unit2.INSTANCE;
   }

   @Override
   public final Continuation2<Unit2> create(Object value, Continuation2<?> completion) {
      return (Continuation2<Unit2>) (Continuation2) new SelectDownloadFailedAction(this.messageRef, this.activity, (Continuation2) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      SelectDownloadFailedAction action = new SelectDownloadFailedAction(this.messageRef, this.activity, (Continuation2) completion);
      Unit2 unit = Unit2.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }
}
