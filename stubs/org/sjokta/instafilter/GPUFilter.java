// Working replacement of the maker's filter library (org.sjokta.instafilter): builds the filter of
// each GPUFilterType and filters a whole picture off the UI thread, on the CPU.
package org.sjokta.instafilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;

import org.sjokta.lib.filter.gpu.GPUFilterType;
import org.sjokta.lib.filter.gpu.adjust.GPUImageBrightnessFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageContrastFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageGammaFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageHueFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageRGBFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import org.sjokta.lib.filter.gpu.blend.GPUImageMultiplyBlendFilter;
import org.sjokta.lib.filter.gpu.blend.GPUImageOverlayBlendFilter;
import org.sjokta.lib.filter.gpu.blend.GPUImageScreenBlendFilter;
import org.sjokta.lib.filter.gpu.blend.GPUImageSoftLightBlendFilter;
import org.sjokta.lib.filter.gpu.father.GPUImageFilter;
import org.sjokta.lib.filter.gpu.father.GPUImageFilterGroup;
import org.sjokta.lib.filter.gpu.father.GPUImageTwoInputFilter;
import org.sjokta.lib.filter.gpu.normal.GPUImagePopArtFilter;
import org.sjokta.lib.filter.gpu.vignette.GPUImageVignetteFilter;
import org.sjokta.lib.filter.listener.OnPostFilteredListener;

public class GPUFilter {
	/** A new filter of the type; a BLEND_ type still needs its layer (setBitmap). */
	public static GPUImageFilter createFilterForType(Context context, GPUFilterType type) {
		switch (type) {
		case BLEND_SOFT_LIGHT:
			return new GPUImageSoftLightBlendFilter();
		case BLEND_SCREEN:
			return new GPUImageScreenBlendFilter();
		case BLEND_MULTIPLY:
			return new GPUImageMultiplyBlendFilter();
		case BLEND_OVERLAY:
			return new GPUImageOverlayBlendFilter();
		case CLASSIC_BRIGHT:
			return group(new GPUImageBrightnessFilter(0.1f), new GPUImageContrastFilter(1.1f));
		case CLASSIC_VIVID:
			return group(new GPUImageSaturationFilter(1.6f), new GPUImageContrastFilter(1.15f));
		case CLASSIC_WARM:
			return new GPUImageRGBFilter(1.15f, 1.02f, 0.82f);
		case CLASSIC_COOL:
			return new GPUImageRGBFilter(0.85f, 1.0f, 1.18f);
		case CLASSIC_MONO:
			return new GPUImageSaturationFilter(0.0f);
		case CLASSIC_SHARP:
			return group(new GPUImageSharpenFilter(1.0f), new GPUImageContrastFilter(1.1f));
		case RETRO_SEPIA:
			return group(new GPUImageSaturationFilter(0.0f), new GPUImageRGBFilter(1.2f, 1.0f, 0.72f));
		case RETRO_FADED:
			return group(new GPUImageContrastFilter(0.7f), new GPUImageBrightnessFilter(0.08f),
					new GPUImageSaturationFilter(0.6f));
		case RETRO_VINTAGE:
			return group(new GPUImageSaturationFilter(0.4f), new GPUImageRGBFilter(1.15f, 1.0f, 0.8f),
					new GPUImageGammaFilter(1.2f), vignette(0.3f));
		case RETRO_POP_ART:
			return group(new GPUImageSaturationFilter(1.6f), new GPUImagePopArtFilter());
		case FILM_CROSS:
			return group(new GPUImageContrastFilter(1.3f), new GPUImageRGBFilter(1.1f, 1.05f, 0.8f),
					new GPUImageSaturationFilter(1.3f));
		case FILM_NOIR:
			return group(new GPUImageSaturationFilter(0.0f), new GPUImageContrastFilter(1.5f), vignette(0.4f));
		case FILM_MATTE:
			return group(new GPUImageContrastFilter(0.8f), new GPUImageBrightnessFilter(0.05f),
					new GPUImageRGBFilter(1.0f, 1.03f, 0.95f));
		case FILM_TEAL:
			return group(new GPUImageHueFilter(15.0f), new GPUImageRGBFilter(0.88f, 1.05f, 1.1f),
					new GPUImageContrastFilter(1.15f));
		default:
			return new GPUImageFilter();
		}
	}

	/** A new filter of the blend type with its layer set. The layer stays the caller's. */
	public static GPUImageFilter createFilterForBlendType(Context context, GPUFilterType type, Bitmap bitmap) {
		GPUImageFilter filter = createFilterForType(context, type);
		if (filter instanceof GPUImageTwoInputFilter) {
			((GPUImageTwoInputFilter) filter).setBitmap(bitmap);
		}
		return filter;
	}

	/**
	 * Filters the whole of src on a worker thread and hands the new bitmap (null when memory ran out)
	 * to the listener on the UI thread. src is left as it is.
	 */
	public static void asyncFilterForFilter(final Bitmap src, final GPUImageFilter filter,
			final OnPostFilteredListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				Bitmap result;
				try {
					result = filter.apply(src);
				} catch (OutOfMemoryError e) {
					result = null;
				}
				final Bitmap bitmap = result;
				handler.post(new Runnable() {
					public void run() {
						listener.postFiltered(bitmap);
					}
				});
			}
		}).start();
	}

	private static GPUImageFilter group(GPUImageFilter... filters) {
		return new GPUImageFilterGroup(new ArrayList<GPUImageFilter>(Arrays.asList(filters)));
	}

	private static GPUImageFilter vignette(float start) {
		GPUImageVignetteFilter filter = new GPUImageVignetteFilter();
		filter.setVignetteStart(start);
		return filter;
	}
}
