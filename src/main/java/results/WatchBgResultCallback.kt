/*
 * Turns the see-all screen's result into a new selection on the main screen. It sets
 * selectedPosition, then refreshes the list's selection and the preview.
 */
package results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity

/**
 * The see-all screen's answer to the main screen. That screen has already saved the picked face's folder
 * and position and downloaded it, so on RESULT_OK with "position" the main screen selects that position
 * and previews the face; back (RESULT_CANCELED) changes nothing.
 */
class WatchBgResultCallback(val activity: SunlightSelectWatchBGActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        // Because of the hasExtra check, the default 0 below is never used; a result without a
        // position changes nothing.
        if (result.resultCode == Activity.RESULT_OK && data != null && data.hasExtra("position")) {
            activity.selectedPosition = data.getIntExtra("position", 0)
            activity.updateAdapterSelection()
            activity.updatePreview()
        }
    }
}
