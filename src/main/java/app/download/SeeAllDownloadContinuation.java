/*
 * Holds the suspended state of the see-all activity's download between suspension points; on
 * resumption it stores the result and re-enters downloadAssets with itself, so the call picks up
 * where it stopped.
 */
package app.download;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSeeAllWatchFacesActivity;
import continuations.Continuation2;
import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;
import refs.ObjectRef;

@DebugMetadata(
   c = "solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSeeAllWatchFacesActivity",
   f = "SunlightSeeAllWatchFacesActivity.kt",
   l = {212, 248},
   m = "downloadData"
)
public final class SeeAllDownloadContinuation extends ContinuationImpl {
   public Object savedObject;
   public ObjectRef savedRef;
   public Object resultValue;
   public int labelBits;
   public final SunlightSeeAllWatchFacesActivity activity;
   public SeeAllDownloadContinuation(SunlightSeeAllWatchFacesActivity activity, Continuation2<? super SeeAllDownloadContinuation> completion) {
      super((Continuation2)completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.resultValue = result;
      // Sets the sign bit and keeps the lower bits, which mark a resumption of this existing call
      // rather than a new one.
      this.labelBits |= Integer.MIN_VALUE;
      return SunlightSeeAllWatchFacesActivity.downloadAssets(this.activity, (String)null, this);
   }
}
