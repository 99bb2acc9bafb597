/*
 * Drives the editor's share screen: each test opens a photo in the editor, presses share and
 * builds ShareActivity from the intent that press started. The save test waits for the path label
 * to end in .jpg, compares the file with the editor's picture, then presses share buttons and
 * checks each ACTION_SEND, unwrapping a chooser, and the home button's CLEAR_TOP intent. Other
 * tests cover a save blocked by a file at the folder's name and the buttons under a Chinese
 * locale.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity;

import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.EditorDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.TextView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.TestBitmaps;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main.MainActivity;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The editor's share screen saves the picture, sends it to apps and goes home. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

	/**
	 * The editor's picture, captured in openShare, which the saved and shared files are compared
	 * with.
	 */
	private Bitmap picture;

	private ShareActivity openShare() throws Exception {
		MainActivity editor = openInEditor(writePhoto("photo.jpg", 120, 90));
		picture = picture(editor);
		editor.findViewById(R.id.vShare).performClick();
		Intent intent = next(editor);
		assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
	}

	/** Presses a share button: the ACTION_SEND it started, bound to pkg, or null when none started. */
	private static Intent share(ShareActivity share, int id, String pkg) {
		// Cleared so an intent left from an earlier press is not taken for this button's, and null
		// really means nothing started.
		shadowOf(share).clearNextStartedActivities();
		share.findViewById(id).performClick();
		Intent sent = shadowOf(share).getNextStartedActivity();
		if (sent != null) {
			// A chooser wraps the send intent; the inner EXTRA_INTENT carries the package and
			// stream.
			if (Intent.ACTION_CHOOSER.equals(sent.getAction())) {
				sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
			}
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			// A null pkg requires an intent naming no package, as for the More button.
			assertEquals(pkg, sent.getPackage());
			assertTrue(sent.hasExtra(Intent.EXTRA_STREAM));
		}
		return sent;
	}

	private static void installInstagram(ShareActivity share) {
		PackageInfo instagram = new PackageInfo();
		instagram.packageName = "com.instagram.android";
		shadowOf(share.getPackageManager()).installPackage(instagram);
	}

	@Test
	public void saveShareAndHome() throws Exception {
		final ShareActivity share = openShare();
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "folar");
		shadowOf(share).clearNextStartedActivities();
		share.findViewById(R.id.btn_save_layout).performClick();
		final TextView path = (TextView) share.findViewById(R.id.txtSaveSuccess);
		// The save finishes off the main thread, and the label then shows the saved path.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return path.getText().toString().endsWith(".jpg");
			}
		});
		File saved = new File(path.getText().toString());
		assertEquals(folder, saved.getParentFile());
		Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(picture.getWidth(), jpeg.getWidth());
		assertEquals(picture.getHeight(), jpeg.getHeight());
		// JPEG changes pixels slightly, so only the mean channel difference is bounded, under 3 of
		// 255.
		assertTrue(TestBitmaps.diff(picture, jpeg) < 3);
		assertEquals(share.getString(R.string.save_to), ((TextView) share.findViewById(R.id.img_save_text)).getText().toString());
		path.performClick();
		Intent view = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(saved.getPath(), view.getData().getPath());
		// a second press saves no second copy
		share.findViewById(R.id.btn_save_layout).performClick();
		// Sleeping and idling give any background save time to finish, so one file in the folder
		// shows the second press wrote nothing.
		Thread.sleep(300);
		idle();
		assertEquals(1, folder.list().length);

		Intent sent = share(share, R.id.img_facebook, "com.facebook.katana");
		// The stream's last path segment names a file in the cache's share folder, decoded to
		// check its width.
		File sharedFile = new File(new File(share.getCacheDir(), "share"), sent.<android.net.Uri>getParcelableExtra(Intent.EXTRA_STREAM).getLastPathSegment());
		assertEquals(picture.getWidth(), BitmapFactory.decodeFile(sharedFile.getPath()).getWidth());
		share(share, R.id.img_twitter, "com.twitter.android");
		share(share, R.id.img_more, null);
		// Before the package is installed the button starts nothing and shows a toast instead.
		assertNull(share(share, R.id.img_instagram, null));
		assertEquals("Need Install Instagram!", ShadowToast.getTextOfLatestToast());
		installInstagram(share);
		share(share, R.id.img_instagram, "com.instagram.android");

		share.findViewById(R.id.btHome).performClick();
		Intent home = next(share);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void aFailedSaveSaysSoAndTheNextPressSaves() throws Exception {
		final ShareActivity share = openShare();
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		// a file where the app's folder belongs: the picture cannot be written
		File blocker = new File(pictures, "folar");
		// A plain file at the folder's name keeps the folder from being created, so the write
		// fails.
		assertTrue(blocker.createNewFile());
		share.findViewById(R.id.btn_save_layout).performClick();
		final TextView path = (TextView) share.findViewById(R.id.txtSaveSuccess);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return path.getText().toString().equals(share.getString(R.string.data_error));
			}
		});
		// Removing the blocker shows a failed save does not stop the next press from saving.
		assertTrue(blocker.delete());
		share.findViewById(R.id.btn_save_layout).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return path.getText().toString().endsWith(".jpg");
			}
		});
		assertTrue(new File(path.getText().toString()).isFile());
	}

	/** With a Chinese locale the screen offers QQ, Weibo, QZone, Instagram and More instead. */
	@Test
	public void chineseShareButtons() throws Exception {
		Locale locale = Locale.getDefault();
		// Set before openShare builds the screen and restored in finally so later tests keep the
		// original locale.
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		try {
			ShareActivity share = openShare();
			share(share, R.id.img_qq, "com.tencent.mobileqq");
			share(share, R.id.img_weibo, "com.sina.weibo");
			share(share, R.id.img_qqzone, "com.qzone");
			share(share, R.id.img_more, null);
			assertNull(share(share, R.id.img_instagram, null));
			assertEquals("Need Install Instagram!", ShadowToast.getTextOfLatestToast());
			installInstagram(share);
			share(share, R.id.img_instagram, "com.instagram.android");
			// The default locale's buttons are absent here, so the lookup returns null.
			assertNull(share.findViewById(R.id.img_facebook));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
