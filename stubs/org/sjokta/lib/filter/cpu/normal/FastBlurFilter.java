// Working replacement of the maker's filter library (org.sjokta.lib.filter.cpu.normal): a blur on the
// CPU, two passes of a horizontal and vertical box blur.
package org.sjokta.lib.filter.cpu.normal;

import android.graphics.Bitmap;

public class FastBlurFilter {
	/**
	 * Blurs sentBitmap with the given radius. With canReuseInBitmap the mutable input itself is blurred
	 * and returned; otherwise a blurred copy is returned. A radius under 1 returns the input as it is.
	 */
	public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		if (radius < 1) {
			return sentBitmap;
		}
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 2; pass++) {
			boxBlur(pix, tmp, w, h, radius, 1, w);
			boxBlur(tmp, pix, h, w, radius, w, 1);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Averages each line of src along one axis into dst. A line has len pixels spaced by step, and the
	 * lines start lineStep apart.
	 */
	private static void boxBlur(int[] src, int[] dst, int len, int lines, int r, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int a = 0;
			int red = 0;
			int g = 0;
			int b = 0;
			for (int i = -r; i <= r; i++) {
				int c = src[start + clamp(i, len) * step];
				a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
			}
			int n = 2 * r + 1;
			for (int i = 0; i < len; i++) {
				dst[start + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
				int out = src[start + clamp(i - r, len) * step];
				int in = src[start + clamp(i + r + 1, len) * step];
				a += (in >>> 24) - (out >>> 24);
				red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				b += (in & 0xff) - (out & 0xff);
			}
		}
	}

	private static int clamp(int i, int len) {
		if (i < 0) {
			return 0;
		}
		return i >= len ? len - 1 : i;
	}
}
