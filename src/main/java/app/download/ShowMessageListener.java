package app.download;

import android.app.Dialog;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.Wearable;
import app.lorvitia.ConnectionDialog;
import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import sync.SendMessageRunnable;

/**
 * On a message event, builds a Wearable API client, starts the send on a new thread and shows the
 * progress dialog.
 * The event is the put of the face as the data item, the send tells the watch to show that it is
 * applying it, and the dialog is the connection dialog.
 */
public final class ShowMessageListener implements OnSuccessListener<DataItem> {
    public final SunlightSelectWatchBGActivity activity;

    public ShowMessageListener(SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.activity = sunlightSelectWatchBGActivity;
    }

    @Override 
    public final void onSuccess(DataItem messageEvent) {
        final SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity = activity;
        Intrinsics.checkNotNullParameter(messageEvent, "it");
        ContextExtensions.log(sunlightSelectWatchBGActivity, "app", "sendMessage Message: show");
        final GoogleApiClient.Builder builder = new GoogleApiClient.Builder(sunlightSelectWatchBGActivity);
        builder.addApi(Wearable.API);
        // A new client is built for every event.
        final GoogleApiClient apiClient = builder.build();
        // The send runs off the UI thread. The dialog is shown right after the thread starts and
        // does not wait for it.
        new Thread(new SendMessageRunnable(apiClient, sunlightSelectWatchBGActivity)).start();
        // Nothing is shown unless both the holder and its dialog exist.
        final ConnectionDialog dialogHolder = sunlightSelectWatchBGActivity.connectionDialog;
        if (dialogHolder != null) {
            final Dialog dialog = dialogHolder.dialog;
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
