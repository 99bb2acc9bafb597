/*
 * Checks the resource managers behind the filter, overlay, light-leak and gradient pickers under
 * Robolectric, with one 110 by 136 photo from TestBitmaps.photo as the thumbnail. Each test builds
 * a manager for a mode or type and walks its entries by index. It checks each entry's fields and
 * what the entry does to the thumbnail, with TestBitmaps.diff measuring how far two bitmaps
 * differ. Modes 0 and -1 are expected to give empty managers.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager;

import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.TestBitmaps.diff;
import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.TestBitmaps.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res.GradientRes;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sjokta.instafilter.GPUFilter;
import org.sjokta.instafilter.resource.GPUFilterRes;
import org.sjokta.lib.filter.gpu.GPUFilterType;

@RunWith(RobolectricTestRunner.class)
public class ManagersTest {
	/**
	 * Every manager in these tests is built from this Robolectric application context.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Each res gets this thumbnail through setSRC, so its icon is expected at exactly 110 by 136.
	 */
	private final Bitmap thumb = photo(110, 136);

	@Test
	public void eachFilterModeListsItsOwnFiltersWhoseIconsShowThem() {
		Set<GPUFilterType> seen = new HashSet<GPUFilterType>();
		// Modes 1 to 3 are meant to list distinct filters, and the seen set spans all three. A
		// type repeated in another mode fails the check below.
		for (int mode = 1; mode <= 3; mode++) {
			FilterManager manager = new FilterManager(context, mode);
			assertTrue(manager.getCount() >= 6);
			assertEquals(GPUFilterType.NOFILTER, manager.getRes(0).getFilterType());
			for (int i = 0; i < manager.getCount(); i++) {
				GPUFilterRes res = manager.getRes(i);
				GPUFilterType type = res.getFilterType();
				// BLEND_SOFT_LIGHT is the one type allowed in several modes, and it must carry a
				// local image to blend.
				if (type == GPUFilterType.BLEND_SOFT_LIGHT) {
					assertNotNull(res.getLocalImageBitmap());
				} else if (type != GPUFilterType.NOFILTER) {
					assertTrue(type + " in two modes", seen.add(type));
				}
				// An icon must exist even before a source photo is set.
				assertNotNull(res.getIconBitmap());
				res.setSRC(thumb);
				Bitmap icon = res.getIconBitmap();
				assertEquals(110, icon.getWidth());
				assertEquals(136, icon.getHeight());
				// Only NOFILTER may leave the thumbnail unchanged. Its icon must differ by under
				// 1, and every other filter's icon by at least 1.
				assertTrue(type.toString(), (type == GPUFilterType.NOFILTER) == (diff(icon, thumb) < 1));
			}
		}
		// Mode 0 lies outside 1 to 3, so it is expected to list nothing.
		assertEquals(0, new FilterManager(context, 0).getCount());
	}

	@Test
	public void overlayTypesAndLightLeaksListLayersThatChangeThePhoto() {
		for (int type = 5; type <= 6; type++) {
			OverlayManager manager = new OverlayManager(context, type);
			// OverlayManager is filled by initResource, which these tests call before asking for a
			// count. FilterManager and GradientManager are used straight after construction.
			manager.initResource();
			assertTrue(manager.getCount() >= 3);
			for (int i = 0; i < manager.getCount(); i++) {
				GPUFilterRes res = manager.getRes(i);
				assertTrue(res.getFilterType().name().startsWith("BLEND_"));
				assertNotNull(res.getIconBitmap());
				// Each overlay is checked by blending its local image over the thumbnail through
				// GPUFilter and requiring a diff above 3.
				Bitmap out = GPUFilter.createFilterForBlendType(context, res.getFilterType(), res.getLocalImageBitmap())
						.apply(thumb);
				assertTrue(res.getName(), diff(out, thumb) > 3);
			}
		}
		// Type -1 is expected to give an empty list even after initResource.
		OverlayManager none = new OverlayManager(context, -1);
		none.initResource();
		assertEquals(0, none.getCount());

		LightLeakManager leaks = new LightLeakManager(context);
		leaks.initResource();
		assertTrue(leaks.getCount() >= 3);
		for (int i = 0; i < leaks.getCount(); i++) {
			assertNotNull(leaks.getRes(i).getIconBitmap());
			assertNotNull(leaks.getRes(i).getLocalImageBitmap());
		}
	}

	@Test
	public void gradientIconsBlendTheirGradientOverTheThumbnail() {
		GradientManager manager = new GradientManager(context);
		assertTrue(manager.getCount() >= 1);
		assertTrue(GradientManager.GradientColors.length >= 8);
		for (int i = 0; i < manager.getCount(); i++) {
			GradientRes res = manager.getRes(i);
			res.setSRC(thumb);
			Bitmap icon = res.getIconBitmap();
			assertEquals(thumb.getWidth(), icon.getWidth());
			assertTrue(res.getName(), diff(icon, thumb) > 3);
		}
	}
}
