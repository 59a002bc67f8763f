/*
 * Holds the log tag and the three suffixes that migrateDatabase appends to the database path to
 * find its side files.
 */
package app.workdb;

public final class WorkDbPaths {

    public static final String TAG;

    public static final String[] SUFFIXES;

    static {
        String tagWithPrefix = "WM-WrkDbPathHelper";
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"WrkDbPathHelper\")");
        TAG = tagWithPrefix;
        SUFFIXES = new String[]{"-journal", "-shm", "-wal"};
    }
}
