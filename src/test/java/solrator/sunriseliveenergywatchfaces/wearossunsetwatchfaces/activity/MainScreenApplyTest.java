/*
 * Checks what Apply Theme does on the main screen for each state of the watch connection and of
 * premium, how the watch's text replies change the screen, and that the phone's listener passes
 * those replies on as an in-app broadcast. A reply is fed in by handing a MessageEvent straight to
 * a freshly set-up SunlightPhoneListenerService and idling the main looper, so whatever the
 * broadcast triggers has run before the assertions. Connection state comes from writing the
 * activity's isWearConnected and isWearAppInstalled fields, not from a real watch. In name order
 * theInstallationCheck runs before versionReply and withTheWatchApp, which apply a face, so
 * renaming a test can change which one runs first.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.wearable.MessageEvent;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.download.MainThreadConnectionListener;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.service.SunlightPhoneListenerService;

/** Apply Theme, the watch's replies and the phone's listener for them. */
@RunWith(RobolectricTestRunner.class)
// Google Play services' client manager lives as long as the process: once a call bound to an activity
// (applyWatchFace's put) has failed for want of Google Play services, it holds later calls until the
// user mends that. The test that needs the installation check's queries to fail runs before it.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainScreenApplyTest {

    /** The watch answers the phone: Google Play services hands the message to the phone's listener. */
    private static void reply(String text) {
        Robolectric.setupService(SunlightPhoneListenerService.class).onMessageReceived(new MessageEvent() {
            @Override public int getRequestId() { return 0; }
            @Override public String getPath() { return "/message_path_reply"; }
            @Override public byte[] getData() { return text.getBytes(StandardCharsets.UTF_8); }
            @Override public String getSourceNodeId() { return "watch"; }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestDialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Taps Apply and lets the connection check's 500 ms go by. */
    private static void apply(SunlightSelectWatchBGActivity activity) {
        activity.binding.include.txtApply.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static boolean connectionDialogShowing(SunlightSelectWatchBGActivity activity) {
        // The activity's own connection dialog, separate from the result dialogs that ShadowDialog
        // reports as latest.
        return activity.connectionDialog.dialog.isShowing();
    }

    @Test
    public void applyWithNoWatchReachableShowsTheNotConnectedDialogAndSendsNothing() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            // With neither flag set, the check finds no watch: the Not Connected dialog shows and
            // the connection dialog never does.
            apply(activity);
            assertEquals("Watch Not Connected", latestDialogText(R.id.txt_title));
            assertFalse(connectionDialogShowing(activity));

            // OK connects again with the same listener.
            Dialog notConnected = ShadowDialog.getLatestDialog();
            // txt_pos closes the dialog; the renewed attempt still finds no watch, so the
            // connection dialog stays hidden.
            notConnected.findViewById(R.id.txt_pos).performClick();
            assertFalse(notConnected.isShowing());
            assertFalse(connectionDialogShowing(activity));
        }
    }

    @Test
    public void aProFaceWithoutPremiumGoesToTheSubscribeButtonInstead() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            // Writing the selection and calling updatePreview makes this face the one Apply uses;
            // for it, Apply opens the subscribe screen before any connection dialog.
            activity.sunlightPreferenceBilling.putString("animated_analog_selected_folder_name", "Animated/Analog watch/new/01_00");
            activity.updatePreview();

            apply(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(SunlightSubscribeActivity.class.getName(), next.getComponent().getClassName());
            assertFalse(connectionDialogShowing(activity));
        }
    }

    @Test
    public void withTheWatchAppTheConnectionDialogShowsUntilTheWatchSaysDone() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            // What the connection check finds when a watch with the watch app answers.
            activity.isWearConnected = true;
            activity.isWearAppInstalled = true;
            // With both flags true the check passes and the connection dialog stays up while the
            // face is sent.
            apply(activity);
            assertTrue(connectionDialogShowing(activity));

            reply("done");
            assertFalse(connectionDialogShowing(activity));
        }
    }

    @Test
    public void infoDialogReplyShowsTheInfoDialogWhichItsButtonCloses() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            // This reply needs no Apply first: it opens the info dialog on any loaded main screen.
            reply("info dialog");
            Dialog info = ShadowDialog.getLatestDialog();
            assertTrue(info.isShowing());
            assertEquals("Set the watch face on your watch", latestDialogText(R.id.title));

            info.findViewById(R.id.txt_close).performClick();
            assertFalse(info.isShowing());
        }
    }

    @Test
    public void versionReplyAsksToUpdateOrAppliesAtOnceAndTheFaceGoesToTheDataLayer() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            String name = "Animated/Analog watch/free/00_00";
            MainScreenHarness.putOnPhone(name);

            // The watch is at version 3, the phone last saw none: the update dialog, whose UPDATE applies.
            reply("version_3");
            assertEquals("Update Available", latestDialogText(R.id.txt_title));
            // txt_pos is UPDATE; the idle lets the apply it starts finish before the applied
            // folder is compared with the first entry of urlStrList.
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_pos).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.urlStrList.get(0), activity.getAppliedFolder());

            // With the versions equal it applies at once.
            activity.setAppliedFolder("");
            // last_watch_version_cod now equals the reply's version 3, so no update dialog is
            // needed.
            activity.sunlightPreferenceBilling.putInt("last_watch_version_cod", 3);
            Dialog before = ShadowDialog.getLatestDialog();
            reply("version_3");
            shadowOf(Looper.getMainLooper()).idle();
            // Still the dialog captured before, so no new one appeared.
            assertEquals(before, ShadowDialog.getLatestDialog());
            assertEquals(activity.urlStrList.get(0), activity.getAppliedFolder());
        }
    }

    @Test
    public void thePhoneListenerTurnsAWatchMessageIntoTheInAppBroadcast() {
        // No main screen exists here, so the first recorded broadcast is the listener's; it
        // carries the reply under message and is limited to this app's package.
        reply("done");
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.getPackage());
        assertEquals("done", sent.getStringExtra("message"));
    }

    @Test
    public void theInstallationCheckWithoutPlayServicesEndsAsNotConnectedInsteadOfThrowing() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            activity.isWearConnected = true;
            // A listener of its own, connected through the activity's helper, then driven by hand:
            // onWearAppInstalled starts the watch-app queries as if a watch had been found.
            MainThreadConnectionListener listener = new MainThreadConnectionListener(activity);
            activity.sunlightConnectionHelper.connect(activity, listener);
            // As when a watch is found: the check of the watch app runs, and its queries fail here.
            listener.onWearAppInstalled();
            // The queries fail without Google Play services; the test passes once the activity has
            // cleared isWearConnected, so the failure ends as not connected rather than as an
            // exception.
            MainScreenHarness.waitFor(() -> !activity.isWearConnected);
        }
    }
}
