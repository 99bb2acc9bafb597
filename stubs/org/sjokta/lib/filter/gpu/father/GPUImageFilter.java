// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.father), which
// cannot be had; no GL runs here, so each filter does its image work on the CPU. This base filter
// passes the picture through.
package org.sjokta.lib.filter.gpu.father;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class GPUImageFilter {
	private float mMix = 1.0f;

	/** The strength, 0..1: the result is the original mixed with the filtered picture by mix. */
	public void setMix(float mix) {
		mMix = mix;
	}

	/** The mix of the group this filter is in; a filter whose setting follows it (pop art's gap) takes it here. */
	protected void followMix(float mix) {
	}

	/** A new bitmap of src through this filter at its mix. src is left as it is. */
	public Bitmap apply(Bitmap src) {
		Bitmap out = filter(src);
		if (mMix < 1.0f) {
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			paint.setAlpha(Math.round((1.0f - mMix) * 255));
			new Canvas(out).drawBitmap(src, 0, 0, paint);
		}
		return out;
	}

	/** The work of the filter: a new mutable bitmap of src filtered at full strength. */
	protected Bitmap filter(Bitmap src) {
		return src.copy(Bitmap.Config.ARGB_8888, true);
	}

	protected static Bitmap colorMatrix(Bitmap src, ColorMatrix cm) {
		Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		new Canvas(out).drawBitmap(src, 0, 0, paint);
		return out;
	}

	/** src with each channel looked up in its table of 256 values. */
	protected static Bitmap curves(Bitmap src, int[] r, int[] g, int[] b) {
		int[] pix = pixels(src);
		for (int i = 0; i < pix.length; i++) {
			int c = pix[i];
			pix[i] = (c & 0xff000000) | r[(c >> 16) & 0xff] << 16 | g[(c >> 8) & 0xff] << 8 | b[c & 0xff];
		}
		return bitmapOf(pix, src.getWidth(), src.getHeight());
	}

	/** A table of 256 values of f(x), x and f(x) in 0..1. */
	protected static int[] table(Curve f) {
		int[] t = new int[256];
		for (int i = 0; i < 256; i++) {
			t[i] = clamp(f.at(i / 255.0f) * 255.0f);
		}
		return t;
	}

	protected interface Curve {
		float at(float x);
	}

	/** Turns hue by degrees in YIQ space, as the GL hue filter does. */
	protected static ColorMatrix hueMatrix(float degrees) {
		double a = Math.toRadians(degrees);
		float cos = (float) Math.cos(a);
		float sin = (float) Math.sin(a);
		float[][] toYiq = { { 0.299f, 0.587f, 0.114f }, { 0.595716f, -0.274453f, -0.321263f },
				{ 0.211456f, -0.522591f, 0.311135f } };
		float[][] toRgb = { { 1f, 0.9563f, 0.6210f }, { 1f, -0.2721f, -0.6474f }, { 1f, -1.1070f, 1.7046f } };
		float[][] turn = { { 1f, 0f, 0f }, { 0f, cos, sin }, { 0f, -sin, cos } };
		float[] m = new float[20];
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				float v = 0;
				for (int k = 0; k < 3; k++) {
					for (int j = 0; j < 3; j++) {
						v += toRgb[r][k] * turn[k][j] * toYiq[j][c];
					}
				}
				m[r * 5 + c] = v;
			}
		}
		m[18] = 1;
		return new ColorMatrix(m);
	}

	protected static int[] pixels(Bitmap bmp) {
		int w = bmp.getWidth();
		int h = bmp.getHeight();
		int[] pix = new int[w * h];
		bmp.getPixels(pix, 0, w, 0, 0, w, h);
		return pix;
	}

	protected static Bitmap bitmapOf(int[] pix, int w, int h) {
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pix, 0, w, 0, 0, w, h);
		return out;
	}

	protected static int clamp(float v) {
		if (v < 0) {
			return 0;
		}
		return v > 255 ? 255 : Math.round(v);
	}
}
