/*
 * Starts a download of the activity's folder URLs on the caller's scope as soon as it is built. It
 * then either finishes the activity with an OK result carrying resultPosition, or shows a toast.
 * The launched job is stored on the activity.
 */
package app.download

import android.app.Activity
import android.content.Intent
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.log
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.toast
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSeeAllWatchFacesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class DownloadTemplateContinuation(
    private val scope: CoroutineScope,
    private val activity: SunlightSeeAllWatchFacesActivity
) {
    init {
        // Construction alone starts the work, so each new instance launches one more download.
        start()
    }

    private fun start() {
        // Storing the Job on the activity lets code holding the activity reach this download.
        activity.coroutineScope = scope.launch {
            val deferred = async {
                activity.downloadAssets(activity.folderUrls)
            }
            val response = deferred.await()

            // An empty response means the download failed
            runBlocking {
                if (response != "") {
                    activity.sunlightDownloadDialog.dismissIfShowing()
                    val intent = Intent()
                    // The result Intent carries only this "position" extra.
                    intent.putExtra("position", activity.resultPosition)
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                    activity.log("json", "download data successful")
                } else {
                    activity.toast("Something want wrong! Try again.")
                }
            }
        }
    }
}
