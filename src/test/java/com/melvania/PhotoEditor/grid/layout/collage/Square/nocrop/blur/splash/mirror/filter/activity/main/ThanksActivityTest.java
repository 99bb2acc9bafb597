package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThanksActivityTest {

	@Test
	public void linksOpenInInstagramWhenInstalledAndBackFinishes() {
		ThanksActivity activity = Robolectric.buildActivity(ThanksActivity.class).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.sgweibao_layout).getVisibility());

		activity.findViewById(R.id.translated_name).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("http://instagram.com/sample_photographer", intent.getDataString());
		assertNull(intent.getPackage());

		PackageInfo instagram = new PackageInfo();
		instagram.packageName = "com.instagram.android";
		shadowOf(activity.getPackageManager()).installPackage(instagram);
		activity.findViewById(R.id.sjokta_ins).performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://instagram.com/sample_studio/", intent.getDataString());
		assertEquals("com.instagram.android", intent.getPackage());

		activity.findViewById(R.id.top_back_thanks).performClick();
		assertTrue(activity.isFinishing());
	}
}
