// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.blend), done on the
// CPU: a light-leak layer, its hue turned and zoomed about the centre, screened over the image.
package org.sjokta.lib.filter.gpu.blend;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

public class GPUImageLightLeakBlendFilter extends GPUImageScreenBlendFilter {
	private float mHue;
	private float mScale = 1.0f;

	/** Turns the layer's hue by degrees. */
	public void setHue(float hue) {
		mHue = hue;
	}

	/** Zooms the layer about the centre; 1 stretches it over the image. */
	public void setLightLeakScale(float scale) {
		mScale = scale;
	}

	@Override
	protected Bitmap layer(Bitmap src, Bitmap bitmap) {
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Matrix m = new Matrix();
		m.setScale(mScale * w / bitmap.getWidth(), mScale * h / bitmap.getHeight());
		m.postTranslate(w * (1 - mScale) / 2, h * (1 - mScale) / 2);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setColorFilter(new ColorMatrixColorFilter(hueMatrix(mHue)));
		new Canvas(out).drawBitmap(bitmap, m, paint);
		return out;
	}
}
