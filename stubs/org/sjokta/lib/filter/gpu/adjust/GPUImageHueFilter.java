// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.adjust), done on the
// CPU: turns the hue by the given degrees (0 leaves the image as it is).
package org.sjokta.lib.filter.gpu.adjust;

import android.graphics.Bitmap;

import org.sjokta.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageHueFilter extends GPUImageFilter {
	private float mHue;

	public GPUImageHueFilter(float hue) {
		mHue = hue;
	}

	public void setHue(float hue) {
		mHue = hue;
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		return colorMatrix(src, hueMatrix(mHue));
	}
}
