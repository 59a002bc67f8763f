/*
 * Resolves hidden directories on external media storage, plus small state-code checks and an array
 * iterator helper. Both directory methods start from a fixed fallback path and switch to the first
 * existing external media dir; only getOrCreateMediaFile runs mkdirs, and only on that found dir,
 * never on the fallback.
 */
package app.workdb;

import android.content.Context;

import java.io.File;
import java.util.Iterator;

public final class MediaDirs {

    public static final MediaDirs INSTANCE = new MediaDirs();

    /**
     * The first existing external media dir wins, otherwise a fixed path is used. The name
     * gets a '.' prefix, so "logs" becomes ".logs". Nothing is created here.
     */
    public static final File getMediaDirForDirectory(Context context, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "directoryName");
        File cacheDir = new File("/storage/emulated/0/Android/media/", '.' + name);
        File[] externalMediaDirs = context.getExternalMediaDirs();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(externalMediaDirs, "context.externalMediaDirs");
        for (File externalDir : externalMediaDirs) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(externalDir, "mediaFile");
            if (externalDir.exists()) {
                cacheDir = new File(externalDir, '.' + name);
                break;
            }
        }
        return cacheDir;
    }

    /**
     * Returns the File for fileName without creating it; when no media dir exists, the fallback
     * dir is not created either.
     */
    public static final File getOrCreateMediaFile(Context context, String name, String fileName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "directoryName");
        File cacheDir = new File("/storage/emulated/0/Android/media/", '.' + name);
        File[] externalMediaDirs = context.getExternalMediaDirs();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(externalMediaDirs, "context.externalMediaDirs");
        for (File mediaDir : externalMediaDirs) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mediaDir, "mediaFile");
            if (mediaDir.exists()) {
                cacheDir = new File(mediaDir, '.' + name);
                cacheDir.mkdirs();
                break;
            }
        }
        return new File(cacheDir, fileName);
    }

    /**
     * A null array fails the parameter check before the iterator is built.
     */
    public static final Iterator arrayIterator(Object[] array) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(array, "array");
        return kotlin.jvm.internal.ArrayIteratorKt.iterator(array);
    }

    /**
     * 5 allows only 5, 6 allows 5 or 6, 4 allows only 4, 3 rejects 1, 2, 7 and 8, and 2 rejects 1
     * and 8; other current values never conflict. Traced: (6, 5) false, (3, 4) false, (2, 8) true.
     */
    public static boolean isConflictingState(int current, int next) {
        if ((current == 5 && next != 5) || (current == 6 && !(next == 6 || next == 5))) {
            return true;
        }
        if (current == 4 && next != 4) {
            return true;
        }
        if (current == 3 && (next == 2 || next == 7 || next == 1 || next == 8)) {
            return true;
        }
        return current == 2 && (next == 1 || next == 8);
    }

    public static boolean isBlockedCode(int code) {
        return code == 2 || code == 7 || code == 3;
    }

    /**
     * Each of 4, 5 and 6 accepts only a next state within this same set in isConflictingState.
     */
    public static boolean isTransientState(int state) {
        return state == 5 || state == 6 || state == 4;
    }
}
