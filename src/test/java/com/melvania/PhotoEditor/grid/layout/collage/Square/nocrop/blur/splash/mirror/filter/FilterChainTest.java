package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter;

import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.TestBitmaps.brightness;
import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.TestBitmaps.diff;
import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.TestBitmaps.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sjokta.instafilter.GPUAdjustRange;
import org.sjokta.instafilter.GPUFilter;
import org.sjokta.lib.filter.gpu.GPUFilterType;
import org.sjokta.lib.filter.gpu.GPUImageView;
import org.sjokta.lib.filter.gpu.adjust.GPUImageBrightnessFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageContrastFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageExposureFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageGammaFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageHighlightShadowFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageHueFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageRGBFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageWhiteBalanceFilter;
import org.sjokta.lib.filter.gpu.father.GPUImageFilter;
import org.sjokta.lib.filter.gpu.father.GPUImageFilterGroup;
import org.sjokta.lib.filter.gpu.vignette.GPUImageVignetteFilter;
import org.sjokta.lib.filter.listener.OnPostFilteredListener;

/** The chains the adjust and filter screens build, shown and exported as they do it. */
@RunWith(RobolectricTestRunner.class)
public class FilterChainTest {
	private final Bitmap src = photo(120, 90);

	private static Bitmap shown(GPUImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void adjustSlidersAtTheirStartLeaveThePhotoAndTheExportMatchesThePreview() throws Exception {
		GPUImageView view = new GPUImageView(RuntimeEnvironment.getApplication(), null);
		assertNull(view.getFilter());
		view.setImage(src);
		List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
		filters.add(new GPUImageBrightnessFilter(0.0f));
		GPUImageFilterGroup group = new GPUImageFilterGroup(filters);
		view.setFilter(group);
		group.addFilter(new GPUImageContrastFilter(GPUAdjustRange.getContrastRange(50)));
		group.addFilter(new GPUImageSaturationFilter(GPUAdjustRange.getSaturationRange(50)));
		group.addFilter(new GPUImageExposureFilter(GPUAdjustRange.getExposureRange(50)));
		group.addFilter(new GPUImageWhiteBalanceFilter(5000.0f, GPUAdjustRange.getTintRange(50)));
		group.addFilter(new GPUImageSharpenFilter(GPUAdjustRange.getSharpenRange(50)));
		group.addFilter(new GPUImageGammaFilter(GPUAdjustRange.getGammaRange(50)));
		group.addFilter(new GPUImageHueFilter(GPUAdjustRange.getHueRange(0)));
		group.addFilter(new GPUImageHighlightShadowFilter(GPUAdjustRange.getShadowRange(0), 1.0f));
		group.addFilter(new GPUImageRGBFilter(GPUAdjustRange.getRRange(50), GPUAdjustRange.getGRange(50),
				GPUAdjustRange.getBRange(50)));
		GPUImageVignetteFilter vignette = new GPUImageVignetteFilter();
		vignette.setVignetteStart(GPUAdjustRange.getVigneeteRange(0));
		group.addFilter(vignette);
		view.setFilter(group);
		assertEquals(0, diff(shown(view), src), 1.0f);

		((GPUImageBrightnessFilter) group.getFilters().get(0)).setBrightness(GPUAdjustRange.getBrightnessRange(80));
		((GPUImageHighlightShadowFilter) group.getFilters().get(8)).setHighlights(GPUAdjustRange.getHighlightRange(0));
		view.requestRender();
		Bitmap preview = shown(view);
		assertTrue(brightness(preview) > brightness(src) + 20);

		final Bitmap[] result = new Bitmap[1];
		GPUFilter.asyncFilterForFilter(src, view.getFilter(), new OnPostFilteredListener() {
			public void postFiltered(Bitmap bitmap) {
				result[0] = bitmap;
			}
		});
		for (int i = 0; i < 500 && result[0] == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(0, diff(result[0], preview), 0.5f);
	}

	@Test
	public void filterStrengthMixesTheOriginalWithTheFilteredPhoto() {
		GPUImageFilter filter = GPUFilter.createFilterForType(null, GPUFilterType.FILM_NOIR);
		Bitmap full = filter.apply(src);
		filter.setMix(0.0f);
		assertEquals(0, diff(filter.apply(src), src), 0.5f);
		filter.setMix(0.5f);
		assertEquals(diff(full, src) / 2, diff(filter.apply(src), src), 1.5f);
	}
}
