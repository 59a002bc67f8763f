/*
 * Stand-in for the Wear OS host library (Wearable Support Library): draws one slot's complication data inside its
 * bounds, its short text or else its icon, in the active or ambient colours and typefaces. Inflated from a
 * drawable XML whose root tag is this class's name.
 */
package android.support.wearable.complications.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.wearable.complications.ComplicationData;

public class ComplicationDrawable extends Drawable {
    private final Paint paint = new Paint();
    private Context context;
    private ComplicationData data;
    private boolean inAmbientMode;
    private boolean lowBitAmbient;
    private boolean burnInProtection;
    private Typeface textTypefaceActive;
    private Typeface textTypefaceAmbient;
    private int textColorActive = Color.WHITE;
    private int textColorAmbient = Color.WHITE;
    private int iconColorActive = Color.WHITE;
    private int iconColorAmbient = Color.WHITE;

    public ComplicationDrawable() {
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setComplicationData(ComplicationData data) {
        this.data = data;
        invalidateSelf();
    }

    public void setInAmbientMode(boolean inAmbientMode) {
        this.inAmbientMode = inAmbientMode;
    }

    public void setLowBitAmbient(boolean lowBitAmbient) {
        this.lowBitAmbient = lowBitAmbient;
    }

    /** With burn-in protection the ambient slot shows no icon. */
    public void setBurnInProtection(boolean burnInProtection) {
        this.burnInProtection = burnInProtection;
    }

    public void setTextTypefaceActive(Typeface typeface) {
        textTypefaceActive = typeface;
    }

    public void setTextTypefaceAmbient(Typeface typeface) {
        textTypefaceAmbient = typeface;
    }

    public void setTextColorActive(int color) {
        textColorActive = color;
    }

    public void setTextColorAmbient(int color) {
        textColorAmbient = color;
    }

    public void setIconColorActive(int color) {
        iconColorActive = color;
    }

    public void setIconColorAmbient(int color) {
        iconColorAmbient = color;
    }

    /** This stand-in's data has no title and no ranged value, so their styles change nothing drawn. */
    public void setTitleTypefaceActive(Typeface typeface) {
    }

    public void setTitleTypefaceAmbient(Typeface typeface) {
    }

    public void setTitleColorActive(int color) {
    }

    public void setTitleColorAmbient(int color) {
    }

    public void setRangedValuePrimaryColorActive(int color) {
    }

    public void setRangedValuePrimaryColorAmbient(int color) {
    }

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, System.currentTimeMillis());
    }

    /** Nothing is drawn for a hidden slot (empty bounds), for no data, or for an unconfigured or empty slot. */
    public void draw(Canvas canvas, long currentTimeMillis) {
        Rect bounds = getBounds();
        if (data == null || bounds.isEmpty() || !data.isActive(currentTimeMillis)
                || data.getType() == ComplicationData.TYPE_NOT_CONFIGURED || data.getType() == ComplicationData.TYPE_EMPTY) {
            return;
        }
        // Only the text or the icon is drawn; the library's renderer also draws the slot's
        // background and border from its style.
        if (data.getShortText() != null) {
            paint.setAntiAlias(!(inAmbientMode && lowBitAmbient));
            paint.setColor(inAmbientMode ? textColorAmbient : textColorActive);
            paint.setTypeface(inAmbientMode ? textTypefaceAmbient : textTypefaceActive);
            // Text size is fixed at half the bounds' height here, while the library takes it from
            // the style's active or ambient text size.
            paint.setTextSize(bounds.height() / 2f);
            CharSequence text = data.getShortText();
            float baseline = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, 0, text.length(), bounds.exactCenterX(), baseline, paint);
        } else if (data.getIcon() != null && !(inAmbientMode && burnInProtection)) {
            Drawable icon = data.getIcon().loadDrawable(context);
            int side = Math.min(bounds.width(), bounds.height());
            icon.setBounds(bounds.centerX() - side / 2, bounds.centerY() - side / 2,
                    bounds.centerX() + side / 2, bounds.centerY() + side / 2);
            icon.setTint(inAmbientMode ? iconColorAmbient : iconColorActive);
            icon.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
