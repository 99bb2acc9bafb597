/*
 * Drives the editor's text tool through its two modes and compares the accepted picture pixel by
 * pixel with a copy taken before. The tag mode is opened with a tap on the tag view, filled
 * through the edit field and confirmed with its accept button. The snap mode adds captions with
 * its add button, and each one is confirmed with the keyboard's done action. Both tests call
 * textMode, caption and touch on the same editor, with settle after each change before views or
 * pixels are read.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.EditorDriver.*;
import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main.OverlayToolsJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text bar's tag label and snap captions, drawn into the picture on accept. */
@RunWith(RobolectricTestRunner.class)
public class TextJobTest {

	/**
	 * Presses bottom-bar tool 20 and then picks the mode inside it: item 1 clicks fr_1 and any
	 * other value clicks fr_2, both looked up within the toolbar view.
	 */
	static void textMode(MainActivity editor, int item) {
		pressTool(editor, 20);
		editor.findViewById(R.id.toolbar).findViewById(item == 1 ? R.id.fr_1 : R.id.fr_2).performClick();
		settle();
	}

	/**
	 * Sends one single-pointer event with the current uptime as both down and event time and meta
	 * state 0; the coordinates are in the view's own space because they go straight to
	 * dispatchTouchEvent.
	 */
	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void tagLabelAndSnapCaptionsAreDrawnIn() throws Exception {
		MainActivity editor = openInEditor(writePhoto("photo.jpg", 160, 120));
		Bitmap orig = picture(editor).copy(Bitmap.Config.ARGB_8888, false);
		int w = orig.getWidth();
		int h = orig.getHeight();

		textMode(editor, 1);
		View tag = tool(editor).findViewById(R.id.tag_view);
		View mask = tool(editor).findViewById(R.id.mask_layout);
		// A tap, down then up at the centre of the tag view, opens the editing mask.
		touch(tag, MotionEvent.ACTION_DOWN, tag.getWidth() / 2f, tag.getHeight() / 2f);
		touch(tag, MotionEvent.ACTION_UP, tag.getWidth() / 2f, tag.getHeight() / 2f);
		assertEquals(View.VISIBLE, mask.getVisibility());
		((EditText) tool(editor).findViewById(R.id.edit_tag_text)).setText("Hello label");
		tool(editor).findViewById(R.id.edit_tag_accept).performClick();
		// Accepting hides the mask as INVISIBLE, not GONE, so it keeps its place in the layout.
		assertEquals(View.INVISIBLE, mask.getVisibility());
		settle();
		Bitmap tagged = accept(editor, R.id.overlayAccept);
		int changed = 0;
		// Counts changes in the right half over seven rows around the middle: for a 160 by 120
		// photo that is x 80 to 159 and y 57 to 63, 560 pixels, of which more than 20 must differ.
		for (int x = w / 2; x < w; x++) {
			for (int y = h / 2 - 3; y <= h / 2 + 3; y++) {
				if (tagged.getPixel(x, y) != orig.getPixel(x, y)) {
					changed++;
				}
			}
		}
		assertTrue("label pixels " + changed, changed > 20);
		// The corner and a point near the bottom of the left quarter stay the same, so the label
		// is drawn only where it sits and not over the whole picture.
		assertEquals(orig.getPixel(2, 2), tagged.getPixel(2, 2));
		assertEquals(orig.getPixel(w / 4, h - 3), tagged.getPixel(w / 4, h - 3));

		// The snap check compares with the tagged picture, so the label from the first step is
		// part of the baseline.
		Bitmap before = tagged.copy(Bitmap.Config.ARGB_8888, false);
		textMode(editor, 2);
		View add = tool(editor).findViewById(R.id.add_snap_btn);
		EditText edit = (EditText) tool(editor).findViewById(R.id.edit_tag_text);
		mask = tool(editor).findViewById(R.id.mask_layout);
		for (int i = 1; i <= 4; i++) {
			add.performClick();
			// Only the first three taps open the mask; the fourth leaves it hidden, so the snap
			// view takes at most three captions.
			assertEquals(i <= 3 ? View.VISIBLE : View.INVISIBLE, mask.getVisibility());
			if (i <= 3) {
				edit.setText("Caption " + i);
				edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
			}
		}
		settle();
		// The snap view holds one child besides the captions, hence 1 + 3.
		assertEquals(1 + 3, ((ViewGroup) tool(editor).findViewById(R.id.snap_view)).getChildCount());
		Bitmap snapped = accept(editor, R.id.overlayAccept);
		for (int i = 1; i <= 3; i++) {
			// Each caption darkens the left edge at a quarter, a half and three quarters of the
			// height, rows 30, 60 and 90 for a height of 120, each by more than 30 in summed RGB.
			int y = h * i / 4;
			assertTrue(brightness(snapped.getPixel(2, y)) < brightness(before.getPixel(2, y)) - 30);
		}
		// Row 1, above the first caption, stays the same while the centre changes.
		assertEquals(before.getPixel(2, 1), snapped.getPixel(2, 1));
		assertNotEquals(before.getPixel(w / 2, h / 2), snapped.getPixel(w / 2, h / 2));
	}

	/**
	 * Adds one caption in snap mode; once three captions are there the mask assertion fails,
	 * because a fourth tap does not open it.
	 */
	static void caption(MainActivity editor, String text) {
		tool(editor).findViewById(R.id.add_snap_btn).performClick();
		assertEquals(View.VISIBLE, tool(editor).findViewById(R.id.mask_layout).getVisibility());
		EditText edit = (EditText) tool(editor).findViewById(R.id.edit_tag_text);
		edit.setText(text);
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		settle();
	}

	/** A caption dragged far to the side goes, and only that one: its place is free for the next. */
	@Test
	public void aCaptionDraggedAwayLeavesItsPlaceToTheNext() throws Exception {
		MainActivity editor = openInEditor(writePhoto("photo.jpg", 160, 120));
		Bitmap before = picture(editor).copy(Bitmap.Config.ARGB_8888, false);
		int h = before.getHeight();
		textMode(editor, 2);
		for (int i = 1; i <= 3; i++) {
			caption(editor, "Caption " + i);
		}
		ViewGroup snaps = (ViewGroup) tool(editor).findViewById(R.id.snap_view);
		// Index 0 is the child that is not a caption, so index 1 is the first caption added.
		View top = snaps.getChildAt(1);
		float x = top.getLeft() + top.getWidth() / 2f;
		float y = top.getTop() + top.getHeight() / 2f;
		touch(snaps, MotionEvent.ACTION_DOWN, x, y);
		// Moves the finger right from the caption's centre by the caption's own width, which is
		// far enough for the caption to be removed on settle.
		touch(snaps, MotionEvent.ACTION_MOVE, x + top.getWidth(), y);
		touch(snaps, MotionEvent.ACTION_UP, x + top.getWidth(), y);
		settle();
		// Only the dragged caption is gone, so two remain.
		assertEquals(1 + 2, snaps.getChildCount());
		caption(editor, "Caption 4");
		assertEquals(1 + 3, snaps.getChildCount());
		Bitmap snapped = accept(editor, R.id.overlayAccept);
		// All three rows darken again, so the new caption took the freed place.
		for (int i = 1; i <= 3; i++) {
			assertTrue(brightness(snapped.getPixel(2, h * i / 4)) < brightness(before.getPixel(2, h * i / 4)) - 30);
		}
	}

	/**
	 * Sums red, green and blue into a range of 0 to 765; the margin of 30 in the tests is measured
	 * on that scale.
	 */
	static int brightness(int c) {
		return Color.red(c) + Color.green(c) + Color.blue(c);
	}
}
