package clicks

import android.view.View
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity

/** Placeholder so the main screen compiles: the Apply button's listener comes with the apply issue (7). */
class ApplyThemeClickListener(val activity: SunlightSelectWatchBGActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
