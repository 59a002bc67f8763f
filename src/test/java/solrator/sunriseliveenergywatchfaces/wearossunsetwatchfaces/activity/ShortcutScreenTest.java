/*
 * Drives the shortcut-corner screen under Robolectric: every test opens it from the main screen
 * started by a MainScreenHarness, picks apps by clicking rows in each corner dropdown's popup
 * list, then checks the phone's PreferenceStore, the preview's labels and the dropdown text. Picks
 * are written to the store as they are made, while the toggle and the unsaved-changes flag only
 * change when Apply gets a connected watch. The last test follows one Apply from end to end. It
 * reads the message the activity logged and hands those bytes to the wearable listener service,
 * then checks the watch-side preferences that service writes.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.wearable.MessageEvent;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.ui.dialog.PreferenceStore;
import binding.ShortcutBinding;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.SunlightCurveTextView;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.service.SunlightBGWearableListenerService;

/** The shortcut screen, opened from the main screen's shortcut card. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutScreenTest {

    /** The main screen's shortcut card opens the screen. */
    private static SunlightShortcutActivity open(MainScreenHarness screen) {
        // Opens the shortcut screen the way a user would: a click on the main screen's card, then
        // the intent Robolectric recorded is used to build the activity, so it receives whatever
        // extras the main screen put on it; setup() takes it through create, start and resume.
        SunlightSelectWatchBGActivity main = screen.start();
        main.binding.relShortcut.performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so a later call in
        // the same test only sees activities started after this one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(SunlightShortcutActivity.class, intent).setup().get();
    }

    /** Taps a corner's dropdown, then the row of its list. */
    private static void choose(AutoCompleteTextView dropdown, int row) {
        dropdown.performClick();
        // Runs the main looper's queued work so the popup list that the click opens exists before
        // the latest ListPopupWindow is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // The row number is passed as both position and id, so the dropdown's item listener gets
        // the same number whichever of the two it reads.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /**
     * A new PreferenceStore on the Robolectric application for each read; the -1 defaults below
     * tell a key that was never stored apart from a stored row 0.
     */
    private static PreferenceStore phone() {
        return new PreferenceStore(RuntimeEnvironment.getApplication());
    }

    @Test
    public void choosingAShortcutInEachCornerSavesItAndThePreviewFollows() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            ShortcutBinding b = open(screen).binding;
            choose(b.topLeftDropdown, 5);
            choose(b.topRightDropdown, 6);
            choose(b.bottomLeftDropdown, 7);
            choose(b.bottomRightDropdown, 0);

            // The stored value is the row index itself: row 5 in the top-left list gives TOP_LEFT
            // 5, and row 0 gives BOTTOM_RIGHT 0.
            assertEquals(5, phone().getInt("TOP_LEFT", -1));
            assertEquals(6, phone().getInt("TOP_RIGHT", -1));
            assertEquals(7, phone().getInt("BOTTOM_LEFT", -1));
            assertEquals(0, phone().getInt("BOTTOM_RIGHT", -1));
            SunlightCurveTextView preview = b.preview.shortcutView;
            // The preview names the four corners in capitals, joined in top-left, top-right,
            // bottom-left, bottom-right order, while the dropdown below shows the same row 5 as
            // "G.Maps".
            assertEquals("G.MAPS G.PLAY SETTINGS NONE", preview.complicationName(preview.getTopLeft()) + " "
                    + preview.complicationName(preview.getTopRight()) + " " + preview.complicationName(preview.getBottomLeft())
                    + " " + preview.complicationName(preview.getBottomRight()));
            assertEquals("G.Maps", b.topLeftDropdown.getText().toString());
            assertEquals("None", b.bottomRightDropdown.getText().toString());
        }
    }

    @Test
    public void anAppAnotherShownCornerHoldsIsRefusedButNoneNeverConflicts() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            ShortcutBinding b = open(screen).binding;
            // Top right holds Calendar (2) by default.
            choose(b.topLeftDropdown, 2);
            // A refused pick shows a toast naming the corner that holds the app, puts the dropdown
            // back to its earlier app, stores nothing (-1) and leaves the preview's top left at 1.
            assertEquals("Already set in Top Right shortcut", ShadowToast.getTextOfLatestToast());
            assertEquals("Alarm", b.topLeftDropdown.getText().toString());
            assertEquals(-1, phone().getInt("TOP_LEFT", -1));
            assertEquals(1, b.preview.shortcutView.getTopLeft());

            // Row 0 may sit in two corners at once: both picks are stored as 0 and no toast
            // refuses the second.
            choose(b.topLeftDropdown, 0);
            choose(b.bottomLeftDropdown, 0);
            assertEquals(0, phone().getInt("TOP_LEFT", -1));
            assertEquals(0, phone().getInt("BOTTOM_LEFT", -1));
        }
    }

    @Test
    public void aDigitalFaceWithTopLabelsOnlyHidesTheBottomCornersWhoseAppsAreThenFree() throws Exception {
        // Written before the harness starts, so the screens read these values when they are
        // created; with is_bottom 2 on a digital face the asserts show the bottom corners GONE.
        PreferenceStore store = phone();
        store.putBoolean("watch_type_digital", true);
        store.putInt("is_bottom", 2);
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            ShortcutBinding b = open(screen).binding;
            assertEquals(View.VISIBLE, b.relTopLeft.getVisibility());
            assertEquals(View.GONE, b.relBottomLeft.getVisibility());
            // Bottom left holds Flash (3), but the face draws no bottom labels.
            choose(b.topLeftDropdown, 3);
            // Row 3 is accepted even though bottom left holds it, because a hidden corner is not
            // counted when conflicts are checked.
            assertEquals(3, phone().getInt("TOP_LEFT", -1));
        }
    }

    @Test
    public void applyWithNoWatchReachableShowsTheNotConnectedDialogAndKeepsTheChoice() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightShortcutActivity activity = open(screen);
            ShortcutBinding b = activity.binding;
            choose(b.topLeftDropdown, 5);
            b.shortcutToggle.performClick();

            // Apply is for premium: without it, the subscribe screen.
            b.txtApply.performClick();
            assertEquals(SunlightSubscribeActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            activity.sunlightPreferenceBilling.setRemoveAd(true);
            b.txtApply.performClick();
            // Moves the main looper's clock 600 ms ahead so delayed work posted by Apply runs
            // before the dialog is looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.txt_title);
            assertEquals("Watch Not Connected", title.getText().toString());
            // Without a watch the flag of unsaved changes stays set and the toggle state is not
            // stored, yet TOP_LEFT is already 5, because picks are saved when they are made.
            assertTrue(activity.hasUnsavedChanges);
            assertFalse(phone().getBoolean("toggle_button_status", false));
            assertEquals(5, phone().getInt("TOP_LEFT", -1));
            assertEquals("G.Maps", b.topLeftDropdown.getText().toString());
        }
    }

    @Test
    public void theMessageApplySendsIsTheOneTheWatchParsesIntoItsCornersAndGravity() throws Exception {
        PreferenceStore store = phone();
        store.putBoolean("watch_type_digital", true);
        // Here is_bottom is 1, which comes back as the message's last field and as the watch's
        // gravity.
        store.putInt("is_bottom", 1);
        store.setRemoveAd(true);
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightShortcutActivity activity = open(screen);
            ShortcutBinding b = activity.binding;
            choose(b.topLeftDropdown, 5);
            choose(b.bottomRightDropdown, 9);
            // The toggle shows the labels instead of the placeholder.
            b.shortcutToggle.performClick();
            assertEquals(View.VISIBLE, b.preview.shortcutView.getVisibility());
            assertEquals(View.GONE, b.placeholder.getVisibility());

            // What the connection check finds when a watch with the watch app answers.
            activity.isWatchConnected = true;
            activity.isAppInstalledOnWatch = true;
            b.txtApply.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertTrue(phone().getBoolean("toggle_button_status", false));
            assertFalse(activity.hasUnsavedChanges);
            // The message is read back from the log: the last line tagged "app" that starts with
            // the send prefix, with the prefix cut off; get() fails the test if no such line was
            // logged.
            String message = ShadowLog.getLogsForTag("app").stream().map(log -> log.msg)
                    .filter(msg -> msg.startsWith("sendMessage Message: ")).reduce((first, last) -> last).get()
                    .substring("sendMessage Message: ".length());
            // Traced: toggle true, then corners top left 5, top right 2 and bottom left 3 (their
            // default apps), bottom right 9, then 1 from is_bottom.
            assertEquals("toggleShort_true_5_2_3_9_1", message);

            // The listener service runs in the same Robolectric application and gets the logged
            // bytes on "/message_path", as a message from the phone would arrive.
            Robolectric.setupService(SunlightBGWearableListenerService.class).onMessageReceived(new MessageEvent() {
                @Override public int getRequestId() { return 0; }
                @Override public String getPath() { return "/message_path"; }
                @Override public byte[] getData() { return message.getBytes(StandardCharsets.UTF_8); }
                @Override public String getSourceNodeId() { return "phone"; }
            });
            // The watch side keeps its values in the preferences named after the app_name string,
            // mode 0 (MODE_PRIVATE), apart from the PreferenceStore the phone screens use.
            SharedPreferences watch = RuntimeEnvironment.getApplication().getSharedPreferences(
                    RuntimeEnvironment.getApplication().getString(R.string.app_name), 0);
            assertEquals(5, watch.getInt("tl_position", -1));
            assertEquals(2, watch.getInt("tr_position", -1));
            assertEquals(3, watch.getInt("bl_position", -1));
            assertEquals(9, watch.getInt("br_position", -1));
            assertEquals(1, watch.getInt("gravity", -1));
        }
    }
}
