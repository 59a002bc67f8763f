/*
 * Collects static helpers: precondition and index checks that throw with formatted messages,
 * future-composition helpers, a database-file migration, and small math, byte and event utilities,
 * plus interface methods served by one shared instance. Each future helper builds a wrapper object
 * around the input future, registers it (or a task built from it) on that future through a with an
 * executor, and returns the wrapper, so results flow from the input to the returned object.
 * migrateDatabase combines getWorkDatabasePath, NoBackupDirs and WorkDbPaths to move the database
 * and its side files.
 */
package app.workdb;

import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import b6.as1;
import b6.aw1;
import b6.ax1;
import b6.bx1;
import b6.cz;
import b6.dy1;
import b6.dz;
import b6.eu1;
import b6.gg0;
import b6.gq0;
import b6.gr;
import b6.gu1;
import b6.gx1;
import b6.gy1;
import b6.hx1;
import b6.hy1;
import b6.is1;
import b6.iw;
import b6.kf;
import b6.lf;
import b6.lg0;
import b6.ls1;
import b6.mx1;
import b6.ni0;
import b6.nx1;
import b6.oe0;
import b6.oq;
import b6.ox1;
import b6.px1;
import b6.rw1;
import b6.sw1;
import b6.ti0;
import b6.tw1;
import b6.tx1;
import b6.uf;
import b6.v80;
import b6.va1;
import b6.w80;
import b6.y01;
import b6.zv1;
import b6.zw1;

import c5.b1_2;

import db.c1_2;

import solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces.R;

import java.io.File;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The class keeps no instance fields, so INSTANCE alone can serve every interface method below.
 */
public class CommonUtils implements lf, v80, w80, ls1, x2.d0_2 {

    /**
     * Created once at class load and shared by every reader, since the fields are static and
     * final.
     */
    public static final lg0 SHARED_LG0 = new lg0(0);
    public static final gg0 SHARED_GG0 = new gg0(1);
    public static final oe0 SHARED_OE0 = new oe0(1);
    public static final y01 SHARED_Y01 = new y01(0);
    public static final ti0 SHARED_TI0 = new ti0(1);
    public static final va1 SHARED_VA1 = new va1(0);
    public static final ni0 SHARED_NI0 = new ni0(3);
    /**
     * The attributes to use on a template view.
     */
    public static final int[] TEMPLATE_TYPE_ATTRS = {R.attr.gnt_template_type};

    public static final gq0 NO_DECISION = new gq0("NO_DECISION", 1);
    public static final b.c_2 sharedLock = new b.c_2();

    /**
     * Fixed attribute order: the ten android text attributes sit at indexes 0 to 9 and the four
     * ticker attributes at 10 to 13, so an index into this array picks the matching attribute.
     */
    public static final int[] TEXT_ATTRS = {
            android.R.attr.textAppearance,
            android.R.attr.textSize,
            android.R.attr.textStyle,
            android.R.attr.textColor,
            android.R.attr.gravity,
            android.R.attr.text,
            android.R.attr.shadowColor,
            android.R.attr.shadowDx,
            android.R.attr.shadowDy,
            android.R.attr.shadowRadius,
            R.attr.ticker_animateMeasurementChange,
            R.attr.ticker_animationDuration,
            R.attr.ticker_defaultCharacterList,
            R.attr.ticker_defaultPreferredScrollingDirection
    };

    public static final CommonUtils INSTANCE = new CommonUtils();

    public CommonUtils() {
    }

    /**
     * The int argument is ignored; this builds the same stateless object as the no-argument
     * constructor.
     */
    public CommonUtils(int i) {
    }

    /**
     * The iterable is cast to Collection before gu1.r copies it, so a plain Iterable that is not a
     * Collection throws ClassCastException; the copy is then wrapped in a bx1.
     */
    public static tx1 allAsList(Iterable iterable) {
        eu1 emptyIterator = gu1.o;
        gu1 futures = gu1.r((Collection) iterable);
        return new bx1(futures);
    }

