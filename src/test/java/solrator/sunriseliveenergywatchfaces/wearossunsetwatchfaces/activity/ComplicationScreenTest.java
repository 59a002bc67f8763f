/*
 * Drives the complication screen through Robolectric: each test loads the main screen through
 * MainScreenHarness, taps its complication card and builds SunlightComplicationActivity from the
 * intent that tap started. The helpers act as a person would, opening dropdowns, tapping rows,
 * tapping Apply and letting time pass. Results are read from the activity's preferences, its
 * preview view, toasts, dialogs and the app log tag. The last test feeds the message Apply logged
 * to the watch-side listener service, so the phone's writer and the watch's parser are checked
 * against each other.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.android.gms.wearable.MessageEvent;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.download.FolderWatchLoader;
import databinding.ComplicationBinding;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.SunlightAnalogView;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.service.SunlightBGWearableListenerService;

/** The complication screen, opened from the main screen's complication card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComplicationScreenTest {

    private static SunlightComplicationActivity open(MainScreenHarness screen) {
        return open(screen.startLoaded());
    }

    private static SunlightComplicationActivity open(SunlightSelectWatchBGActivity main) {
        // Under Robolectric the click only records the started intent; building the activity from
        // that same intent carries any extras to the new screen.
        main.binding.relComplication.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SunlightComplicationActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so binding and preview are
        // ready on return.
        return Robolectric.buildActivity(SunlightComplicationActivity.class, intent).setup().get();
    }

    /** Opens the slot's list and taps the row at the position, as a person does. */
    private static void pick(AutoCompleteTextView dropdown, int position) {
        dropdown.performClick();
        // Scrolls the row into sight.
        dropdown.setListSelection(position);
        // Lets the popup lay out its rows before one is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // performItemClick goes through the dropdown's item listener, so the activity's choice
        // handling runs as for a real tap.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().performItemClick(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps Apply and lets the connection check's 500 ms go by. */
    private static void apply(SunlightComplicationActivity activity) {
        activity.binding.txtApply.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String dialogTitle() {
        // Reads the title of whichever dialog was shown last; throws if none was shown or it has
        // no txt_title view.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString();
    }

    /** The colour of complication icon N (a solid disc) and of the middle of a preview box's icon. */
    private static int iconColor(SunlightComplicationActivity activity, int index) {
        // Looks the icon up by name, so index 5 needs a drawable named complication_icon_5;
        // getIdentifier returns 0 when none exists.
        int id = activity.getResources().getIdentifier("complication_icon_" + index, "drawable", activity.getPackageName());
        Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), id);
        return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
    }

    /** What the preview shows. */
    private static Bitmap shown(ComplicationBinding.Preview preview) {
        // Draws the preview's parent, not just imgPreview, so whatever is layered over the image
        // there is captured too; the parent needs a non-zero laid-out size or createBitmap throws.
        View face = (View) preview.imgPreview.getParent();
        Bitmap shown = Bitmap.createBitmap(face.getWidth(), face.getHeight(), Bitmap.Config.ARGB_8888);
        face.draw(new Canvas(shown));
        return shown;
    }

    private static int middle(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void choosingLeftAndRightSavesThemAndThePreviewBoxesFollow() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightComplicationActivity activity = open(screen);
            ComplicationBinding binding = activity.binding;
            assertEquals("Date", binding.dropdownLeft.getText().toString());

            // Rows are chosen by position, 5 on the left and 3 on the right, and the activity
            // stores these positions as the ints under LEFT and RIGHT.
            pick(binding.dropdownLeft, 5);
            pick(binding.dropdownRight, 3);
            assertEquals(5, activity.preferenceBilling.getInt("LEFT", -1));
            assertEquals(3, activity.preferenceBilling.getInt("RIGHT", -1));
            assertEquals("Watch battery", binding.dropdownLeft.getText().toString());
            SunlightAnalogView preview = binding.preview.primaryComplication;
            // Each preview slot icon must match the chosen row's drawable, judged by centre
            // colour: icon 5 on the left and icon 3 on the right.
            assertEquals(iconColor(activity, 5), middle(preview.leftIconBitmap));
            assertEquals(iconColor(activity, 3), middle(preview.rightIconBitmap));
        }
    }

    @Test
    public void aChoiceTheOtherSlotHoldsIsRefusedAndTheFormerOneShowsAgain() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightComplicationActivity activity = open(screen);
            ComplicationBinding binding = activity.binding;
            // At start the left slot holds row 1 and the right row 2, so picking 1 on the right
            // clashes with the left and picking 2 on the left clashes with the right.
            pick(binding.dropdownRight, 1);
            assertEquals("Already set in Left complication", ShadowToast.getTextOfLatestToast());
            assertEquals("Day and date", binding.dropdownRight.getText().toString());
            pick(binding.dropdownLeft, 2);
            assertEquals("Already set in Right complication", ShadowToast.getTextOfLatestToast());
            assertEquals("Date", binding.dropdownLeft.getText().toString());
            // Refused picks save nothing: both keys still return the -1 default.
            assertEquals(-1, activity.preferenceBilling.getInt("LEFT", -1));
            assertEquals(-1, activity.preferenceBilling.getInt("RIGHT", -1));

            // None never clashes: both slots may hold it.
            pick(binding.dropdownRight, 0);
            pick(binding.dropdownLeft, 0);
            assertEquals(0, activity.preferenceBilling.getInt("LEFT", -1));
            assertEquals(0, activity.preferenceBilling.getInt("RIGHT", -1));
        }
    }

    @Test
    public void theToggleGreysTheChoicesOutAndBack() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightComplicationActivity activity = open(screen);
            ComplicationBinding binding = activity.binding;
            SunlightAnalogView preview = binding.preview.primaryComplication;
            assertFalse(binding.complicationToggle.isChecked());
            assertEquals(View.VISIBLE, binding.disabledOverlay.getVisibility());

            // The first click turns complications on in the preview and marks the screen as
            // changed; the second click brings back the overlay and turns the preview's
            // complications off.
            binding.complicationToggle.performClick();
            assertEquals(View.GONE, binding.disabledOverlay.getVisibility());
            assertTrue(preview.complicationsEnabled);
            assertTrue(activity.hasUnsavedChanges);

            binding.complicationToggle.performClick();
            assertEquals(View.VISIBLE, binding.disabledOverlay.getVisibility());
            assertFalse(preview.complicationsEnabled);
        }
    }

    @Test
    public void thePreviewShowsTheMainScreensFaceWithItsBoxesAndBackGivesTheLoaderBack() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity main = screen.startLoaded();
            // After frameNormal the test waits until the list has bound row 1, copies that face
            // onto the phone and taps it, so the main screen shows it before the complication
            // screen opens.
            main.binding.frameNormal.performClick();
            MainScreenHarness.waitFor(() -> main.binding.watchFaceList.findViewHolderForAdapterPosition(1) != null);
            MainScreenHarness.putOnPhone("Static/Analog watch/free/00_01");
            screen.tapRow(1);

            SunlightComplicationActivity activity = open(main);
            ComplicationBinding.Preview preview = activity.binding.preview;
            // The preview image appears later; waiting for a drawable puts the face in place
            // before any pixel is read.
            MainScreenHarness.waitFor(() -> preview.imgPreview.getDrawable() != null);
            SunlightAnalogView analog = preview.primaryComplication;
            // The hands stand at 10:10, away from the boxes.
            long sinceMidnight = System.currentTimeMillis() % TimeUnit.DAYS.toMillis(1);
            // The zone's offset is 610 minutes minus the UTC time of day, so local time reads
            // 10:10. At 03:00 UTC the offset is 610 − 180 = 430 minutes, and 180 + 430 = 610. The
            // offset may be negative.
            analog.calendar.setTimeZone(new SimpleTimeZone((int) (TimeUnit.MINUTES.toMillis(610) - sinceMidnight), "10:10"));
            Rect icon = analog.leftIconBounds;
            Bitmap background = BitmapFactory.decodeFile(MainScreenHarness.FACES + "/Static/Analog watch/free/00_01/bg.webp");
            // With complications off, the pixel at the left icon's centre must equal the
            // background file's middle pixel.
            assertEquals(middle(background), shown(preview).getPixel(icon.centerX(), icon.centerY()));

            activity.binding.complicationToggle.performClick();
            // Once the toggle is on, the same pixel must be exactly the loader's complication
            // colour.
            assertEquals(Color.parseColor(FolderWatchLoader.complication_color_hex),
                    shown(preview).getPixel(icon.centerX(), icon.centerY()));

            // Pausing and resuming the main screen must point FolderWatchLoader's shared analog
            // layout back at the main screen's own view.
            screen.controller.pause().resume();
            assertSame(main.binding.include.analogWatch, FolderWatchLoader.cZLAnalogLayout);
        }
    }

    @Test
    public void applyWithBluetoothOffNoWatchOrNoWatchAppShowsTheMatchingDialog() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightComplicationActivity activity = open(screen);
            // Without premium Apply goes to the subscribe screen.
            apply(activity);
            assertEquals(SunlightSubscribeActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // The purchase flag as the store's answer stores it, set by the test itself.
            activity.preferenceBilling.setRemoveAd(true);
            // With premium set, each apply below clears one more condition, so the next dialog in
            // turn appears.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
            apply(activity);
            assertEquals("Bluetooth is Off", dialogTitle());

            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            apply(activity);
            assertEquals("Watch Not Connected", dialogTitle());

            // What the connection check finds when the watch answers without the watch app.
            activity.isWatchConnected = true;
            apply(activity);
            assertEquals("Not Installed on Watch Side", dialogTitle());
            // A refused Apply writes nothing: the toggle key is still absent from the preferences.
            assertFalse(activity.preferenceBilling.prefs.contains("toggle_button_complication_status"));
        }
    }

    @Test
    public void theMessageApplySendsIsTheOneTheWatchParses() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightComplicationActivity activity = open(screen);
            // The picks, the toggle, premium, Bluetooth and both connection flags make every check
            // pass, so Apply sends its message.
            pick(activity.binding.dropdownLeft, 5);
            pick(activity.binding.dropdownRight, 3);
            activity.binding.complicationToggle.performClick();
            activity.preferenceBilling.setRemoveAd(true);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            // What the connection check finds when a watch with the watch app answers.
            activity.isWatchConnected = true;
            activity.isAppInstalledOnWatch = true;
            apply(activity);
            assertEquals("Complications apply successful", ShadowToast.getTextOfLatestToast());
            assertFalse(activity.hasUnsavedChanges);
            assertTrue(activity.preferenceBilling.getBoolean("toggle_button_complication_status", false));

            // Takes the last app log line starting with the toggleCom message prefix and strips
            // the prefix, leaving the message body; get throws NoSuchElementException if none was
            // logged.
            String message = ShadowLog.getLogsForTag("app").stream().map(item -> item.msg)
                    .filter(msg -> msg.startsWith("sendMessage Message: toggleCom"))
                    .reduce((first, last) -> last).get().substring("sendMessage Message: ".length());
            // The watch, with its own settings, gets the message on /message_path.
            SharedPreferences watch = activity.preferenceBilling.prefs;
            // The watch listener reads the same preferences object here, so clearing it first
            // proves that the values below come from the message alone.
            watch.edit().clear().commit();
            Robolectric.setupService(SunlightBGWearableListenerService.class).onMessageReceived(new MessageEvent() {
                @Override public int getRequestId() { return 0; }
                @Override public String getPath() { return "/message_path"; }
                @Override public byte[] getData() { return message.getBytes(StandardCharsets.UTF_8); }
                @Override public String getSourceNodeId() { return "phone"; }
            });
            // The phone's left 5 and right 3 arrive as l_position and r_position.
            assertEquals(5, watch.getInt("l_position", -1));
            assertEquals(3, watch.getInt("r_position", -1));
            assertTrue(watch.getBoolean("toggle_button_complication_status", false));
        }
    }
}
