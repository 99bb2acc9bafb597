// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.adjust), done on the
// CPU: mixes the sharp image with a blurred copy through a shape.
package org.sjokta.lib.filter.gpu.adjust;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import org.sjokta.lib.filter.cpu.normal.FastBlurFilter;
import org.sjokta.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageLensBlurFilter extends GPUImageFilter {
	private Bitmap mBlur;
	private Bitmap mShape;
	private int mAngle;
	private float mLeft;
	private float mTop;
	private float mScale;
	private float mRadius;
	private float mBlurMode = 2.0f;

	/** The two shader sources are not run: the work is done on the CPU. */
	public GPUImageLensBlurFilter(String vertexShader, String fragmentShader) {
	}

	/**
	 * Places the shape in GL's bottom-up terms: 180 minus its angle in degrees, its centre's left as a
	 * part of the view width and 1 minus its top as a part of the view height, and its side as a part
	 * of the view's shorter side (as parts, they need no view size).
	 */
	public void setTransform2(int angle, float left, float top, float scale, int viewW, int viewH) {
		mAngle = angle;
		mLeft = left;
		mTop = top;
		mScale = scale;
	}

	/** The part of the shape's half size that stays sharp, 0..1; the edge fades over the rest. */
	public void setCircleRadius(float radius) {
		mRadius = radius;
	}

	/** The blurred copy of the image, turned upside down for GL. It stays the caller's. */
	public void setBitmap2(Bitmap bitmap) {
		mBlur = bitmap;
	}

	/**
	 * The shape, white on black, filling the square bitmap inside a rim of one pixel. The rim carries
	 * on past the bitmap, so a band that crosses it crosses the whole picture. It stays the caller's.
	 */
	public void setBitmap3(Bitmap bitmap) {
		mShape = bitmap;
	}

	/** 1: the blur is inside the shape; 2: outside it. */
	public void setBlurMode(float mode) {
		mBlurMode = mode;
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		int w = src.getWidth();
		int h = src.getHeight();
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		// the blurred copy, turned back the right way up
		Bitmap blur = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Matrix m = new Matrix();
		m.setScale((float) w / mBlur.getWidth(), (float) -h / mBlur.getHeight());
		m.postTranslate(0, h);
		new Canvas(blur).drawBitmap(mBlur, m, paint);
		// the shape where the view shows it: top and angle turned back from GL's terms
		Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		float side = mScale * Math.min(w, h);
		float s = side / (mShape.getWidth() - 2);
		m.setTranslate(-mShape.getWidth() / 2f, -mShape.getHeight() / 2f);
		m.postScale(s, s);
		m.postRotate(180 - mAngle);
		m.postTranslate(mLeft * w, (1 - mTop) * h);
		BitmapShader shader = new BitmapShader(mShape, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(m);
		paint.setShader(shader);
		new Canvas(mask).drawPaint(paint);
		// the edge fades as in the view (two box passes spread about 0.7 of a blur mask's radius)
		mask = FastBlurFilter.blur(mask, Math.round((1 - mRadius) * side / 2 * 0.7f), true);
		int[] pix = pixels(src);
		int[] blurred = pixels(blur);
		int[] inside = pixels(mask);
		blur.recycle();
		mask.recycle();
		for (int i = 0; i < pix.length; i++) {
			int a = (inside[i] >> 16) & 0xff;
			int c = pix[i];
			int b = blurred[i];
			if (mBlurMode != 1.0f) {
				a = 255 - a;
			}
			int res = c & 0xff000000;
			for (int shift = 16; shift >= 0; shift -= 8) {
				int v = (c >> shift) & 0xff;
				res |= (v + (((b >> shift) & 0xff) - v) * a / 255) << shift;
			}
			pix[i] = res;
		}
		return bitmapOf(pix, w, h);
	}
}
