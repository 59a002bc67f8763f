/*
 * Starts a template download for the watch background activity and routes the outcome back to it.
 * The launched job is stored on the activity, and its own scope runs the download in an async
 * child. A non-empty string from downloadTemplateFiles closes the dialog and notifies the
 * activity, while an empty one shows a toast.
 */
package app.download

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.log
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.toast

fun DownloadTemplateCoroutine(activity: SunlightSelectWatchBGActivity, coroutineScope: CoroutineScope) {
    // The launched job is kept on the activity as downloadJob.
    activity.downloadJob = coroutineScope.launch {
        // Passing this launched scope makes the async download below a child of downloadJob.
        DownloadTemplateWorkerCoroutine(activity, this)
    }
}

suspend fun DownloadTemplateWorkerCoroutine(activity: SunlightSelectWatchBGActivity, coroutineScope: CoroutineScope) {
    // Run the download in a child coroutine and wait for its result
    val result = coroutineScope.async {
        DownloadTemplateResultCoroutine(activity)
    }

    // An empty result means the download failed
    val downloadedPaths = result.await()
    if (downloadedPaths != "") {
        runBlocking {
            DownloadTemplateSuccessCoroutine(activity)
        }
    } else {
        runBlocking {
            DownloadTemplateFailureCoroutine(activity)
        }
    }
}

suspend fun DownloadTemplateSuccessCoroutine(activity: SunlightSelectWatchBGActivity) {
    // The dialog is closed before onTemplatesDownloaded runs, and logging comes last.
    activity.sunlightDownloadDialog.dismissIfShowing()
    activity.onTemplatesDownloaded()
    activity.log("json", "download data successful")
}

fun DownloadTemplateFailureCoroutine(activity: SunlightSelectWatchBGActivity) {
    activity.toast("Something want wrong! Try again.")
}

/**
 * Returns whatever downloadTemplateFiles gives for the activity's templateUrls.
 */
suspend fun DownloadTemplateResultCoroutine(activity: SunlightSelectWatchBGActivity): String {
    return activity.downloadTemplateFiles(activity.templateUrls)
}
