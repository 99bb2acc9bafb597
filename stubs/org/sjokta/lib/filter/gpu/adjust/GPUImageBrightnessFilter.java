// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.adjust), done on the
// CPU: adds the brightness (-1..1, 0 leaves the image as it is) to each channel.
package org.sjokta.lib.filter.gpu.adjust;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import org.sjokta.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageBrightnessFilter extends GPUImageFilter {
	private float mBrightness;

	public GPUImageBrightnessFilter(float brightness) {
		mBrightness = brightness;
	}

	public void setBrightness(float brightness) {
		mBrightness = brightness;
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		float t = mBrightness * 255;
		return colorMatrix(src, new ColorMatrix(new float[] { 1, 0, 0, 0, t, 0, 1, 0, 0, t, 0, 0, 1, 0, t, 0, 0, 0, 1, 0 }));
	}
}
