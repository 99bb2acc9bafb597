package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibMaskImageViewTouchTest {

    @Test
    public void thePictureFillsTheCellAndTheOutputLeavesOutTheOutlineButKeepsTheCorners() {
        // Left half red, right half blue, in a cell twice as wide as high: the width is filled
        // and the middle rows are shown, so the left edge is red and the right edge blue.
        Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                bmp.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
            }
        }
        LibMaskImageViewTouch cell = new LibMaskImageViewTouch(RuntimeEnvironment.getApplication());
        cell.setFitToScreen(true);
        cell.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        cell.layout(0, 0, 200, 100);
        cell.setImageBitmap(bmp, true, null, 4.0f);
        cell.setDrawLineMode(0xFF00FF00);

        Bitmap out = cell.getDisplayImage(200, 100);
        assertEquals(Color.RED, out.getPixel(2, 2));
        assertEquals(Color.BLUE, out.getPixel(197, 97));

        cell.changeRadius(30);
        out = cell.getDisplayImage(100, 50);
        assertEquals(0, Color.alpha(out.getPixel(0, 0)));
        assertEquals(Color.RED, out.getPixel(10, 25));
    }
}
