/*
 * Click handler shared by two screens, and kind chooses which. Kind 0 belongs to the shortcut
 * screen and either starts the connection-and-apply flow or opens the subscribe screen. Any other
 * kind sends the subscribe screen back. The owner is cast to the screen that its kind expects.
 */
package app.download;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightShortcutActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSubscribeActivity;

import app.ui.dialog.PreferenceStore;
import app.lorvitia.SunlightConnectionHelper;
import base.Owner;

public final class ShortcutOrBackClickListener implements View.OnClickListener {
    public final Owner owner;
    public final int kind;

    public ShortcutOrBackClickListener(Owner owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SunlightShortcutActivity sunlightShortcutActivity = (SunlightShortcutActivity) this.owner;
                Intrinsics.checkNotNullParameter(sunlightShortcutActivity, "this$0");
                PreferenceStore store = sunlightShortcutActivity.sunlightPreferenceBilling;
                if (store == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sunlightPreferenceBilling");
                    throw null;
                }
                // The connection flow runs only when the preference store's isRemoveAd() is true;
                // otherwise the subscribe screen is opened.
                if (store.isRemoveAd()) {
                    SunlightConnectionHelper connectionHelper = sunlightShortcutActivity.connectionHelper;
                    if (connectionHelper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("connectionHelper");
                        throw null;
                    }
                    // connect is started first. Then ShortcutApplyRunnable with kind 3 is posted
                    // on the clicked view to run 500 ms later, a fixed delay that is not tied to
                    // the connection callback.
                    connectionHelper.connect(sunlightShortcutActivity, new SunlightShortcutActivity.ConnectionCallback(sunlightShortcutActivity));
                    view.postDelayed(new ShortcutApplyRunnable(sunlightShortcutActivity, 3), 500L);
                    return;
                }
                SunlightShortcutActivity context = sunlightShortcutActivity.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                sunlightShortcutActivity.startActivity(new Intent(context, SunlightSubscribeActivity.class));
                return;
            // Any nonzero kind lands here, so the owner must be a SunlightSubscribeActivity.
            default:
                SunlightSubscribeActivity sunlightSubscribeActivity = (SunlightSubscribeActivity) this.owner;
                Intrinsics.checkNotNullParameter(sunlightSubscribeActivity, "this$0");
                sunlightSubscribeActivity.onBackPressed();
                return;
        }
    }
}
