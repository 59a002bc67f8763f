/*
 * Coroutine body for the failure path of the see-all screen's download. It clears the caller's
 * shared result string and rewrites the progress dialog's message and status lines to report the
 * failed download. create and invoke follow the usual suspend-lambda pattern: each builds a fresh
 * copy that holds the same captured values and runs invokeSuspend on it.
 */
package app.download;

import kotlin.jvm.internal.Intrinsics;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSeeAllWatchFacesActivity;

import app.ui.dialog.DownloadProgressDialog;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.ResultKt;
import kotlin.Unit;

/**
 * This debug metadata ties the class to the downloadData lambda in the activity's Kotlin source
 * for coroutine stack traces. l is empty because the body has no suspension points.
 */
@DebugMetadata(c = "solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSeeAllWatchFacesActivity$downloadData$3", f = "SunlightSeeAllWatchFacesActivity.kt", l = {}, m = "invokeSuspend")
public final class DownloadDataFailureContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SunlightSeeAllWatchFacesActivity $activity;
    // The caller shares this reference, so the empty string written below is visible to the caller
    // after this body runs.
    public final ObjectRef<String> $result;

    public DownloadDataFailureContinuation(ObjectRef<String> objectRef, SunlightSeeAllWatchFacesActivity sunlightSeeAllWatchFacesActivity, Continuation<? super DownloadDataFailureContinuation> continuation) {
        // Arity 2 matches Function2, whose two arguments are the scope and the completion.
        super(2, (Continuation) continuation);
        this.$result = objectRef;
        this.$activity = sunlightSeeAllWatchFacesActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DownloadDataFailureContinuation(this.$result, this.$activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        return ((DownloadDataFailureContinuation) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object resumeResult) {
        // Rethrows if the coroutine was resumed with a failure, before any field or view is
        // touched.
        ResultKt.throwOnFailure(resumeResult);
        this.$result.element = "";
        DownloadProgressDialog sunlightDownloadDialog = this.$activity.progressDialog;
        if (sunlightDownloadDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sunlightDownloadDialog");
            throw null;
        }
        sunlightDownloadDialog.binding.messageText.setText("Check internet connection and try again");
        DownloadProgressDialog sunlightDownloadDialog2 = this.$activity.progressDialog;
        if (sunlightDownloadDialog2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sunlightDownloadDialog");
            throw null;
        }
        sunlightDownloadDialog2.binding.statusTicker.setText("Downloading fail");
        return Unit.INSTANCE;
    }
}
