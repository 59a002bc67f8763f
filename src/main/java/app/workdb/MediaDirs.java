package app.workdb;

import android.content.Context;

import b6.co0;
import b6.n91;
import b6.s62;
import b6.sg;
import b6.tp0;
import b6.tq0;
import b6.w82;
import b6.xr;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.crypto.KeyAgreement;

public final class MediaDirs implements s62, sg, w82, tp0, ib.k_2 {

    public static final MediaDirs INSTANCE = new MediaDirs();
    public static final n91 DEFAULT_CALLBACK = new n91(1);

    /**
     * The first external media dir passing sa.c_2.O wins, otherwise a fixed path is used. The name
     * gets a '.' prefix, so "logs" becomes ".logs". Nothing is created here.
     */
    public static final File getMediaDirForDirectory(Context context, String name) {
        com.bumptech.glide.manager.b_2.k(context, "context");
        com.bumptech.glide.manager.b_2.k(name, "directoryName");
        File cacheDir = new File("/storage/emulated/0/Android/media/", '.' + name);
        File[] externalMediaDirs = context.getExternalMediaDirs();
        com.bumptech.glide.manager.b_2.j(externalMediaDirs, "context.externalMediaDirs");
        for (File externalDir : externalMediaDirs) {
            com.bumptech.glide.manager.b_2.j(externalDir, "mediaFile");
            if (sa.c_2.O(externalDir)) {
                cacheDir = new File(externalDir, '.' + name);
                break;
            }
        }
        return cacheDir;
    }

    public static final File getOrCreateMediaFile(Context context, String name, String fileName) {
        com.bumptech.glide.manager.b_2.k(name, "directoryName");
        File cacheDir = new File("/storage/emulated/0/Android/media/", '.' + name);
        File[] externalMediaDirs = context.getExternalMediaDirs();
        com.bumptech.glide.manager.b_2.j(externalMediaDirs, "context.externalMediaDirs");
        for (File mediaDir : externalMediaDirs) {
            com.bumptech.glide.manager.b_2.j(mediaDir, "mediaFile");
            if (sa.c_2.O(mediaDir)) {
                cacheDir = new File(mediaDir, '.' + name);
                // Directories are only created for a matched media dir, never for the fixed path.
                // The mkdirs result is ignored.
                cacheDir.mkdirs();
                break;
            }
        }
        return new File(cacheDir, fileName);
    }

    public static final Iterator arrayIterator(Object[] array) {
        com.bumptech.glide.manager.b_2.k(array, "array");
        return new ua.a_2<>(array);
    }

    public static boolean isConflictingState(int current, int next) {
        // 5 accepts only 5, 6 accepts 6 or 5, and 4 accepts only 4. 3 rejects 1, 2, 7 and 8, and 2
        // rejects 1 and 8. All other pairs never conflict.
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

    public static boolean isTransientState(int state) {
        return state == 5 || state == 6 || state == 4;
    }

    public static final Set listenersIfEnabled(Object obj, Executor executor) {
        // The flag is read on every call, so the result can change between calls.
        return (Boolean) xr.a.e() ? Collections.singleton(new tq0(obj, executor)) : Collections.emptySet();
    }

    @Override
    public void a(ib.r_2 url, List list) {
        com.bumptech.glide.manager.b_2.k(url, "url");
    }

    @Override
    public Object b(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // A null provider falls back to the platform's default provider lookup.
        if (provider == null) {
            return KeyAgreement.getInstance(algorithm);
        }
        return KeyAgreement.getInstance(algorithm, provider);
    }

    @Override
    public void c(ib.r_2 url) {
        com.bumptech.glide.manager.b_2.k(url, "url");
    }

    @Override
    public void d(Object obj) {
        ((co0) obj).n();
    }
}
