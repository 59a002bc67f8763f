package app.workdb;

import android.content.Context;

import java.io.File;

public final class NoBackupDirs {

    public static final NoBackupDirs INSTANCE = new NoBackupDirs();

    public final File getNoBackupDir(Context context) {
        com.bumptech.glide.manager.b_2.k(context, "context");
        // Files here are excluded from Android automatic backup.
        File noBackupFilesDir = context.getNoBackupFilesDir();
        com.bumptech.glide.manager.b_2.j(noBackupFilesDir, "context.noBackupFilesDir");
        return noBackupFilesDir;
    }
}
