/*
 * Checks CropImageView's crop rectangle with a fixed ratio and with free cropping. A blank 400 by
 * 300 bitmap is shown in a view measured and laid out at exactly 400 by 300. Touches are fed
 * straight to onTouchEvent, and the size of getCropImage is read after each step. Each step starts
 * from the rectangle the previous one left behind.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.crop;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {

    /**
     * Sends a press, one move and a release at 0, 10 and 20 ms, making a one-step drag from the
     * first point to the second.
     */
    private static void drag(View view, float x1, float y1, float x2, float y2) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void cropKeepsItsRatioAndFreeCropDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        CropImageView view = new CropImageView(app, null);
        view.setDrawable(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)), 0, 0);
        // The view is given the bitmap's own size, so the drag distances below and the crop sizes
        // are compared in the same pixels.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);

        view.setFloatRatioWH(1f);
        // Ratio 1 on a 400 by 300 picture is expected to give the largest square, 300 by 300.
        Bitmap crop = view.getCropImage();
        assertEquals(300, crop.getWidth());
        assertEquals(300, crop.getHeight());
        // the bottom right corner pulled 100 in and 50 up: the side follows the width
        drag(view, 350, 300, 250, 250);
        crop = view.getCropImage();
        assertEquals(200, crop.getWidth());
        assertEquals(200, crop.getHeight());

        view.setFloatRatioWH(16f / 9f);
        // With ratio 16:9, a drag 50 down from (200, 37.5) is expected to leave a crop 175 high
        // and 175 × 16 / 9, about 311, wide.
        drag(view, 200, 37.5f, 200, 87.5f);
        crop = view.getCropImage();
        assertEquals(175, crop.getHeight());
        assertEquals(16f / 9f, crop.getWidth() / 175f, 0.01f);

        // free: the right side alone moves
        view.setFloatRatioWH(0f);
        // The right edge at x 356 is dragged 56 to the left. The width is expected to become 256
        // while the height stays 175.
        drag(view, 356, 150, 300, 150);
        crop = view.getCropImage();
        assertEquals(256, crop.getWidth());
        assertEquals(175, crop.getHeight());
    }
}
