package results

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity

/** Placeholder so the main screen compiles: the see-all screen's result comes with the see-all issue (8). */
class WatchBgResultCallback(val activity: SunlightSelectWatchBGActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
    }
}
