/*
 * Drives the filter (tool 4), adjust (tool 2) and overlay (tool 8) tools inside MainActivity and
 * judges the accepted picture by its pixels. Colour spread measures filter strength and grey
 * output. Channel values at chosen points show tints and darkened corners. diff against the
 * preview each tool shows checks that the result matches it. The helpers find views inside
 * whichever fragment fills fragment_layout, step the main looper and worker threads until a
 * condition holds, and replay taps, list picks and thumb drags. accept is the usual way out: it
 * clicks the accept button, waits until the tool's view is gone and then returns the editor's
 * picture.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.EditorDriver.*;
import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.TestBitmaps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sjokta.lib.resource.widget.WBHorizontalListView;

/** The filter, adjust and overlay tools run from the editor's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class FilterToolsTest {

	static View control(MainActivity editor, int id) {
		Fragment tool = editor.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
		// This returns null once no tool fragment is attached; accept relies on that null to tell
		// that the tool has closed.
		return tool == null ? null : tool.getView().findViewById(id);
	}

	/** Runs the main looper, its clock and the worker threads until the condition holds (at most 10 s). */
	static void until(Callable<Boolean> condition) throws Exception {
		// 1000 rounds, each with 10 ms of looper time and a 10 ms real sleep, give the 10 s bound.
		// idleFor runs only the main looper, so the sleep gives worker threads time to finish.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** Lets ms pass on the main looper's clock. */
	static void pause(int ms) throws Exception {
		// The target is fixed on the looper clock and each round of until advances it by 10 ms, so
		// pause(100) takes about 10 rounds.
		final long end = SystemClock.uptimeMillis() + ms;
		until(new Callable<Boolean>() {
			public Boolean call() {
				return SystemClock.uptimeMillis() >= end;
			}
		});
	}

	/** Presses the tool's accept button: the picture the editor shows once the tool has closed. */
	static Bitmap accept(final MainActivity editor, final int id) throws Exception {
		control(editor, id).performClick();
		until(new Callable<Boolean>() {
			public Boolean call() {
				return control(editor, id) == null;
			}
		});
		return picture(editor);
	}

	/** Drags the bar's thumb to the progress, as a finger does (the bar reports the stop). */
	static void drag(SeekBar bar, int progress) {
		// x falls on the track inside the padding. For example, a bar 200 px wide with 10 px of
		// padding on each side and max 100 puts progress 50 at 10 + 180 * 0.5 = 100.
		float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
				* progress / (float) bar.getMax();
		float y = bar.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// DOWN, MOVE and UP all land on the same point with one timestamp. The check allows 1
			// because x converts back to progress with rounding.
			bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
		}
		assertEquals(progress, bar.getProgress(), 1);
	}

	static Bitmap shown(MainActivity editor, int id) {
		// The drawable's bitmap is copied, so what the tool later draws does not alter the preview
		// kept for comparison.
		return ((BitmapDrawable) ((ImageView) control(editor, id)).getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
	}

	static void pick(MainActivity editor, int listId, int pos) {
		WBHorizontalListView list = (WBHorizontalListView) control(editor, listId);
		// The position is passed as both the position and the id of the click.
		list.performItemClick(list.getChildAt(pos), pos, pos);
	}

	/** Opens the filter tool from the bottom bar, presses the mode's tab and chooses the filter at pos. */
	static void chooseFilter(MainActivity editor, int mode, int pos) {
		pressTool(editor, 4);
		editor.findViewById(mode).performClick();
		// idle runs the tab's posted work before the pick reads the list's children.
		idle();
		pick(editor, R.id.filterList, pos);
	}

	/** Opens the adjust tool from the bottom bar: its row of modes. */
	static ViewGroup adjustModes(MainActivity editor) {
		pressTool(editor, 2);
		return (ViewGroup) ((ViewGroup) control(editor, R.id.adjustImageLayout)).getChildAt(0);
	}

	/** How far apart a pixel's channels are: 0 for grey. */
	static int spread(int c) {
		int r = Color.red(c);
		int g = Color.green(c);
		int b = Color.blue(c);
		// For example, (200, 120, 80) gives 200 - 80 = 120, and (90, 90, 90) gives 0.
		return Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
	}

	@Test
	public void filterAtHalfStrengthTakesHalfTheColourAndAcceptWithNoFilterKeepsThePicture() throws Exception {
		MainActivity editor = openInEditor(writePhoto("filter.jpg", 240, 160));
		Bitmap before = picture(editor).copy(Bitmap.Config.ARGB_8888, false);
		chooseFilter(editor, R.id.fr_1, 5);
		((SeekBar) control(editor, R.id.seekBarAdjust)).setProgress(50);
		Bitmap after = accept(editor, R.id.adjustAccept);
		assertEquals(240, after.getWidth());
		assertEquals(160, after.getHeight());
		for (int[] p : new int[][] { { 10, 10 }, { 230, 20 }, { 120, 150 } }) {
			assertEquals(spread(before.getPixel(p[0], p[1])) / 2f, spread(after.getPixel(p[0], p[1])), 3);
		}

		// Clicking fr_3 and accepting with nothing picked must return the same bitmap, unrecycled.
		editor.findViewById(R.id.fr_3).performClick();
		idle();
		assertSame(after, accept(editor, R.id.adjustAccept));
		assertFalse(after.isRecycled());
	}

	@Test
	public void aLayerFilterGivesThePictureItsPreviewShows() throws Exception {
		MainActivity editor = openInEditor(writePhoto("paper.jpg", 240, 160));
		Bitmap before = picture(editor).copy(Bitmap.Config.ARGB_8888, false);
		chooseFilter(editor, R.id.fr_2, 5);
		Bitmap preview = shown(editor, R.id.filtered);
		Bitmap after = accept(editor, R.id.adjustAccept);
		// The layer filter must move the picture well past 5 yet match its preview within 0.5.
		assertTrue(diff(after, before) > 5);
		assertEquals(0, diff(after, preview), 0.5f);
	}

	@Test
	public void popArtAtHalfStrengthGivesThePictureItsPreviewShows() throws Exception {
		MainActivity editor = openInEditor(writePhoto("popart.jpg", 240, 160));
		chooseFilter(editor, R.id.fr_2, 4);
		((SeekBar) control(editor, R.id.seekBarAdjust)).setProgress(50);
		Bitmap preview = shown(editor, R.id.filtered);
		assertEquals(0, diff(accept(editor, R.id.adjustAccept), preview), 0.5f);
	}

	@Test
	public void adjustModesKeepTheirOwnSettingsAndThePictureComesOutAsPreviewed() throws Exception {
		MainActivity editor = openInEditor(writePhoto("adjust.jpg", 240, 160));
		Bitmap before = picture(editor).copy(Bitmap.Config.ARGB_8888, false);
		ViewGroup modes = adjustModes(editor);
		SeekBar bar = (SeekBar) control(editor, R.id.seekBarAdjust);
		bar.setProgress(80);
		// Each mode keeps its own value. Mode 0 is left at 80. Mode 2 opens at 50 and is set to 0.
		// Mode 13 opens at 0 and is set to 100. Back on mode 0, the bar shows 80 again.
		modes.getChildAt(2).performClick();
		assertEquals(50, bar.getProgress());
		bar.setProgress(0);
		modes.getChildAt(13).performClick();
		assertEquals(0, bar.getProgress());
		bar.setProgress(100);
		modes.getChildAt(0).performClick();
		assertEquals(80, bar.getProgress());
		Bitmap preview = shown(editor, R.id.gpuimageview);
		Bitmap after = accept(editor, R.id.adjustAccept);
		assertEquals(0, diff(after, preview), 0.5f);
		// At the centre (120, 80), the combined settings must give a grey pixel whose green is
		// more than 20 above the original's. The corner (2, 2) must be almost black.
		int centre = after.getPixel(120, 80);
		assertTrue(spread(centre) <= 2);
		assertTrue(Color.green(centre) > Color.green(before.getPixel(120, 80)) + 20);
		assertTrue(Color.green(after.getPixel(2, 2)) < 10);
	}

	@Test
	public void hueShadowAndHighlightAtHalfOrAVignetteAloneChangeThePicture() throws Exception {
		MainActivity editor = openInEditor(writePhoto("hue.jpg", 240, 160));
		Bitmap before = picture(editor).copy(Bitmap.Config.ARGB_8888, false);
		ViewGroup modes = adjustModes(editor);
		SeekBar bar = (SeekBar) control(editor, R.id.seekBarAdjust);
		// Modes 7, 8 and 9 are each set to 50 in turn, and all three must carry into the accepted
		// picture.
		for (int mode : new int[] { 7, 8, 9 }) {
			modes.getChildAt(mode).performClick();
			bar.setProgress(50);
		}
		Bitmap preview = shown(editor, R.id.gpuimageview);
		// The result is copied so the later corner check uses these pixels, whatever the next tool
		// does with the editor's bitmap.
		Bitmap after = accept(editor, R.id.adjustAccept).copy(Bitmap.Config.ARGB_8888, false);
		assertTrue(diff(after, before) > 20);
		assertEquals(0, diff(after, preview), 0.5f);

		// A fresh adjust session with only mode 13 at 100 must lower the corner's green by more
		// than 20 from the last result.
		adjustModes(editor).getChildAt(13).performClick();
		((SeekBar) control(editor, R.id.seekBarAdjust)).setProgress(100);
		assertTrue(Color.green(accept(editor, R.id.adjustAccept).getPixel(2, 2)) < Color.green(after.getPixel(2, 2)) - 20);
	}

	@Test
	public void blackAndWhiteModeAndTheSkyAndBlurOverlays() throws Exception {
		MainActivity editor = openInEditor(writePhoto("bw.jpg", 240, 160));
		chooseFilter(editor, R.id.fr_4, 1);
		Bitmap grey = accept(editor, R.id.adjustAccept).copy(Bitmap.Config.ARGB_8888, false);
		for (int[] p : new int[][] { { 10, 10 }, { 230, 150 } }) {
			// A spread of at most 2 allows for rounding in an otherwise grey pixel.
			assertTrue(spread(grey.getPixel(p[0], p[1])) <= 2);
		}

		// the sky tints the top half blue and leaves the bottom
		pressTool(editor, 8);
		editor.findViewById(R.id.fr_4).performClick();
		idle();
		pick(editor, R.id.hrzListView, 0);
		Bitmap sky = accept(editor, R.id.overlayAccept).copy(Bitmap.Config.ARGB_8888, false);
		// The grey picture gives the tint a colourless base. At row 20, red must drop by more than
		// 30 and blue must exceed red by more than 30. At row 140, red must stay within 3.
		assertTrue(Color.red(sky.getPixel(120, 20)) < Color.red(grey.getPixel(120, 20)) - 30);
		assertTrue(Color.blue(sky.getPixel(120, 20)) > Color.red(sky.getPixel(120, 20)) + 30);
		assertEquals(Color.red(grey.getPixel(120, 140)), Color.red(sky.getPixel(120, 140)), 3);

		// the blur layer lights the middle and leaves the corners
		editor.findViewById(R.id.fr_1).performClick();
		idle();
		pick(editor, R.id.hrzListView, 0);
		Bitmap glow = accept(editor, R.id.overlayAccept);
		// The centre of the 240x160 picture must reach green above 250, while corner (3, 3) stays
		// within 3 of its value in the sky result.
		assertTrue(Color.green(glow.getPixel(120, 80)) > 250);
		assertEquals(Color.green(sky.getPixel(3, 3)), Color.green(glow.getPixel(3, 3)), 3);
	}

	@Test
	public void textureAndNoiseLayersBlendAtTheirStrength() throws Exception {
		MainActivity editor = openInEditor(writePhoto("overlay.jpg", 240, 160));
		Bitmap before = picture(editor).copy(Bitmap.Config.ARGB_8888, false);
		pressTool(editor, 8);
		editor.findViewById(R.id.fr_5).performClick();
		idle();
		pick(editor, R.id.hrzListView, 0);
		// full is the texture's diff at the strength the tool opens with; progress 50 must bring
		// it to about half, within 1.5.
		float full = diff(shown(editor, R.id.img_src), before);
		assertTrue(full > 10);
		((SeekBar) control(editor, R.id.seekBarOverlay)).setProgress(50);
		Bitmap preview = shown(editor, R.id.img_src);
		assertEquals(full / 2, diff(preview, before), 1.5f);
		Bitmap textured = accept(editor, R.id.overlayAccept).copy(Bitmap.Config.ARGB_8888, false);
		assertEquals(0, diff(textured, preview), 0.5f);

		editor.findViewById(R.id.fr_6).performClick();
		idle();
		pick(editor, R.id.hrzListView, 0);
		// Layer fr_6's first item is applied over the textured result and must move it by more
		// than 3.
		assertTrue(diff(accept(editor, R.id.overlayAccept), textured) > 3);
	}
}
