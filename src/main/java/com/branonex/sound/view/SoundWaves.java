/*
 * Draws a live waveform of vertical bars mirrored above and below a horizontal centre line, with a
 * red cursor line. Each setDecibel call turns a volume into a bar height, stores it in two lists
 * and requests a redraw. While the cursor is left of centre, onDraw lays the bars out from the
 * left edge in arrival order and moves the cursor past the last bar. Once the cursor reaches the
 * centre, it stays there and the newest bars are drawn leftward from it. reset, which also runs on
 * detach, clears all this state.
 */
package com.branonex.sound.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SoundWaves extends View {

    /**
     * mDecibel holds the latest bar height, and halfW and halfH give the centre used by onDraw.
     */
    private int mWidth,mHeight,halfW,halfH,mDecibel;

    private Paint mWavePaint,mXLinePaint,mLinePaint;

    public SoundWaves(Context context) {
        super(context);
        init(context);
    }

    public SoundWaves(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SoundWaves(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;
        // These stay 0 until the first size change.
        halfW = mWidth/2;
        halfH = mHeight/2;
    }

    private void init(Context context) {
        mXLinePaint = new Paint();
        mXLinePaint.setColor(0xffd8d9df);
        mXLinePaint.setAntiAlias(true);
        mXLinePaint.setStrokeWidth(0.5F);


        mLinePaint=new Paint();
        mLinePaint.setColor(0xffff3b3b);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStrokeWidth(0.5F);

        mWavePaint = new Paint();
        mWavePaint.setColor(0xff22b6fe);
        mWavePaint.setAntiAlias(true);
        // waveWidth is already 2.5 here, because field initializers run before the constructor
        // body calls init.
        mWavePaint.setStrokeWidth(waveWidth);
        mWavePaint.setStrokeCap(Paint.Cap.ROUND);
        mWavePaint.setTextAlign(Paint.Align.RIGHT);
    }

    /**
     * cursorX is the x position of the red cursor. startSize is the bar count fixed when the
     * cursor first reaches the centre; 0 means it has not been fixed yet.
     */
    private float cursorX = 0f;
    private float space = 1.5F;
    private float waveWidth = 2.5F;
    int startSize = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int size = waveLines.size();
        canvas.drawLine(0,mHeight/2,mWidth,mHeight/2,mXLinePaint);
        // Each bar takes waveWidth + space = 4 px. On a 400 px wide view, halfW is 200, so the
        // 50th bar moves the cursor to 200 and switches drawing to this branch.
        if (cursorX >= halfW) {
            cursorX=halfW;
            if(startSize == 0)
                startSize = startWaveLines.size();
            canvas.drawLine(cursorX,0,cursorX,mHeight,mLinePaint);
            // Index 0 of waveLines, the newest bar, sits on the centre line, and each older bar is
            // drawn 4 px further left. Only startSize bars are drawn.
            for (int i = 0; i < startSize; i ++) {
                float x = halfW - i * (waveWidth + space);
                int y = waveLines.get(i);
                canvas.drawLine(x,halfH,x,halfH - y,mWavePaint);
                canvas.drawLine(x,halfH,x,halfH + y,mWavePaint);
            }
            startWaveLines.clear();
        }else{
            canvas.drawLine(cursorX,0,cursorX,mHeight,mLinePaint);
            // Both lists gain one value on every setDecibel call, so their sizes match while this
            // branch runs.
            for (int i = 0; i < size; i ++) {
                float x = i * (waveWidth + space);
                int y = startWaveLines.get(i);
                canvas.drawLine(x,halfH,x,halfH - y,mWavePaint);
                canvas.drawLine(x,halfH,x,halfH + y,mWavePaint);
            }
            // The cursor lands just right of the last bar: 10 bars give 40.
            cursorX = size * (waveWidth + space);
        }

    }

    /**
     * waveLines keeps the newest value first; startWaveLines keeps values in the order they
     * arrive.
     */
    private List<Integer> waveLines = new ArrayList<>();
    private List<Integer> startWaveLines = new ArrayList<>();

    public void setDecibel(double volume) {
        mDecibel = (int) getValue(volume);
        waveLines.add(0,mDecibel);
        startWaveLines.add(mDecibel);
        invalidate();
    }

    public double getValue(double db){
        double af;
        // At or below -15, the random 0 or 1 is raised to 1 by the clamp below, so the result is
        // always 0.25.
        if(db <= -15){
            af = new Random().nextInt(2);
        }else {
            db = db/10;
            af = 3.5*db*db-32;
        }
        // The formula gives less than 1 for inputs below about 30.7, such as 20, which gives -18
        // and is clamped to 1.
        if(af < 1) af = 1;
        // The bar height is a quarter of af. For example, 60 gives 23.5, which setDecibel truncates
        // to 23, and silence gives 0.25, truncated to 0.
        return af/4;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The view is cleared on detach, so it starts empty if it is attached again.
        reset();
    }

    public List<Integer> getWaveLines() {
        // This returns the field itself, so changes made by the caller affect what is drawn.
        return waveLines;
    }

    /**
     * After reset, the next bars fill from the left edge again.
     */
    public void reset() {
        cursorX = 0;
        startSize = 0;
        waveLines.clear();
        startWaveLines.clear();
        invalidate();
    }
}
