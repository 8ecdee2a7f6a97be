/*
 * A recording button built from an inflated layout: an image that shows the current state and a
 * ring progress bar around it. Taps on the image go to the listener set by setOnRecordViewClick.
 * Each show method stores a state code and swaps the image. The progress setters pass their values
 * straight to the ring. Every constructor runs init first, so the image and ring are ready before
 * any other method is called.
 */
package com.branonex.sound.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.branonex.soundwaves.R;

/**
 * 录音控件
 */

public class RecordView extends RelativeLayout implements View.OnClickListener {

    /**
     * Only the inner image registers this class as its click listener, so only taps on the image
     * arrive here. A tap with no listener set does nothing.
     */
    public void onClick(View v) {
        if (mOnRecordViewClick != null)
            mOnRecordViewClick.onClick(this);
    }

    /**
     * The handler receives the view itself, so it can read getRecordState and call a show method
     * to move to the next state.
     */
    public interface OnRecordViewClick {
        void onClick(RecordView recordView);
    }

    private ImageView mImageView;
    private DonutProgress mDonutProgress;
    private OnRecordViewClick mOnRecordViewClick;
    /**
     * State code: 0 start, 1 recording, 2 playing, 3 paused. Only the show methods change it.
     */
    private int recordState;

    public RecordView(Context context) {
        super(context);
        init(context);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnRecordViewClick(OnRecordViewClick onRecordViewClick) {
        this.mOnRecordViewClick = onRecordViewClick;
    }

    private void init(Context context) {
        // With attachToRoot set to true, the layout's children are added to this view, so the
        // findViewById calls below find the image and the ring.
        LayoutInflater.from(context).inflate(R.layout.view_record_view, this, true);
        mImageView = findViewById(R.id.record_image_view);
        mImageView.setOnClickListener(this);
        mDonutProgress = findViewById(R.id.record_donut_progress);
        showStartRecord();
    }

    /**
     * @param max 最大进度
     */
    public void setMaxProgress(int max) {
        mDonutProgress.setMax(max);
    }

    /**
     * @param strokeWidth 进度条宽度
     */
    public void setStrokeWidth(float strokeWidth) {
        // Both arcs get the same width, so the ring keeps an even thickness.
        mDonutProgress.setFinishedStrokeWidth(strokeWidth);
        mDonutProgress.setUnfinishedStrokeWidth(strokeWidth);
    }

    /**
     * @param color 选中的颜色
     */
    public void setFinishedStrokeColor(int color) {
        mDonutProgress.setFinishedStrokeColor(color);
    }


    public void setUnFinishedStrokeColor(int strokeColor) {
        mDonutProgress.setUnfinishedStrokeColor(strokeColor);
    }

    /**
     * @param progress 设置进度
     */
    public void setDonutProgress(float progress) {
        mDonutProgress.setProgress(progress);
    }


    public void showStartRecord() {
        recordState = 0;
        mImageView.setImageResource(R.drawable.red_circular);
    }

    public void showRecording() {
        recordState = 1;
        mImageView.setImageResource(R.drawable.red_record_radius);
    }

    public void showPlaying() {
        recordState = 2;
        mImageView.setImageResource(R.drawable.red_record_triangle);
    }

    public void showPause() {
        recordState = 3;
        mImageView.setImageResource(R.drawable.red_record_pause);
    }

    /**
     * This starts at 0 because init calls showStartRecord.
     */
    public int getRecordState() {
        return recordState;
    }
}
