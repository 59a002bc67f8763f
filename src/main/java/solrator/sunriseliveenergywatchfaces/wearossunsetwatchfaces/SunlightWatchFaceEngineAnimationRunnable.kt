/*
 * A Runnable that starts the given engine's animation drawable whenever it runs.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

internal class SunlightWatchFaceEngineAnimationRunnable(val engine: SunlightWatchFace.Engine) : Runnable {

    override fun run() {
        // The engine's animationDrawable must be set before this runs.
        engine.animationDrawable!!.start()
    }
}
