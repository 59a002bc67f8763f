/*
 * Covers SunlightSeeAllWatchFacesActivity, the grid the main screen's fourth row opens. It gets
 * the main list's URLs and types through its intent, downloads a face not on the phone behind
 * progressDialog, and finishes with a result the main screen uses to preview the pick. The main
 * screen's start request is only recorded, not launched. openSeeAll therefore keeps that intent in
 * a field, and returnToMain feeds the finished screen's code and data back to the main activity by
 * hand.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.download.FolderWatchLoader;
import kotlin.io.FilesKt;
import app.workdb.MediaDirs;
import assets.WatchAssetUtils;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

/** The see-all screen, opened from the main list's 4th row. */
@RunWith(RobolectricTestRunner.class)
public class SeeAllScreenTest {
    /**
     * Set by openSeeAll and reused by returnToMain, which must pass the very intent the main
     * screen started so the result matches its request.
     */
    private Intent started;

    /** Taps "see all" on the main screen and starts the screen it asks for. */
    private SunlightSeeAllWatchFacesActivity openSeeAll(MainScreenHarness screen) {
        screen.tapRow(3);
        started = shadowOf(screen.activity).getNextStartedActivity();
        SunlightSeeAllWatchFacesActivity seeAll =
                Robolectric.buildActivity(SunlightSeeAllWatchFacesActivity.class, started).setup().get();
        // Waits for position 3, the fourth cell, so a tap on any of the four faces finds a holder.
        MainScreenHarness.waitFor(() -> seeAll.binding.rvWatchFaces.findViewHolderForAdapterPosition(3) != null);
        return seeAll;
    }

    /** The face's folder on the phone, emptied first: other tests may have left the face there. */
    private static File clearedFolder(Context context, String name) {
        File folder = MediaDirs.getMediaDirForDirectory(context, name);
        FilesKt.deleteRecursively(folder);
        return folder;
    }

