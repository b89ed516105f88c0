/*
 * Covers an image with opaque white and cuts a transparent circle into it. onMeasure picks a size,
 * defaulting to 100 px on a side, then calls setCircle with a square as tall as the view at its
 * left edge. setCircle stores the shape and requests a redraw, and onDraw fills the canvas and
 * clears that shape.
 */
package de.zalneto.tinfoilhat.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class OverlayWithHoleImageView extends AppCompatImageView {

    private RectF circleRect;
    private int radius;


    public OverlayWithHoleImageView(Context context, AttributeSet attr) {
        super(context, attr);
        // The software layer gives the view its own buffer, so the CLEAR mode in onDraw erases to
        // transparent there.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * radius is used for both corner radii, so a radius of half the square's side makes the cutout
     * a full circle.
     */
    public void setCircle(RectF rect, int radius) {
        this.circleRect = rect;
        this.radius = radius;
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
// The size (width and height) that this view should be
        int width;
        int height;
// Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
// Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
// Can't be bigger than...
            width = Math.min(100, widthSize);
        } else {
// Be whatever you want
            width = 100;
        }
// Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
// Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
// Can't be bigger than...
            height = Math.min(100, heightSize);
        } else {
// Be whatever you want
            height = 100;
        }
// MUST CALL THIS
        setMeasuredDimension(width, height);
        // Example: a measured height of 200 gives the rect 0,0,200,200 and radius 100, whatever
        // the width.
        setCircle(new RectF(0,0,height, height), height / 2);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(getResources().getColor(android.R.color.white));
        p.setStyle(Paint.Style.FILL);
        // drawPaint covers the whole canvas, including what super.onDraw drew.
        c.drawPaint(p);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        c.drawRoundRect(circleRect, radius, radius, p);

    }}
