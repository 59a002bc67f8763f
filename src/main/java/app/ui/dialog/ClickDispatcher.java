/*
 * One click listener shared by two screens, which picks its action from type. A type of 0 cancels
 * a download dialog, and any other value opens the subscribe screen from the watch-background
 * activity. The target must match the type, or the cast throws ClassCastException.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSubscribeActivity;

import androidx.appcompat.app.AlertDialog;

public final class ClickDispatcher
implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                DownloadProgressDialog progressDialog = (DownloadProgressDialog)this.target;
                Intrinsics.checkNotNullParameter(progressDialog, "this$0");
                // The cancel callback runs before the inner dialog is dismissed, so it still sees
                // the dialog open.
                progressDialog.callback.onCancel();
                AlertDialog appDialog = progressDialog.dialog;
                Intrinsics.checkNotNull(appDialog);
                appDialog.dismiss();
                return;
            }
            default: {
                Context activity = (SunlightSelectWatchBGActivity)this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Starts SunlightSubscribeActivity with an explicit intent, using the target
                // activity as the context.
                activity.startActivity(new Intent(activity, SunlightSubscribeActivity.class));
                return;
            }
        }
    }

    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
