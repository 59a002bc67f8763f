package app.download

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity
import kotlin.jvm.internal.Ref.IntRef
import kotlin.jvm.internal.Ref.ObjectRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.log
import app.workdb.MediaDirs
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URL
import java.net.URLConnection

suspend fun downloadData(
    urls: ArrayList<String>,
    activity: SunlightSelectWatchBGActivity,
    savedPath: ObjectRef<String>,
    completedCount: IntRef
) {
    for (i in 0 until urls.size) {
        val fileName = File(urls[i]).name
        val split = urls[i].split("Data")
        // Takes the path after "Data", minus its leading separator and the file name, so
        // ".../Data/faces/a.png" gives "faces/". A URL without "Data" makes split[1] throw.
        val dir = split[1].subSequence(1, split[1].length - fileName.length)
        // Drops the trailing separator: "faces/" becomes "faces".
        activity.downloadFolderName = dir.toString().substring(0, dir.toString().length - 1)
        val file: File = MediaDirs.getOrCreateMediaFile(activity.context, dir.toString(), fileName)
        activity.log("check", " fileName :: " + fileName)
        activity.log("check", " dir :: " + dir)
        activity.log("check", " downloadFolderName :: " + activity.downloadFolderName)
        val url: URL = URL(urls[i])

        val connection: URLConnection = url.openConnection()
        connection.connect()

        // Get the total size (length) of the file
        val fileLength = connection.contentLength

        // Open an input stream to read the file from the server
        val input: InputStream = BufferedInputStream(url.openStream(), 4096)

        // Open an output stream to write the file to a local destination
        val output: OutputStream =
            FileOutputStream(file.absolutePath)
        val buffer = ByteArray(4096)
        var total = 0
        var count: Int

        // Loop to read data from the input stream and write to the output stream
        try {
            while ((input.read(buffer).also { count = it }) != -1) {
                total += count // Update the total bytes downloaded

                // Update the progress based on the total size of the file and the number of bytes downloaded
                if (fileLength > 0) {  // Only update if we know the file size
                    // The dialog is updated on the main thread. Reading and writing stay on the
                    // caller's dispatcher.
                    withContext(Dispatchers.Main) {
                        // A whole-number percentage: 2048 of 4096 bytes gives 50.
                        val progress = (total.toLong() * 100 / fileLength).toInt()
                        activity.sunlightDownloadDialog.updateProgress(
                            urls.size,
                            completedCount.element,
                            progress
                        )
                    }
                }

                output.write(buffer, 0, count)
            }
        } finally {
            // Close the streams, also when reading, writing or the progress report throws
            input.close()
            output.close()
        }

        // After the loop, this holds the last file's path.
        savedPath.element = file.absolutePath
        // Counted only after the file is fully written, so progress reports files finished before
        // this one.
        completedCount.element++
    }
}
