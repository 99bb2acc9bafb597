// Working replacement of the maker's filter library (org.sjokta.instafilter): one adjustment on a
// whole picture, off the UI thread (see GPUFilter.asyncFilterForFilter).
package org.sjokta.instafilter;

import android.graphics.Bitmap;

import org.sjokta.lib.filter.gpu.adjust.GPUImageBrightnessFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageContrastFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageExposureFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageWhiteBalanceFilter;
import org.sjokta.lib.filter.listener.OnPostFilteredListener;

public class GPUAdjust {
	public static void filterBrightness(Bitmap src, float value, OnPostFilteredListener listener) {
		GPUFilter.asyncFilterForFilter(src, new GPUImageBrightnessFilter(value), listener);
	}

	public static void filterContrast(Bitmap src, float value, OnPostFilteredListener listener) {
		GPUFilter.asyncFilterForFilter(src, new GPUImageContrastFilter(value), listener);
	}

	public static void filterSaturation(Bitmap src, float value, OnPostFilteredListener listener) {
		GPUFilter.asyncFilterForFilter(src, new GPUImageSaturationFilter(value), listener);
	}

	public static void filterExposure(Bitmap src, float value, OnPostFilteredListener listener) {
		GPUFilter.asyncFilterForFilter(src, new GPUImageExposureFilter(value), listener);
	}

	/** value is the temperature in kelvin; the tint stays 0. */
	public static void filterWhiteBalance(Bitmap src, float value, OnPostFilteredListener listener) {
		GPUFilter.asyncFilterForFilter(src, new GPUImageWhiteBalanceFilter(value, 0.0f), listener);
	}

	public static void filterSharpen(Bitmap src, float value, OnPostFilteredListener listener) {
		GPUFilter.asyncFilterForFilter(src, new GPUImageSharpenFilter(value), listener);
	}
}
