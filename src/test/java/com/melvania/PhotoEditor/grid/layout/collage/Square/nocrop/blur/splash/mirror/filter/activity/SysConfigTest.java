/*
 * Checks how SysConfig reads its stored image quality and save size back from shared preferences,
 * and how the quality it picks for a label follows the heap size the ActivityManager reports. With
 * nothing stored, or with a value that is not a number, the two getters give 960 and 612.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sjokta.lib.sysutillib.PreferencesUtil;

@RunWith(RobolectricTestRunner.class)
public class SysConfigTest {

	@Test
	public void storedSizesFallBackWhenMissingOrNotANumber() {
		Context context = RuntimeEnvironment.getApplication();
		SysConfig config = new SysConfig();
		assertEquals(960, SysConfig.getImageQuality());
		assertEquals(612, config.getSavePix(context));

		// ImgQuality is stored as a string in the Setting file, so a value like "big" must not
		// break the read; the getter falls back to 960 again.
		context.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putString("ImgQuality", "big").commit();
		PreferencesUtil.save(context, "Config", "key_save_pix", "x");
		assertEquals(960, SysConfig.getImageQuality());
		assertEquals(612, config.getSavePix(context));

		context.getSharedPreferences("Setting", Context.MODE_PRIVATE).edit().putString("ImgQuality", "1500").commit();
		// Numeric values are read back as written: "1500" gives 1500, and a save size set through
		// setSavePix comes back as 1024.
		config.setSavePix(context, 1024);
		assertEquals(1500, SysConfig.getImageQuality());
		assertEquals(1024, config.getSavePix(context));
	}

	@Test
	public void imageQualityFollowsTheHeapOnModernDevices() {
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// The shadow sets the memory class, in MB, that the code reads: 48 with "high" gives 800,
		// 64 with "lower" gives 1264, and 512 with "high" gives 2000.
		shadowOf(am).setMemoryClass(48);
		assertEquals(800, SysConfig.getImageQuality("high"));
		shadowOf(am).setMemoryClass(64);
		assertEquals(1264, SysConfig.getImageQuality("lower"));
		shadowOf(am).setMemoryClass(512);
		assertEquals(2000, SysConfig.getImageQuality("high"));
	}
}
