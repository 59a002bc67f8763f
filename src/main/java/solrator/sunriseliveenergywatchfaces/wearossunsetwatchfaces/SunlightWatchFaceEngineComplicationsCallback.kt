/*
 * Receives the provider info that a ProviderInfoRetriever looks up for a complication slot and
 * writes the slot id and the info to the face's log. Beyond logging, it changes no state on the
 * face or the engine.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

import android.support.wearable.complications.ComplicationProviderInfo
import android.support.wearable.complications.ProviderInfoRetriever

internal class SunlightWatchFaceEngineComplicationsCallback(
        val face: SunlightWatchFace,
        val engine: SunlightWatchFace.Engine
) : ProviderInfoRetriever.OnProviderInfoReceivedCallback() {

    override fun onProviderInfoReceived(i: Int, complicationProviderInfo: ComplicationProviderInfo?) {
        // A null complicationProviderInfo is logged as the text null.
        face.log("wear", "onProviderInfoReceived: $complicationProviderInfo")
        face.log("wear", "updateComplicationViews(): id: $i")
        face.log("wear", "\tinfo: $complicationProviderInfo")
        val sunlightWatchFace = face
        val companion = SunlightWatchFace
        // Neither complication changes any view state here
        if (i != 0) {
            val mRightComplicationId = sunlightWatchFace.mRightComplicationId
        }
    }
}
