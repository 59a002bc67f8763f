/*
 * Drives the main screen's download path end to end. Tapping a row whose face folder is missing
 * under MediaDirs opens sunlightDownloadDialog, fetches every file the CatalogueServer has for
 * that face, and shows its preview through FolderWatchLoader. A face already on the phone skips
 * the dialog. The tests check the files that land in the media folder, FolderWatchLoader's static
 * selectedFolderName and frame paths, the watch views and the adapter's selected row. Cancel and a
 * missing server file must both leave the face absent.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.robinhood.ticker.TickerView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.download.FolderWatchLoader;
import app.workdb.MediaDirs;
import assets.WatchAssetUtils;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

/** Downloading a face from the main list, and its preview. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenDownloadTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Face folders sit under the MediaDirs media directory at the face's relative path, e.g.
     * Animated/Analog watch/free/00_01.
     */
    private static File folder(SunlightSelectWatchBGActivity activity, String name) {
        return MediaDirs.getMediaDirForDirectory(activity, name);
    }

    private static boolean dialogShowing(SunlightSelectWatchBGActivity activity) {
        // sunlightDownloadDialog is null until a download first opens it, so the null check lets
        // this run before any tap.
        return activity.sunlightDownloadDialog != null && activity.sunlightDownloadDialog.dialog.isShowing();
    }

    private static void assertHasEveryFile(SunlightSelectWatchBGActivity activity, String name) {
        // Every entry the server holds for the face must exist as a regular file in the phone's
        // folder. Extra entries on the phone are allowed.
        String[] served = new File(MainScreenHarness.FACES, name).list();
        for (String file : served) {
            assertTrue(name + "/" + file, new File(folder(activity, name), file).isFile());
        }
    }

    @Test
    public void tappingAFaceThatIsNotOnThePhoneDownloadsUnzipsAndPreviewsIt() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            String analog = "Animated/Analog watch/free/00_01";
            // The harness wiped the media folders, so the face starts absent.
            assertFalse(WatchAssetUtils.isDownloaded(activity, analog));

            screen.tapRow(1);
            // The dialog is showing as soon as the tap returns, before any file arrives.
            assertTrue(dialogShowing(activity));
            // Waiting for the animation frames as well as the closed dialog makes sure the preview
            // has loaded, not just the download.
            MainScreenHarness.waitFor(() -> !dialogShowing(activity) && FolderWatchLoader.animationDrawable.framePaths != null);
            assertHasEveryFile(activity, analog);
            // The face's w_animation folder holds three frames, and the loader takes all three as
            // framePaths.
            assertEquals(3, new File(folder(activity, analog), "w_animation").list().length);
            assertEquals(analog, FolderWatchLoader.selectedFolderName);
            assertEquals(3, FolderWatchLoader.animationDrawable.framePaths.length);
            // An analog face sets analogWatch's hourHand. The digital face below sets
            // digitalWatch's typeface instead.
            assertNotNull(activity.binding.include.analogWatch.hourHand);

            activity.binding.linDigital.performClick();
            // Switching type rebuilds the list, so the test waits for row 2 to be laid out before
            // tapping it.
            MainScreenHarness.waitFor(() -> activity.binding.watchFaceList.findViewHolderForAdapterPosition(2) != null);
            String digital = "Animated/Digital watch/free/00_02";
            screen.tapRow(2);
            MainScreenHarness.waitFor(() -> !dialogShowing(activity) && digital.equals(FolderWatchLoader.selectedFolderName));
            assertHasEveryFile(activity, digital);
            assertTrue(new File(folder(activity, digital), "w_animation").isDirectory());
            assertNotNull(activity.binding.include.digitalWatch.typeface);
            // The adapter marks the tapped row as selected once the preview is shown.
            assertEquals(2, activity.watchFaceAdapter.selected);
        }
    }

    @Test
    public void cancelStopsTheDownloadAndLeavesNoFace() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            screen.tapRow(2);
            // This uses waitForDownloadStart, not waitFor, so the main looper stays idle. The
            // download then stops at its first progress report with the face folder already made,
            // and Cancel lands mid-download.
            MainScreenHarness.waitForDownloadStart(() -> activity.downloadFolderName != null
                    && WatchAssetUtils.isDownloaded(activity, activity.downloadFolderName));
            MainScreenHarness.dialogView(activity, R.id.txt_close).performClick();

            assertFalse(dialogShowing(activity));
            // Close cancels downloadJob at once, but the job only reports completion later.
            assertTrue(activity.downloadJob.isCancelled());
            // The sleep lets the cancelled job's own thread run on before waitFor starts pumping
            // the main looper.
            Thread.sleep(300);
            MainScreenHarness.waitFor(() -> activity.downloadJob.isCompleted());
            // Cancel removes the part-written folder, so the face counts as not downloaded.
            assertFalse(WatchAssetUtils.isDownloaded(activity, "Animated/Analog watch/free/00_02"));
            // The selection stays on row 0, which was selected before the tap.
            assertEquals(0, activity.watchFaceAdapter.selected);
        }
    }

    @Test
    public void aFileTheServerDoesNotHaveEndsInTheFailureTextAndLeavesNoFace() throws Exception {
        // Copies the whole faces tree into a temp folder, so one file can be deleted without
        // touching the shared stubs.
        Path faces = temp.newFolder("faces").toPath();
        try (Stream<Path> files = Files.walk(MainScreenHarness.FACES.toPath())) {
            for (Path from : (Iterable<Path>) files::iterator) {
                // relativize and resolve keep each path's place under the new root. Files.walk
                // visits a directory before its contents, so every directory exists before files
                // are copied into it.
                Path to = faces.resolve(MainScreenHarness.FACES.toPath().relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(from, to);
                }
            }
        }
        try (MainScreenHarness screen = new MainScreenHarness(faces.toFile())) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            String name = "Animated/Analog watch/free/00_01";
            // The catalogue still lists the face's data file, but the server no longer has it.
            Files.delete(faces.resolve(name + "/w_data.json"));

            screen.tapRow(1);
            // The failure leaves the dialog open, showing its failure ticker and title, until
            // Close is tapped.
            MainScreenHarness.waitFor(() -> "Downloading fail".equals(
                    ((TickerView) MainScreenHarness.dialogView(activity, R.id.progress_text_ticker)).getText()));
            assertEquals("Check internet connection and try again",
                    ((TextView) MainScreenHarness.dialogView(activity, R.id.title)).getText().toString());
            MainScreenHarness.waitFor(() -> activity.downloadJob.isCompleted());
            // Once the job completes, a toast also reports the failure.
            assertEquals("Something want wrong! Try again.", ShadowToast.getTextOfLatestToast());

            MainScreenHarness.dialogView(activity, R.id.txt_close).performClick();
            // No partial face remains that a later tap could mistake for a finished download.
            assertFalse(WatchAssetUtils.isDownloaded(activity, name));
            assertFalse(dialogShowing(activity));
        }
    }

    @Test
    public void tappingAFaceOnThePhonePreviewsItWithoutADownload() throws Exception {
        try (MainScreenHarness screen = new MainScreenHarness(MainScreenHarness.FACES)) {
            SunlightSelectWatchBGActivity activity = screen.startLoaded();
            // Switches to static analog and waits for its rows before the face is placed on the
            // phone.
            activity.binding.frameNormal.performClick();
            MainScreenHarness.waitFor(() -> activity.binding.watchFaceList.findViewHolderForAdapterPosition(1) != null);
            String name = "Static/Analog watch/free/00_01";
            MainScreenHarness.putOnPhone(name);
            // With the server closed, any fetch would fail, so a working preview shows the tap
            // used the phone's copy.
            screen.server.close();

            screen.tapRow(1);
            // No download dialog was ever created.
            assertNull(activity.sunlightDownloadDialog);
            assertEquals(name, FolderWatchLoader.selectedFolderName);
            assertNotNull(activity.binding.include.analogWatch.hourHand);
            // The phone's folder still has exactly as many entries as the server holds for the
            // face.
            assertEquals(Arrays.asList(new File(MainScreenHarness.FACES, name).list()).size(), folder(activity, name).list().length);

            // A data file whose offset is not a whole number still previews its face.
            String decimal = "Static/Analog watch/free/00_02";
            MainScreenHarness.putOnPhone(decimal);
            // This overwrites the copied w_data.json. Only hour is fractional, while minute and
            // second are whole numbers and color is a string.
            Files.write(new File(folder(activity, decimal), "w_data.json").toPath(),
                    "{\"hour\": 40.5, \"minute\": 50, \"second\": 60, \"color\": \"#FFFFFF\"}".getBytes());
            MainScreenHarness.waitFor(() -> activity.binding.watchFaceList.findViewHolderForAdapterPosition(2) != null);
            screen.tapRow(2);
            assertEquals(decimal, FolderWatchLoader.selectedFolderName);
        }
    }
}
