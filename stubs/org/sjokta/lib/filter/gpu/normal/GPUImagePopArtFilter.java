// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.normal), done on the
// CPU: pop art, each channel cut to a few flat levels; the bright gap (0..1) widens the steps, from 8
// levels at 0 to 2 at 1. It has no gap of its own until one is set: meanwhile the gap follows the mix
// its group is given.
package org.sjokta.lib.filter.gpu.normal;

import android.graphics.Bitmap;

import org.sjokta.lib.filter.gpu.father.GPUImageFilter;

public class GPUImagePopArtFilter extends GPUImageFilter {
	private float mBrightGap = 1.0f;
	private boolean mGapSet;

	public void setBrightGap(float brightGap) {
		mBrightGap = brightGap;
		mGapSet = true;
	}

	@Override
	protected void followMix(float mix) {
		if (!mGapSet) {
			mBrightGap = mix;
		}
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		final int steps = 1 + Math.round((1 - mBrightGap) * 6);
		int[] t = table(new Curve() {
			public float at(float x) {
				return (float) Math.round(x * steps) / steps;
			}
		});
		return curves(src, t, t, t);
	}
}
