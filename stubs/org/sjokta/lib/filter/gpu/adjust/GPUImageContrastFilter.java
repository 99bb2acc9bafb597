// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.adjust), done on the
// CPU: scales each channel's distance from mid-grey by the contrast (1 leaves the image as it is).
package org.sjokta.lib.filter.gpu.adjust;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import org.sjokta.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageContrastFilter extends GPUImageFilter {
	private float mContrast;

	public GPUImageContrastFilter(float contrast) {
		mContrast = contrast;
	}

	public void setContrast(float contrast) {
		mContrast = contrast;
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		float c = mContrast;
		float t = 127.5f * (1 - c);
		return colorMatrix(src, new ColorMatrix(new float[] { c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0 }));
	}
}
