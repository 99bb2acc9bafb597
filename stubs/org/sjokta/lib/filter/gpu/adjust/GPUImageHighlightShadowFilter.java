// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.adjust), done on the
// CPU: lifts the shadows (0 leaves them, up to 1) and darkens the highlights (1 leaves them, down to 0).
package org.sjokta.lib.filter.gpu.adjust;

import android.graphics.Bitmap;

import org.sjokta.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {
	private float mShadows;
	private float mHighlights;

	public GPUImageHighlightShadowFilter(float shadows, float highlights) {
		mShadows = shadows;
		mHighlights = highlights;
	}

	public void setShadows(float shadows) {
		mShadows = shadows;
	}

	public void setHighlights(float highlights) {
		mHighlights = highlights;
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		// the factor for each sum of red, green and blue; the luminance weighs each by 0.3
		float[] factor = new float[766];
		double ps = 1.0 / (mShadows + 1);
		double ph = 1.0 / (2 - mHighlights);
		for (int sum = 1; sum < factor.length; sum++) {
			float l = 0.3f * sum / 255;
			float shadow = (float) Math.min(1, Math.max(0, Math.pow(l, ps) - 0.76 * Math.pow(l, 2 * ps) - l));
			float highlight = (float) Math.min(0, Math.max(-1,
					1 - (Math.pow(1 - l, ph) - 0.8 * Math.pow(1 - l, 2 * ph)) - l));
			factor[sum] = (l + shadow + highlight) / l;
		}
		factor[0] = 1;
		int[] pix = pixels(src);
		for (int i = 0; i < pix.length; i++) {
			int c = pix[i];
			int r = (c >> 16) & 0xff;
			int g = (c >> 8) & 0xff;
			int b = c & 0xff;
			float f = factor[r + g + b];
			pix[i] = (c & 0xff000000) | clamp(r * f) << 16 | clamp(g * f) << 8 | clamp(b * f);
		}
		return bitmapOf(pix, src.getWidth(), src.getHeight());
	}
}
