/*
 * Draws a digital watch face: the current time as "hh:mm" and the date as "E, MMM dd" in a chosen
 * typeface and color, plus optional left and right complication icons with value strings. Sizes
 * and positions are given as ratios on a 1024 scale and multiplied by the view's size, so one
 * setting fits any screen. configure stores the settings, onSizeChanged records the size, and both
 * call computeLayout to rebuild paints, bounds and icon bitmaps; onDraw then formats the clock
 * anew each frame. Complication choices are indexes read from SharedPreferences keys "LEFT" and
 * "RIGHT" into resource arrays loaded once in the constructor. Until configure supplies a non-null
 * typeface, computeLayout and onDraw do nothing.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;


import androidx.core.graphics.drawable.DrawableKt;

import kotlin.jvm.internal.Intrinsics;


import java.util.Arrays;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Image view whose drawing is entirely custom; every layout field stays unset until computeLayout
 * runs with a typeface, so onDraw relies on that same typeface check.
 */
public final class SunlightDigitalView extends AppCompatImageView {
    /**
     * Preferences file named after the app's name string; it holds the "LEFT" and "RIGHT"
     * complication indexes that are read again on every layout and draw.
     */
    public SharedPreferences prefs;
    /**
     * Stored only in onSizeChanged, so it stays 0 until the first size change and all ratio math
     * yields 0 before then.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Text sizes on a 1024 scale of the view height; for example a height of 400 with scale 200
     * gives 400*200/1024 = 78 px after integer division.
     */
    public int timeTextScale, dateTextScale;
    /**
     * Top-left corners of the time and date boxes, each as a fraction of width or height out of
     * 1024.
     */
    public int timeXRatio, timeYRatio, dateXRatio, dateYRatio;
    /**
     * When true both complications sit above the time, one on each side of its center, instead of
     * to its left and right.
     */
    public boolean stacked;
    public boolean complicationsVisible;

    public TextPaint timePaint, datePaint;
    public Paint complicationPaint;
    public Calendar calendar;

    public Typeface typeface;
    /**
     * Sized 150x150 before scaling, then scaled by computeLayout; its scaled width and height
     * drive every complication offset.
     */
    public Bitmap dividerBitmap;
    public Bitmap leftIconBitmap, rightIconBitmap;
    public Rect leftIconRect, rightIconRect;
    /**
     * Inner areas of each complication: the icon rect spans the top of the divider area and the
     * text rect spans its lower part.
     */
    public Rect leftTextRect, rightTextRect;
    /**
     * Drawable ids from the complication_icon array; an entry that is not a resource holds -1.
     */
    public int[] complicationIcons;
    /**
     * Display strings indexed in step with complicationIcons, so one preference index selects both
     * an icon and its value.
     */
    public ArrayList<String> complicationValues;

    /**
     * Created with a placeholder in computeLayout for measuring, then replaced on every draw with
     * the real text.
     */
    public DynamicLayout timeLayout, dateLayout;
    public Rect timeBounds, dateBounds;

    /**
     * Color string passed to Color.parseColor, which throws IllegalArgumentException for a value
     * it cannot parse.
     */
    public String textColor;

    /**
     * The attribute set must be non-null, which holds when the view is inflated from XML.
     */
    public SunlightDigitalView(Context context, AttributeSet attr) {
        super(context, attr);

        Preconditions.checkParameterNotNull(context, "context");
        Preconditions.checkParameterNotNull(attr, "attrs");

        prefs = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();

        // Calendar pinned to the device's default time zone and refreshed with the current time on
        // each draw.
        calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getDefault());

        // Both text paints align left because each layout is later placed by translating the
        // canvas to its box, not by anchor alignment.
        timePaint = new TextPaint();
        timePaint.setColor(Color.WHITE);
        timePaint.setStyle(Paint.Style.FILL);
        timePaint.setTextAlign(Paint.Align.LEFT);
        datePaint = new TextPaint();
        datePaint.setColor(Color.WHITE);
        datePaint.setStyle(Paint.Style.FILL);
        datePaint.setTextAlign(Paint.Align.LEFT);
        // Center alignment lets a value string be drawn at the x middle of its text rect; bitmap
        // filtering smooths the scaled icons.
        complicationPaint = new Paint();
        complicationPaint.setTextAlign(Paint.Align.CENTER);
        complicationPaint.setColor(Color.WHITE);
        complicationPaint.setAntiAlias(true);
        complicationPaint.setFilterBitmap(true);

