/*
 * Receives watch-face resources and settings messages from a paired device through the Wearable
 * Data Layer, stores them in app files and shared preferences, and notifies the watch face with
 * local broadcasts. onDataChanged picks "/butterfly" data items and chooses one of four asset
 * sets: static or animated, digital or analog. It hands each asset to one of two loaders, which
 * copy the bytes under filesDir and record the path under the file name as key; storeAnimFile
 * unpacks zip archives. Every write goes through the editor created in onCreate, so onCreate must
 * run before any callback. onMessageReceived updates layout preferences or replies with a version
 * string, and both callbacks may message the first connected node on a separate thread.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.service

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.data.DataBufferIterator
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Asset
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.SunlightWatchFace
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.log
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.toast

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import org.apache.commons.io.FileUtils

class SunlightBGWearableListenerService :
    WearableListenerService(){

    /**
     * Highest "time" value seen in data items while this instance lives. It starts again at 0
     * whenever the service is recreated, and it is the value saved as time_stamp.
     */
    var latestTimestamp: Long = 0L
    /**
     * Editor on the private preferences file named by the app_name string, assigned in onCreate.
     * Every loader and callback writes through it, so touching it earlier throws
     * UninitializedPropertyAccessException. Each put is followed by apply(), which saves
     * asynchronously.
     */
    lateinit var editor: SharedPreferences.Editor

    /**
     * Resolves both paths with canonicalPath, so ".." parts and symbolic links are followed, then
     * throws when the file's resolved path does not begin with the directory's resolved path; the
     * caller catches the exception to stop early.
     */
    fun ensureZipPathSafety(outputFile: File, destDirectory: String) {
        val destDirCanonicalPath = File(destDirectory).canonicalPath
        val outputFileCanonicalPath = outputFile.canonicalPath
        // -- If the output file does not start with output Dir - we have a bad entry
        if (!outputFileCanonicalPath.startsWith(destDirCanonicalPath)) {
            throw Exception(String.format("Found Zip Path Traversal Vulnerability with %s", destDirCanonicalPath) )
        }
    }

    /**
     * Copies one received asset into filesDir/static/digital or filesDir/static/analog and saves
     * that absolute path under fileName. Callers pass the face's digital flag as animated, so true
     * selects the digital folder. A null asset throws IllegalArgumentException, which
     * onDataChanged does not catch.
     */
    fun loadByteArrayFromAsset(asset: Asset?, fileName: String,
                               animated: Boolean) {
        if (asset == null) {
            log("common", "loadByteArrayFromAsset - asset null")
            throw IllegalArgumentException("Asset must be non-null")
        }
        // Tasks.await blocks until the asset's file descriptor is ready, rethrows a failed task as
        // ExecutionException and may not be called on the main thread.
        val assetInputStream = Tasks.await(
            Wearable.getDataClient(this).getFdForAsset(asset)
        ).inputStream

        val byteBuffer = ByteArrayOutputStream()
        var nRead: Int
        val data = ByteArray(4096)
        // Reads at most 4096 bytes per pass until read returns -1, keeping the whole asset in
        // memory before writing it; a 10000-byte asset can arrive as 4096 + 4096 + 1808.
        while (assetInputStream.read(data, 0, data.size).also { nRead = it } != -1) {
            byteBuffer.write(data, 0, nRead)
        }
        assetInputStream.close()
        val path = if(animated)
            this.filesDir.absolutePath + "/static/digital/"+fileName
        else
            this.filesDir.absolutePath + "/static/analog/"+fileName

        // FileUtils.writeByteArrayToFile creates missing parent folders and replaces any earlier
        // file of the same name.
        FileUtils.writeByteArrayToFile(File(path), byteBuffer.toByteArray())
        log("common", "SunlightBGWearableListenerService - loadByteArrayFromAsset - saved :: $fileName")

        // The key is the bare file name, so digital and analog copies with the same name share one
        // preference and the last write wins.
        editor.putString(fileName, path).apply()
    }

    /**
     * Same copy as loadByteArrayFromAsset, but into filesDir/animation/digital or
     * /animation/analog, with the path recorded through storeAnimFile so archives get unpacked.
     */
    fun loadByteArrayFromAssetAnim(asset: Asset?,
                                   fileName: String,
                                   animated: Boolean) {
        if (asset == null) {
            log("common", "loadByteArrayFromAsset - asset null")
            throw IllegalArgumentException("Asset must be non-null")
        }
        val assetInputStream = Tasks.await(
            Wearable.getDataClient(this).getFdForAsset(asset)
        ).inputStream

        val byteBuffer = ByteArrayOutputStream()
        var nRead: Int
        val data = ByteArray(4096)
        while (assetInputStream.read(data, 0, data.size).also { nRead = it } != -1) {
            byteBuffer.write(data, 0, nRead)
        }
        assetInputStream.close()

        val path = if(animated)
            this.filesDir.absolutePath + "/animation/digital/"+fileName
        else
            this.filesDir.absolutePath + "/animation/analog/"+fileName

        FileUtils.writeByteArrayToFile(File(path), byteBuffer.toByteArray())
        log("common", "SunlightBGWearableListenerService - loadByteArrayFromAsset - saved :: $fileName")
        log("common", " path is ::: $path")
        // Runs only after the file is fully written, because storeAnimFile reads the archive back
        // from disk.
        storeAnimFile(path, fileName)
    }

    /**
     * Stores the preference for a received animated-face file: an archive is unzipped into the folder next to
     * it, named without ".zip", and the preference holds that folder.
     */
    fun storeAnimFile(path: String, fileName: String) {
        // Example: .../animation/digital/w_animation.zip becomes the folder
        // .../animation/digital/w_animation.
        if(path.contains(".zip")){
            // Archive is extracted next to itself, into a folder named without the ".zip" suffix
            val desPath = path.removeRange(path.length-4,path.length).toString()

            // The folder path is saved before extraction begins.
            editor.putString(fileName, desPath).apply()
            log("common", " desPath is ::: $desPath")

            val zipFile = File(path)
            val destDir = File(desPath)

            try {
                // Here the archive file itself is checked against the destination folder. On an
                // exception the stack trace is printed and nothing is extracted, while the
                // preference written above stays.
                ensureZipPathSafety(zipFile,destDir.absolutePath)
            }
            catch (e:Exception){
                e.printStackTrace()
                return
            }

            val zipIn = ZipInputStream(BufferedInputStream(FileInputStream(zipFile)))

            // Removing an existing folder first keeps files from an earlier face from mixing with
            // the new archive's contents.
            if (destDir.exists()) {
                FileUtils.deleteDirectory(destDir)
            }

            // Resolved once, so each entry can be compared against it by string prefix.
            val destDirCanonicalPath = destDir.canonicalPath
            val buffer = ByteArray(8192)
            try {
                while (true) {
                    val entry: ZipEntry = zipIn.getNextEntry() ?: break
                    val entryDestination = File(destDir, entry.name)
                    val entryCanonicalPath = entryDestination.canonicalPath
                    // An entry is written only if its resolved path equals the destination folder
                    // or lies inside it. Appending File.separator keeps a sibling such as
                    // w_animation2 from matching w_animation. Any other entry is logged and
                    // skipped.
                    if (entryCanonicalPath != destDirCanonicalPath &&
                        !entryCanonicalPath.startsWith(destDirCanonicalPath + File.separator)) {
                        log("common", "SunlightBGWearableListenerService - skipped entry outside destination :: ${entry.name}")
                        continue
                    }
                    // A directory entry creates itself; a file entry needs its parent folder,
                    // since an archive can list files without listing their folders.
                    val dir = if (entry.isDirectory) entryDestination
                    else entryDestination.parentFile
                    if (!dir.isDirectory && !dir.mkdirs()) throw FileNotFoundException("Failed to ensure directory: ${dir.absolutePath}")
                    if (entry.isDirectory) continue
                    val fos = FileOutputStream(entryDestination)
                    try {
                        var read: Int
                        // ZipInputStream.read returns -1 at the end of the current entry, not of
                        // the archive, so this loop copies exactly one entry; the 8192-byte buffer
                        // is reused across entries.
                        while (zipIn.read(buffer).also { read = it } != -1) {
                            fos.write(buffer, 0, read)
                        }
                    } finally {
                        // Closing in finally releases the output file even when a write throws.
                        fos.close()
                    }
                }
            } finally {

                // Closing in finally releases the archive even when an entry throws; the success
                // line is logged in both cases.
                zipIn.close()
                log("common", "AAWBGWearableListenerService - un zip sccessful")
            }
        }else{
            // A file that is not an archive is used in place, so the preference holds the copied
            // file's path.
            editor.putString(fileName, path).apply()
        }
    }

    override fun onCreate() {
        super.onCreate()
        val appName = resources.getString(R.string.app_name)
        val sharedPref = getSharedPreferences(appName, Context.MODE_PRIVATE)
        // Set here so the editor exists before any Data Layer callback reaches this instance.
        editor = sharedPref.edit()
        log("common", "SunlightBGWearableListenerService - onCreate")
    }

    override fun onDataChanged(eventBuffer: DataEventBuffer) {
        // Keeps only changed items, not deleted ones, whose URI path is exactly "/butterfly".
        val events = mutableListOf<DataEvent>().apply {
            DataBufferIterator(eventBuffer).forEach { dataEvent ->
                val isDataEventTypeChanged = dataEvent.type == DataEvent.TYPE_CHANGED
                val isDataEventTypeMatch = dataEvent.dataItem.uri.path == "/butterfly"
                if (isDataEventTypeChanged && isDataEventTypeMatch) {
                    add(dataEvent)
                }
            }
        }
        for (event in events) {
            val dataItem = event.dataItem
            val dataMapItem = DataMapItem.fromDataItem(dataItem)
            // Missing keys read as false or 0 from the DataMap, so an item without is_animated is
            // handled as a static face.
            val isAnimated = dataMapItem.dataMap.getBoolean("is_animated")
            val isDigital = dataMapItem.dataMap.getBoolean("is_digital") // bool
            val gravity = dataMapItem.dataMap.getInt("view_gravity")
            // Each required asset is loaded in order. If one is missing, the exception leaves the
            // earlier files written and ends the callback, skipping the flags, timestamp,
            // broadcast and running-service check below.
            if(isAnimated){
                if(isDigital){
                    loadByteArrayFromAssetAnim(dataMapItem.dataMap.getAsset("w_animation.zip"), "w_animation.zip",isDigital)
                    loadByteArrayFromAssetAnim(dataMapItem.dataMap.getAsset("com_font.ttf"), "com_font.ttf",isDigital)
                    loadByteArrayFromAssetAnim(dataMapItem.dataMap.getAsset("w_data.json"), "w_data.json",isDigital)
                    // The digital face reads the optional overlay too: store it, or drop one left by an earlier face.
                    dataMapItem.dataMap.getAsset("overlay.webp")?.let {
                        loadByteArrayFromAssetAnim(it, "overlay.webp",isDigital)
                    }?: run {
                        // On SharedPreferences.Editor, passing null to putString works like
                        // remove.
                        editor.putString("overlay.webp", null).apply()
                    }
                }
                else {
                    loadByteArrayFromAssetAnim(dataMapItem.dataMap.getAsset("w_animation.zip"), "w_animation.zip",isDigital)
                    loadByteArrayFromAssetAnim(dataMapItem.dataMap.getAsset("hour.webp"), "hour.webp",isDigital)
                    loadByteArrayFromAssetAnim(dataMapItem.dataMap.getAsset("minute.webp"), "minute.webp",isDigital)
                    loadByteArrayFromAssetAnim(dataMapItem.dataMap.getAsset("second.webp"), "second.webp",isDigital)
                    loadByteArrayFromAssetAnim(dataMapItem.dataMap.getAsset("w_data.json"), "w_data.json",isDigital)
                    loadByteArrayFromAssetAnim(dataMapItem.dataMap.getAsset("com_font.ttf"), "com_font.ttf",isDigital)
                    loadByteArrayFromAssetAnim(dataMapItem.dataMap.getAsset("complication.webp"), "complication.webp",isDigital)
                    // Animated analog faces treat the optional overlay the same way as animated
                    // digital ones.
                    dataMapItem.dataMap.getAsset("overlay.webp")?.let {
                        loadByteArrayFromAssetAnim(it, "overlay.webp",isDigital)
                    }?: run {
                        editor.putString("overlay.webp", null).apply()
                    }
                }
            }
            else{
                if(isDigital){
                    // Static digital faces bring only a font and padding data here, stored under
                    // static/digital.
                    loadByteArrayFromAsset(dataMapItem.dataMap.getAsset("date_time.ttf"), "date_time.ttf",isDigital)
                    loadByteArrayFromAsset(dataMapItem.dataMap.getAsset("w_padding.json"), "w_padding.json",isDigital)
                }
                else {
                    loadByteArrayFromAsset(dataMapItem.dataMap.getAsset("bg.webp"), "bg.webp",isDigital)
                    loadByteArrayFromAsset(dataMapItem.dataMap.getAsset("hour.png"), "hour.png",isDigital)
                    loadByteArrayFromAsset(dataMapItem.dataMap.getAsset("minute.png"), "minute.png",isDigital)
                    loadByteArrayFromAsset(dataMapItem.dataMap.getAsset("second.png"), "second.png",isDigital)
                    loadByteArrayFromAsset(dataMapItem.dataMap.getAsset("w_data.json"), "w_data.json",isDigital)
                }
            }

            // latestTimestamp only moves forward. With 500 stored, an item timed 300 leaves it at
            // 500 and 500 is saved again, while 700 raises it; the older item's files and flags
            // are still written.
            val timestamp = dataMapItem.dataMap.getLong("time")
            if(timestamp >= latestTimestamp ) {
                latestTimestamp = timestamp
                log("common", "SunlightBGWearableListenerService - onDataChanged - timestamp :: $timestamp")
            }
            // The flags and gravity are saved for every processed item, after its files are
            // stored.
            editor.putBoolean("watch_type_animated",isAnimated).apply()
            editor.putBoolean("watch_type_digital",isDigital).apply()
            editor.putInt("gravity",gravity).apply()
            editor.putLong("time_stamp",latestTimestamp).apply()

            // One broadcast per item, sent after all its files and preferences are written; the
            // action is the package name plus ".BG_CHANGE".
            val intent = Intent("${packageName}.BG_CHANGE")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

            log("common", "SunlightBGWearableListenerService - onDataChanged")
        }

        // Matches running services against a ComponentName built from this package and the
        // SunlightWatchFace class.
        val cn = ComponentName( this, SunlightWatchFace::class.java)
        var serviceRunning = false;

        val manager: ActivityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE keeps the result from being cut short by the limit argument.
        val proList: List<ActivityManager.RunningServiceInfo> = manager.getRunningServices(Int.MAX_VALUE)
        for (i in proList.indices) {
            if (proList[i].service == cn) {
                serviceRunning = true;
            }
        }

        log("common", "SunlightBGWearableListenerService - active service $serviceRunning")
        // When no match is found, the first connected node is sent "info dialog" on
        // SunlightWatchFace.MESSAGE_PATH_REPLY. This also happens when no "/butterfly" item was
        // present.
        if(!serviceRunning){
            val googleAPIClient = GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build()

            // blockingConnect and await block, so they run on a new thread instead of the callback
            // thread; the client is disconnected after the send.
            Thread {
                    googleAPIClient.blockingConnect()
                    val getConnectedNodesResult = Wearable.NodeApi.getConnectedNodes(googleAPIClient).await()
                    val nodes = getConnectedNodesResult.nodes
                    if (!nodes.isEmpty()) {
                        // Only the first node returned is messaged; any other connected nodes get
                        // nothing.
                        val node = nodes[0].id
                        val data = "info dialog".toByteArray( Charsets.UTF_8)
                        val sendMessageResult = Wearable.MessageApi.sendMessage(googleAPIClient, node, SunlightWatchFace.MESSAGE_PATH_REPLY, data).await()
                        if (sendMessageResult.status.isSuccess) {
                            log("common", "getRunningServices received Message: {info dialog} sent to: "
                                .plus( nodes[0].displayName))
                        } else {
                            // Log an error
                            log("common", "getRunningServices received ERROR: failed to send Message:")
                        }
                    } else {
                        this.toast("Wear OS Watch not connected")
                    }
                    googleAPIClient.disconnect()
            }.start()
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {

        log("common", "SunlightBGWearableListenerService - onMessageReceived - Message path received on watch is ${messageEvent.path}")
        // Settings arrive as fields joined by "_". "toggleShort_true_1_2_3_4_5" saves
        // toggle_button_status true with tl 1, tr 2, bl 3, br 4 and gravity 5.
        // "toggleCom_false_0_1_2" saves the complication toggle false with l 0, r 1 and c 2.
        if (messageEvent.path == "/message_path") {
            val message = messageEvent.data.toString(charset = Charsets.UTF_8)
            log("common", "SunlightBGWearableListenerService - onMessageReceived - message $message")

            // Too few fields throw IndexOutOfBoundsException and a non-numeric position throws
            // NumberFormatException, ending the callback before the broadcast. toBoolean gives
            // true only for "true", in any letter case.
            val messageList = message.split("_")
            if (messageList[0] == "toggleShort") {
                editor.putBoolean("toggle_button_status",messageList[1].toBoolean()).apply()
                editor.putInt("tl_position",messageList[2].toInt()).apply()
                editor.putInt("tr_position",messageList[3].toInt()).apply()
                editor.putInt("bl_position",messageList[4].toInt()).apply()
                editor.putInt("br_position",messageList[5].toInt()).apply()
                editor.putInt("gravity",messageList[6].toInt()).apply()
            }

            if (messageList[0] == "toggleCom") {
                editor.putBoolean("toggle_button_complication_status",messageList[1].toBoolean()).apply()
                editor.putInt("l_position",messageList[2].toInt()).apply()
                editor.putInt("r_position",messageList[3].toInt()).apply()
                editor.putInt("c_position",messageList[4].toInt()).apply()
            }

            // Sent for every "/message_path" message, even one whose first field matches neither
            // prefix, with the extra from=complication.
            val intent = Intent("${packageName}.BG_CHANGE")
            intent.putExtra("from","complication")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

        }
        else if(messageEvent.path == "/message_path_loading"){
            // Only signals loading; no preference changes on this path.
            val intent = Intent("${packageName}.BG_CHANGE_LOADING")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
        else if (messageEvent.path == "/message_version") {
            // Answers a version query by sending "version_3" to the first connected node, on a new
            // thread in the same way as onDataChanged.
            val googleAPIClient = GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build()

            Thread {
                googleAPIClient.blockingConnect()
                val getConnectedNodesResult = Wearable.NodeApi.getConnectedNodes(googleAPIClient).await()
                val nodes = getConnectedNodesResult.nodes
                if (!nodes.isEmpty()) {
                    val node = nodes[0].id
                    val data =  "version_3".toByteArray( Charsets.UTF_8)

                    val sendMessageResult = Wearable.MessageApi.sendMessage(googleAPIClient, node, SunlightWatchFace.MESSAGE_PATH_REPLY, data).await()
                    if (sendMessageResult.status.isSuccess) {
                        log("common", "getRunningServices received Message: {version_3} sent to: "
                            .plus( nodes[0].displayName))
                    } else {
                        // Log an error
                        log("common", "getRunningServices received ERROR: failed to send Message:")
                    }
                } else {
                    // With no connected node nothing is sent and only the toast extension is
                    // called.
                    this.toast("Wear OS Watch not connected")
                }
                googleAPIClient.disconnect()
            }.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
