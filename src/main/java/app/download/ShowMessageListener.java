package app.download;

import android.app.Dialog;

import apiclient.ApiClient;
import app.lorvitia.DialogHolder;
import kotlin.jvm.internal.Intrinsics;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import messaging.MessageEvent;
import messaging.MessageListener;
import sync.SendMessageRunnable;
import util.Logger2;
import wearable.Wearable;

/**
 * On a message event, builds a Wearable API client, starts the send on a new thread and shows the
 * progress dialog.
 */
public final class ShowMessageListener implements MessageListener {
    public final SunlightSelectWatchBGActivity activity;

    public ShowMessageListener(SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity) {
        this.activity = sunlightSelectWatchBGActivity;
    }

    @Override 
    public final void onShowMessage(MessageEvent messageEvent) {
        final SunlightSelectWatchBGActivity sunlightSelectWatchBGActivity = activity;
        Intrinsics.checkNotNullParameter(messageEvent, "it");
        Logger2.logDebug(sunlightSelectWatchBGActivity, "app", "sendMessage Message: show");
        final ApiClient.Builder builder = new ApiClient.Builder(sunlightSelectWatchBGActivity);
        builder.addApi(Wearable.API);
        // A new client is built for every event.
        final ApiClient apiClient = builder.build();
        // The send runs off the UI thread. The dialog is shown right after the thread starts and
        // does not wait for it.
        new Thread(new SendMessageRunnable(apiClient, sunlightSelectWatchBGActivity)).start();
        // Nothing is shown unless both the holder and its dialog exist.
        final DialogHolder dialogHolder = sunlightSelectWatchBGActivity.progressDialog;
        if (dialogHolder != null) {
            final Dialog dialog = dialogHolder.dialog;
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
