/*
 * Checks that the main screen builds its face list from the folder tree the CatalogueServer
 * serves. It also checks that the list changes when a mode (frameAnimated/frameNormal) or a type
 * (linAnalog/linDigital) is tapped, and that the screen shows the noInternet or dataNotFound view
 * when the catalogue cannot be fetched. Every test opens a MainScreenHarness in
 * try-with-resources, so the server closes and the base-URL property clears even when an assertion
 * fails. startLoaded waits for a four-row list before any tap.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import api.ApiClient;
import catalogue.CatalogueServer;

/** The catalogue from the server by mode and type, and the screen's error views. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenCatalogueTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Every list holds four preview URLs from one mode-and-type folder, each ending in that tab's
     * preview file name. The first comes from free/00_00 and the last from new/01_00. Callers run
     * this straight after a tab click with no wait, so the click must update the adapter's urls
     * before it returns.
     */
    private static void assertList(SunlightSelectWatchBGActivity activity, String folder, String preview) {
        List<String> urls = activity.watchFaceAdapter.urls;
        assertEquals(4, urls.size());
        for (String url : urls) {
            // The URL is the assertion message, so a failure names the entry that broke the rule.
            assertTrue(url, url.contains("/Data/" + folder + "/") && url.endsWith("/" + preview));
        }
        assertTrue(urls.get(0).contains("/free/00_00/"));
        assertTrue(urls.get(3).contains("/new/01_00/"));
    }

    @Test
    public void theListShowsThePreviewsOfTheChosenModeAndType() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            assertEquals(View.GONE, activity.binding.shimmerView.getVisibility());
            // A fresh screen opens on the animated analog tab.
            assertTrue(activity.binding.frameAnimated.isSelected() && activity.binding.linAnalog.isSelected());
            assertList(activity, "Animated/Analog watch", "w_preview.gif");

            // Each click changes only one of mode or type, so the three clicks after load walk to
            // static analog, static digital and then animated digital. Static analog previews are
            // w_thumb.webp, while static digital previews are w_preview.webp.
            activity.binding.frameNormal.performClick();
            assertList(activity, "Static/Analog watch", "w_thumb.webp");
            activity.binding.linDigital.performClick();
            assertList(activity, "Static/Digital watch", "w_preview.webp");
            activity.binding.frameAnimated.performClick();
            assertList(activity, "Animated/Digital watch", "w_preview.gif");
            assertEquals(1, activity.listOffset);
        }
    }

    @Test
    public void withoutNetworkTheNoInternetViewShowsAndRetryLoadsOnceItIsBack() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            // The network goes down before start, so the very first load sees no active network.
            MainScreenHarness.setNetwork(false);
            SunlightSelectWatchBGActivity activity = screen.start();
            assertEquals(View.VISIBLE, activity.binding.noInternet.getVisibility());
            assertEquals(View.GONE, activity.binding.scrollView.getVisibility());
            // Offline, no adapter is made at all, not even an empty one.
            assertEquals(null, activity.watchFaceAdapter);

            MainScreenHarness.setNetwork(true);
            // Retry is tapped only after the network is back. The reload completes later, so
            // waitFor drives the main looper until the adapter holds four rows.
            activity.binding.txtRetry.performClick();
            MainScreenHarness.waitFor(() -> activity.watchFaceAdapter != null && activity.watchFaceAdapter.getItemCount() == 4);
            assertEquals(View.GONE, activity.binding.noInternet.getVisibility());
            assertEquals(View.VISIBLE, activity.binding.scrollView.getVisibility());
        }
    }

    @Test
    public void aFailingServerShowsTheDataNotFoundView() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            // A path the stand-in doesn't serve: it answers 404.
            System.setProperty(CatalogueServer.BASE_URL_PROPERTY, screen.server.baseUrl() + "missing/");
            // Clearing ApiClient.retrofit makes the next request build a client from the changed
            // base URL, which has "missing/" added to it. Without this, the client from the
            // harness constructor's URL would be used instead.
            ApiClient.retrofit = null;
            SunlightSelectWatchBGActivity activity = screen.start();
            // An HTTP failure ends like the offline case, with the shimmer hidden and no adapter,
            // but it shows dataNotFound rather than noInternet.
            MainScreenHarness.waitFor(() -> activity.binding.dataNotFound.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.binding.shimmerView.getVisibility());
            assertEquals(null, activity.watchFaceAdapter);
        }
    }

    @Test
    public void aCatalogueWithoutStaticFacesLeavesTheStaticListsEmpty() throws Exception {
        File faces = temp.newFolder("faces");
        // The new catalogue root holds only a link to the served Animated tree, so the server has
        // no Static folder at all.
        Files.createSymbolicLink(new File(faces, "Animated").toPath(), new File(MainScreenHarness.FACES, "Animated").getAbsoluteFile().toPath());
        try (MainScreenHarness screen = new MainScreenHarness(faces)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            // Row 3, the fourth row, starts SunlightSeeAllWatchFacesActivity rather than
            // previewing a face.
            screen.tapRow(3);
            assertEquals(SunlightSeeAllWatchFacesActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            activity.binding.frameNormal.performClick();
            // With no Static folder, both static tabs end with an empty urlStrList and no error.
            assertTrue(activity.urlStrList.isEmpty());
            activity.binding.linDigital.performClick();
            assertTrue(activity.urlStrList.isEmpty());
        }
    }

    @Test
    public void aSavedPositionPastTheListStillOpensTheStaticTabs() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            // A saved position of 7 lies past index 3, the last index of a four-row list. The
            // static tabs must still build their full lists.
            activity.sunlightPreferenceBilling.putInt("static_analog_selected_pos", 7);
            activity.sunlightPreferenceBilling.putInt("static_digital_selected_pos", 7);
            activity.binding.frameNormal.performClick();
            assertList(activity, "Static/Analog watch", "w_thumb.webp");
            activity.binding.linDigital.performClick();
            assertList(activity, "Static/Digital watch", "w_preview.webp");
        }
    }
}
