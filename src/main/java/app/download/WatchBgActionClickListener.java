/*
 * Calls showWatchBgPicker on the held activity whenever the view is clicked; a null activity makes
 * the parameter check throw NullPointerException before the call.
 */
package app.download;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;

public final class WatchBgActionClickListener implements View.OnClickListener {
    public final SunlightSelectWatchBGActivity activity;

    public WatchBgActionClickListener(SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.activity = sunlightSelectWatchBGActivity;
    }

    @Override 
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.showWatchBgPicker();
    }
}