    /**
     * Builds a message instead of throwing it, and a negative index is checked first, so (-1, 5)
     * gets the "must not be negative" template. Otherwise the index is taken to be above size, as
     * in (7, 5). A negative size with a non-negative index throws IllegalArgumentException
     * instead.
     */
    public static String badPositionIndex(int index, int size, String desc) {
        if (index < 0) {
            return b.g_2.k("%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException(b.a_2.a("negative size: ", size));
        }
        return b.g_2.k("%s (%s) must not be greater than size (%s)", desc, index, size);
    }

    /**
     * set must be a ka.f_2 or the cast throws ClassCastException; c() is called on its field n,
     * the field's y flag is set to true, and the same object comes back, not a copy.
     */
    public static final Set buildSet(Set set) {
        ka.f_2 setBuilder = (ka.f_2) set;
        ka.b_2 backing = setBuilder.n;
        backing.c();
        backing.y = true;
        return setBuilder;
    }

    /**
     * Returns at once when the database file is absent, so once the main file has been moved,
     * later calls do nothing. Each existing source is renamed to the same name under the no-backup
     * directory; a failed rename only produces a message and is neither retried nor thrown.
     */
    public static final void migrateDatabase(Context context) {
        com.bumptech.glide.manager.b_2.k(context, "context");
        if (!getWorkDatabasePath(context).exists()) {
            return;
        }
        z1.g_2.e().a(WorkDbPaths.TAG, "Migrating WorkDatabase to the no-backup directory");
        File workDb = getWorkDatabasePath(context);
        File noBackupFile = new File(NoBackupDirs.INSTANCE.getNoBackupDir(context), "androidx.work.workdb");
        String[] suffixes = WorkDbPaths.SUFFIXES;
        int capacity = db.z_2.h(suffixes.length);
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map destination = new LinkedHashMap(initialCapacity);
        int count = suffixes.length;
        int index = 0;
        while (index < count) {
            String suffix = suffixes[index];
            destination.put(new File(workDb.getPath() + suffix), new File(noBackupFile.getPath() + suffix));
            index++;
        }
        Map migrationPaths;
        // With three suffixes destination is never empty, so the else branch runs and puts the
        // main file last, after the side files; LinkedHashMap keeps that order, so side files are
        // renamed before the main file.
        if (destination.isEmpty()) {
            migrationPaths = Collections.singletonMap(workDb, noBackupFile);
            com.bumptech.glide.manager.b_2.j(migrationPaths, "singletonMap(pair.first, pair.second)");
        } else {
            LinkedHashMap copy = new LinkedHashMap(destination);
            migrationPaths = copy;
            copy.put(workDb, noBackupFile);
        }
        for (Map.Entry entry : (Set<Map.Entry>) migrationPaths.entrySet()) {
            File source = (File) entry.getKey();
            File target = (File) entry.getValue();
            if (source.exists()) {
                // An existing target is not deleted first; the rename is attempted anyway and its
                // result picks the message.
                if (target.exists()) {
                    z1.g_2.e().h(WorkDbPaths.TAG, "Over-writing contents of " + target);
                }
                StringBuilder message = new StringBuilder();
                if (source.renameTo(target)) {
                    message.append("Migrated ");
                    message.append(source);
                    message.append("to ");
                    message.append(target);
                } else {
                    message.append("Renaming ");
                    message.append(source);
                    message.append(" to ");
                    message.append(target);
                    message.append(" failed");
                }
                String text = message.toString();
                z1.g_2.e().a(WorkDbPaths.TAG, text);
            }
        }
    }

    /**
     * Valid range is 0 to size - 1, so (3, 3) fails because index equals size, while (-1, 3) gets
     * the negative template. A negative size with a non-negative index throws
     * IllegalArgumentException rather than IndexOutOfBoundsException. The valid index is returned
     * unchanged so the call can sit inside an expression.
     */
    public static int checkElementIndex(int index, int size) {
        String message;
        if (index < 0 || index >= size) {
            if (index < 0) {
                message = b.g_2.k("%s (%s) must not be negative", "index", index);
            } else if (size >= 0) {
                message = b.g_2.k("%s (%s) must be less than size (%s)", "index", index, size);
            } else {
                throw new IllegalArgumentException(b.a_2.a("negative size: ", size));
            }
            throw new IndexOutOfBoundsException(message);
        }
        return index;
    }

    /**
     * Unlike allAsList, the iterable is null-checked before copying, and true is passed to nx1
     * with the copied list; the Collection cast applies here too.
     */
    public static nx1 whenAllSucceed(Iterable iterable) {
        eu1 emptyIterator = gu1.o;
        Objects.requireNonNull(iterable);
        gu1 futures = gu1.r((Collection) iterable);
        return new nx1(true, futures);
    }

    /**
     * The position range includes size itself, so (5, 5) passes here although checkElementIndex(5,
     * 5) fails.
     */
    public static int checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(badPositionIndex(index, size, "index"));
        }
        return index;
    }

    public static Object checkNotNullFromProvides(Object obj) {
        Objects.requireNonNull(obj, "Cannot return null from a non-@Nullable @Provides method");
        return obj;
    }

    /**
     * The cast to String runs before the null check, so a non-String message throws
     * ClassCastException even when obj is not null; a null message is allowed.
     */
    public static Object checkNotNull(Object obj, Object message) {
        Objects.requireNonNull(obj, (String) message);
        return obj;
    }

    /**
     * getCanonicalName returns null for anonymous and local classes, and String.valueOf turns that
     * into "null" in the message.
     */
    public static void checkBuilderRequirement(Object obj, Class type) {
        if (obj == null) {
            throw new IllegalStateException(String.valueOf(type.getCanonicalName()).concat(" must be set"));
        }
    }

    /**
     * source.e() must yield a String or null, given the cast; null and empty values are both
     * skipped.
     */
    public static void addIfNotEmpty(List list, gr source) {
        String value = (String) source.e();
        if (!TextUtils.isEmpty(value)) {
            list.add(value);
        }
    }

    /**
     * template and arg are combined only when obj is null, so the success path does no formatting.
     */
    public static Object checkNotNullFormatted(Object obj, String template, Object arg) {
        if (obj == null) {
            throw new NullPointerException(b.g_2.k(template, arg));
        }
        return obj;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * The aw1 holds the input future, exceptionType and fallback, and is registered on the input
     * with the executor passed through oq.k together with that same wrapper; the wrapper is
     * returned, not the input.
     */
    public static tx1 catching(tx1 future, Class exceptionType, as1 fallback, Executor executor) {
        aw1 catchingFuture = new aw1(future, exceptionType, fallback);
        future.a(catchingFuture, oq.k(executor, catchingFuture));
        return catchingFuture;
    }

    /**
     * Unlike checkNotNull, the String cast runs only when expression is false.
     */
    public static void checkArgumentWithMessage(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException((String) message);
        }
    }

    /**
     * Same wiring as catching, with a zv1 wrapper and an ax1 fallback.
     */
    public static tx1 catchingAsync(tx1 future, Class exceptionType, ax1 fallback, Executor executor) {
        zv1 catchingFuture = new zv1(future, exceptionType, fallback);
        future.a(catchingFuture, oq.k(executor, catchingFuture));
        return catchingFuture;
    }

    /**
     * Valid when 0 <= start <= end <= size. Traced message choice with size 5: (-1, 3) blames the
     * start index, (2, 9) blames the end index, and (4, 3) has both in range, so it reports end
     * below start.
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        String message;
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                message = badPositionIndex(start, size, "start index");
            } else if (end < 0 || end > size) {
                message = badPositionIndex(end, size, "end index");
            } else {
                message = b.g_2.k("end index (%s) must not be less than start index (%s)", Integer.valueOf(end), Integer.valueOf(start));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * A null throwable is rejected before ox1 is built.
     */
    public static tx1 immediateFailedFuture(Throwable throwable) {
        Objects.requireNonNull(throwable);
        return new ox1(throwable);
    }

    /**
     * Every null value returns the same shared px1.o instance instead of a new px1.
     */
    public static tx1 immediateFuture(Object value) {
        if (value == null) {
            return px1.o;
        }
        return new px1(value);
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException((String) message);
        }
    }

    /**
     * The gy1 is handed to the executor at once, and that same task object is returned.
     */
    public static tx1 submitAsync(zw1 callable, Executor executor) {
        gy1 task = new gy1(callable);
        executor.execute(task);
        return task;
    }

    /**
     * Wired like catching, but with an sw1; the function is null-checked here, while
     * transformAsync checks the executor instead.
     */
    public static tx1 transform(tx1 future, as1 function, Executor executor) {
        int ignored = tw1.w;
        Objects.requireNonNull(function);
        sw1 transformFuture = new sw1(future, function);
        future.a(transformFuture, oq.k(executor, transformFuture));
        return transformFuture;
    }

    public static tx1 transformAsync(tx1 future, ax1 function, Executor executor) {
        int ignored = tw1.w;
        Objects.requireNonNull(executor);
        rw1 transformFuture = new rw1(future, function);
        future.a(transformFuture, oq.k(executor, transformFuture));
        return transformFuture;
    }

    /**
     * A future that is already done is returned as is and nothing is scheduled. Otherwise one
     * c5.p_2 task built from the dy1 wrapper is both scheduled after the delay, with its handle
     * kept in the wrapper's v field, and registered on the input future with gx1.INSTANCE, so it
     * runs on whichever comes first.
     */
    public static tx1 withTimeout(tx1 future, long time, TimeUnit timeUnit, ScheduledExecutorService scheduledExecutorService) {
        if (future.isDone()) {
            return future;
        }
        dy1 timeoutFuture = new dy1(future);
        c5.p_2 timeoutTask = new c5.p_2(timeoutFuture, 2);
        timeoutFuture.v = scheduledExecutorService.schedule(timeoutTask, time, timeUnit);
        future.a(timeoutTask, gx1.INSTANCE);
        return timeoutFuture;
    }

    /**
     * An unfinished future throws IllegalStateException instead of blocking; a done one has its
     * value read through b.d_2.x.
     */
    public static Object getDone(Future future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException(b.g_2.k("Future was expected to be done: %s", future));
        }
        return b.d_2.x(future);
    }

    /**
     * Because this method declares no checked exceptions, hx1 and hy1 are unchecked: an Error
     * cause goes into hx1 and any other cause into hy1.
     */
    public static Object getUnchecked(Future future) {
        try {
            return b.d_2.x(future);
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            if (cause instanceof Error) {
                throw new hx1((Error) cause);
            }
            throw new hy1(cause);
        }
    }

    /**
     * The executor is used as given, without the oq.k wrapping used by catching and transform.
     */
    public static void addCallback(tx1 future, mx1 callback, Executor executor) {
        Objects.requireNonNull(callback);
        future.a(new b3.p_2(future, callback, 5), executor);
    }

    /**
     * Euclidean distance; (0, 0) to (3, 4) gives 5.
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * A count of zero or less adds nothing.
     */
    public static void addRepeated(List list, int count, int value) {
        for (int index = 0; index < count; index++) {
            list.add(Integer.valueOf(value));
        }
    }

    /**
     * Returns the first index at or after start whose char is not in set, or chars.length when
     * none remain; "  ab" with set {' '} from 0 gives 2. Chars are boxed for contains, so set must
     * hold Character values.
     */
    public static int skipChars(char[] chars, int start, Set set) {
        for (; start < chars.length; start++) {
            if (!set.contains(chars[start])) {
                return start;
            }
        }
        return chars.length;
    }

    /**
     * Only the path is built; the file is neither created nor checked for existence.
     */
    public static final File getWorkDatabasePath(Context context) {
        com.bumptech.glide.manager.b_2.k(context, "context");
        File databasePath = context.getDatabasePath("androidx.work.workdb");
        com.bumptech.glide.manager.b_2.j(databasePath, "context.getDatabasePath(WORK_DATABASE_NAME)");
        return databasePath;
    }

    /**
     * Every bit of source must be set in the event's source, so a multi-bit source class matches
     * only when all its bits are present.
     */
    public static boolean isFromSource(MotionEvent motionEvent, int source) {
        return (motionEvent.getSource() & source) == source;
    }

    /**
     * fraction 0 gives start and 1 gives end; lerp(10, 20, 0.25) = 0.25 * 20 + 0.75 * 10 = 12.5.
     * Fractions outside 0 to 1 extrapolate.
     */
    public static float lerp(float start, float end, float fraction) {
        return (fraction * end) + ((1.0f - fraction) * start);
    }

    /**
     * The set is immutable, so adding to it throws UnsupportedOperationException.
     */
    public static final Set singletonSet(Object obj) {
        Set singleton = Collections.singleton(obj);
        com.bumptech.glide.manager.b_2.j(singleton, "singleton(element)");
        return singleton;
    }

    /**
     * Runs the block in place and returns its unboxed result, or the suspension marker.
     */
    public static final Object startUndispatched(gb.o_2 coroutine, Object receiver, ta.p_2 block) {
        try {
            Object result;
            try {
                ua.n_2.b(block);
                result = block.j(receiver, coroutine);
            } catch (Throwable e) {
                // A throw from the block becomes a db.o_2, so it passes through coroutine.F like a
                // normal result.
                result = new db.o_2(e);
            }
            Object outcome = na.a_2.COROUTINE_SUSPENDED;
            // When the block suspended, the marker is returned untouched and F is never called.
            if (result != outcome) {
                Object state = coroutine.F(result);
                if (state != c1_2.b) {
                    if (state instanceof db.o_2) {
                        // A db.o_2 state carries a throwable in a, which is rethrown as is.
                        throw ((db.o_2) state).a;
                    }
                    outcome = c1_2.c(state);
                }
            }
            return outcome;
        } catch (Throwable undeclared) {
            // sneakyThrow rethrows checked exceptions unwrapped, so callers see the original
            // throwable though no throws clause is declared.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * 1 is rejected; any other value maps to value - 2, so 3 gives 1 and 0 gives -2.
     */
    public static int getEnumNumber(int value) {
        if (value != 1) {
            return value - 2;
        }
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
    }

    /**
     * Little-endian: bytes {0x34, 0x12} give 0x1234 = 4660. Masking with 0xff stops negative bytes
     * from sign-extending. offset + 1 must lie inside the array.
     */
    public static int readUnsignedShortLE(byte[] bytes, int offset) {
        int low = bytes[offset] & 0xff;
        return (bytes[offset + 1] & 0xff) << 8 | low;
    }

    /**
     * Strips an optional "_digits" part plus ".apk". "base-master" and "base-main" give "",
     * "base-hdpi" gives "config.hdpi", and "feature-hdpi" gives "feature.config.hdpi", while
     * "feature-master_2.apk" gives "feature" once ".config.master" is removed.
     */
    public static String getSplitName(File file) {
        if (file.getName().endsWith(".apk")) {
            String replaceFirst = file.getName().replaceFirst("(_\\d+)?\\.apk", "");
            if (replaceFirst.equals("base-master") || replaceFirst.equals("base-main")) {
                return "";
            }
            if (!replaceFirst.startsWith("base-")) {
                return replaceFirst.replace("-", ".config.").replace(".config.master", "").replace(".config.main", "");
            } else {
                return replaceFirst.replace("base-", "config.");
            }
        }
        throw new IllegalArgumentException("Non-apk found in splits directory.");
    }

    public static void logError(String message, Exception exception) {
        Log.e("OMIDLIB", message, exception);
    }

    /**
     * Two nulls are equal; otherwise first.equals decides, so an asymmetric equals carries
     * through.
     */
    public static boolean equal(Object first, Object second) {
        return first == second || (first != null && first.equals(second));
    }

    /**
     * Appends the 0x80 marker and zero-pads the input to one 16-byte block.
     */
    public static byte[] padBlock(byte[] bytes) {
        int length = bytes.length;
        // The marker needs a free byte, so 16 bytes or more are rejected; 5 bytes keep indexes 0
        // to 4, index 5 becomes 0x80 and 6 to 15 are zero.
        if (length < 16) {
            byte[] copyOf = Arrays.copyOf(bytes, 16);
            copyOf[length] = Byte.MIN_VALUE;
            return copyOf;
        }
        throw new IllegalArgumentException("x must be smaller than a block.");
    }

    /**
     * Values 0 to 4 map to value + 2, giving 2 to 6; anything else, negatives included, gives 0.
     */
    public static int mapToCode(int value) {
        if (value == 0) {
            return 2;
        }
        if (value == 1) {
            return 3;
        }
        if (value == 2) {
            return 4;
        }
        if (value == 3) {
            return 5;
        }
        if (value != 4) {
            return 0;
        }
        return 6;
    }

    /**
     * Shifts the block left by one bit and folds the carried-out bit back in with 0x87.
     */
    public static byte[] doubleBlock(byte[] block) {
        if (block.length == 16) {
            byte[] result = new byte[16];
            for (int index = 0; index < 16; index++) {
                // The doubling is done in int and masked with 254, keeping the low byte with bit 0
                // clear; bit 0 then takes the top bit of the next byte, so the 16 bytes shift as
                // one big-endian value.
                result[index] = (byte) ((block[index] + block[index]) & 254);
                if (index < 15) {
                    result[index] = (byte) (((block[index + 1] >> 7) & 1) | result[index]);
                }
            }
            // block[0] >> 7 is -1 when its top bit is set and 0 otherwise, so the mask yields 0x87
            // or 0 to XOR into the last byte.
            result[15] = (byte) ((byte) (block[0] >> 7 & 0x87) ^ result[15]);
            return result;
        }
        throw new IllegalArgumentException("value must be a block.");
    }

    /**
     * The high short shifted by 16 can make the int negative, so the final 0xffffffffL mask
     * restores the unsigned value; bytes FF FF FF FF give 4294967295.
     */
    public static long readUnsignedIntLE(byte[] bytes, int offset) {
        int low = readUnsignedShortLE(bytes, offset);
        return (readUnsignedShortLE(bytes, offset + 2) << 16 | low) & 0xffffffffL;
    }

    @Override
    public Iterator a(z4.a_2 splitter, CharSequence charSequence) {
        // A new is1 is built on every call; this instance keeps no state for it.
        return new is1(splitter, charSequence);
    }

    @Override
    public Object b(y2.c_2 reader, float scale) throws y2.b_2 {
        // Tokens 1 and 3 go to x2.n_2.b. Token 7 calls x() twice for the x and y coordinates,
        // scaling each, then loops W() while t() is true. Any other token throws with its name
        // from j9.g_2.c.
        int token = reader.H();
        if (token != 1 && token != 3) {
            if (token == 7) {
                PointF pointF = new PointF((float) reader.x() * scale, (float) reader.x() * scale);
                while (reader.t()) {
                    reader.W();
                }
                return pointF;
            }
            throw new IllegalArgumentException(b.a_2.b("Cannot convert json to point. Next token is ")
                    .append(j9.g_2.c(token)).toString());
        }
        return x2.n_2.b(reader, scale);
    }

    @Override
    public void d(Object obj) {
        // obj must be a dz, and its o field a HashSet of entries with String keys and iw values,
        // or the casts fail.
        cz session = (cz) obj;
        b1_2.k("Ending javascript session.");
        dz javascriptSession = (dz) session;
        HashSet<AbstractMap.SimpleEntry> set = (HashSet<AbstractMap.SimpleEntry>) javascriptSession.o;
        for (AbstractMap.SimpleEntry simpleEntry : set) {
            StringBuilder message = new StringBuilder("Unregistering eventhandler: ");
            message.append(((iw) simpleEntry.getValue()).toString());
            b1_2.k(message.toString());
            javascriptSession.n.x0((String) simpleEntry.getKey(), (iw) simpleEntry.getValue());
        }
        // Cleared only after the loop, since removing entries during a for-each over a HashSet
        // throws ConcurrentModificationException.
        set.clear();
    }

    @Override
    public void zza_2() {
    }

    @Override
    public kf[] zza() {
        // A fresh one-element array holding a new uf comes back on each call.
        return new kf[]{new uf()};
    }

    /**
     * The cast to T is unchecked under erasure, so any Throwable, checked or not, is thrown as is;
     * the RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
