/*
 * Loads a downloaded watch face from a media folder into static shared state and into the views
 * that draw it. init reads preferences to choose the current folder name. setupAnalog or
 * setupDigital then record the views and size, and call the matching load method when that name
 * contains "Analog" or "Digital". Each load restarts the timer and scans the folder for images, a
 * w_data.json settings file, a font and an animation zip. It deletes the folder when required
 * pieces are absent, then pushes the results into the view. An animation zip is unpacked by
 * unzipTo on first use, and an already unpacked folder goes to loadFrames; init must run before
 * any setup call, because setup writes into the drawable that init creates.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import app.ui.dialog.FileFrameDrawable;
import app.ui.dialog.PreferenceStore;
import app.workdb.MediaDirs;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.ContextExtensions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import java.nio.charset.StandardCharsets;
import kotlin.io.CloseableKt;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.SunlightAnalogView;
import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.SunlightDigitalView;
import java.util.Arrays;
import tasks.UnzipDoneRunnable;
import kotlin.io.FilesKt;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Timer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class FolderWatchLoader {
    /**
     * Set by init. unzipTo and loadFrames cast it to Activity to post work to the UI thread, so on
     * those paths it must be an Activity.
     */
    public static Context context;
    /**
     * Created in init. It is read to pick the face folder and written with "is_bottom" by both
     * JSON readers.
     */
    public static PreferenceStore gearPreferenceBilling;
    public static ImageView imageViewBackground;
    public static ImageView imageViewOverlay;
    public static SunlightDigitalView cZLDigitalLayout;
    public static SunlightAnalogView cZLAnalogLayout;
    public static Bitmap bitmapHour;
    public static Bitmap bitmapMinute;
    public static Bitmap bitmapSecond;
    public static Bitmap bitmapCom;
    public static Typeface customeFontTypeFace;
    /**
     * Hand offsets read from the "hour", "minute" and "second" keys of an analog w_data.json. They
     * are handed to the analog view as hand lengths.
     */
    public static int hour_off_time;
    public static int min_off_time;
    public static int sec_off_time;
    public static String complication_color_hex = "#FFFFFF";
    /**
     * Digital layout values from w_data.json. Together with x1..y2, color and setShadowIsCenter
     * they are passed to configure; values a load does not refresh keep what an earlier load set.
     */
    public static int time_off;
    public static int date_off;
    public static boolean setShadowIsBottom;
    public static Typeface customTypeface;
    public static int x1, y1, x2, y2;
    public static FileFrameDrawable animationDrawable;
    /**
     * Path relative to the media folder. Its text alone decides analog or digital and animated or
     * static, through substring checks.
     */
    public static String selectedFolderName = "";
    /**
     * Replaced, not reused, on every load, because a cancelled java.util.Timer rejects any further
     * scheduling.
     */
    public static Timer timerManager = new Timer();
    public static boolean setShadowIsCenter = true;
    public static String color = "#FFFFFF";
    public static final FolderWatchLoader INSTANCE = null;

    /**
     * Must run before setupAnalog or setupDigital. It sets the context, the preference store and
     * the shared frame drawable those methods write to.
     */
    public static final void init(Context ctx) {
        context = ctx;
        gearPreferenceBilling = new PreferenceStore(ctx);

        boolean animate = gearPreferenceBilling.preferences.getBoolean("is_animated", true);
        boolean digital = gearPreferenceBilling.preferences.getBoolean("watch_type_digital", false);

        selectedFolderName = gearPreferenceBilling.getString2("static_analog_selected_folder_name", "Static/Analog watch/free/00_00");

        // The four branches cover every combination of the two flags, so one of the four keys
        // always supplies the name. Example: with neither flag stored, is_animated defaults to
        // true and watch_type_digital to false, giving the animated analog key and its default
        // "Animated/Analog watch/free/00_00".
        if (animate && !digital)
        {
            selectedFolderName = gearPreferenceBilling.getString2("animated_analog_selected_folder_name", "Animated/Analog watch/free/00_00");
        }
        else if (!animate && !digital)
        {
            selectedFolderName = gearPreferenceBilling.getString2("static_analog_selected_folder_name", "Static/Analog watch/free/00_00");
        }
        else if (animate)
        {
            selectedFolderName = gearPreferenceBilling.getString2("animate_digital_selected_folder_name", "Animated/Digital watch/free/00_00");
        }
        else if (!animate)
        {
            selectedFolderName = gearPreferenceBilling.getString2("static_digital_selected_folder_name", "Static/Digital watch/free/00_00");
        }
        // Created once here. The setup methods then set its frame size, and loadFrames and the
        // digital static path change its frames and running state.
        animationDrawable = new FileFrameDrawable(ctx);
    }

    /**
     * The views are stored even when the current face is digital, but sizing and loading only
     * happen when the folder name contains "Analog". The same width and height go to both the
     * frame drawable and the analog view.
     */
    public static final void setupAnalog(int width, int height, ImageView imgBackground, ImageView imgOverlay, SunlightAnalogView analogLayout) {
        imageViewBackground = imgBackground;
        imageViewOverlay = imgOverlay;
        cZLAnalogLayout = analogLayout;
        if (StringMatcher.contains(selectedFolderName, "Analog"))
        {
            FileFrameDrawable frameDrawable = animationDrawable;
            frameDrawable.frameWidth = width;
            frameDrawable.frameHeight = height;
            SunlightAnalogView analogView = cZLAnalogLayout;
            analogView.viewWidth = width;
            analogView.viewHeight = height;
            loadAnalogFolder(selectedFolderName);
        }
    }

    /**
     * Does nothing until a setup call has stored a background view. The overlay is hidden first
     * and shown again only if the folder holds an overlay file.
     */
    public static final void loadAnalogFolder(String folderName) {
        if (imageViewBackground == null) {
            return;
        }
        ImageView overlayView = imageViewOverlay;
        overlayView.setVisibility(View.GONE);
        selectedFolderName = folderName;
        // An animated face is ticked every 1 ms and a static one every 1000 ms, with
        // scheduleAtFixedRate, which runs extra times to catch up when executions fall behind.
        if (StringMatcher.contains(folderName, "Animated"))
        {
            timerManager.cancel();
            timerManager = new Timer();
            timerManager.scheduleAtFixedRate(new SecondTimerTask(), 0, 1);
        }
        else
        {
            timerManager.cancel();
            timerManager = new Timer();
            timerManager.scheduleAtFixedRate(new SecondTimerTask(), 0, 1000);
        }
        // A listing of null means the folder is missing or unreadable.
        File folder = MediaDirs.getMediaDirForDirectory(context, folderName);
        String[] files = folder.list();
        // File.list returns null when the folder is missing or unreadable. Both that case and an
        // empty folder delete the folder, so the face counts as not downloaded.
        if (files == null || files.length == 0)
        {
            FilesKt.deleteRecursively(MediaDirs.getMediaDirForDirectory(context, folderName));
            return;
        }
        File zipFile = null;
        File unzipDir = null;
        // Each name is matched by the first substring test that fits, so the order of the tests
        // matters. A file named "hour_second.png" becomes bitmapHour, and "complication" is tested
        // before "com_font".
        for (String i : files)
        {
            String path = new File(folder, i).getAbsolutePath();
            String text;
            if (StringMatcher.contains(i, "w_animation.zip"))
            {
                zipFile = new File(folder, i);
                // Drops the last four characters, the ".zip" extension. "w_animation.zip" inside
                // the folder gives the sibling folder "w_animation".
                unzipDir = new File(folder.getAbsolutePath() + '/' + i.substring(0, i.length() - 4));
            }
            else if (StringMatcher.contains(i, "w_data.json"))
            {
                try
                {
                    FileInputStream fileInputStream = new FileInputStream(path);
                    // The buffer is sized from available() and decoded as UTF-8 by TextCharsets.
                    byte[] bytes = new byte[fileInputStream.available()];
                    fileInputStream.read(bytes);
                    fileInputStream.close();
                    Charset charset = TextCharsets.charset;
                    text = new String(bytes, charset);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    // A read failure is logged with the tag "json", and the loop moves on to the
                    // next file. The offsets and colour then keep their earlier values.
                    ContextExtensions.log(context, "json", "");
                    continue;

                }

                try
                {
                    JSONObject jsonObject = new JSONObject(text);
                    // Reading through toString accepts both JSON numbers and numeric strings.
                    // JSONObject.get throws on a missing key, and parseInt on a value that is not a
                    // whole number; either skips the remaining fields but keeps those already set.
                    hour_off_time = Integer.parseInt(jsonObject.get("hour").toString());
                    min_off_time = Integer.parseInt(jsonObject.get("minute").toString());
                    sec_off_time = Integer.parseInt(jsonObject.get("second").toString());
                    complication_color_hex = jsonObject.get("color").toString();
                    // Reached only when all four keys parse, so "is_bottom" is set to 1 only for a
                    // complete analog config.
                    gearPreferenceBilling.putInt("is_bottom", 1);
                }
                catch (JSONException | NumberFormatException e)
                {
                    e.printStackTrace();
                }
            }
            else if (StringMatcher.contains(i, "hour"))
            {
                bitmapHour = BitmapFactory.decodeFile(path);
            }
            else if (StringMatcher.contains(i, "minute"))
            {
                bitmapMinute = BitmapFactory.decodeFile(path);
            }
            else if (StringMatcher.contains(i, "second"))
            {
                bitmapSecond = BitmapFactory.decodeFile(path);
            }
            else if (StringMatcher.contains(i, "overlay"))
            {
                ImageView shownOverlay = imageViewOverlay;
                shownOverlay.setVisibility(View.VISIBLE);
                // Glide loads the overlay asynchronously from the file path into the overlay view
                // made visible just above.
                RequestBuilder<Drawable> overlayRequest = Glide.with(context.getApplicationContext()).load(path);
                ImageView overlayTarget = imageViewOverlay;
                overlayRequest.into(overlayTarget);
            }
            else
                if (StringMatcher.contains(i, "complication")) {
                    bitmapCom = BitmapFactory.decodeFile(path);
                } else if (StringMatcher.contains(i, "com_font")) {
                    try {
                        customeFontTypeFace = Typeface.createFromFile(path);
                    } catch (Exception e) {
                        // A font file that cannot be loaded falls back to the bundled
                        // "poppins_regular.ttf" asset, so a bad font does not fail the face.
                        customeFontTypeFace = Typeface.createFromAsset(context.getAssets(), "poppins_regular.ttf");
                    }
                }
        }
        // A static face has no animation and no complication box: its background is bg.webp, and
        // its boxes get a blank backdrop, as the static digital face does.
        boolean animated = StringMatcher.contains(folderName, "Animated");
        if (!animated)
        {
            // A new 150 by 150 ARGB_8888 bitmap, which satisfies the complication check below for
            // static faces.
            bitmapCom = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        }
        // An analog face needs the animation archive plus hour, minute, second and complication
        // images. If any of them is absent, the folder is deleted.
        if ((animated && (zipFile == null || unzipDir == null)) || bitmapHour == null || bitmapMinute == null || bitmapSecond == null || bitmapCom == null)
        {
            FilesKt.deleteRecursively(MediaDirs.getMediaDirForDirectory(context, folderName));
            return;
        }
        if (!animated)
        {
            // The static background is always loaded from "bg.webp" in the face folder. The file
            // is not checked for here, and Glide handles loading it.
            Glide.with(context.getApplicationContext()).load(new File(folder, "bg.webp").getAbsolutePath()).into(imageViewBackground);
        }
        else
        if (!unzipDir.exists())
        {
            unzipTo(zipFile, unzipDir);
        }
        else
        {
            loadFrames(unzipDir);
        }
        // Every value found above goes to the analog view. layoutElements then applies them, and
        // invalidate asks for a redraw.
        SunlightAnalogView analogView = cZLAnalogLayout;
        analogView.hourBitmap = bitmapHour;
        analogView.minuteBitmap = bitmapMinute;
        analogView.secondBitmap = bitmapSecond;
        analogView.complicationBitmap = bitmapCom;
        analogView.hourHandLength = hour_off_time;
        analogView.minuteHandLength = min_off_time;
        analogView.secondHandLength = sec_off_time;
        analogView.colorHex = complication_color_hex;
        analogView.typeface = customeFontTypeFace;
        analogView.layoutElements();
        analogView.invalidate();
    }

    /**
     * Mirrors setupAnalog but takes no overlay view. imageViewOverlay keeps whatever an analog
     * setup stored, or null, which is why loadDigitalFolder checks it.
     */
    public static final void setupDigital(int width, int height, ImageView imgBackground, SunlightDigitalView digitalLayout) {
        imageViewBackground = imgBackground;
        cZLDigitalLayout = digitalLayout;
        if (StringMatcher.contains(selectedFolderName, "Digital"))
        {
            SunlightDigitalView digitalView = cZLDigitalLayout;
            digitalView.viewWidth = width;
            digitalView.viewHeight = height;
            FileFrameDrawable frameDrawable = animationDrawable;
            frameDrawable.frameWidth = width;
            frameDrawable.frameHeight = height;
            loadDigitalFolder(selectedFolderName);
        }
    }


    /**
     * Needs a stored background view, like the analog loader. Animated digital faces require the
     * zip, while static ones require a usable font.
     */
    public static final void loadDigitalFolder(String folderName) {
        if (imageViewBackground == null) {
            return;
        }
        ImageView imageView = imageViewOverlay;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        if (StringMatcher.contains(folderName, "Animated"))
        {
            timerManager.cancel();
            timerManager = new Timer();
            // Uses schedule, a fixed delay, rather than the analog fixed rate. Late runs are not
            // repeated to catch up; the period is still 1 ms when animated and 1000 ms when
            // static.
            timerManager.schedule(new MinuteTimerTask(), 0, 1);
        }
        else
        {
            timerManager.cancel();
            timerManager = new Timer();
            timerManager.schedule(new MinuteTimerTask(), 0, 1000);
        }
        selectedFolderName = folderName;
        File folder = MediaDirs.getMediaDirForDirectory(context, folderName);
        String[] files = folder.list();
        if (files == null || files.length == 0)
        {
            FilesKt.deleteRecursively(MediaDirs.getMediaDirForDirectory(context, folderName));
            return;
        }
        // For an animated face, fonts are matched by "ttf" or "otf" anywhere in the file name, and
        // a missing font is not fatal.
        if (StringMatcher.contains(folderName, "Animated"))
        {
            File zipFile = null;
            File unzipDir = null;

            for (String i : files)
            {
                String path = new File(folder, i).getAbsolutePath();
                if (StringMatcher.contains(i, "w_animation.zip"))
                {
                    zipFile = new File(folder, i);
                    unzipDir = new File(folder.getAbsolutePath() + '/' + i.substring(0, i.length() - 4));
                }
                else if (StringMatcher.contains(i, "w_data.json"))
                {
                    loadDigitalConfig(path);
                }
                else if (StringMatcher.contains(i, "ttf") || StringMatcher.contains(i, "otf"))
                {
                    try
                    {
                        customTypeface = Typeface.createFromFile(path);
                    }
                    catch (Exception e)
                    {
                        customTypeface = Typeface.createFromAsset(context.getAssets(), "poppins_regular.ttf");
                    }
                }
            }
            if (zipFile == null || unzipDir == null)
            {
                FilesKt.deleteRecursively(MediaDirs.getMediaDirForDirectory(context, folderName));
                return;
            }


            if (!unzipDir.exists()) {
                unzipTo(zipFile, unzipDir);
            } else {
                loadFrames(unzipDir);
            }
        }
        else
        {
            // A static face stops any animation left running by an earlier animated face. It then
            // shows the black_bg drawable resource as its background.
            AnimationDrawable frameDrawable = animationDrawable;
            if (frameDrawable != null && frameDrawable.isRunning())
            {
                AnimationDrawable runningDrawable = animationDrawable;
                runningDrawable.stop();
            }
            ImageView background = imageViewBackground;
            background.setImageResource(R.drawable.black_bg);

            for (String i : files)
            {
                String path = new File(folder, i).getAbsolutePath();
                if (StringMatcher.contains(i, "w_data.json"))
                {
                    loadDigitalConfig(path);
                }
                else if (StringMatcher.contains(i, "ttf") || StringMatcher.contains(i, "otf"))
                {
                    try
                    {
                        customTypeface = Typeface.createFromFile(path);
                    }
                    catch (Exception e)
                    {
                        customTypeface = Typeface.createFromAsset(context.getAssets(), "poppins_regular.ttf");
                    }
                }
            }


            // A static digital face without a usable font has its folder deleted.
            if (customTypeface == null) {
                FilesKt.deleteRecursively(MediaDirs.getMediaDirForDirectory(context, folderName));
                return;
            }
        }


        // If w_data.json was absent or failed part way, the fields hold earlier values. Before any
        // load these are zeros, "#FFFFFF" and a centred shadow.
        SunlightDigitalView layout = cZLDigitalLayout;
        int timeOff = time_off;
        int dateOff = date_off;
        int startX = x1;
        int startY = y1;
        int endX = x2;
        int endY = y2;
        String textColor = color;
        boolean isCenter = setShadowIsCenter;
        Typeface typeface = customTypeface;
        layout.configure(timeOff, dateOff, startX, startY, endX, endY, textColor, isCenter, typeface);
    }

    /**
     * Expects a non-empty directory: the unzipped folder, whose frames sit either directly inside
     * it or inside the first listed entry when that entry is a folder.
     */
    public static final void loadFrames(File targetFilePath) {
        String fileName = "";
        if (targetFilePath.isDirectory())
        {
            String[] subFile = targetFilePath.list();
            String absolutePath = targetFilePath.getAbsolutePath();
            // Frames may sit in a single subfolder inside the unzipped folder
            if (new File(absolutePath, subFile[0]).isDirectory())
            {
                fileName = new File(targetFilePath.getAbsolutePath(), subFile[0]).getAbsolutePath();
            }
            else
            {
                fileName = targetFilePath.getAbsolutePath();
            }
        }
        String[] frames = new File(fileName).list();
        // Plain string order puts "frame10.png" before "frame2.png". Zero-padded names such as
        // "frame02" keep numeric order.
        ArrayUtils.sort(frames);
        FileFrameDrawable frameDrawable = animationDrawable;
        frameDrawable.baseDir = fileName;
        File baseDir = new File(fileName);
        // Restarts playback at the first frame. framePaths is the sorted listing of the same
        // folder, and invalidateSelf asks the drawable to redraw.
        frameDrawable.frameIndex = 0;
        frameDrawable.framePaths = baseDir.list();
        ArrayUtils.sort(frameDrawable.framePaths);
        frameDrawable.invalidateSelf();
        Bitmap bit = BitmapFactory.decodeFile(fileName + '/' + frames[0]);
        for (int i = 0; i < frames.length; i++)
        {
            FileFrameDrawable targetDrawable = animationDrawable;
            Resources resources = context.getResources();
            // frames.length is passed as the second argument to addFrame for every frame.
            targetDrawable.addFrame(new BitmapDrawable(resources, bit), frames.length);
        }
        ((Activity) context).runOnUiThread(AnimationStartRunnable.instance);
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. An entry "../x" under
     * "/d/w_animation" becomes "/d/x", which does not start with "/d/w_animation", so the method
     * throws.
     */
    public static final void validateZipPath(File file, String destinationPath) throws Exception {
        File path = new File(destinationPath);

        // Ensure paths are resolved
        String destPath = path.getCanonicalPath();
        String outputPath = file.getCanonicalPath();

        // The canonical path of the zip must start with the destination path
        if(!PathUtils.isWithin(outputPath, destPath)){
            throw new Exception(String.format("Found Zip Path Traversal Vulnerability with %s", destPath));
        }
    }


    /**
     * Reads the digital face settings into the static fields that loadDigitalFolder later hands to
     * configure.
     */
    public static final void loadDigitalConfig(String dataPath) {
        String text;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(dataPath);
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            fileInputStream.close();
            text = new String(bytes, TextCharsets.charset);
        } catch (IOException e) {
            e.printStackTrace();
            ContextExtensions.log(context, "json", "");
            // A read failure logs, returns and leaves every digital field unchanged.
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(text);
            // The keys are read in order, and a missing one throws JSONException (a value that is not
            // a whole number, NumberFormatException). In that case "is_bottom" is not written, and
            // the fields read before it keep their new values.
            time_off = Integer.parseInt(jsonObject.get("time").toString());
            date_off = Integer.parseInt(jsonObject.get("date").toString());
            x1 = Integer.parseInt(jsonObject.get("x1").toString());
            y1 = Integer.parseInt(jsonObject.get("y1").toString());
            x2 = Integer.parseInt(jsonObject.get("x2").toString());
            y2 = Integer.parseInt(jsonObject.get("y2").toString());
            color = jsonObject.get("color").toString();
            setShadowIsBottom = Boolean.parseBoolean(jsonObject.get("is_bottom").toString());

            // 2 = bottom, 1 = center, 0 = neither
            int isBottom = 0;
            if (setShadowIsBottom)
            {
                isBottom = 2;
            }

            // "is_center" overrides "is_bottom": both true give 1. If the key is absent,
            // setShadowIsCenter keeps its earlier value, but the stored int can only be 2 or 0.
            if (jsonObject.has("is_center"))
            {
                setShadowIsCenter = Boolean.parseBoolean(jsonObject.get("is_center").toString());
                if (setShadowIsCenter)
                {
                    isBottom = 1;
                }
            }

            gearPreferenceBilling.putInt("is_bottom", isBottom);
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads the image at filePath into the background view with Glide. Before a setup call has
     * stored that view, it does nothing.
     */
    public static final void loadOverlayImage(String filePath) {
        if (imageViewBackground == null) {
            return;
        }
        RequestBuilder<Drawable> backgroundRequest = Glide.with(context.getApplicationContext()).load(filePath);
        ImageView imageView = imageViewBackground;
        backgroundRequest.into(imageView);
    }

    /**
     * Steps run in order: check the archive path, open the stream, delete any old target folder,
     * then check, create and copy each entry. Success posts an UnzipDoneRunnable with 1, an
     * Exception posts the error runnables, and any other Throwable posts one with 2 and is
     * rethrown.
     */
    public static final void unzipTo(File zipPath, File targetFilePath) {
        try
        {

            try
            {
                // Passes for the folders built by the load methods. The target is the zip path
                // minus ".zip", so the zip's canonical path begins with the target's path text. On
                // failure the method returns without posting anything.
                validateZipPath(zipPath, targetFilePath.getAbsolutePath());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return;
            }

            int BUFFER = 8192;
            ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));

            // Clears an existing target folder before writing, so no files from an earlier
            // extraction stay among the frames.
            if (targetFilePath.isDirectory() && targetFilePath.exists()) {
                FilesKt.deleteRecursively(targetFilePath);
            }
            try {
                byte[] buffer = new byte[BUFFER];
                ZipEntry file = zipInputStream.getNextEntry();

                while (file != null){
                    File zipEntryFile = new File(targetFilePath, file.getName());
                    // Every entry is checked against the target before anything is written for it.
                    // A failing entry throws into the Exception handler below.
                    validateZipPath(zipEntryFile, targetFilePath.getAbsolutePath());
                    // For a file entry, the folder to create is its parent; for a directory entry,
                    // the folder is the entry itself.
                    File unzipFile = file.isDirectory() ? zipEntryFile : zipEntryFile.getParentFile();

                    // Create the directory that holds this entry if it is missing
                    if (!unzipFile.isDirectory() && !unzipFile.mkdirs()) {
                        throw new FileNotFoundException("Failed to ensure directory: " + unzipFile.getAbsolutePath());
                    }

                    if (!file.isDirectory()) {
                        FileOutputStream fileOutputStream = new FileOutputStream(zipEntryFile);
                        try
                        {
                            int bufferRead;

                            // ZipInputStream.read returns -1 at the end of the current entry, not
                            // the whole archive, so this loop copies one entry.
                            while((bufferRead = zipInputStream.read(buffer))!=-1)
                            {
                                fileOutputStream.write(buffer,0,bufferRead);
                            }
                        }
                        catch (Throwable th)
                        {
                            // Closes the stream. Any failure while closing is added to th as a
                            // suppressed exception, so th is the one rethrown.
                            Closeables.closeFinally(fileOutputStream,th);
                            throw th;
                        }
                        Closeables.closeFinally(fileOutputStream,null);
                    }

                    file = zipInputStream.getNextEntry();
                }
            } catch (Exception exp) {
                zipInputStream.close();
                // The finally block makes sure the FileIssueRunnable is posted even if posting the
                // error toast throws.
                try {
                    ((Activity) context).runOnUiThread(new ErrorToastRunnable(exp));
                } finally {
                    ((Activity) context).runOnUiThread(FileIssueRunnable.instance);
                }
                return;
            } catch (Throwable th) {
                zipInputStream.close();
                ((Activity) context).runOnUiThread(new UnzipDoneRunnable(targetFilePath, 2));
                throw th;
            }

            zipInputStream.close();
            ((Activity) context).runOnUiThread(new UnzipDoneRunnable(targetFilePath, 1));
        } catch (Throwable thrown) {
            // Checked exceptions such as a failure to open the archive leave this method
            // unchanged, even though unzipTo declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original throwable is thrown as is. The RuntimeException return type only lets callers
        // write "throw".
        throw (T) thrown;
    }

    // Library calls under the names the loader's code uses: String.contains and startsWith,
    // UTF-8, Kotlin's closeFinally, and Arrays.sort.
    private static final class StringMatcher {
        static boolean contains(String text, String part) {
            // Case-sensitive, so a folder named with "analog" does not match "Analog".
            return text.contains(part);
        }
    }

    private static final class PathUtils {
        static boolean isWithin(String path, String folder) {
            // A case-sensitive comparison of the two canonical paths as plain text.
            return path.startsWith(folder);
        }
    }

    private static final class TextCharsets {
        /**
         * Both JSON readers decode their file bytes with this charset.
         */
        static final Charset charset = java.nio.charset.StandardCharsets.UTF_8;
    }

    private static final class Closeables {
        static void closeFinally(java.io.Closeable closeable, Throwable cause) {
            // With a null cause, a close failure is thrown. With a cause, that failure is attached
            // to it as suppressed.
            kotlin.io.CloseableKt.closeFinally(closeable, cause);
        }
    }

    private static final class ArrayUtils {
        static void sort(String[] items) {
            // Natural String order, in which uppercase letters sort before lowercase ones.
            java.util.Arrays.sort(items);
        }
    }
}
