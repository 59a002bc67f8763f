/*
 * Checks the splash launcher's purchase query and its single handoff to the main screen, plus the
 * subscribe screen's buy flow, all under Robolectric. Purchase state reaches the screens through
 * the PreferenceStore keys isRemoveAd and Premium, which the splash writes and the main screen's
 * pro badges follow. BillingClientImpl holds any purchase in static state, so the test that sets
 * one up clears it in a finally block, keeping it out of the other tests in the same run.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.download.UpdateAndBillingListener;
import app.ui.dialog.PreferenceStore;
import billing.BillingClientImpl;
import billing.BillingResponseCode;

/** The splash (launcher), the billing stand-in's unpaid answers and the subscribe screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndSubscribeTest {

    /**
     * A new PreferenceStore on the Robolectric application for each call; -1 as the default for
     * Premium tells a missing key apart from a stored 0.
     */
    private static PreferenceStore prefs() {
        return new PreferenceStore(RuntimeEnvironment.getApplication());
    }

    private static void assertOpensMainScreen(Intent next) {
        assertEquals(SunlightSelectWatchBGActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Lets the splash's timer run out: it must not open the main screen a second time. */
    private static void assertNoSecondStart(Activity splash) {
        // Moves the looper clock one second past the splash delay; a null next intent then means
        // nothing was started after the intent the test already took.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SunlightSplashActivity.SPLASH_MILLIS + 1000));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** Picks a face of the "new" folder, a pro face: its preview shows the pro badge while it is locked. */
    private static boolean proFaceLocked(SunlightSelectWatchBGActivity main) {
        // Stores a face path under the "new" folder and has the main screen re-read it; the pro
        // badge on the preview is the lock that the asserts check.
        main.sunlightPreferenceBilling.putString("animated_analog_selected_folder_name", "Animated/Analog watch/new/01_00");
        main.updatePreview();
        return main.binding.include.imgPro.getVisibility() == View.VISIBLE;
    }

    @Test
    public void aFreshStartStoresNotPremiumAndOpensTheMainScreenOnceWithTheProFacesLocked() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSplashActivity splash = Robolectric.buildActivity(SunlightSplashActivity.class).setup().get();
            // Runs the queued main-looper work, which includes the purchase answers, before the
            // started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertOpensMainScreen(next);
            assertTrue(splash.isFinishing());
            assertNoSecondStart(splash);
            // contains() separates a stored false from a key that was never written; the next test
            // relies on this to show that nothing was stored.
            assertTrue(prefs().prefs.contains("isRemoveAd"));
            assertFalse(prefs().isRemoveAd());
            assertEquals(0, prefs().getInt("Premium", -1));

            SunlightSelectWatchBGActivity main = screen.startLoaded(next);
            assertEquals(View.VISIBLE, main.binding.imgPro.getVisibility());
            assertTrue(proFaceLocked(main));
        }
    }

    @Test
    public void whenThePurchaseQueryFailsTheSplashStillMovesOnOnceAndStoresNothing() {
        // create() only: the listener is called directly with an empty purchase list, and the main
        // screen's intent must already be recorded when that call returns.
        SunlightSplashActivity splash = Robolectric.buildActivity(SunlightSplashActivity.class).create().get();
        new UpdateAndBillingListener(splash).onPurchasesQueried(BillingResponseCode.j, Collections.emptyList());
        assertOpensMainScreen(shadowOf(splash).getNextStartedActivity());
        assertFalse(prefs().prefs.contains("isRemoveAd"));
        // The store's own answer and the timer come later and open nothing more.
        shadowOf(Looper.getMainLooper()).idle();
        assertNoSecondStart(splash);
    }

    @Test
    public void theSubscribeScreenOpensFromTheProButtonAndBuyingEndsWithoutAPurchase() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity main = screen.startLoaded();
            main.binding.imgPro.performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(SunlightSubscribeActivity.class.getName(), next.getComponent().getClassName());
            SunlightSubscribeActivity subscribe = Robolectric.buildActivity(SunlightSubscribeActivity.class, next).setup().get();
            // The product list is filled asynchronously, so the test waits for it before reading
            // the first entry and the price text.
            MainScreenHarness.waitFor(() -> !subscribe.productDetailsList.isEmpty());
            assertEquals("all_features", subscribe.productDetailsList.get(0).c);
            assertEquals(BillingClientImpl.STORE_PRICE, subscribe.binding.priceText.getText().toString());

            // Offline, buying asks to retry; Retry once online buys, and the store sells nothing.
            MainScreenHarness.setNetwork(false);
            subscribe.binding.txtBuy.performClick();
            AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(retry.isShowing());
            MainScreenHarness.setNetwork(true);
            // The network comes back before Retry is tapped, so the buy is tried again online; the
            // asserts below show it starts no screen, leaves this one open and stores no premium.
            retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(subscribe).getNextStartedActivity());
            assertFalse(subscribe.isFinishing());
            assertFalse(prefs().isRemoveAd());
        }
    }

    @Test
    public void withAPurchaseHeldByTheTestTheSplashStoresPremiumAndTheMainScreenUnlocksTheProFaces() throws Exception {
        // Set before the splash starts, so its purchase query finds the product and stores
        // isRemoveAd true and Premium 1.
        BillingClientImpl.holdPurchaseForTest("all_features");
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSplashActivity splash = Robolectric.buildActivity(SunlightSplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertOpensMainScreen(next);
            assertTrue(prefs().isRemoveAd());
            assertEquals(1, prefs().getInt("Premium", -1));

            SunlightSelectWatchBGActivity main = screen.startLoaded(next);
            assertEquals(View.GONE, main.binding.imgPro.getVisibility());
            assertFalse(proFaceLocked(main));
        } finally {
            BillingClientImpl.clearPurchasesForTest();
        }
    }
}
