/*
 * Builds a plain-text send intent that carries the store link for this package. It wraps the
 * intent in a chooser titled by the share string, so the user picks the target app.
 */
package clicks

import android.content.Intent
import android.view.View
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity

/** The main screen's share button: the system share sheet with this app's store link. */
class ShareClickListener(val activity: SunlightSelectWatchBGActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.packageName)
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)))
    }
}
