/*
 * On a click, starts the shortcut activity from the held background activity, passing a url extra
 * when the apply label reads "Download", and then calls ActivityUtils.afterStartActivity.
 */
package app.download;

import android.content.Intent;
import android.view.View;

import databinding.ActivitySelectBgBinding;
import kotlin.jvm.internal.Intrinsics;
import com.google.nativetemplates.utils.ActivityUtils;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightShortcutActivity;

public final class WatchBgOpenShortcutListener implements View.OnClickListener {
    public final SunlightSelectWatchBGActivity activity;

    public WatchBgOpenShortcutListener(SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.activity = sunlightSelectWatchBGActivity;
    }

    @Override 
    public final void onClick(View view) {
        SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity = activity;
        Intrinsics.checkNotNullParameter(sunlightSelectWatchBGActivity, "this$0");
        // context must be set before a click; if it is null, UninitializedPropertyAccessException
        // is thrown and nothing is started.
        SunlightSelectWatchBGActivity context = sunlightSelectWatchBGActivity.context;
        if (context != null) {
            Intent intent = new Intent(context, SunlightShortcutActivity.class);
            ActivitySelectBgBinding activitySelectBgBinding = sunlightSelectWatchBGActivity.binding;
            if (activitySelectBgBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else if (Intrinsics.areEqual(activitySelectBgBinding.include.txtApply.getText(), "Download")) {
                // Takes the first url, so urlStrList must hold at least one entry here or get(0)
                // throws.
                intent.putExtra("url", sunlightSelectWatchBGActivity.urlStrList.get(0));
            }
            sunlightSelectWatchBGActivity.startActivity(intent);
            ActivityUtils.afterStartActivity(sunlightSelectWatchBGActivity);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("context");
        throw null;
    }
}
