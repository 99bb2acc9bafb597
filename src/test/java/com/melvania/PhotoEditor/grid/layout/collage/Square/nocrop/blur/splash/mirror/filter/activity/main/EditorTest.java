/*
 * Opens MainActivity with a photo through each kind of intent it accepts and checks what it shows:
 * the decoded size and pixels, and the layout size of imgMain. It also checks the no-image toast
 * for missing, empty or unreadable input. The top bar's back, reset and share buttons are checked
 * together with their dialogs. open builds the activity from an intent and waits until a picture
 * is present. answer presses a button on the latest AlertDialog. Several tests change the picture
 * first through EditBarTest.editItem.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.EditorDriver.*;
import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.TestBitmaps.diff;
import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.TestBitmaps.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.ShareActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.sjokta.lib.swap.SwapBitmap;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;

/** The editor opened with a photo (picked, or sent by another app), and its top bar. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private static MainActivity open(Intent intent) {
		// setup takes the activity through to resume, but the picture is not there yet, so the
		// helper waits until picture returns non-null.
		final MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return picture(editor) != null;
			}
		});
		return editor;
	}

	private static void answer(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The record is reset before the click, so a dialog the click brings up becomes the latest
		// one and this one is not found again.
		ShadowAlertDialog.reset();
		dialog.getButton(button).performClick();
		idle();
	}

	@Test
	public void aPickedPhotoOpensInTheEditor() throws Exception {
		MainActivity editor = openInEditor(writePhoto("picked.jpg", 300, 200));
		Bitmap shown = picture(editor);
		assertEquals(300, shown.getWidth());
		assertEquals(200, shown.getHeight());
		assertTrue(diff(shown, photo(300, 200)) < 3);
		assertFalse(editor.isFinishing());
		// a wide photo takes the screen's width
		assertEquals(ScreenInfoUtil.screenWidth(app), editor.findViewById(R.id.imgMain).getLayoutParams().width);
	}

	@Test
	public void aPhotoSentByAnotherAppOpensAsAFileOrAContentUri() throws Exception {
		final File file = writePhoto("sent.jpg", 160, 240);
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		// The manifest must route an image ACTION_SEND to MainActivity; resolveActivity checks
		// this before the intent is pinned to the class.
		assertEquals(MainActivity.class.getName(), app.getPackageManager().resolveActivity(send, 0).activityInfo.name);
		// First path: a 160x240 photo sent as a file Uri.
		assertEquals(160, picture(open(send.setClass(app, MainActivity.class))).getWidth());

		Uri content = Uri.parse("content://media/external/images/media/7");
		// The shadow content resolver serves this stream for the content Uri, so the second path
		// reads the same file bytes as the first.
		shadowOf(app.getContentResolver()).registerInputStreamSupplier(content, new Supplier<InputStream>() {
			public InputStream get() {
				try {
					return new FileInputStream(file);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		// putExtra replaces EXTRA_STREAM on the same intent, so this open goes through the content
		// Uri.
		MainActivity editor = open(send.putExtra(Intent.EXTRA_STREAM, content));
		Bitmap shown = picture(editor);
		assertEquals(240, shown.getHeight());
		assertTrue(diff(shown, photo(160, 240)) < 3);
		// a tall one the height above the bars: the screen's less 215 dp
		assertEquals(ScreenInfoUtil.dip2px(app, ScreenInfoUtil.screenHeightDp(app) - 215),
				editor.findViewById(R.id.imgMain).getLayoutParams().height);
	}

	@Test
	public void noPhotoGivesTheNoImageMessage() throws Exception {
		String noImage = app.getString(R.string.no_image);
		// Three inputs that must end the editor at once: no extra, an empty uri string, and an
		// ACTION_SEND with no stream.
		Intent[] closing = { new Intent(app, MainActivity.class), new Intent(app, MainActivity.class).putExtra("uri", ""),
				new Intent(Intent.ACTION_SEND).setClass(app, MainActivity.class).setType("image/png") };
		for (Intent intent : closing) {
			ShadowToast.reset();
			MainActivity editor = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
			// Each case finishes during setup, so no wait is needed before the checks.
			assertTrue(editor.isFinishing());
			assertEquals(noImage, ShadowToast.getTextOfLatestToast());
		}
		// a file that is no picture: the message, the editor stays open and empty
		File text = new File(app.getExternalFilesDir(null), "note.jpg");
		Files.write(text.toPath(), "no picture".getBytes());
		ShadowToast.reset();
		final MainActivity editor = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("uri", Uri.fromFile(text).toString())).setup().get();
		// The failed decode shows up only after setup, so the test waits for the toast rather than
		// reading it at once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals(noImage, ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		assertNull(picture(editor));
		// so do the edit bar's turn and the crop tool, which does not open
		pressTool(editor, 1);
		ShadowToast.reset();
		// 0xFF01 is the left turn; with no picture it gives the toast instead.
		EditBarTest.editItem(editor, 0xFF01);
		assertEquals(noImage, ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		pressTool(editor, 5);
		assertEquals(noImage, ShadowToast.getTextOfLatestToast());
		// An empty fragment_layout shows the crop tool did not open.
		assertNull(editor.getSupportFragmentManager().findFragmentById(R.id.fragment_layout));
	}

	@Test
	public void backAsksAndLeavesResetAsksAndRestoresShareHandsThePictureOver() throws Exception {
		final MainActivity editor = openInEditor(writePhoto("top.jpg", 300, 200));
		final Bitmap original = picture(editor).copy(Bitmap.Config.ARGB_8888, false);

		pressTool(editor, 1);
		// 0xFF02 turns right, so the 300x200 photo becomes 200 wide.
		EditBarTest.editItem(editor, 0xFF02);
		assertEquals(200, picture(editor).getWidth());
		editor.findViewById(R.id.vReset).performClick();
		// The positive answer restores the photo, but not at once, so the test waits until the
		// width is 300 again before comparing pixels.
		answer(DialogInterface.BUTTON_POSITIVE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return picture(editor) != null && picture(editor).getWidth() == 300;
			}
		});
		assertTrue(diff(picture(editor), original) < 1);

		editor.findViewById(R.id.vShare).performClick();
		assertEquals(ShareActivity.class.getName(), next(editor).getComponent().getClassName());
		// Share must put the very bitmap shown into SwapBitmap.swapOut for ShareActivity.
		assertSame(picture(editor), SwapBitmap.swapOut);

		editor.findViewById(R.id.vBack).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// The positive answer on back's dialog finishes the editor.
		assertTrue(editor.isFinishing());
	}

	@Test
	public void aSecondTapOrTheBackKeyClosesTheBarAndNoKeepsTheEdits() throws Exception {
		MainActivity editor = openInEditor(writePhoto("keys.jpg", 300, 200));
		pressTool(editor, 1);
		// A second press on the same tool hides the toolbar, leaving it INVISIBLE.
		pressTool(editor, 1);
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.toolbar).getVisibility());
		pressTool(editor, 1);
		EditBarTest.editItem(editor, 0xFF01);
		ShadowAlertDialog.reset();
		// With the bar open, back only closes the bar: no dialog may appear, which is why the
		// dialog record was reset just before.
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.toolbar).getVisibility());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		editor.findViewById(R.id.vReset).performClick();
		// A negative answer on reset keeps the turned picture, and a negative answer on back's
		// dialog keeps the editor open, so the width is still 200 from the left turn.
		answer(DialogInterface.BUTTON_NEGATIVE);
		editor.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(editor.isFinishing());
		assertEquals(200, picture(editor).getWidth());
	}
}
