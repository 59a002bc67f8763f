/*
 * Maps a catalogue file URL to the face folder that the download writes. A face counts as
 * downloaded when that folder lists at least one file.
 */
package assets

import android.content.Context
import app.workdb.MediaDirs

/** Where a face lives on the phone, and whether it is there. */
object WatchAssetUtils {
    /**
     * The face folder of a catalogue file URL, as the download saves it: the path after "Data/"
     * less the file name, e.g. "Animated/Analog watch/free/00_00".
     */
    @JvmStatic
    fun getFolderName(context: Context, url: String): String {
        // Example: "x/Data/Animated/Analog/00_00/face.png" splits to
        // "/Animated/Analog/00_00/face.png", and the substring drops the leading slash and the
        // file name, giving "Animated/Analog/00_00".
        val path = url.split("Data")[1]
        return path.substring(1, path.lastIndexOf('/'))
    }

    /** Whether the face's folder holds any file; takes one of the face's file URLs or its folder name. */
    @JvmStatic
    fun isDownloaded(context: Context, urlOrFolder: String): Boolean {
        // A string containing "Data/" is taken as a URL. A missing folder (null listing) or an
        // empty one gives false.
        val folder = if (urlOrFolder.contains("Data/")) getFolderName(context, urlOrFolder) else urlOrFolder
        return !MediaDirs.getMediaDirForDirectory(context, folder).list().isNullOrEmpty()
    }
}
