/*
 * Stand-in for the Wear OS host library (Wearable Support Library, android.support.wearable), which no registry
 * serves. It does the host's part for the watch face: it turns the commands that the Wear OS system sends to a
 * wallpaper engine into the engine's callbacks, and delivers the time tick. Only what the project calls is here.
 */
package android.support.wearable.watchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.complications.ComplicationData;

public abstract class WatchFaceService extends WallpaperService {
    public static final int TAP_TYPE_TOUCH = 0;
    public static final int TAP_TYPE_TOUCH_CANCEL = 1;
    public static final int TAP_TYPE_TAP = 2;
    public static final int INTERRUPTION_FILTER_NONE = 3;
    public static final String PROPERTY_LOW_BIT_AMBIENT = "low_bit_ambient";
    public static final String PROPERTY_BURN_IN_PROTECTION = "burn_in_protection";

    /** Commands the Wear OS system sends to the engine (WallpaperService.Engine.onCommand) and their extras. */
    public static final String COMMAND_BACKGROUND_ACTION = "com.google.android.wearable.action.BACKGROUND_ACTION";
    public static final String COMMAND_SET_PROPERTIES = "com.google.android.wearable.action.SET_PROPERTIES";
    public static final String COMMAND_AMBIENT_UPDATE = "com.google.android.wearable.action.AMBIENT_UPDATE";
    public static final String COMMAND_COMPLICATION_DATA = "com.google.android.wearable.action.COMPLICATION_DATA";
    public static final String EXTRA_AMBIENT_MODE = "ambient_mode";
    public static final String EXTRA_INTERRUPTION_FILTER = "interruption_filter";
    public static final String EXTRA_COMPLICATION_ID = "complication_id";
    public static final String EXTRA_COMPLICATION_DATA = "complication_data";

    @Override
    public abstract Engine onCreateEngine();

    public class Engine extends WallpaperService.Engine {
        private WatchFaceStyle watchFaceStyle;
        private boolean inAmbient;
        private int[] activeComplicationIds = new int[0];
        private boolean tickRegistered;
        private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onTimeTick();
            }
        };

        /**
         * Only stored in this stub, to decide whether taps reach onTapCommand; the library also
         * passes the style on to the system, which shapes its own interface around the face.
         */
        public void setWatchFaceStyle(WatchFaceStyle style) {
            watchFaceStyle = style;
        }

        /** Only these slots get data from the system. */
        public void setActiveComplications(int... ids) {
            activeComplicationIds = ids.clone();
        }

        /** The system's provider that fills a slot until the user picks one; the system sends its data. */
        public void setDefaultSystemComplicationProvider(int complicationId, int systemProvider) {
        }

        public void onPropertiesChanged(Bundle properties) {
        }

        public void onTimeTick() {
        }

        public void onAmbientModeChanged(boolean inAmbientMode) {
        }

        public void onInterruptionFilterChanged(int interruptionFilter) {
        }

        public void onTapCommand(int tapType, int x, int y, long eventTime) {
        }

        public void onComplicationDataUpdate(int complicationId, ComplicationData data) {
        }

        /** The time tick comes once a minute while the face is shown. */
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            // Here the minute tick arrives whenever the face is visible, interactive or ambient,
            // while the library documents onTimeTick as the periodic update in ambient mode.
            if (visible && !tickRegistered) {
                registerReceiver(timeTickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
                tickRegistered = true;
            } else if (!visible && tickRegistered) {
                unregisterReceiver(timeTickReceiver);
                tickRegistered = false;
            }
        }

        @Override
        public void onDestroy() {
            onVisibilityChanged(false);
            super.onDestroy();
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            if (extras == null) {
                extras = new Bundle();
            }
            long eventTime = extras.getLong("tap_time", SystemClock.uptimeMillis());
            boolean acceptsTaps = watchFaceStyle != null && watchFaceStyle.acceptsTapEvents;
            switch (action) {
                case "android.wallpaper.tap":
                    if (acceptsTaps) onTapCommand(TAP_TYPE_TAP, x, y, eventTime);
                    break;
                case "android.wallpaper.touch":
                    if (acceptsTaps) onTapCommand(TAP_TYPE_TOUCH, x, y, eventTime);
                    break;
                case "android.wallpaper.touch_cancel":
                    if (acceptsTaps) onTapCommand(TAP_TYPE_TOUCH_CANCEL, x, y, eventTime);
                    break;
                case COMMAND_BACKGROUND_ACTION:
                    if (extras.containsKey(EXTRA_INTERRUPTION_FILTER)) {
                        onInterruptionFilterChanged(extras.getInt(EXTRA_INTERRUPTION_FILTER));
                    }
                    if (extras.containsKey(EXTRA_AMBIENT_MODE) && extras.getBoolean(EXTRA_AMBIENT_MODE) != inAmbient) {
                        inAmbient = !inAmbient;
                        onAmbientModeChanged(inAmbient);
                    }
                    break;
                case COMMAND_SET_PROPERTIES:
                    onPropertiesChanged(extras);
                    break;
                case COMMAND_AMBIENT_UPDATE:
                    onTimeTick();
                    break;
                case COMMAND_COMPLICATION_DATA:
                    int id = extras.getInt(EXTRA_COMPLICATION_ID);
                    for (int active : activeComplicationIds) {
                        if (active == id) {
                            onComplicationDataUpdate(id, extras.<ComplicationData>getParcelable(EXTRA_COMPLICATION_DATA));
                        }
                    }
                    break;
                default:
                    break;
            }
            return null;
        }
    }
}
