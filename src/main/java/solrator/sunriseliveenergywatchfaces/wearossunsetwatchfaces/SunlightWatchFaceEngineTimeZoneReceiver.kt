/*
 * Each time a registered broadcast arrives, resets the engine's calendar to the current default
 * time zone and requests a redraw.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import java.util.TimeZone

internal class SunlightWatchFaceEngineTimeZoneReceiver(val engine: SunlightWatchFace.Engine) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        engine.mCalendar.timeZone = TimeZone.getDefault()
        engine.invalidate()
    }
}
