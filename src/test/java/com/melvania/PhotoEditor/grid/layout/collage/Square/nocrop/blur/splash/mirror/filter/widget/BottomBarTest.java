/*
 * Checks the bottom tool bar: which label is highlighted after clicks and how the new badges on
 * two items clear. loadBar builds a BottomBar, fills it with loadAdapter, sets its listener field
 * directly and returns the row of items. Each item holds an icon as child 0 and a label as child
 * 1. Clicks from every bar built in one test go into the same list.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sjokta.lib.resource.view.ResImageLayout;

@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {
	private final List<Integer> clicked = new ArrayList<Integer>();

	private ViewGroup loadBar() {
		BottomBar bar = new BottomBar(RuntimeEnvironment.getApplication());
		bar.loadAdapter();
		// The listener field is assigned after loadAdapter, and the clicks below are still
		// expected to reach it.
		bar.mListener = new ResImageLayout.OnItemClickListener() {
			@Override
			public void ItemClick(View view, int id, String strMessage) {
				clicked.add(id);
			}
		};
		// The row is the first child of the bottomImageLayout container.
		return (ViewGroup) ((ViewGroup) bar.findViewById(R.id.bottomImageLayout)).getChildAt(0);
	}

	private static int labelColor(ViewGroup row, int i) {
		return ((TextView) ((ViewGroup) row.getChildAt(i)).getChildAt(1)).getCurrentTextColor();
	}

	private static View icon(ViewGroup row, int i) {
		return ((ViewGroup) row.getChildAt(i)).getChildAt(0);
	}

	@Test
	public void clickHighlightsOnlyThatLabel() {
		ViewGroup row = loadBar();
		assertEquals(14, row.getChildCount());
		row.getChildAt(3).performClick();
		row.getChildAt(6).performClick();
		// The second click, on item 6, is expected to report BOTTOM_BLUR.
		assertEquals(ClickedIdConfig.BOTTOM_BLUR, (int) clicked.get(1));
		for (int i = 0; i < row.getChildCount(); i++) {
			// Only the last-clicked item's label may be coloured 255, 54, 92. Item 3's highlight
			// must be back to black.
			assertEquals(i == 6 ? Color.rgb(255, 54, 92) : Color.BLACK, labelColor(row, i));
		}
	}

	@Test
	public void newBadgeOfSplashAndFlareClearsOnFirstClickOnly() {
		ViewGroup row = loadBar();
		// Items 0 and 5 start with a badge background.
		assertNotNull(icon(row, 0).getBackground());
		assertNotNull(icon(row, 5).getBackground());
		row.getChildAt(0).performClick();
		row.getChildAt(5).performClick();
		assertEquals(ClickedIdConfig.BOTTOM_SPLASH, (int) clicked.get(0));
		assertEquals(ClickedIdConfig.BOTTOM_FLARE, (int) clicked.get(1));
		// After the first click, each badge is replaced by a transparent ColorDrawable instead of
		// being removed.
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) icon(row, 0).getBackground()).getColor());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) icon(row, 5).getBackground()).getColor());

		// A second bar built in the same test starts with no badge at all, so the cleared state
		// outlives the first bar.
		row = loadBar();
		assertNull(icon(row, 0).getBackground());
		assertNull(icon(row, 5).getBackground());
		row.getChildAt(0).performClick();
		assertNull(icon(row, 0).getBackground());
		// The shared list holds three clicks: two from the first bar and one from the second.
		assertTrue(clicked.size() == 3);
	}
}
