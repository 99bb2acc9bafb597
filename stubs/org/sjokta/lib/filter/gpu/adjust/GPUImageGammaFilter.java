// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.adjust), done on the
// CPU: raises each channel to the power gamma (1 leaves the image as it is).
package org.sjokta.lib.filter.gpu.adjust;

import android.graphics.Bitmap;

import org.sjokta.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageGammaFilter extends GPUImageFilter {
	private float mGamma;

	public GPUImageGammaFilter(float gamma) {
		mGamma = gamma;
	}

	public void setGamma(float gamma) {
		mGamma = gamma;
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		final float gamma = mGamma;
		int[] t = table(new Curve() {
			public float at(float x) {
				return (float) Math.pow(x, gamma);
			}
		});
		return curves(src, t, t, t);
	}
}
