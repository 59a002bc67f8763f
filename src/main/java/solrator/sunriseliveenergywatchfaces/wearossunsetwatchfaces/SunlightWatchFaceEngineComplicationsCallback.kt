package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces

import android.support.wearable.complications.ComplicationProviderInfo
import android.support.wearable.complications.ProviderInfoRetriever

/**
 * Receives the provider info for each complication id and, in this code, only logs it.
 */
internal class SunlightWatchFaceEngineComplicationsCallback(
        val face: SunlightWatchFace,
        val engine: SunlightWatchFace.Engine
) : ProviderInfoRetriever.OnProviderInfoReceivedCallback() {

    override fun onProviderInfoReceived(i: Int, complicationProviderInfo: ComplicationProviderInfo?) {
        androidx.appcompat.R.string.log(face, "wear", "onProviderInfoReceived: $complicationProviderInfo")
        // watchFace must be non-null here, or these log calls throw.
        androidx.appcompat.R.string.log(engine.watchFace!!, "wear", "updateComplicationViews(): id: $i")
        androidx.appcompat.R.string.log(engine.watchFace!!, "wear", "\tinfo: $complicationProviderInfo")
        val sunlightWatchFace = engine.watchFace
        val companion = SunlightWatchFace
        // Neither complication changes any view state here
        if (i != 0) {
            val mRightComplicationId = sunlightWatchFace!!.mRightComplicationId
        }
    }
}
