/*
 * Checks the geometry of the collage templates inside a 3060 by 3060 template square.
 * TemplateManager loads the templates for a given picture count and hands out their cells as
 * LibCollageInfo objects. bounds sets a cell's frame widths to zero before it reads the cell's
 * rectangle, so it changes the cell it reads. TemplateMoveViewManager turns a template's shared
 * cell sides into draggable lines. Dragging one line means calling moveCurPoints on every cell of
 * the same template with that line, and one listener is told which directions are still open.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic.TemplateManager;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic.TemplateMoveViewManager;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic.TemplateRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TemplateGeometryTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * With both frame widths at zero and a factor of 1, the rectangle is the cell's bare template
     * area.
     */
    private static Rect bounds(LibCollageInfo c) {
        c.setInnerFrameWidth(0);
        c.setOutFrameWidth(0);
        return c.GetRect(1f);
    }

    @Test
    public void everyTemplateTilesTheSquareWithTheCellsTheActivityFills() {
        HashSet<String> extended = new HashSet<String>(Arrays.asList("2:g4_1", "2:g6_1", "3:g6_1"));
        List<String> one = new ArrayList<String>();
        for (int n = 1; n <= 9; n++) {
            TemplateManager m = new TemplateManager(ctx, n);
            assertTrue(m.getCount() > 0);
            for (int i = 0; i < m.getCount(); i++) {
                TemplateRes res = m.getRes(i);
                String name = res.getName();
                if (n == 1) {
                    one.add(name);
                }
                List<LibCollageInfo> cells = res.getCollageInfo();
                // The count is the number between the leading letter and the first underscore:
                // "g2_1_a" gives 2.
                int k = Integer.parseInt(name.substring(1, name.indexOf('_')));
                assertEquals(name, k, cells.size());
                // The one-picture set allows any count; every other set must match n, except that
                // g4_1 and g6_1 are allowed for two pictures and g6_1 for three.
                assertTrue(name, n == 1 || k == n || extended.contains(n + ":" + name));
                long area = 0;
                for (int a = 0; a < cells.size(); a++) {
                    Rect r = bounds(cells.get(a));
                    // Rect.intersects counts only overlap and not a shared side, so neighbours
                    // that touch pass; together with an area sum equal to 3060 squared, 9,363,600,
                    // this means the cells cover the square with no gap.
                    assertTrue(name, r.left >= 0 && r.top >= 0 && r.right <= 3060 && r.bottom <= 3060);
                    area += (long) r.width() * r.height();
                    for (int b = 0; b < a; b++) {
                        assertFalse(name + " " + a + "/" + b, Rect.intersects(r, bounds(cells.get(b))));
                    }
                }
                assertEquals(name, 3060L * 3060L, area);
            }
        }
        assertEquals(Arrays.asList("g2_1", "g2_1_a", "g2_2", "g2_2_a", "g3_1", "g3_2", "g4_1", "g4_1_a", "g9_1"), one);
        TemplateManager two = new TemplateManager(ctx, 2);
        for (String name : new String[]{"g2_3", "g2_4"}) {
            assertEquals(name, two.getRes(name).getName());
        }
        assertEquals("g3_9", new TemplateManager(ctx, 3).getRes("g3_9").getName());
        // A name from another count's set gives null.
        assertNull(two.getRes("g3_1"));
        // Each manager builds its own cell objects, so frame widths set to zero by bounds in one
        // manager do not reach another manager's cells.
        assertNotSame(two.getRes("g2_1").getCollageInfo().get(0),
                new TemplateManager(ctx, 2).getRes("g2_1").getCollageInfo().get(0));
    }

    /**
     * Flattens a line to start x, start y, end x, end y for array comparison.
     */
    private static int[] line(StartToEndPoint p) {
        return new int[]{p.startPoint.x, p.startPoint.y, p.endPoint.x, p.endPoint.y};
    }

    @Test
    public void dividingLinesJoinCollinearSidesAndLeaveTheBorder() {
        List<StartToEndPoint> grid = new TemplateMoveViewManager(ctx, 4, "g4_1").getPointList();
        assertEquals(2, grid.size());
        // The collinear sides of the two left cells and the two right cells join into one
        // full-length line per axis, and the square's outer border gives no line.
        assertArrayEquals(new int[]{1530, 0, 1530, 3060}, line(grid.get(0)));
        assertArrayEquals(new int[]{0, 1530, 3060, 1530}, line(grid.get(1)));
        List<StartToEndPoint> t = new TemplateMoveViewManager(ctx, 3, "g3_3").getPointList();
        assertEquals(2, t.size());
        assertArrayEquals(new int[]{1530, 0, 1530, 3060}, line(t.get(0)));
        // In g3_3 the horizontal divider spans only the right half, from 1530 to 3060.
        assertArrayEquals(new int[]{1530, 1530, 3060, 1530}, line(t.get(1)));
        // g9_2: the columns at x = 1020 of the top and bottom rows are apart, so two handles.
        int at1020 = 0;
        for (StartToEndPoint p : new TemplateMoveViewManager(ctx, 9, "g9_2").getPointList()) {
            if (p.startPoint.x == 1020 && p.endPoint.x == 1020) {
                at1020++;
            }
        }
        assertEquals(2, at1020);
    }

    @Test
    public void draggingALineMovesTheSharedEdgeOfBothCellsAndStopsAtTheMinimum() {
        List<LibCollageInfo> cells = new TemplateManager(ctx, 2).getRes("g2_2").getCollageInfo();
        StartToEndPoint p = new TemplateMoveViewManager(ctx, 2, "g2_2").getPointList().get(0);
        // The listener stores the inverse of each flag, so true means blocked; both cells share
        // it, so the last call for each direction wins.
        final boolean[] blocked = new boolean[4];
        OnTemplateViewMoveListener l = new OnTemplateViewMoveListener() {
            public void setCanToLeft(boolean f) { blocked[0] = !f; }
            public void setCanToRight(boolean f) { blocked[1] = !f; }
            public void setCanToTop(boolean f) { blocked[2] = !f; }
            public void setCanToBottom(boolean f) { blocked[3] = !f; }
        };
        for (LibCollageInfo c : cells) {
            c.setOnTemplateViewMoveListener(l);
            c.moveCurPoints(300, 0, p, 1f);
        }
        // The shared edge moved from 1530 to 1830: the left cell ends 15 before it, the right cell
        // starts 15 after it, and both keep 30 from the outer border.
        assertEquals(new Rect(30, 30, 1815, 3030), cells.get(0).GetRect(1f));
        assertEquals(new Rect(1845, 30, 3030, 3030), cells.get(1).GetRect(1f));
        // A factor of 1.5 stretches only the vertical: the square's 3060 becomes 4590, and the
        // bottom at 4560 keeps the same 30 margin.
        assertEquals(new Rect(30, 30, 1815, 4560), cells.get(0).GetRect(1.5f));
        for (LibCollageInfo c : cells) {
            c.moveCurPoints(1000, 0, p, 1f);
        }
        // After the further 1000, only moving right is blocked.
        assertArrayEquals(new boolean[]{false, true, false, false}, blocked);
        // The edge went the full 1000 to 2830, which leaves the right cell 230 wide.
        assertEquals(2830, cells.get(1).getCurPoints().get(0).x);
        cells.get(1).initPointOffsetList();
        // initPointOffsetList puts the points back at the template's 1530.
        assertEquals(1530, cells.get(1).getCurPoints().get(0).x);
    }
}
