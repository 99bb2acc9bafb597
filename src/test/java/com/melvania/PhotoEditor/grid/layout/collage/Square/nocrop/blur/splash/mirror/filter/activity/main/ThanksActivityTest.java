/*
 * Starts the about screen with the intent that home's button actually sent, then clicks its links
 * and checks each started intent's action, data and package. The Instagram button's intent names
 * that app's package once the test has installed a package of that name in the shadow package
 * manager. The locale is switched only while the screen is created, and the Weibo row's visibility
 * follows the locale at that moment.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.EditorDriver.next;
import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.EditorDriver.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.HomeActivity;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home's About entry opens the about screen; its links open their pages, back closes it. */
@RunWith(RobolectricTestRunner.class)
public class ThanksActivityTest {

	@Test
	public void aboutFromHomeOpensItsLinksAndBackCloses() {
		HomeActivity home = startHome();
		home.findViewById(R.id.btn_thanks).performClick();
		Intent about = next(home);
		assertEquals(ThanksActivity.class.getName(), about.getComponent().getClassName());
		ThanksActivity activity = Robolectric.buildActivity(ThanksActivity.class, about).setup().get();
		// Under the locale the test starts with, the Weibo row is GONE.
		assertEquals(View.GONE, activity.findViewById(R.id.sgweibao_layout).getVisibility());

		activity.findViewById(R.id.translated_name).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://instagram.com/sample_photographer", intent.getDataString());
		// No package is set, so any app that handles the view action can open this link.
		assertNull(intent.getPackage());

		PackageInfo instagram = new PackageInfo();
		instagram.packageName = "com.instagram.android";
		// Installing a bare PackageInfo under that name is enough for the screen to address the
		// next link to that app.
		shadowOf(activity.getPackageManager()).installPackage(instagram);
		activity.findViewById(R.id.sjokta_ins).performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://instagram.com/sample_studio/", intent.getDataString());
		assertEquals("com.instagram.android", intent.getPackage());

		activity.findViewById(R.id.top_back_thanks).performClick();
		assertTrue(activity.isFinishing());

		// in China the Weibo link shows too
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.CHINA);
		try {
			home.findViewById(R.id.btn_thanks).performClick();
			activity = Robolectric.buildActivity(ThanksActivity.class, next(home)).setup().get();
		} finally {
			// The locale is restored in finally, so a failure does not leave later tests running
			// in the changed locale.
			Locale.setDefault(locale);
		}
		View weibo = activity.findViewById(R.id.sgweibao_layout);
		// The row is still visible after the locale is restored, so its visibility is fixed when
		// the screen is set up.
		assertEquals(View.VISIBLE, weibo.getVisibility());
		weibo.performClick();
		assertEquals("http://weibo.com/u/1000000001", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
