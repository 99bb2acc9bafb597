// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.adjust), done on the
// CPU: white balance by temperature in kelvin (5000 leaves it as it is; lower is cooler, higher warmer)
// and green-magenta tint (0 leaves it as it is, -200..200).
package org.sjokta.lib.filter.gpu.adjust;

import android.graphics.Bitmap;

import org.sjokta.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
	private static final float[] WARM = { 0.93f, 0.54f, 0.0f };
	/** How a shift of the Q (purple-green) axis of YIQ moves red, green and blue. */
	private static final float[] Q_TO_RGB = { 0.6210f, -0.6474f, 1.7046f };
	private float mTemperature;
	private float mTint;

	public GPUImageWhiteBalanceFilter(float temperature, float tint) {
		mTemperature = temperature;
		mTint = tint;
	}

	public void setTint(float tint) {
		mTint = tint;
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		float t = mTemperature - 5000;
		final float temp = t < 0 ? 0.0004f * t : 0.00006f * t;
		final float q = mTint / 100 * 0.05226f;
		int[][] tables = new int[3][];
		for (int ch = 0; ch < 3; ch++) {
			final float warm = WARM[ch];
			final float shift = q * Q_TO_RGB[ch];
			tables[ch] = table(new Curve() {
				public float at(float x) {
					x = Math.min(1, Math.max(0, x + shift));
					float over = x < 0.5f ? 2 * x * warm : 1 - 2 * (1 - x) * (1 - warm);
					return x + (over - x) * temp;
				}
			});
		}
		return curves(src, tables[0], tables[1], tables[2]);
	}
}
