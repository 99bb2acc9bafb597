/*
 * Drives MainActivity's edit bar by tapping its views and checks each turn or flip against a
 * bitmap built pixel by pixel from the picture as it was just before the tap. It also checks the
 * crop tool. A crop at a ratio shrinks both the picture and the shown view to that ratio. A
 * cancel, or an accept with no ratio, leaves the editor holding the very same bitmap. tool reads
 * whatever fragment sits in fragment_layout, so it is null once a tool has closed. EditorTest
 * reuses editItem.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.EditorDriver.*;
import static com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.TestBitmaps.diff;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.crop.CropImageView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.EditAdapter;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.ScrollBarView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The edit bar (rotate, flip, crop) and the crop tool. */
@RunWith(RobolectricTestRunner.class)
public class EditBarTest {

	/** Taps the edit bar's item of this id (EditAdapter order: crop, left, right, flip around, upside down). */
	static void editItem(MainActivity editor, int id) {
		// The item's child index is its id less EditAdapter.CROP, so the ids must run one apart in
		// the bar's order; the left turn, listed second, is child 1.
		ViewGroup bar = (ViewGroup) editor.findViewById(R.id.ImageLayout);
		((ViewGroup) bar.getChildAt(0)).getChildAt(id - EditAdapter.CROP).performClick();
		idle();
	}

	/** What the picture should become: item 0xFF01 turns it left, 0xFF02 right, 0xFF03 mirrors it left-right, 0xFF04 upside down. */
	private static Bitmap expected(Bitmap b, int id) {
		int w = b.getWidth();
		int h = b.getHeight();
		// A quarter turn swaps width and height: a 300x200 picture gives a 200x300 result.
		boolean turn = id == EditAdapter.LEFTROTATION || id == EditAdapter.RIGHTROTATION;
		Bitmap out = Bitmap.createBitmap(turn ? h : w, turn ? w : h, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < out.getHeight(); y++) {
			for (int x = 0; x < out.getWidth(); x++) {
				int p;
				if (id == EditAdapter.LEFTROTATION) {
					// Left turn: output (0, 0) reads source (w-1, 0), so for w = 300 the top-right
					// corner (299, 0) ends up top-left.
					p = b.getPixel(w - 1 - y, x);
				} else if (id == EditAdapter.RIGHTROTATION) {
					// Right turn: output (0, 0) reads source (0, h-1), so the bottom-left corner
					// ends up top-left.
					p = b.getPixel(y, h - 1 - x);
				} else if (id == EditAdapter.FLIPAROUND) {
					// Mirror: the row is kept and the column is reversed.
					p = b.getPixel(w - 1 - x, y);
				} else {
					// Any other id, here UPSIDEDOWN, reverses only the rows, so this is a vertical
					// flip rather than a half turn.
					p = b.getPixel(x, h - 1 - y);
				}
				out.setPixel(x, y, p);
			}
		}
		return out;
	}

	private static Fragment tool(MainActivity editor) {
		return editor.getSupportFragmentManager().findFragmentById(R.id.fragment_layout);
	}

	@Test
	public void editBarTurnsAndFlipsThePictureAndItsCropItemOpensTheCropTool() throws Exception {
		MainActivity editor = openInEditor(writePhoto("edit.jpg", 300, 200));
		pressTool(editor, 1);
		View bar = ((ViewGroup) editor.findViewById(R.id.toolbar)).getChildAt(0);
		// Tool 1 must show a ScrollBarView as the toolbar's first child.
		assertTrue(bar instanceof ScrollBarView && bar.isShown());
		// The items run in id order and each one is compared with the picture just before it, so
		// the effects stack; after the left and right turns the picture is 300x200 again.
		for (int id = EditAdapter.LEFTROTATION; id <= EditAdapter.UPSIDEDOWN; id++) {
			Bitmap before = picture(editor).copy(Bitmap.Config.ARGB_8888, false);
			editItem(editor, id);
			Bitmap after = picture(editor);
			Bitmap want = expected(before, id);
			assertEquals(want.getWidth(), after.getWidth());
			assertEquals(want.getHeight(), after.getHeight());
			assertTrue(diff(after, want) < 1);
		}
		editItem(editor, EditAdapter.CROP);
		// The crop item must put a CropActivity into fragment_layout.
		assertTrue(tool(editor) instanceof CropActivity);
	}

	/** Opens the crop tool from the bottom bar, taps its ratio item (0: none) and presses this button. */
	private static void crop(MainActivity editor, int item, int button) {
		pressTool(editor, 5);
		View view = tool(editor).getView();
		assertTrue(view.findViewById(R.id.img_display) instanceof CropImageView);
		// Ratio items are the children of cropImageLayout's first child, at index item-1; 0 taps
		// none and leaves the crop box as it opened.
		if (item > 0) {
			((ViewGroup) ((ViewGroup) view.findViewById(R.id.cropImageLayout)).getChildAt(0)).getChildAt(item - 1).performClick();
		}
		view.findViewById(button).performClick();
		// The fragment is checked for removal only after 200 ms of main-looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertNull(tool(editor));
	}

	@Test
	public void cropAtARatioGivesAPictureOfThatRatio() throws Exception {
		MainActivity editor = openInEditor(writePhoto("crop.jpg", 300, 200));
		Bitmap before = picture(editor).copy(Bitmap.Config.ARGB_8888, false);
		// Ratio item 6 is expected to give 16:9. The width stays 300 and the height becomes about
		// 300 * 9 / 16 = 168, and the crop starts at row 16, which is (200 - 168) / 2, so it is
		// centred.
		crop(editor, 6, R.id.overlayAccept);
		Bitmap after = picture(editor);
		assertEquals(300, after.getWidth());
		assertEquals(16f / 9, 300f / after.getHeight(), 0.01f);
		assertTrue(diff(after, Bitmap.createBitmap(before, 0, 16, 300, after.getHeight())) < 1);
		ImageView shown = (ImageView) editor.findViewById(R.id.imgMain);
		// The shown ImageView's layout size must take the same ratio, with a 0.02 tolerance.
		assertEquals(16f / 9, shown.getLayoutParams().width / (float) shown.getLayoutParams().height, 0.02f);
	}

	@Test
	public void cropCancelledOrLeftWholeKeepsThePicture() throws Exception {
		MainActivity editor = openInEditor(writePhoto("keep.jpg", 300, 200));
		Bitmap before = picture(editor);
		crop(editor, 3, R.id.overlayBack);
		// assertSame requires the editor to keep the same Bitmap object after cancel, not an equal
		// copy.
		assertSame(before, picture(editor));
		// the cancel reaches the editor as one: the bottom bar lets go of the crop item
		ViewGroup row = (ViewGroup) ((ViewGroup) editor.findViewById(R.id.bottomImageLayout)).getChildAt(0);
		for (int i = 0; i < row.getChildCount(); i++) {
			// Child 1 of each bottom-bar item is its label, and every label must be back to black.
			assertEquals(Color.BLACK, ((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(1)).getCurrentTextColor());
		}
		// Item 0 taps no ratio, so the box stays whole; the accept must keep the same bitmap and
		// must not recycle it.
		crop(editor, 0, R.id.overlayAccept);
		assertSame(before, picture(editor));
		assertFalse(before.isRecycled());
	}
}
