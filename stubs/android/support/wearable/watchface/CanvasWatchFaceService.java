/*
 * Stand-in for the Wear OS host library (Wearable Support Library): the canvas watch face. A draw request
 * (invalidate) is served once on the main thread: it locks the surface's canvas, calls onDraw and posts it.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    @Override
    public abstract Engine onCreateEngine();

    public class Engine extends WatchFaceService.Engine {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private SurfaceHolder surfaceHolder;
        private boolean drawRequested;
        private final Runnable drawFrame = () -> {
            drawRequested = false;
            drawNow();
        };

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            surfaceHolder = holder;
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            surfaceHolder = holder;
            invalidate();
        }

        /** A change of ambient mode or interruption filter gets a new frame drawn, as the system shows it. */
        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            Bundle result = super.onCommand(action, x, y, z, extras, resultRequested);
            if (COMMAND_BACKGROUND_ACTION.equals(action)) {
                invalidate();
            }
            return result;
        }

        /** Asks for one draw; several requests before it runs give one draw. Call it on the main thread. */
        public void invalidate() {
            if (!drawRequested) {
                drawRequested = true;
                mainHandler.post(drawFrame);
            }
        }

        /** invalidate() from any thread. */
        public void postInvalidate() {
            mainHandler.post(this::invalidate);
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }

        private void drawNow() {
            Canvas canvas = surfaceHolder == null ? null : surfaceHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                onDraw(canvas, surfaceHolder.getSurfaceFrame());
            } finally {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
