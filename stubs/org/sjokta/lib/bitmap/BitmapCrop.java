// Working replacement of the maker's library (org.sjokta.lib.bitmap): a centre crop.
package org.sjokta.lib.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class BitmapCrop {
	/**
	 * src scaled to cover dstWidth x dstHeight and cropped to its centre: a new bitmap, or src itself
	 * when it has that size already; null when there is no memory for it. src is left as it is.
	 */
	public static Bitmap cropCenterScaleBitmap(Bitmap src, int dstWidth, int dstHeight) {
		int w = src.getWidth();
		int h = src.getHeight();
		if (w == dstWidth && h == dstHeight) {
			return src;
		}
		try {
			Bitmap dst = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
			float scale = Math.max((float) dstWidth / w, (float) dstHeight / h);
			Matrix m = new Matrix();
			m.postScale(scale, scale);
			m.postTranslate((dstWidth - w * scale) / 2, (dstHeight - h * scale) / 2);
			new Canvas(dst).drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
			return dst;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
