// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.adjust), done on the
// CPU: mixes each pixel with its grey by the saturation (0 grey, 1 as it is, 2 doubled).
package org.sjokta.lib.filter.gpu.adjust;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import org.sjokta.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageSaturationFilter extends GPUImageFilter {
	private float mSaturation;

	public GPUImageSaturationFilter(float saturation) {
		mSaturation = saturation;
	}

	public void setSaturation(float saturation) {
		mSaturation = saturation;
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(mSaturation);
		return colorMatrix(src, cm);
	}
}
