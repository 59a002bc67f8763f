/*
 * Checks the main screen actions that lead out of it. The "more" popup opens SunlightInfoActivity
 * and SunlightPrivacyPolicyActivity, and its rate item shows an AlertDialog whose positive button
 * views the market listing. The share button sends a chooser wrapping an ACTION_SEND with the Play
 * Store link. Started intents are read from the activity's shadow rather than launched, and the
 * info and policy screens are then built from them to check their body text and Close.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

/** The "more" menu's items, the rating dialog and the share button. */
@RunWith(RobolectricTestRunner.class)
public class MoreMenuShareTest {
    /**
     * Both store links end with this application id.
     */
    private static final String PACKAGE = "solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces";

    /** Opens the "more" popup and taps the item with the id, as a person does. */
    private static void tapMenuItem(SunlightSelectWatchBGActivity activity, int itemId) {
        activity.binding.imgMore.performClick();
        // The popup Robolectric recorded last is the one imgMore just opened. Its content is a
        // ListView of MenuItem entries.
        ListView list = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        for (int position = 0; position < list.getCount(); position++) {
            if (((MenuItem) list.getItemAtPosition(position)).getItemId() == itemId) {
                // The position doubles as the row id, and no item view is passed.
                list.performItemClick(null, position, position);
                return;
            }
        }
        // Fails if the menu lacks the item, rather than tapping nothing.
        throw new AssertionError("no menu item " + itemId);
    }

    @Test
    public void infoAndPrivacyPolicyOpenTheirScreensWithTheirTextAndInfoCloses() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.start();
            tapMenuItem(activity, R.id.action_info);
            // getNextStartedActivity takes the intent off the queue, so each item's intent is read
            // right after its own tap.
            Intent info = shadowOf(activity).getNextStartedActivity();
            assertEquals(SunlightInfoActivity.class.getName(), info.getComponent().getClassName());
            tapMenuItem(activity, R.id.action_pp);
            Intent policy = shadowOf(activity).getNextStartedActivity();
            assertEquals(SunlightPrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
            SunlightPrivacyPolicyActivity policyScreen =
                    Robolectric.buildActivity(SunlightPrivacyPolicyActivity.class, policy).setup().get();
            // Only checks that the body text is non-empty, not what it says.
            assertTrue(((TextView) policyScreen.findViewById(R.id.txt_body)).getText().length() > 0);

            SunlightInfoActivity infoScreen = Robolectric.buildActivity(SunlightInfoActivity.class, info).setup().get();
            assertTrue(((TextView) infoScreen.findViewById(R.id.txt_body)).getText().length() > 0);
            infoScreen.findViewById(R.id.txt_close).performClick();
            // Close finishes the info screen.
            assertTrue(infoScreen.isFinishing());
        }
    }

    @Test
    public void rateOpensTheRatingDialogWhoseRateButtonOpensTheStoreListing() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.start();
            tapMenuItem(activity, R.id.action_rate);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs anything the click posted before the started intent is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=" + PACKAGE, store.getDataString());
        }
    }

    @Test
    public void shareSendsAChooserWithTheStoreLink() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.start();
            activity.binding.imgShare.performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The wrapped ACTION_SEND intent carries the link as EXTRA_TEXT.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + PACKAGE, send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
