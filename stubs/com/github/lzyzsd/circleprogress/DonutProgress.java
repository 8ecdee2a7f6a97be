/*
 * Stand-in for the DonutProgress view of the circleprogress library: Maven Central serves only
 * 1.1.0, whose setProgress takes an int, not the float RecordView passes. Only what RecordView
 * calls: a ring whose finished arc runs clockwise from the top over progress / max of the circle,
 * the rest drawn as the unfinished ring.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class DonutProgress extends View {

    private final Paint mFinishedPaint = strokePaint(0xffff3b3b);
    private final Paint mUnfinishedPaint = strokePaint(0xffd8d9df);
    private final RectF mRing = new RectF();
    private int mMax = 100;
    private float mProgress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static Paint strokePaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(10);
        return paint;
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
    }

    public void setFinishedStrokeWidth(float width) {
        mFinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setUnfinishedStrokeWidth(float width) {
        mUnfinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        mFinishedPaint.setColor(color);
        invalidate();
    }

    public void setUnfinishedStrokeColor(int color) {
        mUnfinishedPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The thicker stroke stays inside the view.
        float radius = Math.min(getWidth(), getHeight()) / 2f
                - Math.max(mFinishedPaint.getStrokeWidth(), mUnfinishedPaint.getStrokeWidth()) / 2;
        mRing.set(getWidth() / 2f - radius, getHeight() / 2f - radius,
                getWidth() / 2f + radius, getHeight() / 2f + radius);
        canvas.drawArc(mRing, 0, 360, false, mUnfinishedPaint);
        canvas.drawArc(mRing, -90, 360 * mProgress / mMax, false, mFinishedPaint);
    }
}
