package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.HomeActivity;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main.MainActivity;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.startpage.StartPageActivity;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.BottomAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Drives the program from its start as a user would: start page, home, a picked photo, the editor. */
public class EditorDriver {

	/** A JPEG photo of w by h written where a gallery would keep it. */
	public static File writePhoto(String name, int w, int h) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
		FileOutputStream out = new FileOutputStream(file);
		TestBitmaps.photo(w, h).compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		return file;
	}

	/** Launches the start page as the launcher does and lets its 1.5 s pass: home comes up. */
	public static HomeActivity startHome() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), StartPageActivity.class);
		StartPageActivity start = Robolectric.buildActivity(StartPageActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(start.isFinishing());
		return Robolectric.buildActivity(HomeActivity.class, next(start)).setup().get();
	}

	/** Home's Edit entry, its photo pick answered with the file: the editor with the photo loaded. */
	public static MainActivity openInEditor(File photo) {
		HomeActivity home = startHome();
		home.findViewById(R.id.btn_edit).performClick();
		Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		final MainActivity editor = Robolectric.buildActivity(MainActivity.class, next(home)).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return picture(editor) != null;
			}
		});
		return editor;
	}

	/** The activity that a started next, by the intent it was started with. */
	public static Intent next(Activity a) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	/** The picture the editor shows, or null. */
	public static Bitmap picture(MainActivity editor) {
		ImageView main = (ImageView) editor.findViewById(R.id.imgMain);
		return main.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) main.getDrawable()).getBitmap() : null;
	}

	/** Presses the bottom-bar item with this id (ClickedIdConfig), found in the bar's own order. */
	public static void pressTool(MainActivity editor, int id) {
		ViewGroup layout = (ViewGroup) editor.findViewById(R.id.bottomImageLayout);
		ViewGroup row = (ViewGroup) layout.getChildAt(0);
		BottomAdapter items = new BottomAdapter(editor);
		for (int i = 0; i < items.getCount(); i++) {
			if ((Integer) items.getItem(i).get("id") == id) {
				row.getChildAt(i).performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no bottom-bar item " + id);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets background work and the main looper run until the condition holds (at most 10 s). */
	public static void waitFor(Callable<Boolean> condition) {
		try {
			for (int i = 0; i < 1000; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		throw new AssertionError("timed out");
	}
}
