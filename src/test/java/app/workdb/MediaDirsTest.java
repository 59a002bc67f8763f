/*
 * Checks under Robolectric that getOrCreateMediaFile puts the file in the folder
 * getMediaDirForDirectory returns, that this folder exists, and that it sits under the first
 * external media dir with a leading dot. The first path ends in a slash and the second doesn't,
 * yet both must give the same folder.
 */
package app.workdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaDirsTest {

    @Test
    public void faceFileIsCreatedInTheFolderThatTheLookupAnswers() {
        // Adds an external directory so the lookups have a media root to build on.
        ShadowEnvironment.addExternalDir("sdcard");
        Context context = RuntimeEnvironment.getApplication();
        File file = MediaDirs.getOrCreateMediaFile(context, "Animated/Analog watch/free/00_00/", "w_data.json");

        File folder = MediaDirs.getMediaDirForDirectory(context, "Animated/Analog watch/free/00_00");
        assertEquals(folder, file.getParentFile());
        assertTrue(folder.isDirectory());
        assertEquals(new File(context.getExternalMediaDirs()[0], ".Animated/Analog watch/free/00_00"), folder);
    }
}
