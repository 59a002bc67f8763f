/*
 * Renders the phone app's main screen to a PNG without a device. It serves face files from
 * stubs/faces through a CatalogueServer whose address goes into a system property, and marks a
 * validated Wi-Fi network as active. Then it runs the splash and builds the main screen from the
 * intent the splash started. It polls until the first four previews have images or 30 seconds
 * pass, then draws the window's decor view into a bitmap and writes it under target.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import catalogue.CatalogueServer;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSelectWatchBGActivity;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.activity.SunlightSplashActivity;

/**
 * The phone app's start (README): runs the launcher (the splash) under Robolectric, then the main
 * screen it opens against the catalogue stand-in on this machine, and writes what the main screen
 * shows to target/phone-main-screen.png.
 * Run it with: mvn -q test -Dtest=PhoneAppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class PhoneAppStart {

    @Test
    public void start() throws Exception {
        // try-with-resources closes the server, and the finally block clears the property, so
        // neither outlives this test.
        try (CatalogueServer server = new CatalogueServer(new File("stubs/faces"))) {
            System.setProperty(CatalogueServer.BASE_URL_PROPERTY, server.baseUrl());
            ShadowEnvironment.addExternalDir("sdcard");
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Connectivity is set both ways, as connected Wi-Fi network info and as a validated
            // capability on the active network, so an online check through either API reports a
            // network.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);

            // The launcher is the splash: it asks the store about purchases and opens the main screen.
            SunlightSplashActivity splash = Robolectric.buildActivity(SunlightSplashActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(splash).getNextStartedActivity();
            SunlightSelectWatchBGActivity activity = Robolectric.buildActivity(SunlightSelectWatchBGActivity.class, next).setup().get();
            // A 30-second wall-clock limit; each pass moves the looper clock 20 ms and sleeps 10
            // ms of real time so work running off the main looper can finish and post its results.
            long end = System.currentTimeMillis() + 30000;
            while (!previewsShown(activity) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            View root = activity.getWindow().getDecorView();
            // The bitmap is drawn even when the wait timed out, so a screen with missing previews
            // is still written; its size comes from the w360dp-h720dp qualifiers.
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            File png = new File("target/phone-main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Wrote " + png.getAbsolutePath());
        } finally {
            System.clearProperty(CatalogueServer.BASE_URL_PROPERTY);
        }
    }

    /**
     * True only once the adapter is set, at least four rows are laid out and each of the first
     * four has a drawable in img_watch_face.
     */
    private static boolean previewsShown(SunlightSelectWatchBGActivity activity) {
        RecyclerView list = activity.binding.watchFaceList;
        if (activity.watchFaceAdapter == null || list.getChildCount() < 4) {
            return false;
        }
        for (int i = 0; i < 4; i++) {
            if (((ImageView) list.getChildAt(i).findViewById(R.id.img_watch_face)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
