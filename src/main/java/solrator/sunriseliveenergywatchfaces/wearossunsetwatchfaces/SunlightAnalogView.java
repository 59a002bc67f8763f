/*
 * Draws an analog watch face: hour, minute and second hand bitmaps turned about the view centre,
 * plus up to two complication boxes near the bottom, each showing an icon and a value string
 * picked by the "LEFT" and "RIGHT" preference indexes. The constructor loads preferences, paints,
 * icon resource ids and value strings. onSizeChanged stores the size and calls layoutElements,
 * which scales the hands, box and icons against a 1024-pixel reference and works out the icon and
 * text rectangles that onDraw reads every frame. hourBitmap and its siblings, colorHex and
 * typeface have to be set before a layout pass that has hands to scale.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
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
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.core.graphics.drawable.DrawableKt;


import java.util.Arrays;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public final class SunlightAnalogView extends AppCompatImageView {
    /**
     * Scaled complication box image; onDraw draws this one bitmap at both the left and the right
     * position.
     */
    public Bitmap backgroundBitmap;
    public Bitmap leftIconBitmap;
    public Bitmap rightIconBitmap;
    public Rect rightTextBounds;
    public Typeface typeface;
    public String colorHex;
    public Rect leftIconBounds;
    public Rect leftTextBounds;
    public Rect rightIconBounds;
    /**
     * Read only by onDraw; when false, neither box is drawn, whatever the preferences hold.
     */
    public boolean complicationsEnabled;
    public Bitmap hourHand;
    public Bitmap minuteHand;
    public Bitmap secondHand;
    public float centerX;
    public float centerY;
    public int viewWidth;
    public int viewHeight;
    /**
     * Distance in source pixels from the bottom edge of the hand bitmap up to its pivot;
     * layoutElements turns it into the matching scaled offset below.
     */
    public int hourHandLength;
    public int minuteHandLength;
    public int secondHandLength;
    /**
     * Scaled pivot distances: onDraw places each hand's bottom edge this many pixels below the
     * centre so the pivot lands on it.
     */
    public int hourHandOffset;
    public int minuteHandOffset;
    public int secondHandOffset;
    public Paint hourPaint;
    public Paint minutePaint;
    public Paint secondPaint;
    public Calendar calendar;
    /**
     * Indexed by the stored "LEFT" or "RIGHT" value, in step with complicationValues.
     */
    public int[] complicationIconIds;
    public SharedPreferences prefs;
    public Paint textPaint;
    public ArrayList<String> complicationValues;
    /** The hands and the complication box as FolderWatchLoader hands them over, before scaling. */
    public Bitmap hourBitmap;
    public Bitmap minuteBitmap;
    public Bitmap secondBitmap;
    public Bitmap complicationBitmap;

    /**
     * invalidate only schedules a redraw, so the change shows on the next onDraw.
     */
    public final void setComplicationStatus(boolean isEnabled) {
        this.complicationsEnabled = isEnabled;
        this.invalidate();
    }

    /**
     * Needs viewWidth and viewHeight set first, as onSizeChanged does; all sizes are integer
     * fractions of a 1024-pixel design.
     */
    public final void layoutElements() {
        this.centerX = this.viewWidth / 2.0F;
        this.centerY = this.viewHeight / 2.0F;
        if (this.hourBitmap != null) {
            // Every pass scales fresh copies of the loader's originals, so a second pass (a new
            // size) does not shrink the hands and the box again.
            this.hourHand = this.hourBitmap;
            this.minuteHand = this.minuteBitmap;
            this.secondHand = this.secondBitmap;
            this.backgroundBitmap = this.complicationBitmap;
        }
        // Without hands nothing is scaled and the bounds stay unset; onDraw checks hourHand too,
        // so it then draws nothing.
        if (this.hourHand != null) {
            // Multiplying before dividing truncates only once: a 200-pixel-wide hand on a
            // 454-pixel view gives 200*454/1024 = 88. A result of 0 would make createScaledBitmap
            // throw.
            int newHourHandWidth = this.hourHand.getWidth() * this.viewWidth / 1024;
            int newHourHandHeight = this.hourHand.getHeight() * this.viewHeight / 1024;
            // Worked out before hourHand is replaced, because it needs the unscaled height: length
            // 80, height 400, view 454 gives new height 177 and offset 80*177/400 = 35.
            this.hourHandOffset = this.hourHandLength * newHourHandHeight / this.hourHand.getHeight();
            this.hourHand = Bitmap.createScaledBitmap(this.hourHand, newHourHandWidth, newHourHandHeight, true);
            int newMinuteHandWidth = this.minuteHand.getWidth() * this.viewWidth / 1024;
            int newMinuteHandHeight = this.minuteHand.getHeight() * this.viewHeight / 1024;
            this.minuteHandOffset = this.minuteHandLength * newMinuteHandHeight / this.minuteHand.getHeight();
            this.minuteHand = Bitmap.createScaledBitmap(this.minuteHand, newMinuteHandWidth, newMinuteHandHeight, true);
            int newSecondHandWidth = this.secondHand.getWidth() * this.viewWidth / 1024;
            int newSecondHandHeight = this.secondHand.getHeight() * this.viewHeight / 1024;
            this.secondHandOffset = this.secondHandLength * newSecondHandHeight / this.secondHand.getHeight();
            this.secondHand = Bitmap.createScaledBitmap(this.secondHand, newSecondHandWidth, newSecondHandHeight, true);
            // 35 pixels at the 1024 design, so 454*35/1024 = 15 on a 454-pixel view.
            int fontSize = this.viewHeight * 35 / 1024;
            this.textPaint.setColor(Color.parseColor(this.colorHex));
            this.textPaint.setTypeface(this.typeface);
            this.textPaint.setTextSize((float) fontSize);
            // textPaint also draws the icon bitmaps in onDraw, so this SRC_IN filter tints each
            // icon to colorHex and keeps only its alpha shape.
            PorterDuffColorFilter filter = new PorterDuffColorFilter(Color.parseColor(this.colorHex), PorterDuff.Mode.SRC_IN);
            this.textPaint.setColorFilter(filter);
            int newWidth = this.backgroundBitmap.getWidth() * this.viewWidth / 1024;
            int newHeight = this.backgroundBitmap.getHeight() * this.viewHeight / 1024;
            this.backgroundBitmap = Bitmap.createScaledBitmap(this.backgroundBitmap, newWidth, newHeight, true);
            Resources resource = this.getContext().getResources();
            // Default index 1 for the left slot; the stored value indexes the icon array directly,
            // so it has to stay inside its bounds.
            int leftIconId = this.complicationIconIds[this.prefs.getInt("LEFT", 1)];
            ThreadLocal<TypedValue> typedValueCache = ResourceCompat.tempTypedValue;
            Drawable icon = ResourceCompat.DrawableLoader.getDrawable(resource, leftIconId, (Resources.Theme) null);
            this.leftIconBitmap = BitmapUtils.toBitmap(icon);
            // Icons use a 2224 divisor, not 1024, so they come out smaller than the box: a
            // 96-pixel icon on a 454-pixel view becomes 96*454/2224 = 19.
            int iconWidth = this.leftIconBitmap.getWidth() * this.viewWidth / 2224;
            int iconHeight = this.leftIconBitmap.getHeight() * this.viewHeight / 2224;
            this.leftIconBitmap = Bitmap.createScaledBitmap(this.leftIconBitmap, iconWidth, iconHeight, true);
            Resources rightResource = this.getContext().getResources();
            Drawable icon1 = ResourceCompat.DrawableLoader.getDrawable(rightResource, this.complicationIconIds[this.prefs.getInt("RIGHT", 2)], (Resources.Theme) null);
            this.rightIconBitmap = BitmapUtils.toBitmap(icon1);
            iconWidth = this.rightIconBitmap.getWidth() * this.viewWidth / 2224;
            iconHeight = this.rightIconBitmap.getHeight() * this.viewHeight / 2224;
            this.rightIconBitmap = Bitmap.createScaledBitmap(this.rightIconBitmap, iconWidth, iconHeight, true);
            // Each complication box holds the icon in its upper part and the value text in its lower part
            float leftBoxX = (float) (this.viewWidth / 2) - (this.backgroundBitmap.getWidth() / 3 + this.backgroundBitmap.getWidth());
            // The box's top sits two box heights above the bottom edge, so one box height of space
            // is left beneath it.
            float leftBoxY = (float) this.viewHeight - this.backgroundBitmap.getHeight() * 2;
            int boxWidth = this.backgroundBitmap.getWidth();
            int boxHeight = this.backgroundBitmap.getHeight();
            // Insets are fixed pixels (15 at the sides, 10 at top and bottom) and are not scaled.
            // The icon area ends at height/1.8 and the text area starts at height/1.6, leaving a
            // small gap between them.
            this.leftIconBounds = new Rect((int) (leftBoxX + 15), (int) (leftBoxY + 10), (int) (boxWidth - 15 + leftBoxX), (int) (boxHeight / 1.8F + leftBoxY));
            this.leftTextBounds = new Rect((int) (leftBoxX + 15), (int) (boxHeight / 1.6F + leftBoxY), (int) (leftBoxX + boxWidth - 15), (int) (leftBoxY + boxHeight - 10));
            // Mirrors the left box about the centre; onDraw repeats this same x, so both places
            // have to change together.
            float rightBoxX = (float) (this.viewWidth / 2) + this.backgroundBitmap.getWidth() / 3;
            float rightBoxY = (float) this.viewHeight - this.backgroundBitmap.getHeight() * 2;
            int rightBoxWidth = this.backgroundBitmap.getWidth();
            int rightBoxHeight = this.backgroundBitmap.getHeight();
            this.rightIconBounds = new Rect((int) (rightBoxX + 15), (int) (rightBoxY + 10), (int) (rightBoxWidth - 15 + rightBoxX), (int) (rightBoxHeight / 1.8F + rightBoxY));
            this.rightTextBounds = new Rect((int) (rightBoxX + 15), (int) (rightBoxHeight / 1.6F + rightBoxY), (int) (rightBoxX + rightBoxWidth - 15), (int) (rightBoxY + rightBoxHeight - 10));
        }

    }

    /**
     * Repeats only the icon part of layoutElements, for a new preference choice; the box bounds
     * stay as they were.
     */
    public final void rescaleComplicationIcons() {
        // Before the first size pass both sizes are 0, which would scale the icons to 0 pixels.
        if (this.viewWidth > 0 && this.viewHeight > 0) {
            Resources resource = this.getContext().getResources();
            int leftIconId = this.complicationIconIds[this.prefs.getInt("LEFT", 1)];
            ThreadLocal<TypedValue> typedValueCache = ResourceCompat.tempTypedValue;
            Drawable icon = ResourceCompat.DrawableLoader.getDrawable(resource, leftIconId, (Resources.Theme) null);
            this.leftIconBitmap = BitmapUtils.toBitmap(icon);
            int iconWidth = this.leftIconBitmap.getWidth() * this.viewWidth / 2224;
            int iconHeight = this.leftIconBitmap.getHeight() * this.viewHeight / 2224;
            this.leftIconBitmap = Bitmap.createScaledBitmap(this.leftIconBitmap, iconWidth, iconHeight, true);
            Resources rightResource = this.getContext().getResources();
            Drawable icon1 = ResourceCompat.DrawableLoader.getDrawable(rightResource, this.complicationIconIds[this.prefs.getInt("RIGHT", 2)], (Resources.Theme) null);
            this.rightIconBitmap = BitmapUtils.toBitmap(icon1);
            iconWidth = this.rightIconBitmap.getWidth() * this.viewWidth / 2224;
            iconHeight = this.rightIconBitmap.getHeight() * this.viewHeight / 2224;
            this.rightIconBitmap = Bitmap.createScaledBitmap(this.rightIconBitmap, iconWidth, iconHeight, true);
            this.invalidate();
        }

    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn until layoutElements has scaled hands.
        if (this.hourHand != null) {
            if (this.complicationsEnabled) {
                // A stored value of 0 hides this side; any other value picks both the icon and the
                // value string.
                if (this.prefs.getInt("LEFT", 1) > 0) {
                    // Same x and y as in layoutElements, where the left bounds were built from
                    // them.
                    float leftBoxX = (float) (this.viewWidth / 2) - (this.backgroundBitmap.getWidth() / 3 + this.backgroundBitmap.getWidth());
                    canvas.drawBitmap(this.backgroundBitmap, leftBoxX, (float) this.viewHeight - this.backgroundBitmap.getHeight() * 2, null);
                    // Centres the icon in its bounds, using integer halves.
                    float iconX = (float) (this.leftIconBounds.width() / 2 + this.leftIconBounds.left) - this.leftIconBitmap.getWidth() / 2;
                    float iconY = (float) (this.leftIconBounds.height() / 2 + this.leftIconBounds.top) - this.leftIconBitmap.getHeight() / 2;
                    canvas.drawBitmap(this.leftIconBitmap, iconX, iconY, this.textPaint);
                    // Horizontal centre uses the right icon box's width, which equals the left box's width
                    float textX = (float) this.leftTextBounds.left + this.rightIconBounds.width() / 2;
                    float textCenterY = (float) (this.leftTextBounds.height() / 2 + this.leftTextBounds.top);
                    float descent = this.textPaint.descent();
                    // Ascent is negative, so (ascent + descent)/2 is the baseline-to-middle
                    // offset. With ascent -14 and descent 4, the baseline goes 5 pixels below
                    // textCenterY, which puts the text's middle on it.
                    float textY = textCenterY - (this.textPaint.ascent() + descent) / 2;
                    // textPaint is centre-aligned, so textX is the middle of the string and not
                    // its left edge.
                    canvas.drawText(this.complicationValues.get(this.prefs.getInt("LEFT", 1)), textX, textY, this.textPaint);
                }

                if (this.prefs.getInt("RIGHT", 2) > 0) {
                    float rightBoxX = (float) (this.viewWidth / 2) + this.backgroundBitmap.getWidth() / 3;
                    canvas.drawBitmap(this.backgroundBitmap, rightBoxX, (float) this.viewHeight - this.backgroundBitmap.getHeight() * 2, null);
                    float iconX = (float) (this.rightIconBounds.width() / 2 + this.rightIconBounds.left) - this.rightIconBitmap.getWidth() / 2;
                    float iconY = (float) (this.rightIconBounds.height() / 2 + this.rightIconBounds.top) - this.rightIconBitmap.getHeight() / 2;
                    canvas.drawBitmap(this.rightIconBitmap, iconX, iconY, this.textPaint);
                    // Both text rectangles have the same width, so this gives the middle of the
                    // right text area.
                    float textX = (float) this.rightTextBounds.left + this.rightTextBounds.width() / 2;
                    float textCenterY = (float) (this.rightTextBounds.height() / 2 + this.rightTextBounds.top);
                    float descent = this.textPaint.descent();
                    float textY = textCenterY - (this.textPaint.ascent() + descent) / 2;
                    canvas.drawText(this.complicationValues.get(this.prefs.getInt("RIGHT", 2)), textX, textY, this.textPaint);
                }
            }

            // Six degrees per second and per minute, and 30 per hour plus half a degree per
            // minute. At 3:20:15.5 that gives second 93, minute 120 and hour 90 + 10 = 100. Only
            // the second hand moves within a second; the minute hand steps once a minute.
            long now = System.currentTimeMillis();
            this.calendar.setTimeInMillis(now);
            float seconds = (float) this.calendar.get(Calendar.SECOND);
            float secondRotation = (this.calendar.get(Calendar.MILLISECOND) / 1000.0F + seconds) * 6.0F;
            float minuteRotation = this.calendar.get(Calendar.MINUTE) * 6.0F;
            float hourMinuteOffset = this.calendar.get(Calendar.MINUTE) / 2.0F;
            float hourRotation = this.calendar.get(Calendar.HOUR) * 30 + hourMinuteOffset;
            // save and restore keep the hand rotations from carrying over to later drawing on this
            // canvas.
            canvas.save();
            canvas.rotate(hourRotation, this.centerX, this.centerY);
            // Each hand bitmap points to 12 o'clock before rotation; it is centred horizontally,
            // and its bottom sits offset pixels below the centre.
            float hourX = (float) (this.viewWidth / 2) - this.hourHand.getWidth() / 2;
            float hourY = (float) (this.viewHeight / 2) - (this.hourHand.getHeight() - this.hourHandOffset);
            canvas.drawBitmap(this.hourHand, hourX, hourY, this.hourPaint);
            // Rotations accumulate, so each hand is turned by the difference to the previous one
            canvas.rotate(minuteRotation - hourRotation, this.centerX, this.centerY);
            float minuteX = (float) (this.viewWidth / 2) - this.minuteHand.getWidth() / 2;
            float minuteY = (float) (this.viewHeight / 2) - (this.minuteHand.getHeight() - this.minuteHandOffset);
            canvas.drawBitmap(this.minuteHand, minuteX, minuteY, this.minutePaint);
            // At 3:20:15.5 this turns by 93 - 120 = -27 degrees, which reaches 93 in total.
            canvas.rotate(secondRotation - minuteRotation, this.centerX, this.centerY);
            float secondX = (float) (this.viewWidth / 2) - this.secondHand.getWidth() / 2;
            float secondY = (float) (this.viewHeight / 2) - (this.secondHand.getHeight() - this.secondHandOffset);
            canvas.drawBitmap(this.secondHand, secondX, secondY, this.secondPaint);
            canvas.restore();
        }

    }

    /**
     * Hand lengths are pivot distances in the unscaled hand bitmaps.
     */
    public SunlightAnalogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.hourHandLength = 80;
        this.minuteHandLength = 107;
        this.secondHandLength = 69;
        // Named after the app_name string in private mode; the same file supplies the LEFT and
        // RIGHT indexes.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        this.prefs = sharedPreferences;
        sharedPreferences.edit();
        // One Calendar is reused on each frame and only reset to the current time in onDraw.
        this.calendar = Calendar.getInstance();
        this.calendar.setTimeZone(TimeZone.getDefault());
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        this.hourPaint = paint;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        this.minutePaint = paint;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        this.secondPaint = paint;
        paint = new Paint();
        // Centre alignment is what the textX midpoints in onDraw rely on.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        this.textPaint = paint;
        TypedArray iconArray = context.getResources().obtainTypedArray(R.array.complication_icon);
        int[] iconIds = new int[iconArray.length()];

        for (int index = 0, length = iconIds.length; index < length; ++index) {
            // Entries that are not resources come back as -1.
            iconIds[index] = iconArray.getResourceId(index, -1);
        }

        this.complicationIconIds = iconIds;
        // The TypedArray is recycled once the ids are copied out, since it is not used after this.
        iconArray.recycle();
        // Kept in the same order as complication_icon, because a single preference index selects
        // from both.
        String[] valueArray = context.getResources().getStringArray(R.array.complication_value);
        this.complicationValues = new ArrayList<>(Arrays.asList(valueArray));
        String[] nameArray = context.getResources().getStringArray(R.array.complication_name);
        ArrayList complicationNames = new ArrayList<>(Arrays.asList(nameArray));
    }

    /**
     * Each size change reruns the whole layout from the unscaled bitmaps.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
        this.layoutElements();
    }

    // Library calls under the names the view's code uses: ResourcesCompat.getDrawable and
    // core-ktx's Drawable.toBitmap.
    private static final class ResourceCompat {
        /** The lookup's scratch value, as ResourcesCompat keeps one per thread. */
        static final ThreadLocal<TypedValue> tempTypedValue = new ThreadLocal<>();

        static final class DrawableLoader {
            /**
             * Passing a null theme resolves the drawable without theme attributes.
             */
            static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
                return androidx.core.content.res.ResourcesCompat.getDrawable(res, id, theme);
            }
        }
    }

    private static final class BitmapUtils {
        /**
         * Renders the drawable at its intrinsic size, so the 2224-based scaling in the view works
         * from the drawable's own pixel dimensions.
         */
        static Bitmap toBitmap(Drawable drawable) {
            return DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
        }
    }
}
