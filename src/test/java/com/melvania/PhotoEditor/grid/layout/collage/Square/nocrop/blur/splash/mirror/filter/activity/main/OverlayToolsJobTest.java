/*
 * Runs the tools opened by pressTool numbers 19, 52, 21 and 3 on a 120x90 photo. Each tool test
 * first checks that cancel leaves the editor's bitmap as the same object, with the same pixels and
 * unrecycled. It then reopens the tool, picks a list item and accepts, expecting a picture of the
 * same size that differs by more than a set amount. Two tests replay finger drags through the
 * tool's root view to check which view each touch reaches. One test checks a cancel made after a
 * share and a turn. Here accept waits for the editor's picture object to change, and only then
 * checks that the tool has closed.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.EditorDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.TestBitmaps;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.GradientFilterView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.LightLeakView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sjokta.lib.resource.widget.WBHorizontalListView;

/** Gradient filter, light leak, flare and frame, each cancelled and then chosen and accepted. */
@RunWith(RobolectricTestRunner.class)
public class OverlayToolsJobTest {

	static View tool(MainActivity editor) {
		Fragment f = editor.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
		// This gives the root view of the fragment in fragment_layout, or null once no tool is
		// open.
		return f == null ? null : f.getView();
	}

	static void settle() {
		// 300 ms of looper time lets the tool finish opening or closing before views are looked
		// up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	/** Opens the tool, presses its cancel: the editor keeps its own picture, pixels and all. */
	static void cancelKeepsPicture(MainActivity editor, int id, int cancel) {
		Bitmap before = picture(editor);
		// before is the live object and copy holds its pixels: assertSame checks identity, and
		// sameAs checks that the pixels did not change.
		Bitmap copy = before.copy(Bitmap.Config.ARGB_8888, false);
		pressTool(editor, id);
		settle();
		tool(editor).findViewById(cancel).performClick();
		settle();
		assertNull(tool(editor));
		assertSame(before, picture(editor));
		assertFalse(before.isRecycled());
		assertTrue(copy.sameAs(before));
	}

	/** Presses accept in the open tool and returns the picture the editor then shows. */
	static Bitmap accept(final MainActivity editor, int accept) {
		final Bitmap before = picture(editor);
		tool(editor).findViewById(accept).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Completion is judged by a new Bitmap object, not by equal or different pixels;
				// the flare test relies on this when its accept yields identical pixels.
				return picture(editor) != before;
			}
		});
		settle();
		assertNull(tool(editor));
		return picture(editor);
	}

	static void choose(MainActivity editor, int pos) {
		WBHorizontalListView list = (WBHorizontalListView) tool(editor).findViewById(R.id.hrzListView);
		list.performItemClick(list.getChildAt(pos), pos, pos);
		idle();
	}

	static MainActivity editor() throws Exception {
		return openInEditor(writePhoto("photo.jpg", 120, 90));
	}

	static void assertChanged(Bitmap copy, Bitmap after, float atLeast) {
		assertEquals(copy.getWidth(), after.getWidth());
		assertEquals(copy.getHeight(), after.getHeight());
		float d = TestBitmaps.diff(copy, after);
		// d is put in the message so that a failure shows how far apart the pictures were.
		assertTrue("diff " + d, d > atLeast);
	}

	@Test
	public void gradientFilter() throws Exception {
		MainActivity editor = editor();
		// Tool 19 is cancelled through light_leak_back, the same button id tool 52 uses.
		cancelKeepsPicture(editor, 19, R.id.light_leak_back);
		Bitmap copy = picture(editor).copy(Bitmap.Config.ARGB_8888, false);
		pressTool(editor, 19);
		settle();
		choose(editor, 2);
		assertChanged(copy, accept(editor, R.id.overlayAccept), 5);
	}

	/** A finger put down in the middle of v and moved by (dx, dy), each touch handed to the screen's root. */
	static void drag(View root, View v, float dx, float dy) {
		int[] rootAt = new int[2];
		int[] at = new int[2];
		root.getLocationInWindow(rootAt);
		v.getLocationInWindow(at);
		// The coordinates are taken relative to root, since root receives the events: the view's
		// window position less root's, plus half the view's size.
		float x = at[0] - rootAt[0] + v.getWidth() / 2f;
		float y = at[1] - rootAt[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			// There are four MOVE steps of a quarter each; for example, dx = 60 passes x + 15, +
			// 30, + 45 and + 60.
			root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx * i / 4, y + dy * i / 4, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
		idle();
	}

	/** With the adjust panel over the photo, a slider drag sets its slider alone; a drag on the photo moves the gradient. */
	@Test
	public void gradientSliderDragLeavesTheGradientWhereItIs() throws Exception {
		MainActivity editor = editor();
		pressTool(editor, 19);
		settle();
		View root = tool(editor);
		GradientFilterView photo = (GradientFilterView) root.findViewById(R.id.img_src);
		ViewGroup list = (ViewGroup) root.findViewById(R.id.hrzListView);
		// Tapping list_leak_item_mirror inside list item 0 brings up the panel that holds the
		// rotate slider.
		list.getChildAt(0).findViewById(R.id.list_leak_item_mirror).performClick();
		settle();
		float move = photo.getMoveOffset();
		float rotate = photo.getRotateOffset();
		// A 60 px drag on the rotate slider must change only the rotate offset; the move offset
		// stays put and alpha stays at 1.0.
		drag(root, root.findViewById(R.id.gradient_adjust_rotate), 60, 0);
		assertTrue(Math.abs(photo.getRotateOffset() - rotate) > 1);
		assertEquals(move, photo.getMoveOffset(), 0.001f);
		assertEquals(1.0f, photo.getAlphaOffset(), 0.001f);
		drag(root, photo, photo.getWidth() / 4f, 0);
		// A drag of a quarter of the photo's width adds 0.25 to the move offset, capped at 1: from
		// 0.5 it gives 0.75, and from 0.8 it gives 1.0.
		assertEquals(Math.min(1, move + 0.25f), photo.getMoveOffset(), 0.01f);
	}

	/** A finger put down on the list and slid up over the photo chooses nothing: the leak keeps its strength. */
	@Test
	public void aTapSlidOffTheListChoosesNothing() throws Exception {
		MainActivity editor = editor();
		pressTool(editor, 52);
		settle();
		View root = tool(editor);
		LightLeakView photo = (LightLeakView) root.findViewById(R.id.img_src);
		// A downward drag on the photo of half its height leaves alpha at 0.5, and so does a press
		// on list item 1 that slides 150 px up.
		drag(root, photo, 0, photo.getHeight() / 2f);
		assertEquals(0.5f, photo.getAlphaOffset(), 0.01f);
		drag(root, ((ViewGroup) root.findViewById(R.id.hrzListView)).getChildAt(1), 0, -150);
		assertEquals(0.5f, photo.getAlphaOffset(), 0.01f);
	}

	@Test
	public void lightLeak() throws Exception {
		MainActivity editor = editor();
		cancelKeepsPicture(editor, 52, R.id.light_leak_back);
		Bitmap copy = picture(editor).copy(Bitmap.Config.ARGB_8888, false);
		pressTool(editor, 52);
		settle();
		choose(editor, 1);
		assertChanged(copy, accept(editor, R.id.overlayAccept), 5);
	}

	@Test
	public void flare() throws Exception {
		MainActivity editor = editor();
		cancelKeepsPicture(editor, 21, R.id.cancel);
		Bitmap copy = picture(editor).copy(Bitmap.Config.ARGB_8888, false);
		pressTool(editor, 21);
		settle();
		choose(editor, 1);
		((SeekBar) tool(editor).findViewById(R.id.seekBarAdjust)).setProgress(0);
		assertTrue(copy.sameAs(accept(editor, R.id.accept)));
		pressTool(editor, 21);
		settle();
		choose(editor, 1);
		// Reopened at its default strength, the same flare must differ by more than 1.
		assertChanged(copy, accept(editor, R.id.accept), 1);
	}

	/** Share leaves the picture in swapOut, a rotation then replaces the picture: a cancel must not free the new one. */
	@Test
	public void cancelAfterShareAndRotateKeepsPicture() throws Exception {
		MainActivity editor = editor();
		editor.findViewById(R.id.vShare).performClick();
		// Share runs first, so SwapBitmap.swapOut holds the original. Child 1 of the bar's items
		// then turns the 120x90 picture, leaving it 90 wide.
		pressTool(editor, 1);
		ViewGroup bar = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.toolbar)).getChildAt(0);
		ViewGroup items = (ViewGroup) ((ViewGroup) bar.getChildAt(0)).getChildAt(0);
		items.getChildAt(1).performClick();
		idle();
		assertEquals(90, picture(editor).getWidth());
		// The cancel must keep the turned bitmap, not the one left in swapOut.
		cancelKeepsPicture(editor, 21, R.id.cancel);
	}

	@Test
	public void frame() throws Exception {
		MainActivity editor = editor();
		cancelKeepsPicture(editor, 3, R.id.cancel);
		Bitmap copy = picture(editor).copy(Bitmap.Config.ARGB_8888, false);
		pressTool(editor, 3);
		// The tool's image container fills only after opening, so the test waits until it has at
		// least one child.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ViewGroup) tool(editor).findViewById(R.id.image)).getChildCount() > 0;
			}
		});
		settle();
		Bitmap after = accept(editor, R.id.accept);
		assertChanged(copy, after, 5);
		// After the accept, the top-left pixel must be opaque white.
		assertEquals(0xFFFFFFFF, after.getPixel(0, 0));
	}
}
