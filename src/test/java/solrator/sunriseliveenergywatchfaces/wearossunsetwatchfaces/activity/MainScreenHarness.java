/*
 * Builds and tears down what the main-screen tests share. That is a CatalogueServer over a faces
 * folder, with its URL put in the system property ApiClient reads, an external dir with the face
 * folders wiped, and a connected Wi-Fi network marked validated. start and startLoaded build
 * SunlightSelectWatchBGActivity through Robolectric, and waitFor and waitForDownloadStart poll for
 * up to 20 s, the first pumping the main looper and the second not. State lives in static fields
 * of ApiClient and FolderWatchLoader and in a system property, so close must run after each test.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import api.ApiClient;
import app.workdb.MediaDirs;
import kotlin.io.FilesKt;
import app.download.FolderWatchLoader;
import catalogue.CatalogueServer;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

/** Starts the main screen against the catalogue stand-in, with a validated network and a media dir. */
final class MainScreenHarness implements AutoCloseable {
    /**
     * A relative path, resolved against the test run's working directory.
     */
    static final File FACES = new File("stubs/faces");

    /**
     * activity and controller are set by start. tapRow reads activity, so it needs a started
     * screen.
     */
    final CatalogueServer server;
    SunlightSelectWatchBGActivity activity;
    ActivityController<SunlightSelectWatchBGActivity> controller;

    MainScreenHarness(File faces) throws IOException {
        server = new CatalogueServer(faces);
        // The property is set before ApiClient.retrofit is cleared, so the next client built reads
        // this server's URL.
        System.setProperty(CatalogueServer.BASE_URL_PROPERTY, server.baseUrl());
        ApiClient.retrofit = null;
        // Gives MediaDirs an external storage dir in which to keep faces.
        ShadowEnvironment.addExternalDir("sdcard");
        // The media folder outlives a test: each starts with no face on the phone.
        for (String mode : new String[] {"Animated", "Static"}) {
            FilesKt.deleteRecursively(MediaDirs.getMediaDirForDirectory(RuntimeEnvironment.getApplication(), mode));
        }
        setNetwork(true);
    }

    static void setNetwork(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!up) {
            // A null active network is how the screen is made to see no connection.
            shadowOf(cm).setActiveNetworkInfo(null);
            return;
        }
        // Sets both the NetworkInfo and the NetworkCapabilities of the active network, so either
        // way of checking reads as online.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
    }

    SunlightSelectWatchBGActivity start() {
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(SunlightSelectWatchBGActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    SunlightSelectWatchBGActivity startLoaded() {
        start();
        // A holder at position 2 means RecyclerView has laid out the rows, not just received the
        // data.
        waitFor(() -> activity.watchFaceAdapter != null && activity.watchFaceAdapter.getItemCount() == 4
                && activity.binding.watchFaceList.findViewHolderForAdapterPosition(2) != null);
        return activity;
    }

    /** Starts the main screen from the intent that another screen sent, and waits for its list. */
    SunlightSelectWatchBGActivity startLoaded(Intent intent) {
        // Unlike start, this doesn't keep the controller.
        activity = Robolectric.buildActivity(SunlightSelectWatchBGActivity.class, intent).setup().get();
        waitFor(() -> activity.watchFaceAdapter != null && activity.watchFaceAdapter.getItemCount() == 4
                && activity.binding.watchFaceList.findViewHolderForAdapterPosition(2) != null);
        return activity;
    }

    /** Puts the served face on the phone as a finished download leaves it. */
    static void putOnPhone(String name) throws IOException {
        // Files.copy throws if a target file already exists, so the face's folder must have none
        // of the files first. The constructor's wipe or a clearedFolder call provides that.
        File on = MediaDirs.getMediaDirForDirectory(RuntimeEnvironment.getApplication(), name);
        on.mkdirs();
        for (String file : new File(FACES, name).list()) {
            Files.copy(new File(FACES, name + "/" + file).toPath(), new File(on, file).toPath());
        }
    }

    /** Taps the main list's row at the position, as a person does. */
    void tapRow(int position) {
        // The holder is null for a row not yet laid out, so callers wait for it before tapping.
        RecyclerView.ViewHolder holder = activity.binding.watchFaceList.findViewHolderForAdapterPosition(position);
        holder.itemView.findViewById(R.id.card_main).performClick();
    }

    static View dialogView(SunlightSelectWatchBGActivity activity, int id) {
        return activity.sunlightDownloadDialog.dialog.findViewById(id);
    }

    /**
     * Waits for the download's thread without running the main thread's work: a download then stops at its first
     * progress report, which it hands to the main thread. Callers wait until the first file is open in its folder, so
     * the download makes no folder after Cancel deletes it.
     */
    static void waitForDownloadStart(BooleanSupplier started) throws InterruptedException {
        // Polls every 10 ms for up to 20 s.
        for (long end = System.currentTimeMillis() + 20000; !started.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }

    /** Runs the main thread's work until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Each round advances the main looper by 20 ms, running posts and timers due in that
            // time, then sleeps 10 ms so background threads can post more work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure, since waitFor declares no checked
                // exception.
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public void close() throws IOException {
        // timerManager is a static field, so it is cancelled here rather than left running into
        // the next test.
        FolderWatchLoader.timerManager.cancel();
        server.close();
        // The constructor always sets the property again, so clearing it here leaves no URL behind
        // for a test that doesn't use the harness.
        System.clearProperty(CatalogueServer.BASE_URL_PROPERTY);
    }
}
