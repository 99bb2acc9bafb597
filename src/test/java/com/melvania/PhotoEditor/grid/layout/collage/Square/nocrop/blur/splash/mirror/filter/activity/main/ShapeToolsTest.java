package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.EditorDriver.*;
import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.TestBitmaps.diff;
import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main.FilterToolsTest.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.mirror.FragmentView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The square, colour splash, lens blur and mirror tools run from the editor's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class ShapeToolsTest {

	/** Opens a tool that decodes the photo itself and waits until it shows it in its image area. */
	static View open(final MainActivity editor, int tool) throws Exception {
		pressTool(editor, tool);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return ((ViewGroup) control(editor, R.id.image)).getChildCount() > 0;
			}
		});
		ViewGroup image = (ViewGroup) control(editor, R.id.image);
		return image.getChildAt(image.getChildCount() - 1);
	}

	static boolean near(int a, int b) {
		return Math.abs(Color.red(a) - Color.red(b)) <= 3 && Math.abs(Color.green(a) - Color.green(b)) <= 3
				&& Math.abs(Color.blue(a) - Color.blue(b)) <= 3;
	}

	static Bitmap copy(Bitmap b) {
		return b.copy(Bitmap.Config.ARGB_8888, false);
	}

	@Test
	public void squareOnBlurredAndOnWhiteBackground() throws Exception {
		MainActivity editor = openInEditor(writePhoto("square.jpg", 240, 160));
		Bitmap before = copy(picture(editor));
		pressTool(editor, 17);
		Bitmap blurred = copy(accept(editor, R.id.accept));
		assertEquals(240, blurred.getWidth());
		assertEquals(240, blurred.getHeight());
		assertTrue(spread(blurred.getPixel(120, 5)) > 20);
		assertTrue(near(before.getPixel(120, 80), blurred.getPixel(120, 120)));

		// a square photo is zoomed to 0.9 after half a second: the background shows all round it
		pressTool(editor, 17);
		control(editor, R.id.img_whitebg).performClick();
		pause(500);
		Bitmap white = accept(editor, R.id.accept);
		assertEquals(240, white.getWidth());
		assertEquals(Color.WHITE, white.getPixel(3, 120));
		assertTrue(near(blurred.getPixel(120, 120), white.getPixel(120, 120)));
	}

	@Test
	public void splashKeepsColourInsideTheShapeOrOutsideAsTheStyleSays() throws Exception {
		MainActivity editor = openInEditor(writePhoto("splash.jpg", 240, 160));
		Bitmap before = copy(picture(editor));
		open(editor, 0);
		control(editor, R.id.shape2).performClick();
		Bitmap inside = copy(accept(editor, R.id.accept));
		assertEquals(240, inside.getWidth());
		assertTrue(near(before.getPixel(120, 80), inside.getPixel(120, 80)));
		assertEquals(0, spread(inside.getPixel(5, 5)));
		assertEquals(0, spread(inside.getPixel(235, 155)));

		// a second tap on the shape shown turns the style: grey inside, colour outside
		open(editor, 0);
		control(editor, R.id.shape2).performClick();
		control(editor, R.id.shape2).performClick();
		assertEquals(0, spread(accept(editor, R.id.accept).getPixel(120, 80)));
	}

	@Test
	public void aToolLeftWithoutResultAfterASquareAndATurnKeepsThePicture() throws Exception {
		final MainActivity editor = openInEditor(writePhoto("turn.jpg", 240, 160));
		pressTool(editor, 17);
		accept(editor, R.id.accept);
		pressTool(editor, 1);
		((ViewGroup) ((ViewGroup) editor.findViewById(R.id.ImageLayout)).getChildAt(0)).getChildAt(1).performClick();
		Bitmap turned = picture(editor);
		Bitmap kept = copy(turned);
		pressTool(editor, 2);
		control(editor, R.id.adjustCancel).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return control(editor, R.id.adjustCancel) == null;
			}
		});
		pressTool(editor, 4);
		editor.findViewById(R.id.fr_1).performClick();
		idle();
		assertSame(turned, accept(editor, R.id.adjustAccept));
		assertFalse(turned.isRecycled());
		assertEquals(0, diff(turned, kept), 0.01f);
	}

	/** Squares of 8 pixels, black and white: sharp pixels stay black or white, blurred ones turn grey. */
	static File squares(int w, int h) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				b.setPixel(x, y, (x / 8 + y / 8) % 2 == 0 ? Color.WHITE : Color.BLACK);
			}
		}
		File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "squares.png");
		FileOutputStream out = new FileOutputStream(file);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	static boolean sharp(int c) {
		return Color.green(c) < 40 || Color.green(c) > 215;
	}

	@Test
	public void lensBlurResultIsSharpAndBlurredWhereThePreviewIs() throws Exception {
		MainActivity editor = openInEditor(squares(240, 160));
		View view = open(editor, 16);
		pause(50);
		// the circle (80 pixels across) moved from the middle to a quarter of the way in; 27,4 is outside
		// it though inside its square
		int w = view.getWidth();
		int h = view.getHeight();
		touch(view, MotionEvent.ACTION_DOWN, w / 2f, h / 2f);
		touch(view, MotionEvent.ACTION_MOVE, w / 4f, h / 4f);
		touch(view, MotionEvent.ACTION_UP, w / 4f, h / 4f);
		((SeekBar) control(editor, R.id.seekBarBlur)).setProgress(90);
		drag((SeekBar) control(editor, R.id.seekBarBlur2), 100);
		Bitmap preview = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(preview));
		Bitmap after = copy(accept(editor, R.id.accept));
		assertEquals(240, after.getWidth());
		int[][] in = { { 60, 44 }, { 52, 36 } }, out = { { 27, 4 }, { 124, 84 }, { 4, 140 } };
		for (int[] p : in) {
			assertTrue(sharp(after.getPixel(p[0], p[1])) && sharp(preview.getPixel(p[0] * w / 240, p[1] * h / 160)));
		}
		for (int[] p : out) {
			assertFalse(sharp(after.getPixel(p[0], p[1])) || sharp(preview.getPixel(p[0] * w / 240, p[1] * h / 160)));
		}

		// a second tap on the shape shown blurs inside it instead
		editor = openInEditor(squares(240, 160));
		open(editor, 16);
		pause(50);
		control(editor, R.id.shape1).performClick();
		after = accept(editor, R.id.accept);
		assertFalse(sharp(after.getPixel(124, 84)));
		assertTrue(sharp(after.getPixel(4, 140)));
	}

	static void touch(View view, int action, float... xy) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[ids.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xy[2 * i];
			at[i].y = xy[2 * i + 1];
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, ids.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void lensBlurBandTurnedByTwoFingersStaysSharpAcrossThePictureAsPreviewed() throws Exception {
		final MainActivity editor = openInEditor(squares(240, 160));
		View view = open(editor, 16);
		pause(50);
		control(editor, R.id.shape2).performClick();
		// the second finger goes round the first by 45 degrees: the band runs from top left to bottom right
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		float d = 50 / (float) Math.sqrt(2);
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, x + 50, y);
		touch(view, MotionEvent.ACTION_MOVE, x, y, x + d, y + d);
		touch(view, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, x + d, y + d);
		touch(view, MotionEvent.ACTION_UP, x, y);
		Bitmap preview = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(preview));
		control(editor, R.id.accept).performClick();
		// a progress dialog holds the screen, its cancel and the back key, while the filter reads the photo
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		until(new Callable<Boolean>() {
			public Boolean call() {
				return control(editor, R.id.accept) == null;
			}
		});
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		Bitmap after = picture(editor);
		for (int[] p : new int[][] { { 60, 20, 1 }, { 180, 140, 1 }, { 180, 20, 0 }, { 60, 140, 0 } }) {
			assertEquals(p[2] == 1, sharp(after.getPixel(p[0], p[1])));
			assertEquals(p[2] == 1, sharp(preview.getPixel(p[0] * view.getWidth() / 240, p[1] * view.getHeight() / 160)));
		}
	}

	/** The photo in a new editor, mirrored with the button tapped so often (the mirror starts on m2_1). */
	static Bitmap mirror(File photo, int button, int taps) throws Exception {
		final MainActivity editor = openInEditor(photo);
		pressTool(editor, 18);
		until(new Callable<Boolean>() {
			public Boolean call() {
				return ((FragmentView) control(editor, R.id.size)).getCollageBitmap(4).getPixel(2, 2) != 0;
			}
		});
		for (int i = 0; i < taps; i++) {
			control(editor, button).performClick();
		}
		return copy(accept(editor, R.id.accept));
	}

	@Test
	public void mirrorLayoutsGiveMirroredPictures() throws Exception {
		// in the photo red grows to the right and green downwards
		File photo = writePhoto("mirror.jpg", 240, 160);
		for (int second = 0; second <= 1; second++) {
			Bitmap lr = mirror(photo, R.id.btn_mirror_1, 1 + second);
			Bitmap tb = mirror(photo, R.id.btn_mirror_2, 2 - second);
			Bitmap both = mirror(photo, R.id.btn_mirror_3, 1 + second);
			int s = lr.getWidth() - 1;
			int m = s / 2;
			assertEquals(s + 1, lr.getHeight());
			for (int i : new int[] { 5, s / 4 }) {
				assertTrue(near(lr.getPixel(i, m), lr.getPixel(s - i, m)));
				assertTrue(near(tb.getPixel(m, i), tb.getPixel(m, s - i)));
				assertTrue(near(both.getPixel(s / 5 + i / 2, s / 5), both.getPixel(s - s / 5 - i / 2, s / 5)));
			}
			// m3_1 mirrors the top left quarter both ways, m3_2 the left half inside a blurred rim;
			// m1_1 and m2_1 mirror the left or top half, m1_2 and m2_2 the right or bottom half
			assertEquals(second == 0, near(both.getPixel(m / 2, s / 5), both.getPixel(m / 2, s - s / 5)));
			assertEquals(second == 0, Color.red(lr.getPixel(5, m)) < Color.red(lr.getPixel(m, m)));
			assertEquals(second == 0, Color.green(tb.getPixel(m, 5)) < Color.green(tb.getPixel(m, m)));
		}
	}
}
