package screens

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.wearable.DataItem
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity

/** Placeholder so the main screen compiles: the success of sending a face to the watch comes with the apply issue (7). */
class PutDataResultListener(val activity: SunlightSelectWatchBGActivity) : OnSuccessListener<DataItem> {
    override fun onSuccess(item: DataItem) {
    }
}
