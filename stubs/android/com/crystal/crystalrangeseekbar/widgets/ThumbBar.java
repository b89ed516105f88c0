package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Part of the crystalrangeseekbar stand-in (stubs/android): a bar from 0 to 100 with one or two
 * thumbs that a finger drags. While a thumb moves, report(false) is called, on release
 * report(true). Two thumbs never pass each other.
 */
abstract class ThumbBar extends View {
    static final float MIN = 0f;
    static final float MAX = 100f;

    final float[] values;
    final float[] startValues;
    private int dragged = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * attrs is passed only to View, so the library's XML attributes such as min_value, max_value
     * and steps have no effect in this stub, unlike the library, which reads them; the range here
     * is always MIN to MAX, 0 to 100.
     */
    ThumbBar(Context context, AttributeSet attrs, int thumbs) {
        super(context, attrs);
        startValues = new float[thumbs];
        startValues[thumbs - 1] = thumbs > 1 ? MAX : MIN;
        values = startValues.clone();
    }

    abstract void report(boolean released);

    Integer value(int thumb) {
        return Math.round(values[thumb]);
    }

    /** Moves the thumbs to the start values and reports them as moving values. */
    void applyStartValues() {
        for (int i = 0; i < values.length; i++) {
            values[i] = Math.max(MIN, Math.min(MAX, startValues[i]));
        }
        if (values.length > 1 && values[0] > values[1]) {
            values[0] = values[1];
        }
        invalidate();
        report(false);
    }

    private float radius() {
        return 12 * getResources().getDisplayMetrics().density;
    }

    private float xOf(float value) {
        return radius() + (getWidth() - 2 * radius()) * (value - MIN) / (MAX - MIN);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (4 * radius()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(radius() / 3);
        canvas.drawLine(xOf(MIN), y, xOf(MAX), y, paint);
        paint.setColor(isEnabled() ? Color.rgb(0x5e, 0x35, 0xb1) : Color.GRAY);
        canvas.drawLine(xOf(values.length > 1 ? values[0] : MIN), y, xOf(values[values.length - 1]), y, paint);
        for (float value : values) {
            canvas.drawCircle(xOf(value), y, radius(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = 0;
                for (int i = 1; i < values.length; i++) {
                    if (Math.abs(xOf(values[i]) - event.getX()) <= Math.abs(xOf(values[dragged]) - event.getX())) {
                        dragged = i;
                    }
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged >= 0) {
                    moveTo(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged >= 0) {
                    dragged = -1;
                    report(true);
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x) {
        float value = MIN + (x - radius()) / (getWidth() - 2 * radius()) * (MAX - MIN);
        float low = dragged > 0 ? values[dragged - 1] : MIN;
        float high = dragged < values.length - 1 ? values[dragged + 1] : MAX;
        values[dragged] = Math.max(low, Math.min(high, value));
        invalidate();
        report(false);
    }
}
