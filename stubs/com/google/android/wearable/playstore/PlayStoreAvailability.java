/*
 * Stand-in for the Wear OS host library (Wearable Support Library): where the watch's system settings tell
 * whether the paired phone has the Play Store. The rows are (key, value); key "play_store_availability" gives
 * 0 (unknown), 1 (available) or 2 (unavailable). Off a watch no provider answers it.
 */
package com.google.android.wearable.playstore;

import android.net.Uri;

/**
 * The library's PlayStoreAvailability offers getPlayStoreAvailabilityOnPhone(Context) to read this
 * value; this stub has no such method.
 */
public final class PlayStoreAvailability {
    public static final Uri PLAY_STORE_AVAILABILITY_URI =
            Uri.parse("content://com.google.android.wearable.settings/play_store_availability");

    private PlayStoreAvailability() {
    }
}
