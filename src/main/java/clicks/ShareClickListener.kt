package clicks

import android.view.View
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity

/** Placeholder so the main screen compiles: the share button's listener comes with the menu and share issue (12). */
class ShareClickListener(val activity: SunlightSelectWatchBGActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
