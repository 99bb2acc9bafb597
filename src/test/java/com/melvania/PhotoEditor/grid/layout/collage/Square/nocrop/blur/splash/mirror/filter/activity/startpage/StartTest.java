/*
 * Follows the app's start path under Robolectric: it resolves the launcher intent, builds the
 * start page, moves the main looper's clock to just before and then just after 1.5 seconds, and
 * builds home from the intent the start page sent. Both screens are drawn through shoot, which
 * lays the whole window out at display size and writes a PNG under target/screens, relative to the
 * working directory. The start page is shot before the clock moves. The height of home's recommend
 * view is checked only after home's shot, whose layout pass gives it that size.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.startpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.HomeActivity;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.home.HomeRecommendAppView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.home.HomeTopRootView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The README's start command: the launcher starts the start page, 1.5 s pass, home shows; both are written as PNGs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Lays the screen out at the screen's size, draws it and writes target/screens/NAME.png. */
	private static void shoot(Activity screen, String name) throws Exception {
		// Measures with EXACTLY specs at display width and height, so the decor gets the full
		// screen size whatever its own layout parameters ask for.
		DisplayMetrics dm = screen.getResources().getDisplayMetrics();
		View decor = screen.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
		Bitmap shot = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		// mkdirs creates target/screens on the first call, and later calls find it already there.
		File png = new File("target/screens/" + name + ".png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println(screen.getClass().getSimpleName() + " is up; wrote " + png.getPath() + " ("
				+ shot.getWidth() + "x" + shot.getHeight() + ")");
	}

	@Test
	public void startPageShowsItsPicturesThenHomeShowsItsHeader() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(StartPageActivity.class.getName(), launch.getComponent().getClassName());
		ActivityController<StartPageActivity> page = Robolectric.buildActivity(StartPageActivity.class, launch).create();
		// Taken after create() returns; the delays below are measured from this moment.
		long created = SystemClock.uptimeMillis();
		// postCreate is called between start and resume, the same order in which a real activity
		// gets these calls.
		StartPageActivity start = page.start().postCreate(null).resume().visible().get();
		for (int id : new int[] { R.id.imgBack, R.id.imageLogo, R.id.imgTitle }) {
			assertTrue(((ImageView) start.findViewById(id)).getDrawable() instanceof BitmapDrawable);
		}
		shoot(start, "start");

		// Idles for 1499 ms minus any clock time used since created, so nothing may start at 1499
		// ms, and the start page must finish and start home at 1500 ms. For example, if shoot used
		// no clock time, the first idle is 1499 ms and the second is 1 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1499 - SystemClock.uptimeMillis()));
		// peek leaves the intent queued, so the later get still finds it.
		assertNull(shadowOf(start).peekNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(start.isFinishing());
		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
		ViewGroup top = (ViewGroup) home.findViewById(R.id.home_top);
		// The header is the first child of home_top, and the recommend view is the header's last
		// child.
		HomeTopRootView header = (HomeTopRootView) top.getChildAt(0);
		View rec = header.getChildAt(header.getChildCount() - 1);
		assertTrue(rec instanceof HomeRecommendAppView && rec.isShown());

		shoot(home, "home");
		assertTrue(rec.getHeight() > 0);
	}
}
