package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

/** A test photo with every colour varying, and how far two pictures are apart. */
public class TestBitmaps {
	public static Bitmap photo(int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				b.setPixel(x, y, Color.rgb(40 + x * 180 / w, 40 + y * 180 / h, 200 - (x + y) * 160 / (w + h)));
			}
		}
		return b;
	}

	/** The mean difference per channel (0..255) of two pictures of one size. */
	public static float diff(Bitmap a, Bitmap b) {
		long sum = 0;
		for (int y = 0; y < a.getHeight(); y++) {
			for (int x = 0; x < a.getWidth(); x++) {
				int p = a.getPixel(x, y);
				int q = b.getPixel(x, y);
				sum += Math.abs(Color.red(p) - Color.red(q)) + Math.abs(Color.green(p) - Color.green(q))
						+ Math.abs(Color.blue(p) - Color.blue(q));
			}
		}
		return sum / (3f * a.getWidth() * a.getHeight());
	}

	/** The mean brightness (0..255) of a picture. */
	public static float brightness(Bitmap a) {
		Bitmap black = Bitmap.createBitmap(a.getWidth(), a.getHeight(), Bitmap.Config.ARGB_8888);
		black.eraseColor(Color.BLACK);
		return diff(a, black);
	}
}
