/*
 * Checks SnapView's caption bars: how many can be added, how they appear in the full-size result
 * and how a sideways swipe removes one. The view is laid out at 200 by 200 over a white 400 by 400
 * source. Touches go straight to a bar's onTouchEvent, and a counter records calls of the remove
 * listener.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnapViewTest {
    /**
     * Counts removeSnap calls. JUnit makes a fresh instance for each test, so the count starts at
     * 0.
     */
    private int removed;

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
    }

    /**
     * Sends a press at (10, 10), one move by dx and a release there; only the horizontal distance
     * varies.
     */
    private static void swipe(View view, float dx) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
    }

    @Test
    public void atMostThreeBarsAndASideSwipeRemovesOne() {
        SnapView view = new SnapView(RuntimeEnvironment.getApplication(), null);
        Bitmap src = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.WHITE);
        view.setImage(src);
        view.setRemoveSnapListener(new DragSnapView.RemoveSnapListener() {
            @Override
            public void removeSnap() {
                removed++;
            }
        });
        layout(view);
        for (int i = 0; i < 4; i++) {
            // Four adds are made against a limit of three, so the fourth must be ignored.
            view.addSnap("caption");
        }
        assertEquals(3, view.getSnapCount());
        // The view is laid out again after the adds so the new bars are measured and placed before
        // the result is drawn.
        layout(view);

        // the first bar lies across a quarter of the height: darker there in the full-size result
        Bitmap result = view.getResultBitmap();
        // The result is expected at the source's 400 width, not the view's 200.
        assertEquals(400, result.getWidth());
        assertTrue(Color.red(result.getPixel(5, 100)) < 200);
        // At y 240 the result must still be pure white, so no bar covers that point.
        assertEquals(Color.WHITE, result.getPixel(5, 300 - 60));

        View bar = view.getChildAt(1);
        // A 30-pixel swipe is too short: the bar springs back to translation 0 and is kept.
        swipe(bar, 30);
        assertEquals(0f, bar.getTranslationX(), 0);
        assertEquals(3, view.getSnapCount());
        // A 150-pixel swipe removes the bar and calls the listener once. The view then holds one
        // child besides the two remaining bars.
        swipe(bar, 150);
        assertEquals(2, view.getSnapCount());
        assertEquals(1, removed);
        assertEquals(3, view.getChildCount());
    }
}
