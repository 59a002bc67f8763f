/*
 * Downloads a list of URLs in order into local media files, deriving each file's folder from the
 * part of the URL after "Data". Each file is streamed in 4096-byte chunks. When the server reports
 * a length, every chunk posts a per-file percentage and the completed-file count to the activity's
 * download dialog on the main thread. The two Ref holders are shared with the caller: callback
 * ends holding the last saved file's path, and completedCount grows by one for each finished file.
 */
package app.download

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSeeAllWatchFacesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.workdb.MediaDirs
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.log
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlin.jvm.internal.Ref

/**
 * Suspends the calling coroutine until every file is written; a failure on any URL throws out of
 * the loop and leaves the later URLs untouched, with completedCount showing how many finished.
 */
suspend fun downloadSeeAllData(
    urls: ArrayList<String>,
    activity: SunlightSeeAllWatchFacesActivity,
    callback: Ref.ObjectRef<String>,
    completedCount: Ref.IntRef
) {

    // Files are fetched one after another, and completedCount counts only files that have fully
    // finished.
    for (url in urls) {
        // File(url).name keeps only the text after the last slash.
        val fileName: String = File(url).name
        // The URL must contain "Data". Otherwise there is no second part and indexing it throws.
        val downloadFolder: List<String> = url.split("Data")
        // The result keeps the path between "Data/" and the file name, with its trailing slash.
        // For example, "/faces/a.zip" gives subSequence(1, 12 - 5), which is "faces/".
        var dir: String =
            downloadFolder[1].subSequence( 1, downloadFolder[1].length - fileName.length).toString()
        // The trailing slash is dropped, so "faces/" becomes "faces".
        activity.downloadFolderName = dir.subSequence(0, dir.length - 1).toString()

        val mediaDirectory = MediaDirs.getOrCreateMediaFile(activity.context, dir, fileName)

        activity.log("check", " fileName :: $fileName")
        activity.log("check", " dir :: $dir")
        activity.log("check", " downloadFolderName :: ${activity.downloadFolderName}")

        // Establish a connection to the URL
        val videoUrl = URL(url)
        val connection = videoUrl.openConnection()
        connection.connect()

        // contentLength is -1 when the server sends no length, so progress is skipped in that
        // case.
        val totalBytes = connection.contentLength

        // Open an input stream to read data from the URL
        val inputStream = videoUrl.openStream()
        val bufferedInputStream = BufferedInputStream(inputStream, 4096)

        // Create an output stream to save the file locally
        val outputStream = FileOutputStream(mediaDirectory.absolutePath)
        try {
            val data = ByteArray(4096)
            var count: Int
            val downloadedBytes = Ref.IntRef()
            val bytesRead = Ref.IntRef()
            // read returns -1 at end of stream, and both count and bytesRead hold the size of each
            // chunk read.
            while ((bufferedInputStream.read(data).also {
                    count = it
                    bytesRead.element = it
                }) != -1
            ) {
                // Running total for this file only; it restarts at zero for every URL, which keeps
                // the percentage per file.
                downloadedBytes.element += bytesRead.element
                if (totalBytes > 0) {
                    // The dialog is UI, so each 4096-byte chunk posts its progress on the main thread.
                    withContext(Dispatchers.Main) {
                        updateDownloadProgress(
                            activity,
                            urls,
                            completedCount,
                            downloadedBytes,
                            totalBytes
                        )
                    }
                }
                // Only the count bytes just read are written, since the last chunk is usually
                // shorter than 4096.
                outputStream.write(data, 0, count)
            }
        } finally {
            // Closed also when reading, writing or the progress report throws
            bufferedInputStream.close()
            outputStream.close()
        }

        // Update the file path
        callback.element = mediaDirectory.absolutePath


        // Increment the completed count
        completedCount.element++
    }
}

/**
 * Converts the running byte count into the dialog's three inputs: total files, files done and this
 * file's percent.
 */
private fun updateDownloadProgress(
    activity: SunlightSeeAllWatchFacesActivity,
    urls: ArrayList<String>,
    completedCount: Ref.IntRef,
    downloadedBytes: Ref.IntRef,
    totalBytes: Int
) {
    // This is a per-file percentage. For example, 2048 of 8192 bytes gives 25.
    val p = (downloadedBytes.element.toLong() * 100 / totalBytes).toInt()
    activity.sunlightDownloadDialog.updateProgress(urls.size, completedCount.element, p)
}
