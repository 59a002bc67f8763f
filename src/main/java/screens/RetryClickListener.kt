/*
 * Hands every click to the main screen's checkConnectionAndLoad; neither the view nor its state is
 * read.
 */
package screens

import android.view.View
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity

/** The no-internet view's Retry: checks the network again and reloads the catalogue. */
class RetryClickListener(private val activity: SunlightSelectWatchBGActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.checkConnectionAndLoad()
    }
}
