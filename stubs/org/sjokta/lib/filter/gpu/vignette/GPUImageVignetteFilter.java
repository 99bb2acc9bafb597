// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.vignette), done on
// the CPU: darkens toward the edges, from vignetteStart to 0.75 away from the centre (in parts of the
// width and height). A start of 0.75 leaves the image as it is.
package org.sjokta.lib.filter.gpu.vignette;

import android.graphics.Bitmap;

import org.sjokta.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageVignetteFilter extends GPUImageFilter {
	private static final float END = 0.75f;
	private float mStart = 0.3f;

	public void setVignetteStart(float start) {
		mStart = start;
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pix = pixels(src);
		for (int y = 0; y < h; y++) {
			float dy = (y + 0.5f) / h - 0.5f;
			for (int x = 0; x < w; x++) {
				float dx = (x + 0.5f) / w - 0.5f;
				float d = (float) Math.sqrt(dx * dx + dy * dy);
				float p;
				if (d <= mStart) {
					continue;
				}
				if (d >= END) {
					p = 1;
				} else {
					p = (d - mStart) / (END - mStart);
					p = p * p * (3 - 2 * p);
				}
				int i = y * w + x;
				int c = pix[i];
				float k = 1 - p;
				pix[i] = (c & 0xff000000) | clamp(((c >> 16) & 0xff) * k) << 16 | clamp(((c >> 8) & 0xff) * k) << 8
						| clamp((c & 0xff) * k);
			}
		}
		return bitmapOf(pix, w, h);
	}
}
