/*
 * Stand-in for the Wear OS host library (Wearable Support Library): how the watch face asks the system to treat
 * it. The host delivers taps only to a face whose style accepts them; it draws no system clock of its own.
 */
package android.support.wearable.watchface;

import android.app.Service;

public class WatchFaceStyle {
    final boolean acceptsTapEvents;

    WatchFaceStyle(boolean acceptsTapEvents) {
        this.acceptsTapEvents = acceptsTapEvents;
    }

    public static class Builder {
        private boolean acceptsTapEvents;

        public Builder(Service service) {
        }

        public Builder setAcceptsTapEvents(boolean acceptsTapEvents) {
            this.acceptsTapEvents = acceptsTapEvents;
            return this;
        }

        /**
         * This stub ignores the flag; the library's style carries it to the system.
         */
        public Builder setShowSystemUiTime(boolean showSystemUiTime) {
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(acceptsTapEvents);
        }
    }
}
