// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.father): the base
// of the blends of a layer picture over the image, done on the CPU.
package org.sjokta.lib.filter.gpu.father;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class GPUImageTwoInputFilter extends GPUImageFilter {
	private Bitmap mBitmap;

	/** The layer. It stays the caller's: the filter never recycles it. */
	public void setBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	/** One channel of the blend of over on base, both 0..1. */
	protected abstract float blend(float base, float over);

	/** The layer at the size of src; like a second GL texture it is stretched over the whole image. */
	protected Bitmap layer(Bitmap src, Bitmap bitmap) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(bitmap, null, new Rect(0, 0, src.getWidth(), src.getHeight()),
				new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		if (mBitmap == null || mBitmap.isRecycled()) {
			return super.filter(src);
		}
		int[] table = new int[65536];
		for (int b = 0; b < 256; b++) {
			for (int o = 0; o < 256; o++) {
				table[b << 8 | o] = clamp(blend(b / 255.0f, o / 255.0f) * 255.0f);
			}
		}
		Bitmap lay = layer(src, mBitmap);
		int[] pix = pixels(src);
		int[] over = pixels(lay);
		lay.recycle();
		for (int i = 0; i < pix.length; i++) {
			int c = pix[i];
			int o = over[i];
			int a = o >>> 24;
			int res = c & 0xff000000;
			for (int shift = 16; shift >= 0; shift -= 8) {
				int b = (c >> shift) & 0xff;
				res |= (b + (table[b << 8 | ((o >> shift) & 0xff)] - b) * a / 255) << shift;
			}
			pix[i] = res;
		}
		return bitmapOf(pix, src.getWidth(), src.getHeight());
	}
}
