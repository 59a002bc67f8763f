/*
 * On each click of the view, asks the held activity to run showWatchBgPicker; if the activity is
 * null, the parameter check throws NullPointerException first.
 */
package app.download;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;

public final class WatchBgAltClickListener implements View.OnClickListener {
    public final SunlightSelectWatchBGActivity activity;

    public WatchBgAltClickListener(SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.activity = sunlightSelectWatchBGActivity;
    }

    @Override 
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.showWatchBgPicker();
    }
}
