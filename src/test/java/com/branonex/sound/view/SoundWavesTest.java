/*
 * Robolectric tests for SoundWaves, which turns decibel readings into vertical bars drawn about
 * the middle line. The tests feed readings with setDecibel, draw onto a Canvas, and read the drawn
 * lines back from the canvas shadow. Bars grow rightward from the left edge until they reach
 * mid-width. After that, the newest bar stays at the centre and older bars are drawn to its left.
 * Calling reset, or detaching and reattaching the view, starts the bars from the left again.
 */
package com.branonex.sound.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SoundWavesTest {

    private SoundWaves waves;

    @Before
    public void layOut() {
        waves = new SoundWaves(Robolectric.buildActivity(Activity.class).setup().get());
        // A 400 × 200 layout puts the middle line at y 100 and mid-width at x 200.
        waves.layout(0, 0, 400, 200);
    }

    private void feed(int count) {
        for (int i = 0; i < count; i++)
            waves.setDecibel(60);
    }

    private ShadowCanvas draw() {
        Canvas canvas = new Canvas();
        waves.draw(canvas);
        return shadowOf(canvas);
    }

    /** Lines line and line + 1 are one bar at x, height each side of the middle line at 100. */
    private void assertBar(ShadowCanvas canvas, int line, float x, int height) {
        ShadowCanvas.LinePaintHistoryEvent up = canvas.getDrawnLine(line);
        ShadowCanvas.LinePaintHistoryEvent down = canvas.getDrawnLine(line + 1);
        assertEquals(x, up.startX, 0);
        assertEquals(x, down.stopX, 0);
        assertEquals(100 - height, up.stopY, 0);
        assertEquals(100 + height, down.stopY, 0);
    }

    @Test
    public void levelsBecomeBarHeightsAndAllAreKept() {
        waves.setDecibel(60);
        waves.setDecibel(80);
        waves.setDecibel(Double.NEGATIVE_INFINITY);
        // The list holds the newest reading first: −∞ gives 0, 80 gives 48 and 60 gives 23.
        assertEquals(Arrays.asList(0, 48, 23), waves.getWaveLines());
        feed(60);
        draw();
        draw();
        // 3 + 60 readings give 63 entries, which shows that drawing twice drops none of them.
        assertEquals(63, waves.getWaveLines().size());
    }

    @Test
    public void barsGrowFromLeftBeforeMidWidth() {
        waves.setDecibel(60);
        waves.setDecibel(80);
        ShadowCanvas canvas = draw();
        // Before mid-width, the oldest bar (60, height 23) is drawn first at x 0, and the next bar
        // comes 4 pixels to its right.
        assertBar(canvas, 2, 0, 23);
        assertBar(canvas, 4, 4, 48);
    }

    @Test
    public void newestBarStaysAtCentreAfterMidWidth() {
        // Fifty bars 4 pixels apart fill the first half of the view, so the draw that follows
        // moves the bars into the centred phase.
        feed(50);
        draw();
        waves.setDecibel(80);
        ShadowCanvas canvas = draw();
        assertEquals(200, canvas.getDrawnLine(1).startX, 0);
        assertEquals(0xffff3b3b, canvas.getDrawnLine(1).paint.getColor());
        assertBar(canvas, 2, 200, 48);
        // In the centred phase, bars are drawn newest first and step 4 pixels leftward from 200.
        assertBar(canvas, 4, 196, 23);
    }

    @Test
    public void resetStartsAgainFromLeft() {
        // Resetting is checked both after the centred phase has begun and after a second round of
        // drawing.
        feed(50);
        draw();
        feed(2);
        draw();
        waves.reset();
        feed(50);
        draw();
        draw();
        waves.reset();
        assertTrue(waves.getWaveLines().isEmpty());
        waves.setDecibel(80);
        ShadowCanvas canvas = draw();
        assertEquals(0, canvas.getDrawnLine(1).startX, 0);
        assertBar(canvas, 2, 0, 48);
    }

    @Test
    public void reattachedViewStartsAgainFromLeft() {
        Activity activity = (Activity) waves.getContext();
        // setContentView attaches the view; replacing it with another view detaches it, and
        // setting it again reattaches it.
        activity.setContentView(waves);
        feed(50);
        draw();
        draw();
        activity.setContentView(new View(activity));
        activity.setContentView(waves);
        waves.setDecibel(80);
        ShadowCanvas canvas = draw();
        assertEquals(0, canvas.getDrawnLine(1).startX, 0);
        assertBar(canvas, 2, 0, 48);
    }
}
