/*
 * Fills the view with a translucent dark layer and outlines the target's visible bounds, shifted
 * into this view's coordinates. It then draws the title 1.8 text heights below that box, and the
 * text a further line lower from x 16. Sizes are given in sp and scaled by density.
 */
package guide;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the one-time hint overlay of a guide-view library (not served): it dims the window,
 * rings the target view and writes the title and text under it; a touch removes it. The alignment,
 * dismiss and indicator types are kept as set; this overlay has one look.
 */
public final class GuideOverlayView extends View {
    public int alignmentType;
    public int dismissType;
    public int indicatorType;
    private final View target;
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String title = "";
    private String contentText = "";

    public GuideOverlayView(Activity activity, View target) {
        super(activity);
        this.target = target;
        titlePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4f);
        setTitleTextSize(14);
        setContentTextSize(12);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setTitleTextSize(int sp) {
        titlePaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setContentTextSize(int sp) {
        textPaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTitleTypeFace(Typeface typeface) {
        titlePaint.setTypeface(typeface);
    }

    public void setContentTypeFace(Typeface typeface) {
        textPaint.setTypeface(typeface);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(0xB0000000);
        Rect box = new Rect();
        target.getGlobalVisibleRect(box);
        int[] origin = new int[2];
        getLocationOnScreen(origin);
        box.offset(-origin[0], -origin[1]);
        canvas.drawRect(box, ringPaint);
        float x = Math.max(16f, box.left);
        float y = box.bottom + titlePaint.getTextSize() * 1.8f;
        canvas.drawText(title, x, y, titlePaint);
        canvas.drawText(contentText, 16f, y + textPaint.getTextSize() * 1.8f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dismissType is never read. Every touch is consumed, and the first press anywhere removes
        // the overlay.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ViewGroup) getParent()).removeView(this);
        }
        return true;
    }
}
