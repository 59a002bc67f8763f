/*
 * One click handler serves two screens, and kind chooses which. Kind 0 opens the complication
 * screen from the background-selection activity, and any other kind closes a connection dialog.
 * The target is cast to the type that its kind expects, so a mismatched pair fails with
 * ClassCastException on the first click.
 */
package app.download;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.google.nativetemplates.utils.AdHelper;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightComplicationActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;

import app.lorvitia.ConnectionDialog;
import databinding.ActivitySelectBgBinding;

public final class ComplicationOrDialogClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ComplicationOrDialogClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is special; 1, 2 or any other value takes the dialog branch.
        switch (this.kind) {
            case 0:
                SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity = (SunlightSelectWatchBGActivity) this.target;
                Intrinsics.checkNotNullParameter(sunlightSelectWatchBGActivity, "this$0");
                SunlightSelectWatchBGActivity context = sunlightSelectWatchBGActivity.context;
                // context and binding are lateinit-style fields, so reading either before it is
                // set throws UninitializedPropertyAccessException instead of returning.
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                Intent intent = new Intent(context, SunlightComplicationActivity.class);
                ActivitySelectBgBinding activitySelectBgBinding = sunlightSelectWatchBGActivity.binding;
                if (activitySelectBgBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The first url and downloaded=false are attached only while the apply button
                // reads exactly "Download"; otherwise the complication screen starts with no
                // extras. In that case get(0) throws if urlStrList is empty.
                if (Intrinsics.areEqual(activitySelectBgBinding.include.txtApply.getText(), "Download")) {
                    intent.putExtra("url", sunlightSelectWatchBGActivity.urlStrList.get(0));
                    intent.putExtra("downloaded", false);
                }
                sunlightSelectWatchBGActivity.startActivity(intent);
                AdHelper.showInterstitial(sunlightSelectWatchBGActivity);
                return;
            default:
                ConnectionDialog connectionDialog = (ConnectionDialog) this.target;
                Intrinsics.checkNotNullParameter(connectionDialog, "this$0");
                connectionDialog.dismissIfShowing();
                return;
        }
    }
}
