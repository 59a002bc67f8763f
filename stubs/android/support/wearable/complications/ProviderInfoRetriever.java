/*
 * Stand-in for the Wear OS host library (Wearable Support Library): asks the system which provider fills each slot
 * of a watch face. No system provider service runs beside this stand-in, so each slot is answered without
 * provider info, on the given executor.
 */
package android.support.wearable.complications;

import android.content.ComponentName;
import android.content.Context;
import java.util.concurrent.Executor;

public class ProviderInfoRetriever {
    private final Executor executor;

    public ProviderInfoRetriever(Context context, Executor executor) {
        this.executor = executor;
    }

    /**
     * Does nothing here, unlike the library, which binds to the system's provider info service.
     */
    public void init() {
    }

    /** Releases the connection to the system that init made; the stand-in holds none. */
    public void release() {
    }

    public void retrieveProviderInfo(OnProviderInfoReceivedCallback callback, ComponentName watchFace,
            int... watchFaceComplicationIds) {
        for (int id : watchFaceComplicationIds) {
            executor.execute(() -> callback.onProviderInfoReceived(id, null));
        }
    }

    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo info);
    }
}
