/*
 * Carries the unzip back to the UI thread: run hands the unpacked folder to
 * FolderWatchLoader.loadFrames, so either kind loads whatever frames that folder holds.
 */
package tasks;

import java.io.File;

import app.download.FolderWatchLoader;

/**
 * Posted by FolderWatchLoader on the UI thread when it has unpacked a face's animation zip: loads the
 * unpacked frames into the preview. Kind 1 follows a complete unzip, kind 2 an unzip that ended by
 * an error (the frames unpacked so far).
 */
public final class UnzipDoneRunnable implements Runnable {
    public final File dir;
    public final int kind;

    public UnzipDoneRunnable(File dir, int kind) {
        this.dir = dir;
        this.kind = kind;
    }

    @Override
    public void run() {
        FolderWatchLoader.loadFrames(dir);
    }
}
