// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.adjust), done on the
// CPU: mixes the sharp image with a blurred copy through a shape. The two shader sources are kept
// and not run.
package org.sjokta.lib.filter.gpu.adjust;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.sjokta.lib.filter.cpu.normal.FastBlurFilter;
import org.sjokta.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageLensBlurFilter extends GPUImageFilter {
	private final String mVertexShader;
	private final String mFragmentShader;
	private Bitmap mBlur;
	private Bitmap mShape;
	private int mAngle;
	private float mLeft, mTop, mScale;
	private int mViewW = 1, mViewH = 1;
	private float mRadius;
	private float mBlurMode = 2.0f;

	public GPUImageLensBlurFilter(String vertexShader, String fragmentShader) {
		mVertexShader = vertexShader;
		mFragmentShader = fragmentShader;
	}

	/**
	 * Places the shape in GL's bottom-up terms, as the blur screen passes them: 180 minus its angle in
	 * degrees, the left of its centre as a part of the view width, 1 minus the top of its centre as a
	 * part of the view height, and scale, the view pixels that one pixel of the shape bitmap covers on
	 * a view of viewW x viewH.
	 */
	public void setTransform2(int angle, float left, float top, float scale, int viewW, int viewH) {
		mAngle = angle;
		mLeft = left;
		mTop = top;
		mScale = scale;
		mViewW = viewW;
		mViewH = viewH;
	}

	/** The width of the way from sharp to blurred, 0..1 (a part of the shape's smaller side). */
	public void setCircleRadius(float radius) {
		mRadius = radius;
	}

	/** The blurred copy of the image, turned upside down for GL. It stays the caller's. */
	public void setBitmap2(Bitmap bitmap) {
		mBlur = bitmap;
	}

	/** The shape; its alpha marks the inside. It stays the caller's. */
	public void setBitmap3(Bitmap bitmap) {
		mShape = bitmap;
	}

	/** 1: the blur is inside the shape; 2: outside it. */
	public void setBlurMode(float mode) {
		mBlurMode = mode;
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		// the blurred copy, turned back the right way up
		Bitmap blur = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Matrix m = new Matrix();
		m.setScale((float) w / mBlur.getWidth(), (float) -h / mBlur.getHeight());
		m.postTranslate(0, h);
		new Canvas(blur).drawBitmap(mBlur, m, paint);
		// the shape where the view shows it: top and angle turned back from GL's terms
		Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		float sx = mScale * w / mViewW, sy = mScale * h / mViewH;
		m.setTranslate(-mShape.getWidth() / 2f, -mShape.getHeight() / 2f);
		m.postScale(sx, sy);
		m.postRotate(180 - mAngle);
		m.postTranslate(mLeft * w, (1 - mTop) * h);
		new Canvas(mask).drawBitmap(mShape, m, paint);
		int radius = Math.round(mRadius * 0.1f * Math.min(mShape.getWidth() * sx, mShape.getHeight() * sy));
		mask = FastBlurFilter.blur(mask, radius, true);
		int[] pix = pixels(src), blurred = pixels(blur), alpha = pixels(mask);
		blur.recycle();
		mask.recycle();
		for (int i = 0; i < pix.length; i++) {
			int a = alpha[i] >>> 24, c = pix[i], b = blurred[i];
			if (mBlurMode != 1.0f)
				a = 255 - a;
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
