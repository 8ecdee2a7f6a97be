/*
 * Robolectric tests that drive a RecordView inside a started Activity: the show methods must set
 * both the record state and the icon drawable, a click on the icon must reach the listener, and
 * the progress ring must draw the right share of the circle. Each test gets a fresh view from
 * inflate, so no state carries over between tests.
 */
package com.branonex.sound.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.branonex.soundwaves.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecordViewTest {

    private RecordView recordView;
    private ImageView icon;

    @Before
    public void inflate() {
        recordView = new RecordView(Robolectric.buildActivity(Activity.class).setup().get());
        icon = recordView.findViewById(R.id.record_image_view);
    }

    /**
     * Robolectric's drawable shadow records which resource id built the icon, so the image itself
     * can be checked.
     */
    private void assertState(int state, int iconResId) {
        assertEquals(state, recordView.getRecordState());
        assertEquals(iconResId, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void showMethodsSetStateAndIcon() {
        assertState(0, R.drawable.red_circular);
        recordView.showRecording();
        assertState(1, R.drawable.red_record_radius);
        recordView.showPlaying();
        assertState(2, R.drawable.red_record_triangle);
        recordView.showPause();
        assertState(3, R.drawable.red_record_pause);
        recordView.showStartRecord();
        assertState(0, R.drawable.red_circular);
    }

    @Test
    public void clickOnIconReachesListenerWithRecordView() {
        // A click before any listener is set runs first, and the test fails if it throws.
        icon.performClick();
        // A one-slot array lets the lambda store the view it receives, because a lambda cannot
        // assign to a local variable.
        RecordView[] clicked = new RecordView[1];
        recordView.setOnRecordViewClick(v -> clicked[0] = v);
        icon.performClick();
        assertSame(recordView, clicked[0]);
    }

    @Test
    public void ringDrawsFinishedShareOfCircle() {
        recordView.setMaxProgress(200);
        recordView.setStrokeWidth(8);
        recordView.setFinishedStrokeColor(0xff00ff00);
        recordView.setUnFinishedStrokeColor(0xff0000ff);
        // 50 of a maximum of 200 is a quarter, so the finished arc should sweep 360 × 50 / 200 =
        // 90 degrees.
        recordView.setDonutProgress(50);
        recordView.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        recordView.layout(0, 0, 100, 100);
        Canvas canvas = new Canvas();
        recordView.draw(canvas);
        // The full unfinished ring is drawn first, as arc 0, and the finished arc is drawn over it
        // as arc 1.
        ShadowCanvas.ArcPaintHistoryEvent unfinished = shadowOf(canvas).getDrawnArc(0);
        ShadowCanvas.ArcPaintHistoryEvent finished = shadowOf(canvas).getDrawnArc(1);
        assertEquals(360, unfinished.sweepAngle, 0);
        assertEquals(0xff0000ff, unfinished.paint.getColor());
        assertEquals(-90, finished.startAngle, 0);
        assertEquals(90, finished.sweepAngle, 0);
        assertEquals(0xff00ff00, finished.paint.getColor());
        assertEquals(8, finished.paint.getStrokeWidth(), 0);
        // The radius is 100 / 2 − 8 / 2 = 46, so the oval runs from 50 − 46 = 4 to 50 + 46 = 96
        // and the 8-wide stroke stays inside the view.
        assertEquals(4, finished.oval.left, 0);
        assertEquals(96, finished.oval.right, 0);
    }
}
