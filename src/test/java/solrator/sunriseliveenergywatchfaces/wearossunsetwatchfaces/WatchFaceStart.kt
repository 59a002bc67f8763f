/*
 * Renders all four face kinds with shortcuts and both complication slots on, saving a PNG after
 * each step: first draw, next frame, a tap at 120, 120, and ambient mode. Settings are committed
 * before each host starts, and every run overwrites the files of the run before.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

import android.support.wearable.watchface.WatchFaceService
import androidx.core.os.bundleOf
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start: runs the watch face as the Wear OS system does, for each face kind (digital or analog,
 * animated or static) with shortcuts and complications shown, interactive, tapped and ambient, and writes each
 * frame to target/watch-face/. Run it with `mvn -q test -Dtest=WatchFaceStart`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WatchFaceStart {
    @Test
    fun start() {
        val out = File("target/watch-face").apply { mkdirs() }
        // Outer loop digital, inner animated, giving digital-animated, digital-static,
        // analog-animated and analog-static in that order.
        for (digital in listOf(true, false)) for (animated in listOf(true, false)) {
            WatchFaceHost.preferences().edit().putBoolean("watch_type_digital", digital)
                .putBoolean("watch_type_animated", animated).putBoolean("toggle_button_status", true)
                .putBoolean("toggle_button_complication_status", true).putInt("l_position", 1).putInt("r_position", 2)
                .commit()
            val host = WatchFaceHost().start()
            val name = (if (digital) "digital" else "analog") + (if (animated) "-animated" else "-static")
            fun save(step: String) = File(out, "$name-$step.png").outputStream().use {
                // PNG is lossless, so the quality value 100 has no effect.
                host.frame.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
            }
            save("1-interactive")
            host.engine.invalidate()
            // also runs idle while the argument is evaluated, so the posted redraw finishes before
            // save reads the frame.
            save("2-next-frame".also { host.idle() })
            host.command("android.wallpaper.tap", 120, 120)
            save("3-tapped")
            host.command(WatchFaceService.COMMAND_BACKGROUND_ACTION, extras = bundleOf(WatchFaceService.EXTRA_AMBIENT_MODE to true))
            save("4-ambient")
            println("WatchFaceStart: wrote ${out.path}/$name-*.png")
        }
    }
}
