/*
 * Tests the watch's message listener service under Robolectric: messages on "/message_path" write
 * the preferences the watch face reads, and a face run by WatchFaceHost is checked by counting
 * pixels of known colours in its drawn frame. NATIVE graphics mode makes the drawing produce real
 * pixels. A third test builds a zip with one entry that points outside its folder and checks that
 * storeAnimFile unzips only the safe entry and records the folder.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.service

import android.graphics.Color
import com.google.android.gms.wearable.MessageEvent
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.WatchFaceHost

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SunlightBGWearableListenerServiceTest {
    /**
     * JUnit makes a new test-class instance for each test, so each test gets its own service.
     */
    private val service = Robolectric.setupService(SunlightBGWearableListenerService::class.java)

    /**
     * Wraps a path and text in a MessageEvent from "phone"; the text defaults to empty, which the
     * loading message uses, and Kotlin's toByteArray encodes it as UTF-8.
     */
    private fun receive(path: String, text: String = "") = service.onMessageReceived(object : MessageEvent {
        override fun getRequestId() = 0
        override fun getPath() = path
        override fun getData() = text.toByteArray()
        override fun getSourceNodeId() = "phone"
    })

    @Test
    fun settingsMessagesStoreWhatTheFaceReadsAndTheFaceRedraws() {
        // commit() writes synchronously, so the face started on the next line already reads a
        // non-digital, non-animated face.
        WatchFaceHost.preferences().edit().putBoolean("watch_type_digital", false).putBoolean("watch_type_animated", false).commit()
        val face = WatchFaceHost().start()
        // Pixels of a colour on the ring's top (where the shortcut labels go) and in the left complication plate.
        val ring = { color: String -> (150..300).count { face.frame.getPixel(it, 20) == Color.parseColor(color) } }
        val plate = { color: String ->
            val r = face.engine.rectLeft
            (r.left until r.right).sumOf { x -> (r.top until r.bottom).count { y -> face.frame.getPixel(x, y) == Color.parseColor(color) } }
        }
        // Before any message neither the label colour on the ring nor the plate colour appears.
        assertEquals(0, ring("#4A148C") + plate("#6D4C41"))

        // Same format the phone test traces: toggle true, corners 5, 2, 3 and 4, then 2.
        receive("/message_path", "toggleShort_true_5_2_3_4_2")
        face.idle()
        assertEquals(5, WatchFaceHost.preferences().getInt("tl_position", 0))
        assertTrue(ring("#4A148C") > 100)

        // After this message the stored complication toggle is true and more than 2000 plate
        // pixels take the plate colour.
        receive("/message_path", "toggleCom_true_1_2_0")
        face.idle()
        assertTrue(WatchFaceHost.preferences().getBoolean("toggle_button_complication_status", false))
        assertTrue(plate("#6D4C41") > 2000)
    }

    @Test
    fun theLoadingMessageTurnsTheFaceToApplying() {
        val face = WatchFaceHost().start()
        // Before the loading message the pixel at (3, 3) has the orange "#E65100"; after it the
        // same pixel is black and white text appears on row 230.
        assertEquals(Color.parseColor("#E65100"), face.frame.getPixel(3, 3))

        receive("/message_path_loading")
        face.idle()
        assertEquals(Color.BLACK, face.frame.getPixel(3, 3))
        assertTrue((150..300).any { face.frame.getPixel(it, 230) == Color.WHITE })
    }

    @Test
    fun aFaceArchiveIsUnzippedIntoItsFolderAndAnEntryOutsideItIsSkipped() {
        val archive = File(service.filesDir, "animation/digital/w_animation.zip").apply { parentFile!!.mkdirs() }
        ZipOutputStream(archive.outputStream()).use { zip ->
            for (name in listOf("Comp 10_000.webp", "../escaped.txt")) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(name.toByteArray())
            }
        }

        // The archive name without ".zip" names the folder created beside it, and the archive name
        // is the preference key holding that folder's path.
        service.storeAnimFile(archive.path, "w_animation.zip")

        val folder = File(service.filesDir, "animation/digital/w_animation")
        assertEquals("Comp 10_000.webp", File(folder, "Comp 10_000.webp").readText())
        assertFalse(File(service.filesDir, "animation/digital/escaped.txt").exists())
        assertEquals(folder.path, WatchFaceHost.preferences().getString("w_animation.zip", null))
    }
}
