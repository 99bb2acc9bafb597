// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.adjust), done on the
// CPU: multiplies red, green and blue each by its own factor (1 leaves it as it is).
package org.sjokta.lib.filter.gpu.adjust;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

import org.sjokta.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageRGBFilter extends GPUImageFilter {
	private float mRed;
	private float mGreen;
	private float mBlue;

	public GPUImageRGBFilter(float red, float green, float blue) {
		mRed = red;
		mGreen = green;
		mBlue = blue;
	}

	public void setRed(float red) {
		mRed = red;
	}

	public void setGreen(float green) {
		mGreen = green;
	}

	public void setBlue(float blue) {
		mBlue = blue;
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		ColorMatrix cm = new ColorMatrix();
		cm.setScale(mRed, mGreen, mBlue, 1);
		return colorMatrix(src, cm);
	}
}
