// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.adjust), done on the
// CPU: sharpens by the sharpness (0 leaves the image as it is, below 0 it softens) with the 4
// neighbours of each pixel.
package org.sjokta.lib.filter.gpu.adjust;

import android.graphics.Bitmap;

import org.sjokta.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageSharpenFilter extends GPUImageFilter {
	private float mSharpness;

	public GPUImageSharpenFilter(float sharpness) {
		mSharpness = sharpness;
	}

	public void setSharpness(float sharpness) {
		mSharpness = sharpness;
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pix = pixels(src);
		int[] out = new int[pix.length];
		float s = mSharpness;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * w + x;
				int c = pix[i];
				int l = pix[x > 0 ? i - 1 : i];
				int r = pix[x < w - 1 ? i + 1 : i];
				int t = pix[y > 0 ? i - w : i];
				int b = pix[y < h - 1 ? i + w : i];
				int res = c & 0xff000000;
				for (int shift = 16; shift >= 0; shift -= 8) {
					int sum = ((l >> shift) & 0xff) + ((r >> shift) & 0xff) + ((t >> shift) & 0xff) + ((b >> shift) & 0xff);
					res |= clamp(((c >> shift) & 0xff) * (1 + 4 * s) - s * sum) << shift;
				}
				out[i] = res;
			}
		}
		return bitmapOf(out, w, h);
	}
}