    /** Taps a face of the grid, as a person does. */
    private static void tapFace(SunlightSeeAllWatchFacesActivity seeAll, int position) {
        seeAll.binding.rvWatchFaces.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.card_main).performClick();
    }

    /** Hands the finished screen's result back to the main screen. */
    private void returnToMain(MainScreenHarness screen, SunlightSeeAllWatchFacesActivity seeAll) {
        ShadowActivity shadow = shadowOf(seeAll);
        assertTrue(seeAll.isFinishing());
        // receiveResult matches the intent to the main screen's pending request, then calls its
        // result handler with the see-all screen's code and data.
        shadowOf(screen.activity).receiveResult(started, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void anEmptyListShowsAnEmptyGrid() {
        // Built directly with empty url_list and type_list extras, so no main screen or server
        // takes part.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SunlightSeeAllWatchFacesActivity.class)
                .putStringArrayListExtra("url_list", new ArrayList<>())
                .putParcelableArrayListExtra("type_list", new ArrayList<>());
        SunlightSeeAllWatchFacesActivity seeAll =
                Robolectric.buildActivity(SunlightSeeAllWatchFacesActivity.class, intent).setup().get();
        // Waiting for layout to finish means a zero child count shows an empty grid, not a layout
        // still pending.
        MainScreenHarness.waitFor(() -> !seeAll.binding.rvWatchFaces.isLayoutRequested());
        assertEquals(0, seeAll.binding.rvWatchFaces.getChildCount());
    }

    @Test
    public void theGridShowsEveryFaceOfTheCurrentModeAndType() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            // Switches to static analog first, so the grid is checked against a tab other than the
            // default.
            activity.binding.frameNormal.performClick();
            MainScreenHarness.waitFor(() -> activity.binding.watchFaceList.findViewHolderForAdapterPosition(3) != null);
            SunlightSeeAllWatchFacesActivity seeAll = openSeeAll(screen);

            assertEquals(4, seeAll.adapter.getItemCount());
            // List equality also checks order, so the grid gets the main screen's URLs in the same
            // order.
            assertEquals(activity.urlStrList, seeAll.adapter.urls);
            for (String url : seeAll.adapter.urls) {
                assertTrue(url, url.contains("/Data/Static/Analog watch/"));
            }
            // The four faces are split over the first two type entries' dirs; how they are split
            // isn't checked.
            assertEquals(4, seeAll.getTypeList().get(0).getDir().size() + seeAll.getTypeList().get(1).getDir().size());
        }
    }

    @Test
    public void pickingAFaceNotOnThePhoneDownloadsItAndTheMainScreenPreviewsIt() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            SunlightSeeAllWatchFacesActivity seeAll = openSeeAll(screen);
            String name = "Animated/Analog watch/free/00_01";
            // Kept so its file count can be compared with the served folder once the download
            // ends.
            File folder = clearedFolder(activity, name);

            tapFace(seeAll, 1);
            assertTrue(seeAll.progressDialog.dialog.isShowing());
            // The screen finishes by itself when the download completes, with no further tap.
            MainScreenHarness.waitFor(seeAll::isFinishing);
            assertFalse(seeAll.progressDialog.dialog.isShowing());
            assertEquals(Activity.RESULT_OK, shadowOf(seeAll).getResultCode());
            assertEquals(new File(MainScreenHarness.FACES, name).list().length, folder.list().length);

            returnToMain(screen, seeAll);
            assertEquals(name, FolderWatchLoader.selectedFolderName);
            assertEquals(3, FolderWatchLoader.animationDrawable.framePaths.length);
            // The main adapter selects the same position the grid cell had, 1.
            assertEquals(1, activity.watchFaceAdapter.selected);
        }
    }

    @Test
    public void pickingAFaceOnThePhoneReturnsAtOnce() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            SunlightSeeAllWatchFacesActivity seeAll = openSeeAll(screen);
            String name = "Animated/Analog watch/free/00_02";
            clearedFolder(activity, name);
            // Clearing before putOnPhone is needed because Files.copy won't overwrite existing
            // files.
            MainScreenHarness.putOnPhone(name);

            tapFace(seeAll, 2);
            // The grid finishes without ever creating progressDialog.
            assertNull(seeAll.progressDialog);
            returnToMain(screen, seeAll);
            assertEquals(name, FolderWatchLoader.selectedFolderName);
            assertEquals(2, activity.watchFaceAdapter.selected);
        }
    }

    @Test
    public void cancelDeletesThePartFolderAndKeepsThePreviousSelection() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            clearedFolder(activity, "Animated/Analog watch/free/00_02");
            SunlightSeeAllWatchFacesActivity seeAll = openSeeAll(screen);
            tapFace(seeAll, 2);
            // The grid marks the tapped cell selected at once, before any file arrives.
            assertEquals(2, seeAll.adapter.selected);
            // The main looper stays idle, so the download stops at its first progress report with
            // the face folder already made, and Close lands mid-download.
            MainScreenHarness.waitForDownloadStart(() -> seeAll.downloadFolderName != null
                    && WatchAssetUtils.isDownloaded(seeAll, seeAll.downloadFolderName));
            seeAll.progressDialog.dialog.findViewById(R.id.txt_close).performClick();

            assertFalse(seeAll.progressDialog.dialog.isShowing());
            // In this screen the cancellable handle is coroutineScope.
            assertTrue(seeAll.coroutineScope.isCancelled());
            MainScreenHarness.waitFor(() -> seeAll.coroutineScope.isCompleted());
            assertFalse(WatchAssetUtils.isDownloaded(seeAll, "Animated/Analog watch/free/00_02"));
            // The selection reverts to 0, and the screen stays open, unlike after a finished
            // download.
            assertEquals(0, seeAll.adapter.selected);
            assertFalse(seeAll.isFinishing());
        }
    }

    @Test
    public void backReturnsWithoutAChange() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            SunlightSeeAllWatchFacesActivity seeAll = openSeeAll(screen);
            String shown = FolderWatchLoader.selectedFolderName;

            // Back gives RESULT_CANCELED, so the main screen keeps its shown folder and row 0
            // selected.
            seeAll.onBackPressed();
            assertEquals(Activity.RESULT_CANCELED, shadowOf(seeAll).getResultCode());
            returnToMain(screen, seeAll);
            assertEquals(shown, FolderWatchLoader.selectedFolderName);
            assertEquals(0, activity.watchFaceAdapter.selected);
        }
    }
}
