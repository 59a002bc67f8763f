/*
 * Holds the suspended state of the select activity's downloadData between suspension points; on
 * resumption it stores the result and re-enters downloadData with itself, so the call picks up
 * where it stopped.
 */
package app.download;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import continuations.Continuation2;
import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;
import refs.ObjectRef;

@DebugMetadata(
   c = "solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity",
   f = "SunlightSelectWatchBGActivity.kt",
   l = {1163, 1203},
   m = "downloadData"
)
public final class DownloadDataContinuation extends ContinuationImpl {
   public Object savedObject;
   public ObjectRef savedRef;
   public Object resultValue;
   public int labelBits;
   public final SunlightSelectWatchBGActivity activity;
   public DownloadDataContinuation(SunlightSelectWatchBGActivity activity, Continuation2<? super DownloadDataContinuation> completion) {
      super((Continuation2)completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.resultValue = result;
      // Sets the sign bit and keeps the lower bits, which mark a resumption of this existing call
      // rather than a new one.
      this.labelBits |= Integer.MIN_VALUE;
      return SunlightSelectWatchBGActivity.downloadData(this.activity, (String)null, this);
   }
}
