// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.adjust), done on the
// CPU: multiplies each channel by 2 to the power of the exposure (0 leaves the image as it is).
package org.sjokta.lib.filter.gpu.adjust;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import org.sjokta.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageExposureFilter extends GPUImageFilter {
	private float mExposure;

	public GPUImageExposureFilter(float exposure) {
		mExposure = exposure;
	}

	public void setExposure(float exposure) {
		mExposure = exposure;
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		float s = (float) Math.pow(2, mExposure);
		ColorMatrix cm = new ColorMatrix();
		cm.setScale(s, s, s, 1);
		return colorMatrix(src, cm);
	}
}
