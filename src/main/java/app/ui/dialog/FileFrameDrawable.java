/*
 * An endlessly looping animation drawable that paints each frame by decoding an image file named
 * in framePaths under baseDir. Each frame is scaled to frameWidth by frameHeight, which is 300 by
 * 300 unless changed. Every draw call shows one frame and advances frameIndex, so playback speed
 * follows how often the drawable is redrawn, not the frame durations.
 */
package app.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

import java.io.IOException;

public final class FileFrameDrawable extends AnimationDrawable {
    public Context context;
    public String baseDir;
    public int frameWidth;
    public int frameHeight;

    public int frameIndex;
    public String[] framePaths;



    @Override
    public void start(){
        super.start();
    }

    public FileFrameDrawable(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.frameIndex = 0;
        this.frameWidth = 300;
        this.frameHeight = 300;
        this.setOneShot(false);
    }


    @Override
    public void addFrame(Drawable frame, int duration) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        super.addFrame(frame, duration);
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // With framePaths null nothing is drawn, and frames held by the superclass are never
        // painted here.
        if (this.framePaths != null) {
            try {
                // Never runs; lets the IOException handler below compile.
                if (false) {
                    throw (IOException) null;
                }
                String framePath = this.baseDir + "/" + this.framePaths[this.frameIndex];
                Bitmap frameBitmap = null;
                if (!Intrinsics.areEqual(framePath, ""))
                    frameBitmap = BitmapFactory.decodeFile(framePath);
                // decodeFile returns null for a missing or unreadable file, and the error_bg
                // resource is drawn in its place.
                if (frameBitmap == null) {
                    frameBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.error_bg);
                }

                Intrinsics.checkNotNull(frameBitmap);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(frameBitmap, this.frameWidth, this.frameHeight, true);
                // Drawn at the top-left corner with no paint.
                canvas.drawBitmap(scaledBitmap, 0.0F, 0.0F, null);
                ++this.frameIndex;

                Intrinsics.checkNotNull(this.framePaths);
                // Wraps around: with 3 paths, index 2 is drawn, becomes 3, equals the length and
                // resets to 0.
                if (this.frameIndex == this.framePaths.length) {
                    this.frameIndex = 0;
                }

                // The scaled copy is freed right after drawing, since each frame decodes a new
                // one.
                scaledBitmap.recycle();

            } catch (IOException e) {
                ((Throwable) e).printStackTrace();
            }

        }
    }
}