        TypedArray itemDrawables = context.getResources().obtainTypedArray(R.array.complication_icon);
        Preconditions.checkExpressionNotNull(itemDrawables, "context.resources.obtain….array.complication_icon)");
        complicationIcons = new int[itemDrawables.length()];
        // Copies each resource id out before the typed array is recycled, since a recycled
        // TypedArray can no longer be read.
        for (int i = 0; i < complicationIcons.length; i++) {
            complicationIcons[i] = itemDrawables.getResourceId(i, -1);
        }
        itemDrawables.recycle();

        String[] valueArray = context.getResources().getStringArray(R.array.complication_value);
        Preconditions.checkExpressionNotNull(valueArray, "context.resources.getStr…array.complication_value)");
        // Copied into an ArrayList so onDraw can index values with the same integer used for
        // icons.
        complicationValues = ArrayUtils.toArrayList(valueArray);
        String[] nameArray = context.getResources().getStringArray(R.array.complication_name);
        Preconditions.checkExpressionNotNull(nameArray, "context.resources.getStr….array.complication_name)");
        ArrayList<String> complicationNames = ArrayUtils.toArrayList(nameArray);
    }

    /**
     * Applies every display setting at once and recomputes the layout; textColor must be non-null
     * and parseable, and when tf is non-null the view must already have a positive size, because
     * Bitmap.createScaledBitmap rejects a zero width or height.
     */
    public final void configure(int timeTextScale, int dateTextScale, int timeXRatio, int timeYRatio, int dateXRatio, int dateYRatio, String textColor, boolean stacked, Typeface tf) {
        Preconditions.checkParameterNotNull(textColor, "textColor");
        this.timeTextScale = timeTextScale;
        this.dateTextScale = dateTextScale;
        this.timeXRatio = timeXRatio;
        this.timeYRatio = timeYRatio;
        this.dateXRatio = dateXRatio;
        this.dateYRatio = dateYRatio;
        this.stacked = stacked;
        // Reset to the base 150x150 so the scaling in computeLayout always yields
        // 150*viewWidth/1024 wide, however often configure runs.
        dividerBitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        this.textColor = textColor;
        typeface = tf;
        computeLayout();
        invalidate();
    }

    /**
     * Keeps the stored size in step with the real view size and rebuilds the layout; with no
     * typeface yet, only the size and divider are updated.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = w;
        viewHeight = h;
        // A fresh divider, as in configure, so a second size change does not scale it again.
        dividerBitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);

        computeLayout();
    }

    /**
     * Only toggles whether onDraw paints complications; their rects are computed either way.
     */
    public final void setComplicationStatus(boolean visible) {
        complicationsVisible = visible;
        invalidate();
    }

    /*
     * Called whenever the time/date positions and fonts should be (re)computed
     * (e.g. on size changes).
     */
    public final void computeLayout() {
        // With no typeface nothing is computed, so bounds and bitmaps stay as they were.
        if (typeface != null) {
            int prop_timetextsize = (viewHeight * timeTextScale) / 1024;
            timePaint.setColor(Color.parseColor(textColor));
            timePaint.setTextSize(prop_timetextsize);
            timePaint.setTypeface(typeface);
            // Measures the widest-looking sample time so the time box has a fixed size that later
            // real strings are centered within.
            timeLayout = new DynamicLayout("00:00", timePaint, (int) timePaint.measureText("00:00"), Layout.Alignment.ALIGN_NORMAL, 0, 0, false);

            int prop_timex = (viewWidth * timeXRatio) / 1024;
            int prop_timey = (viewHeight * timeYRatio) / 1024;
            // Box starts at the ratio-derived corner and takes the sample layout's size; for width
            // 400 and timeXRatio 300 the left edge is 400*300/1024 = 117.
            timeBounds = new Rect(prop_timex, prop_timey, prop_timex + Preconditions.checkNotNull(timeLayout).getWidth(), prop_timey + Preconditions.checkNotNull(timeLayout).getHeight());

            int prop_datetextsize = (viewHeight * dateTextScale) / 1024;
            datePaint.setColor(Color.parseColor(textColor));
            datePaint.setTextSize(prop_datetextsize);
            datePaint.setTypeface(typeface);
            // Same sample-measuring approach as the time box, using a typical date string.
            dateLayout = new DynamicLayout("Mon, Dec 00", datePaint, (int) datePaint.measureText("Mon, Dec 00"), Layout.Alignment.ALIGN_NORMAL, 0, 0, false);
            int prop_datex = (viewWidth * dateXRatio) / 1024;
            int prop_datey = (viewHeight * dateYRatio) / 1024;
            dateBounds = new Rect(prop_datex, prop_datey, prop_datex + Preconditions.checkNotNull(dateLayout).getWidth(), prop_datey + Preconditions.checkNotNull(dateLayout).getHeight());


            int complicationBaseIconSize = 35;
            // Complication text size fixed at 35/1024 of the view height, for example 13 px at a
            // height of 400.
            int textsize = (viewHeight * complicationBaseIconSize) / 1024;
            complicationPaint.setColor(Color.parseColor(textColor));
            complicationPaint.setTypeface(typeface);
            complicationPaint.setTextSize(textsize);
            // SRC_IN tints every icon bitmap drawn with this paint to the text color while keeping
            // the icon's alpha shape.
            complicationPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(textColor), PorterDuff.Mode.SRC_IN));
            // Scales the divider by viewWidth/1024 and viewHeight/1024; at 400x400 a 150 px side
            // becomes 60000/1024 = 58.
            dividerBitmap = Bitmap.createScaledBitmap(Preconditions.checkNotNull(dividerBitmap), (viewWidth * Preconditions.checkNotNull(dividerBitmap).getWidth()) / 1024, (viewHeight * Preconditions.checkNotNull(dividerBitmap).getHeight()) / 1024, true);
            // The stored index picks the icon, defaulting to 1 on the left and 2 on the right; an
            // index beyond the array throws.
            Drawable leftDrawable = ResourcesCompat.Api21Impl.getDrawable(getContext().getResources(), complicationIcons[prefs.getInt("LEFT", 1)], null);
            Preconditions.checkNotNull(leftDrawable);
            leftIconBitmap = BitmapConverter.toBitmap(leftDrawable);
            // Icons are scaled by size/2224; a 96 px icon on a 400 px view becomes 38400/2224 = 17
            // px.
            leftIconBitmap = Bitmap.createScaledBitmap(Preconditions.checkNotNull(leftIconBitmap), (viewWidth * Preconditions.checkNotNull(leftIconBitmap).getWidth()) / 2224, (viewHeight * Preconditions.checkNotNull(leftIconBitmap).getHeight()) / 2224, true);
            Drawable rightDrawable = ResourcesCompat.Api21Impl.getDrawable(getContext().getResources(), complicationIcons[prefs.getInt("RIGHT", 2)], null);
            Preconditions.checkNotNull(rightDrawable);
            rightIconBitmap = BitmapConverter.toBitmap(rightDrawable);
            rightIconBitmap = Bitmap.createScaledBitmap(Preconditions.checkNotNull(rightIconBitmap), (viewWidth * Preconditions.checkNotNull(rightIconBitmap).getWidth()) / 2224, (viewHeight * Preconditions.checkNotNull(rightIconBitmap).getHeight()) / 2224, true);

            // Places the left complication one divider width plus a fifth of it left of the time
            // box; with a 58 px divider that is 58+11 = 69 px left.
            float leftIconX = Preconditions.checkNotNull(timeBounds).left - (Preconditions.checkNotNull(dividerBitmap).getWidth() + (Preconditions.checkNotNull(dividerBitmap).getWidth() / 5));
            // Centers the complication area vertically on the time box's middle.
            float leftIconY = Preconditions.checkNotNull(timeBounds).top + ((Preconditions.checkNotNull(timeBounds).height() / 2) - (Preconditions.checkNotNull(dividerBitmap).getHeight() / 2));

            if (stacked) {
                // Stacked mode puts the area directly above the time, its right edge 20 px left of
                // the time's center.
                leftIconX = Preconditions.checkNotNull(timeBounds).centerX() - (Preconditions.checkNotNull(dividerBitmap).getWidth()) - 20;
                leftIconY = Preconditions.checkNotNull(timeBounds).top - (Preconditions.checkNotNull(dividerBitmap).getHeight());
            }
            // Icon area is inset 15 px on each side and 10 px from the top, ending at 1/1.8 of the
            // divider height.
            leftIconRect = new Rect((int) (leftIconX + 15), (int) (leftIconY + 10), (int) (leftIconX + Preconditions.checkNotNull(dividerBitmap).getWidth() - 15), (int) (leftIconY + Preconditions.checkNotNull(dividerBitmap).getHeight() / 1.8f));
            // Text area starts at 1/1.6 of the divider height and stops 10 px above its bottom,
            // leaving a gap below the icon area.
            leftTextRect = new Rect((int) (leftIconX + 15), (int) (leftIconY + Preconditions.checkNotNull(dividerBitmap).getHeight() / 1.6f), (int) (leftIconX + Preconditions.checkNotNull(dividerBitmap).getWidth() - 15), (int) (leftIconY + Preconditions.checkNotNull(dividerBitmap).getHeight() - 10));

            // Mirrors the left side: starts a fifth of a divider width right of the time box.
            float rightIconX = Preconditions.checkNotNull(timeBounds).right + (Preconditions.checkNotNull(dividerBitmap).getWidth() / 5);
            float rightIconY = Preconditions.checkNotNull(timeBounds).top + ((Preconditions.checkNotNull(timeBounds).height() / 2) - (Preconditions.checkNotNull(dividerBitmap).getHeight() / 2));

            if (stacked) {
                // Stacked mode starts the right area 20 px right of the time's center, giving a 40
                // px gap between the two areas.
                rightIconX = Preconditions.checkNotNull(timeBounds).centerX() + 20;
                rightIconY = Preconditions.checkNotNull(timeBounds).top - (Preconditions.checkNotNull(dividerBitmap).getHeight());
            }
            rightIconRect = new Rect((int) (rightIconX + 15), (int) (rightIconY + 10), (int) (rightIconX + Preconditions.checkNotNull(dividerBitmap).getWidth() - 15), (int) (rightIconY + Preconditions.checkNotNull(dividerBitmap).getHeight() / 1.8f));
            rightTextRect = new Rect((int) (rightIconX + 15), (int) (rightIconY + Preconditions.checkNotNull(dividerBitmap).getHeight() / 1.6f), (int) (rightIconX + Preconditions.checkNotNull(dividerBitmap).getWidth() - 15), (int) (rightIconY + Preconditions.checkNotNull(dividerBitmap).getHeight() - 10));
        }
    }

    /**
     * Rebuilds only the two icon bitmaps from the current preferences, leaving rects and the
     * divider untouched; it passes both the stored size and the view's current size to
     * ContextExtensions.log.
     */
    public final void reloadIcons() {
        Context context = getContext();
        Preconditions.checkExpressionNotNull(context, "context");
        StringBuilder sizeLog = StringBuilderFactory.create(" viewWidth :: ");
        sizeLog.append(viewWidth);
        sizeLog.append(" -- viewHeight :: ");
        sizeLog.append(viewHeight);
        ContextExtensions.log(context, "analog", sizeLog.toString());
        Context context1 = getContext();
        Preconditions.checkExpressionNotNull(context1, "context");
        StringBuilder dimensionLog = StringBuilderFactory.create(" width :: ");
        dimensionLog.append(getWidth());
        dimensionLog.append(" -- height :: ");
        dimensionLog.append(getHeight());
        ContextExtensions.log(context1, "analog", dimensionLog.toString());
        // Without a recorded size the scaled dimensions would be 0, which createScaledBitmap
        // rejects, so the reload is skipped.
        if (viewWidth > 0 && viewHeight > 0) {
            Drawable leftDrawable = ResourcesCompat.Api21Impl.getDrawable(getContext().getResources(), complicationIcons[prefs.getInt("LEFT", 1)], null);
            Preconditions.checkNotNull(leftDrawable);
            leftIconBitmap = BitmapConverter.toBitmap(leftDrawable);
            leftIconBitmap = Bitmap.createScaledBitmap(Preconditions.checkNotNull(leftIconBitmap), (viewWidth * Preconditions.checkNotNull(leftIconBitmap).getWidth()) / 2224, (viewHeight * Preconditions.checkNotNull(leftIconBitmap).getHeight()) / 2224, true);
            Drawable rightDrawable = ResourcesCompat.Api21Impl.getDrawable(getContext().getResources(), complicationIcons[prefs.getInt("RIGHT", 2)], null);
            Preconditions.checkNotNull(rightDrawable);
            rightIconBitmap = BitmapConverter.toBitmap(rightDrawable);
            rightIconBitmap = Bitmap.createScaledBitmap(Preconditions.checkNotNull(rightIconBitmap), (viewWidth * Preconditions.checkNotNull(rightIconBitmap).getWidth()) / 2224, (viewHeight * Preconditions.checkNotNull(rightIconBitmap).getHeight()) / 2224, true);

            // Redraws only when the icons actually changed.
            invalidate();
        }
    }

    /**
     * Draws complications first, then time and date on top; nothing is drawn until a typeface is
     * set.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, "canvas");
        if (typeface != null) {
            if (complicationsVisible) {
                // An index of 0 turns a side off; any other index must exist in both the icon and
                // value arrays.
                if (prefs.getInt("LEFT", 1) > 0) {
                    // The divider is placed near the bottom, two divider heights above the edge,
                    // with its right edge a third of its width left of center.
                    canvas.drawBitmap(Preconditions.checkNotNull(dividerBitmap), (viewWidth / 2) - (Preconditions.checkNotNull(dividerBitmap).getWidth() + (Preconditions.checkNotNull(dividerBitmap).getWidth() / 3)), viewHeight - (Preconditions.checkNotNull(dividerBitmap).getHeight() * 2), null);
                    // Centers the icon bitmap on its rect's middle by subtracting half the bitmap
                    // size.
                    canvas.drawBitmap(Preconditions.checkNotNull(leftIconBitmap), (Preconditions.checkNotNull(leftIconRect).left + (Preconditions.checkNotNull(leftIconRect).width() / 2)) - (Preconditions.checkNotNull(leftIconBitmap).getWidth() / 2), (Preconditions.checkNotNull(leftIconRect).top + (Preconditions.checkNotNull(leftIconRect).height() / 2)) - (Preconditions.checkNotNull(leftIconBitmap).getHeight() / 2), complicationPaint);
                    // Subtracting the average of descent and ascent (ascent is negative) centers
                    // the glyphs vertically on the text rect's middle.
                    canvas.drawText(complicationValues.get(prefs.getInt("LEFT", 1)), Preconditions.checkNotNull(leftTextRect).left + (Preconditions.checkNotNull(rightIconRect).width() / 2), (Preconditions.checkNotNull(leftTextRect).top + (Preconditions.checkNotNull(leftTextRect).height() / 2)) - ((complicationPaint.descent() + complicationPaint.ascent()) / 2), complicationPaint);
                }

                if (prefs.getInt("RIGHT", 2) > 0) {
                    // Right divider starts a third of its width right of center, mirroring the
                    // left one.
                    canvas.drawBitmap(Preconditions.checkNotNull(dividerBitmap), (viewWidth / 2) + (Preconditions.checkNotNull(dividerBitmap).getWidth() / 3), viewHeight - (Preconditions.checkNotNull(dividerBitmap).getHeight() * 2), null);
                    canvas.drawBitmap(Preconditions.checkNotNull(rightIconBitmap), (Preconditions.checkNotNull(rightIconRect).left + (Preconditions.checkNotNull(rightIconRect).width() / 2)) - (Preconditions.checkNotNull(rightIconBitmap).getWidth() / 2), (Preconditions.checkNotNull(rightIconRect).top + (Preconditions.checkNotNull(rightIconRect).height() / 2)) - (Preconditions.checkNotNull(rightIconBitmap).getHeight() / 2), complicationPaint);
                    canvas.drawText(complicationValues.get(prefs.getInt("RIGHT", 2)), Preconditions.checkNotNull(rightTextRect).left + (Preconditions.checkNotNull(rightTextRect).width() / 2), (Preconditions.checkNotNull(rightTextRect).top + (Preconditions.checkNotNull(rightTextRect).height() / 2)) - ((complicationPaint.descent() + complicationPaint.ascent()) / 2), complicationPaint);
                }
            }

            // One timestamp feeds every formatter so time and date cannot disagree across a minute
            // change mid-draw.
            long now = System.currentTimeMillis();
            Preconditions.checkNotNull(calendar).setTimeInMillis(now);

            Date date = new Date(now);
            // "hh" is a 12-hour field from 01 to 12 with no AM/PM marker; formatters use the
            // default locale and time zone.
            String hr_min = new SimpleDateFormat("hh:mm").format(date);
            String fmDate = new SimpleDateFormat("E, MMM dd").format(date);
            String dd = new SimpleDateFormat("dd").format(date);
            String mm = new SimpleDateFormat("MMM").format(date);

            // Laid out at the measured width of the real string so it fits on one line before
            // being centered.
            timeLayout = new DynamicLayout(hr_min, timePaint, (int) timePaint.measureText(hr_min), Layout.Alignment.ALIGN_NORMAL, 0, 0, false);
            canvas.save();
            // Centers the layout in the time box computed from the sample text, so narrower digits
            // stay centered.
            canvas.translate((Preconditions.checkNotNull(timeBounds).centerX() - Preconditions.checkNotNull(timeLayout).getWidth() / 2), (Preconditions.checkNotNull(timeBounds).centerY() - Preconditions.checkNotNull(timeLayout).getHeight() / 2));
            Preconditions.checkNotNull(timeLayout).draw(canvas);
            canvas.restore();

            // Date is laid out and centered in its box the same way as the time.
            dateLayout = new DynamicLayout(fmDate, datePaint, (int) datePaint.measureText(fmDate), Layout.Alignment.ALIGN_NORMAL, 0, 0, false);
            canvas.save();
            canvas.translate((Preconditions.checkNotNull(dateBounds).centerX() - Preconditions.checkNotNull(dateLayout).getWidth() / 2), (Preconditions.checkNotNull(dateBounds).centerY() - Preconditions.checkNotNull(dateLayout).getHeight() / 2));
            Preconditions.checkNotNull(dateLayout).draw(canvas);
            canvas.restore();

        }
    }

    // Library calls under the names the view's code uses: Kotlin's null checks, core-ktx's
    // Drawable.toBitmap, ResourcesCompat.getDrawable, and plain StringBuilder and ArrayList.
    private static final class Preconditions {
        /**
         * Fails with an exception when a required argument is null.
         */
        static void checkParameterNotNull(Object value, String name) {
            Intrinsics.checkNotNullParameter(value, name);
        }

        /**
         * The expression text is used only in the failure message.
         */
        static void checkExpressionNotNull(Object value, String expression) {
            Intrinsics.checkNotNullExpressionValue(value, expression);
        }

        /**
         * Returns the value unchanged so the check can sit inline within an expression.
         */
        static <T> T checkNotNull(T value) {
            Intrinsics.checkNotNull(value);
            return value;
        }
    }

    private static final class BitmapConverter {
        /**
         * Renders at the drawable's intrinsic pixel size, which the callers then scale to the
         * view.
         */
        static android.graphics.Bitmap toBitmap(Drawable drawable) {
            return DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
        }
    }

    private static final class ResourcesCompat {
        static final class Api21Impl {
            /**
             * Passes a null theme, so theme attributes in the drawable are not resolved.
             */
            static Drawable getDrawable(android.content.res.Resources res, int id, android.content.res.Resources.Theme theme) {
                return androidx.core.content.res.ResourcesCompat.getDrawable(res, id, theme);
            }
        }
    }

    /**
     * Starts a builder with the given text, used for the size log lines.
     */
    private static final class StringBuilderFactory {
        static StringBuilder create(String start) {
            return new StringBuilder(start);
        }
    }

    private static final class ArrayUtils {
        /**
         * Copies into a resizable list rather than the fixed-size view Arrays.asList returns.
         */
        static ArrayList<String> toArrayList(String[] items) {
            return new ArrayList<>(Arrays.asList(items));
        }
    }
}
