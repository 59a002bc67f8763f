/*
 * Applies the complication settings to the watch after three checks: Bluetooth must be on, the
 * activity must report a connected watch, and the app must be installed on the watch. A failed
 * check shows its dialog and ends the run. When all pass it saves the toggle state, builds a
 * message from the toggle and the LEFT, RIGHT and CENTER slot choices, and sends it on a new
 * thread through SendMessageRunnable. It then updates the preview complication chosen by
 * isSecondary and shows a success toast.
 */
package app.download;

import android.bluetooth.BluetoothAdapter;

import kotlin.jvm.internal.Intrinsics;
import databinding.ComplicationBinding;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightComplicationActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import app.ui.dialog.DialogHelper;
import app.ui.dialog.PreferenceStore;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;
import com.google.android.gms.wearable.Wearable;

public final class BluetoothCheckRunnable implements Runnable {
    public final SunlightComplicationActivity activity;
    public final boolean isSecondary;

    public BluetoothCheckRunnable(SunlightComplicationActivity complicationActivity, boolean z) {
        this.activity = complicationActivity;
        this.isSecondary = z;
    }

    @Override
    public void run() {
        SunlightComplicationActivity context;
        String str2;
        DialogHelper.DialogCallback callback;
        DialogHelper dialogHelper;
        String str;
        SunlightComplicationActivity context2 = this.activity;
        boolean z = this.isSecondary;
        Intrinsics.checkNotNullParameter(context2, "this$0");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        Intrinsics.checkNotNullExpressionValue(adapter, "getDefaultAdapter()");
        // The checks run in this order, and each failing one returns right after its dialog, so a
        // run shows at most one dialog.
        if (!adapter.isEnabled()) {
            DialogHelper dialogHelper2 = DialogHelper.instance;
            SunlightComplicationActivity context4 = context2.context;
            if (context4 != null) {
                // context is a late-initialised field on the activity; if it is unset this throws
                // rather than falling back to the activity itself.
                dialogHelper2.showDialog(context4, "Bluetooth is Off", "Kindly turn on Bluetooth from settings", "OK", "CANCEL", false, new SunlightComplicationActivity.BluetoothOffCallback());
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
        }
        if (!context2.isWatchConnected) {
            dialogHelper = DialogHelper.instance;
            context = context2.context;
            if (context != null) {
                callback = new SunlightComplicationActivity.WatchNotConnectedCallback();
                str = "Watch Not Connected";
                str2 = "Wear OS Watch not connected with device";
                dialogHelper.showDialog(context, str, str2, "OK", "CANCEL", false, callback);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        if (!context2.isAppInstalledOnWatch) {
            dialogHelper = DialogHelper.instance;
            context = context2.context;
            if (context != null) {
                // Only this dialog gets a callback holding the activity and an INSTALL button, and
                // it is passed true where the other two dialogs pass false.
                callback = new SunlightComplicationActivity.InstallOnWatchCallback(context2);
                str = "Not Installed on Watch Side";
                str2 = "You are missing Wear OS app inside connected watch, Please click on INSTALL to download on Watch";
                dialogHelper.showDialog(context, str, str2, "INSTALL", "CANCEL", true, callback);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // The flag is cleared before the send starts, so the settings count as saved even if the
        // message later fails.
        context2.hasUnsavedChanges = false;
        PreferenceStore preferenceStore = context2.preferenceBilling;
        if (preferenceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceBilling");
            throw null;
        }
        ComplicationBinding complicationBinding = context2.binding;
        if (complicationBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The toggle state is stored first; the message below reads the toggle again rather than
        // the stored value.
        preferenceStore.putBoolean("toggle_button_complication_status", complicationBinding.complicationToggle.isChecked());
        ComplicationBinding complicationBinding2 = context2.binding;
        if (complicationBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        boolean isChecked = complicationBinding2.complicationToggle.isChecked();
        PreferenceStore preferenceStore2 = context2.preferenceBilling;
        if (preferenceStore2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceBilling");
            throw null;
        }
        int i2 = preferenceStore2.preferences.getInt("LEFT", 1);
        PreferenceStore preferenceStore3 = context2.preferenceBilling;
        if (preferenceStore3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceBilling");
            throw null;
        }
        int i3 = preferenceStore3.preferences.getInt("RIGHT", 2);
        PreferenceStore preferenceStore4 = context2.preferenceBilling;
        if (preferenceStore4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceBilling");
            throw null;
        }
        // Message format is toggleCom_<toggle>_<LEFT>_<RIGHT>_<CENTER>, with 1, 2 and 3 as
        // defaults for unset slots; e.g. toggle on and no saved slots gives toggleCom_true_1_2_3.
        String s = "toggleCom_" + isChecked + '_' + i2 + '_' + i3 + '_' + preferenceStore4.preferences.getInt("CENTER", 3);
        ContextExtensions.log(context2, "app", "sendMessage Message: " + s);
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context2);
        builder.addApi(Wearable.API);
        // A fresh client is built for each run and handed to the thread, which connects, sends and
        // disconnects it; this thread does not wait for it.
        GoogleApiClient googleClient = builder.build();
        new Thread(new SendMessageRunnable(googleClient, context2, s)).start();
        // isSecondary picks which preview complication mirrors the toggle; the other preview keeps
        // its state.
        if (z) {
            ComplicationBinding complicationBinding3 = context2.binding;
            if (complicationBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            complicationBinding3.preview.secondaryComplication.setComplicationStatus(complicationBinding3.complicationToggle.isChecked());
        } else {
            ComplicationBinding complicationBinding4 = context2.binding;
            if (complicationBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            complicationBinding4.preview.primaryComplication.setComplicationStatus(complicationBinding4.complicationToggle.isChecked());
        }
        // The toast appears as soon as the thread starts, before the send's result is known.
        ContextExtensions.toast(context2, "Complications apply successful");
    }
}
