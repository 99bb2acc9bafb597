/*
 * Checks the bitmaps GradientBitmapCreator renders for a red, green and blue GradientRes by
 * sampling pixels. Each case changes one argument against the first bitmap: the angle, the third
 * value, or the loop flag.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res.GradientRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GradientBitmapCreatorTest {

	@Test
	public void rotateTurnsTheGradientAndLoopRepeatsItPastItsEnds() {
		GradientRes res = new GradientRes();
		res.setColors(Color.RED, Color.GREEN, Color.BLUE);
		GradientBitmapCreator creator = new GradientBitmapCreator();

		// Ratio 2.0 gives a bitmap twice as wide as it is high. At angle 0, red sits at the left
		// edge and blue at the right, constant down each column.
		Bitmap across = creator.createGradientColorBitmap(res, 0, 0.5f, 0.3f, 2.0f, false);
		assertEquals(2.0f, (float) across.getWidth() / across.getHeight(), 0.01f);
		int w = across.getWidth();
		int h = across.getHeight();
		assertEquals(Color.RED, across.getPixel(0, h / 2));
		assertEquals(Color.BLUE, across.getPixel(w - 1, h / 2));
		assertEquals(across.getPixel(0, 0), across.getPixel(0, h - 1));

		// Angle 90 turns the same colours to run top to bottom.
		Bitmap down = creator.createGradientColorBitmap(res, 90, 0.5f, 0.3f, 1.0f, false);
		assertEquals(Color.RED, down.getPixel(down.getWidth() / 2, 0));
		assertEquals(Color.BLUE, down.getPixel(down.getWidth() / 2, down.getHeight() - 1));

		// Raising the third argument from 0.5 to 1.0 moves red from the left edge to past the
		// middle, at x equal to w/2+20.
		Bitmap moved = creator.createGradientColorBitmap(res, 0, 1.0f, 0.3f, 2.0f, false);
		assertEquals(Color.RED, moved.getPixel(w / 2 + 20, h / 2));

		// With the loop flag the colours repeat past the ends, so the right edge is no longer blue
		// while the middle pixel is unchanged.
		Bitmap loop = creator.createGradientColorBitmap(res, 0, 0.5f, 0.3f, 2.0f, true);
		assertNotEquals(Color.BLUE, loop.getPixel(w - 1, h / 2));
		assertEquals(across.getPixel(w / 2, h / 2), loop.getPixel(w / 2, h / 2));
	}
}
