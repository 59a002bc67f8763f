package app.download;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import com.robinhood.ticker.TickerView;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSeeAllWatchFacesActivity;

import app.ui.dialog.DownloadProgressDialog;
import continuations.Continuation2;
import coroutines.DebugMetadata;
import coroutines.SuspendLambda2;
import functions.Function22;
import jobs.CoroutineScope2;
import refs.ObjectRef;
import results.ResultHelper;
import runtime.Unit2;

@DebugMetadata(c = "solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSeeAllWatchFacesActivity$downloadData$3", f = "SunlightSeeAllWatchFacesActivity.kt", l = {}, m = "invokeSuspend")
public final class DownloadDataFailureContinuation extends SuspendLambda2 implements Function22 {
    public final SunlightSeeAllWatchFacesActivity $activity;
    public final ObjectRef<String> $result;

    public DownloadDataFailureContinuation(ObjectRef<String> objectRef, SunlightSeeAllWatchFacesActivity sunlightSeeAllWatchFacesActivity, Continuation2<? super DownloadDataFailureContinuation> continuation) {
        this.$result = objectRef;
        this.$activity = sunlightSeeAllWatchFacesActivity;
        super(continuation);
    }

    @Override
    public final Continuation2<Unit2> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2<Unit2>) (Continuation2) new DownloadDataFailureContinuation(this.$result, this.$activity, (Continuation2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope2 coroutineScope2 = (CoroutineScope2) obj;
        Continuation2 continuation = (Continuation2) obj2;
        return ((DownloadDataFailureContinuation) create(coroutineScope2, continuation)).invokeSuspend(Unit2.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultHelper.throwOnFailure(obj);
        // The result is cleared before the dialog is touched, so it is already empty even when the
        // dialog is missing and the throw below is reached.
        this.$result.element = "";
        DownloadProgressDialog sunlightDownloadDialog = this.$activity.progressDialog;
        if (sunlightDownloadDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sunlightDownloadDialog");
            throw null;
        }
        ((TextView) sunlightDownloadDialog.binding.messageView).setText("Check internet connection and try again");
        DownloadProgressDialog sunlightDownloadDialog2 = this.$activity.progressDialog;
        if (sunlightDownloadDialog2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sunlightDownloadDialog");
            throw null;
        }
        ((TickerView) sunlightDownloadDialog2.binding.statusView).setText("Downloading fail");
        return Unit2.INSTANCE;
    }
}
