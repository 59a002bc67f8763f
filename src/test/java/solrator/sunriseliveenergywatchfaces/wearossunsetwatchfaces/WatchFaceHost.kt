/*
 * Implements SurfaceHolder around one ARGB bitmap so the engine's draws land in frame, where tests
 * read pixels directly. start calls the engine in the order the system would: create, surface
 * size, round insets, then visible. Every public step ends with idle, so draws and other work
 * posted to the main looper have finished before the caller looks at frame.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.view.Surface
import android.view.SurfaceHolder
import android.view.WindowInsets
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Plays the Wear OS system for the watch face under Robolectric: it binds SunlightWatchFace, creates its engine,
 * gives it a round watch-sized surface that draws into [frame], and sends it the system's commands.
 */
class WatchFaceHost(private val size: Int = 454) : SurfaceHolder {
    val frame: Bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    lateinit var engine: SunlightWatchFace.Engine

    fun start(): WatchFaceHost {
        // setupService returns a created service instance; the cast fails if onCreateEngine hands
        // back another engine type.
        engine = Robolectric.setupService(SunlightWatchFace::class.java).onCreateEngine() as SunlightWatchFace.Engine
        engine.onCreate(this)
        engine.onSurfaceChanged(this, PixelFormat.RGBA_8888, size, size)
        engine.onApplyWindowInsets(WindowInsets.Builder().setRound(true).build())
        engine.onVisibilityChanged(true)
        return idle()
    }

    fun command(action: String, x: Int = 0, y: Int = 0, extras: Bundle? = null): WatchFaceHost {
        engine.onCommand(action, x, y, 0, extras, false)
        return idle()
    }

    fun idle(): WatchFaceHost {
        // Runs every task already due on Robolectric's paused main looper, including redraws
        // posted by invalidate.
        shadowOf(Looper.getMainLooper()).idle()
        return this
    }

    /**
     * Each lock returns a fresh Canvas over the same bitmap and unlock posts nothing, so pixels
     * stay in frame between draws.
     */
    override fun lockCanvas() = Canvas(frame)
    override fun lockCanvas(dirty: Rect?) = Canvas(frame)
    override fun unlockCanvasAndPost(canvas: Canvas) {}
    override fun getSurfaceFrame() = Rect(0, 0, size, size)
    /**
     * No real Surface exists; the engine gets null here.
     */
    override fun getSurface(): Surface? = null
    override fun isCreating() = false
    override fun addCallback(callback: SurfaceHolder.Callback?) {}
    override fun removeCallback(callback: SurfaceHolder.Callback?) {}
    override fun setFixedSize(width: Int, height: Int) {}
    override fun setSizeFromLayout() {}
    override fun setFormat(format: Int) {}
    @Deprecated("Deprecated in Java")
    override fun setType(type: Int) {}
    override fun setKeepScreenOn(screenOn: Boolean) {}

    companion object {
        /** The preferences that the phone's messages write and the face reads. */
        fun preferences() = RuntimeEnvironment.getApplication().let {
            it.getSharedPreferences(it.getString(R.string.app_name), Context.MODE_PRIVATE)
        }
    }
}
