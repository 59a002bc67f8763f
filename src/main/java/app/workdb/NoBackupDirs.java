/*
 * Returns the context's no-backup files directory; the Kotlin intrinsics checks throw at once on a
 * null context or a null result.
 */
package app.workdb;

import android.content.Context;

import java.io.File;

public final class NoBackupDirs {

    public static final NoBackupDirs INSTANCE = new NoBackupDirs();

    public final File getNoBackupDir(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        File noBackupFilesDir = context.getNoBackupFilesDir();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(noBackupFilesDir, "context.noBackupFilesDir");
        return noBackupFilesDir;
    }
}
