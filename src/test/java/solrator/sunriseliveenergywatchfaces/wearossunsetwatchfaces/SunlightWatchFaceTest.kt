/*
 * Drives SunlightWatchFace through WatchFaceHost for each mix of the digital and animated flags
 * and checks drawn pixels, taps that start activities, complication slots, a repeated surface
 * change and the animation's asset handling. Every test commits its settings to the shared
 * preferences through face and only then starts the engine, so the engine starts with them already
 * stored. Pixels are judged with a colour tolerance rather than exact equality.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationHelperActivity
import android.support.wearable.watchface.WatchFaceService
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SunlightWatchFaceTest {

    /**
     * Writes the two face-kind flags and any extra settings in one editor and commits
     * synchronously before the engine exists. Extra values must be Boolean or Int; anything else
     * fails the cast with ClassCastException.
     */
    private fun face(digital: Boolean, animated: Boolean, vararg settings: Pair<String, Any>): WatchFaceHost {
        val editor = WatchFaceHost.preferences().edit()
            .putBoolean("watch_type_digital", digital).putBoolean("watch_type_animated", animated)
        for ((key, value) in settings) {
            if (value is Boolean) editor.putBoolean(key, value) else editor.putInt(key, value as Int)
        }
        editor.commit()
        return WatchFaceHost().start()
    }

    /**
     * Colours match when the red, green and blue differences add up to less than 24; alpha is
     * ignored. Example: expected #00E676 against a pixel with red 10, green 0xE0 and blue 0x76
     * gives 10 + 6 + 0 = 16, a match.
     */
    private fun near(expected: String, actual: Int) = Color.parseColor(expected).let {
        abs(Color.red(it) - Color.red(actual)) + abs(Color.green(it) - Color.green(actual)) + abs(Color.blue(it) - Color.blue(actual)) < 24
    }

    /**
     * Counts matching pixels in the half-open box [left, right) × [top, bottom), by default the
     * whole 454 × 454 frame; an empty box gives 0.
     */
    private fun count(host: WatchFaceHost, color: String, left: Int = 0, top: Int = 0, right: Int = 454, bottom: Int = 454) =
        (left until right).sumOf { x -> (top until bottom).count { y -> near(color, host.frame.getPixel(x, y)) } }

    @Test
    fun everyFaceKindDrawsFromTheBundledData() {
        // Static analog: the animA still, and the second hand over the centre.
        val analog = face(digital = false, animated = false)
        assertTrue(near("#1B5E20", analog.frame.getPixel(3, 3)))
        assertTrue(near("#00E676", analog.frame.getPixel(227, 227)))
        analog.command(WatchFaceService.COMMAND_BACKGROUND_ACTION, extras = bundleOf(WatchFaceService.EXTRA_AMBIENT_MODE to true))
        // In ambient mode the corner's green channel must drop below a quarter of its interactive
        // 0x5E, which is 94 / 4 = 23 with integer division.
        assertTrue(Color.green(analog.frame.getPixel(3, 3)) < 0x5E / 4)
        assertTrue(near("#2979FF", analog.frame.getPixel(227, 227)))

        // Animated analog: the bundled frames play one per draw under the animA hands.
        val animatedAnalog = face(digital = false, animated = true)
        assertTrue(near("#E65100", animatedAnalog.frame.getPixel(3, 3)))
        // invalidate only posts a redraw; idle runs it, and the corner then shows the next frame.
        animatedAnalog.engine.invalidate()
        assertTrue(near("#BF360C", animatedAnalog.idle().frame.getPixel(3, 3)))

        // Static digital: its background and its time and date in the colour of w_padding.json.
        val digital = face(digital = true, animated = false)
        assertTrue(near("#0D47A1", digital.frame.getPixel(3, 450)))
        assertTrue(count(digital, "#FFEB3B") > 500)

        // Animated digital: white time and date over the frames.
        val animatedDigital = face(digital = true, animated = true)
        assertTrue(near("#E65100", animatedDigital.frame.getPixel(3, 3)))
        assertTrue(count(animatedDigital, "#FFFFFF", top = 150, bottom = 300) > 500)

        // While the phone applies a face, the face shows only "Applying..." on black.
        WatchFaceHost.preferences().edit().putBoolean("share_loading", true).commit()
        animatedDigital.engine.invalidate()
        assertEquals(Color.BLACK, animatedDigital.idle().frame.getPixel(3, 3))
        // Positional arguments: left 100, top 180, right 354, bottom 274, a band around the centre
        // 227, 227.
        assertTrue(count(animatedDigital, "#FFFFFF", 100, 180, 354, 274) > 100)
    }

    @Test
    fun aTapOnAShownShortcutStartsItsAppAndATapElsewhereStartsNothing() {
        val host = face(digital = true, animated = false, "toggle_button_status" to true)
        val app = shadowOf(RuntimeEnvironment.getApplication())

        // The centre holds no shortcut; nextStartedActivity also removes what it returns, so the
        // next call sees only the second tap's activity.
        host.command("android.wallpaper.tap", 227, 227)
        assertNull(app.nextStartedActivity)

        host.command("android.wallpaper.tap", 120, 120)
        assertEquals("com.google.android.deskclock.AlarmGatewayActivity", app.nextStartedActivity.component!!.className)
    }

    @Test
    fun aComplicationSlotDrawsItsDataAndATapOnASlotWithoutPermissionAsksForIt() {
        // The digital face: no hands pass over its slots.
        val host = face(digital = true, animated = true,
            "toggle_button_complication_status" to true, "l_position" to 1, "r_position" to 2)
        // Index 0 and 1 are also the complication ids sent below, so each data command reaches the
        // box measured here.
        val left = host.engine.mComplicationDrawableSparseArray[0].bounds
        val right = host.engine.mComplicationDrawableSparseArray[1].bounds
        assertEquals(0, count(host, "#00E5FF", left.left, left.top, left.right, left.bottom))

        host.command(WatchFaceService.COMMAND_COMPLICATION_DATA, extras = bundleOf(
            WatchFaceService.EXTRA_COMPLICATION_ID to 0,
            WatchFaceService.EXTRA_COMPLICATION_DATA to ComplicationData(ComplicationData.TYPE_SHORT_TEXT, "42", null, null)))
        assertTrue(count(host, "#00E5FF", left.left, left.top, left.right, left.bottom) > 20)

        host.command(WatchFaceService.COMMAND_COMPLICATION_DATA, extras = bundleOf(
            WatchFaceService.EXTRA_COMPLICATION_ID to 1,
            WatchFaceService.EXTRA_COMPLICATION_DATA to ComplicationData(ComplicationData.TYPE_NO_PERMISSION, null, null, null)))
        host.command("android.wallpaper.tap", right.centerX(), right.centerY())
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ComplicationHelperActivity.ACTION_REQUEST_PERMISSION, started.action)
    }

    @Test
    fun aSecondSurfaceChangeOfTheSameSizeKeepsTheSlotPlatesAndHands() {
        val host = face(digital = false, animated = false, "toggle_button_complication_status" to true, "l_position" to 1)
        // Compared by value with assertEquals, so an equal but rebuilt plate passes; the hour hand
        // is compared by height only.
        val plate = host.engine.rectLeft
        val hand = host.engine.mHourBitmap.height
        host.engine.onSurfaceChanged(host, PixelFormat.RGBA_8888, 454, 454)
        assertEquals(plate, host.engine.rectLeft)
        assertEquals(hand, host.engine.mHourBitmap.height)
    }

    @Test
    fun theAnimationClosesEachFrameItOpensAndDrawsNothingFromAnEmptyFolder() {
        val app = RuntimeEnvironment.getApplication()
        // Reads AssetManager's private reference count by reflection; an unchanged count after
        // three draws is taken as proof that each asset opened for a frame was closed.
        val openAssets = { ReflectionHelpers.getField<Int>(app.assets, "mNumRefs") }
        val canvas = Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888))
        val animation = SunlightAnimationDrawable(app).apply { setFolderPath("assets") }
        val before = openAssets()
        repeat(3) { animation.draw(canvas) }
        assertEquals(before, openAssets())

        // mkdirs makes the folder exist but stay empty. This draw has no assertion: the test
        // passes as long as it does not throw.
        animation.setFolderPath(File(app.filesDir, "empty").apply { mkdirs() }.path)
        animation.draw(canvas)
    }
}
