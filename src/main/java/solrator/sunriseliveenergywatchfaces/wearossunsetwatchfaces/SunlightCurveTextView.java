/*
 * Draws up to four short labels along circular arcs inside a text view, two across the upper edge
 * and two across the lower edge. Each label comes from complicationName, which maps a slot's
 * integer id to a fixed uppercase name. The setters store new ids, and only the
 * setTL/setTR/setBL/setBR variants also call invalidate so the labels redraw. Which labels appear
 * depends on two preference values, a digital flag and an "is_bottom" integer, which are read
 * again on every draw.
 */
package solrator.sunriseliveenergywatchfaces.wearossunsetwatchfaces;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

public final class SunlightCurveTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * The slot ids default to 1 through 4, so a new view shows ALARM, CALENDAR, FLASH and
     * FIND.PHONE; any id of 0 or below hides that slot's label.
     */
    public int topLeftComplication = 1;

    public int topRightComplication = 2;

    public int bottomLeftComplication = 3;

    public int bottomRightComplication = 4;

    public SharedPreferences prefs;
    public TextPaint textPaint;

    public SunlightCurveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The preference file is named after the app_name string resource, and onDraw reads
        // "watch_type_digital" and "is_bottom" from it on each draw, so changes made elsewhere
        // show on the next redraw.
        prefs = context.getSharedPreferences(context.getResources().getString(R.string.app_name), Context.MODE_PRIVATE);
        prefs.edit();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
         textPaint.setColor(Color.WHITE);
        // The label size is copied from the TextView only once, here, so changing the text size
        // later does not resize the labels.
        textPaint.setTextSize(getTextSize());
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(),"poppins_regular.ttf"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Nothing depends on the size being cached, because onDraw rebuilds every arc from the canvas
     * size on each call.
     */
    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * super.onDraw is never called, so the view paints only these arc labels and not its own
     * TextView text.
     */
    @Override
    public final void onDraw(final Canvas canvas) {
        Log.e("check", " onDraw");
        // Only the width sizes the arc ovals, so every arc is a circle; with width 400 the outer
        // oval spans 30 to 370, a radius of 170 around (200, 200). The rotation pivot uses the
        // height, so it matches the arcs' centre only on a square view.
        final float width = canvas.getWidth();
        final float cx = canvas.getWidth() / 2f;
        final float cy = canvas.getHeight() / 2f;

        final Path path = new Path();
        // Android measures arc angles clockwise from three o'clock, so 200 to 240 degrees is the
        // upper-left arc and 290 to 330 is the upper-right arc, both traced left to right.
        path.addArc(new RectF(30f, 30f, width - 30f, width - 30f), 200f, 40f);

        final Path path2 = new Path();
        path2.addArc(new RectF(30f, 30f, width - 30f, width - 30f), 290f, 40f);

        final Path path3 = new Path();
        // These two arcs use the larger inset-12 oval, a radius of 188 at width 400. The negative
        // sweep runs counter-clockwise, and after the 180-degree rotation -20 to -60 lands at 160
        // to 120 (lower left) while -110 to -150 lands at 70 to 30 (lower right).
        path3.addArc(new RectF(12f, 12f, width - 12, width - 12), -20f, -40f);

        final Path pathright = new Path();
        pathright.addArc(new RectF(12f, 12f, width - 12, width - 12), -110f, -40f);


        // The top labels draw when the face is not digital, or when is_bottom is 1 or 2. The
        // bottom labels draw when the face is not digital, or when is_bottom is 0 or 1. For a
        // digital face, 2 shows only the top pair, 0 only the bottom pair, 1 all four, and any
        // other value none.
        boolean isDigital = prefs.getBoolean("watch_type_digital",false);

        if(isDigital && prefs.getInt("is_bottom",0) == 2){
        if (topLeftComplication > 0) {
            canvas.drawTextOnPath( complicationName(topLeftComplication), path,0,0, textPaint);
        }
        if (topRightComplication > 0) {
            canvas.drawTextOnPath(complicationName(topRightComplication), path2,0,0, textPaint);
        }
        }

        if(isDigital && prefs.getInt("is_bottom",0) == 1){
            if (topLeftComplication > 0) {
                canvas.drawTextOnPath( complicationName(topLeftComplication), path,0,0, textPaint);
            }
            if (topRightComplication > 0) {
                canvas.drawTextOnPath(complicationName(topRightComplication), path2,0,0, textPaint);
            }
        }


        if(!isDigital){
            if (topLeftComplication > 0) {
                canvas.drawTextOnPath( complicationName(topLeftComplication), path,0,0, textPaint);
            }
            if (topRightComplication > 0) {
                canvas.drawTextOnPath(complicationName(topRightComplication), path2,0,0, textPaint);
            }
        }

        // Bottom labels are drawn upside down around the centre so they read along the lower arc
        canvas.save();
        canvas.rotate(180f,cx,cy);
        if(isDigital && prefs.getInt("is_bottom",0) == 0){
        if (bottomRightComplication > 0) {
            canvas.drawTextOnPath(complicationName(bottomRightComplication), pathright,0,0,textPaint);
        }
        if (bottomLeftComplication > 0) {
            canvas.drawTextOnPath(complicationName(bottomLeftComplication), path3,0,0,textPaint);
        }
        }

        if(isDigital && prefs.getInt("is_bottom",0) == 1){
            if (bottomRightComplication > 0) {
                canvas.drawTextOnPath(complicationName(bottomRightComplication), pathright,0,0,textPaint);
            }
            if (bottomLeftComplication > 0) {
                canvas.drawTextOnPath(complicationName(bottomLeftComplication), path3,0,0,textPaint);
            }
        }

        if(!isDigital){
            if (bottomRightComplication > 0) {
                canvas.drawTextOnPath(complicationName(bottomRightComplication), pathright,0,0,textPaint);
            }
            if (bottomLeftComplication > 0) {
                canvas.drawTextOnPath(complicationName(bottomLeftComplication), path3,0,0,textPaint);
            }
        }

        // Restoring the canvas undoes the rotation so that later drawing on this canvas is not
        // flipped.
        canvas.restore();


    }

    /**
     * These plain accessors do not invalidate, so a new id set through them appears only after
     * some other redraw.
     */
    public final int getBottomLeft() {
        return this.bottomLeftComplication;
    }

    public final void setBottomLeft(int value) {
        this.bottomLeftComplication = value;
    }

    public final int getBottomRight() {
        return this.bottomRightComplication;
    }

    public final void setBottomRight(int value) {
        this.bottomRightComplication = value;
    }

    public final int getTopLeft() {
        return this.topLeftComplication;
    }

    public final void setTopLeft(int value) {
        this.topLeftComplication = value;
    }

    public final int getTopRight() {
        return this.topRightComplication;
    }

    public final void setTopRight(int value) {
        this.topRightComplication = value;
    }

    /**
     * The only difference from setTopLeft is invalidate, which schedules onDraw with the new
     * label.
     */
    public final void setTL(int value) {
        this.topLeftComplication = value;
        invalidate();
    }

    public final void setTR(int value) {
        this.topRightComplication = value;
        invalidate();
    }

    public final void setBL(int value) {
        this.bottomLeftComplication = value;
        invalidate();
    }

    public final void setBR(int value) {
        this.bottomRightComplication = value;
        invalidate();
    }

    /**
     * Ids 0 to 10 map to names, for example 5 gives "G.MAPS"; any other id returns an empty
     * string, which draws no text.
     */
    public final String complicationName(int id) {
        String mIdWatch = "";

        switch (id) {
            case 0:
                mIdWatch = "NONE";
                break;
            case 1:
                    mIdWatch = "ALARM";
                break;
            case 2:
                mIdWatch = "CALENDAR";
                break;
            case 3:
                    mIdWatch = "FLASH";
                break;
            case 4:
                    mIdWatch = "FIND.PHONE";
                break;
            case 5:
                    mIdWatch = "G.MAPS";
                break;
            case 6:
                    mIdWatch = "G.PLAY";
                break;
            case 7:
                    mIdWatch = "SETTINGS";
                break;
            case 8:
                    mIdWatch = "STOPWATCH";
                break;
            case 9:
                    mIdWatch = "TIMER";
                break;
            case 10:
                    mIdWatch = "TRANSLATE";
                break;
        }
        return mIdWatch;
    }


}
