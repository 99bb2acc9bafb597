/*
 * Checks that the application sets its two static memory flags from the memory class the shadowed
 * ActivityManager reports: 32 gives low only, 64 gives neither, 128 gives large only.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationTest {

	@Test
	public void memoryClassSetsTheLowAndLargeFlags() {
		filterApplication app = (filterApplication) RuntimeEnvironment.getApplication();
		// getContext must return the running application instance itself, as assertSame checks
		// identity.
		assertSame(app, filterApplication.getContext());
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);

		shadowOf(am).setMemoryClass(32);
		// onCreate is called again after each setMemoryClass so the static flags are recomputed,
		// and each check sees the latest call.
		app.onCreate();
		assertTrue(filterApplication.isLowMemoryDevice);
		assertFalse(filterApplication.isLargeMemoryDevice);

		shadowOf(am).setMemoryClass(64);
		app.onCreate();
		assertFalse(filterApplication.isLowMemoryDevice);
		assertFalse(filterApplication.isLargeMemoryDevice);

		shadowOf(am).setMemoryClass(128);
		app.onCreate();
		assertFalse(filterApplication.isLowMemoryDevice);
		assertTrue(filterApplication.isLargeMemoryDevice);
	}
}
