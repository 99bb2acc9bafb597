/*
 * Builds the draggable dividing lines of a named template from new cells made by
 * TemplateManager.getCells. First it walks each cell's four sides and drops those lying on the
 * outer border. Every other side becomes a segment named "line" plus the list size at the time it
 * is added. Then it repeatedly merges pairs that StartToEndPoint accepts, until a full pass finds
 * none. The count and context arguments are not read.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic;

import android.content.Context;
import android.graphics.Point;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.LibCollageInfo;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.StartToEndPoint;

import java.util.ArrayList;
import java.util.List;

import org.sjokta.lib.collagelib.resource.collage.LibCollagePoint;

/**
 * The dividing lines of a template that can be dragged: every cell side off the border, with
 * sides that lie on one line and overlap or touch joined into one segment.
 */
public class TemplateMoveViewManager {
    private List<StartToEndPoint> pointList = new ArrayList<StartToEndPoint>();

    public TemplateMoveViewManager(Context context, int count, String templateName) {
        for (LibCollageInfo cell : TemplateManager.getCells(templateName)) {
            List<LibCollagePoint> points = cell.getOldpoints();
            for (int i = 0; i < points.size(); i++) {
                Point a = toPoint(points.get(i));
                // The modulo wraps the last corner back to the first, so all four sides are
                // visited.
                Point b = toPoint(points.get((i + 1) % points.size()));
                // This skips vertical sides at x 0 or 3060 and horizontal sides at y 0 or 3060.
                // For example, in g2_2 the side (0,0)-(1530,0) is dropped, but
                // (1530,0)-(1530,3060) is kept.
                if ((a.x == b.x && (a.x == 0 || a.x == LibCollageInfo.SIZE))
                        || (a.y == b.y && (a.y == 0 || a.y == LibCollageInfo.SIZE))) {
                    continue;
                }
                // Names come from the size at insertion and are not renumbered after merges, so
                // gaps can appear.
                pointList.add(new StartToEndPoint("line" + pointList.size(), StartToEndPoint.getStart(a, b),
                        StartToEndPoint.getEnd(a, b)));
            }
        }
        // A pass stops at its first merge and starts again, because removing index j shifts the
        // later entries.
        boolean joined = true;
        while (joined) {
            joined = false;
            for (int i = 0; i < pointList.size() && !joined; i++) {
                for (int j = i + 1; j < pointList.size() && !joined; j++) {
                    StartToEndPoint l1 = pointList.get(i);
                    StartToEndPoint l2 = pointList.get(j);
                    // Pairs are merged only when isLine1AndLine2AtLine holds and getIfUseLineTwo
                    // does not return DRAW_LINE_MODE_DRAW_LINE2. In g2_2, the right side of cell 0
                    // and the left side of cell 1 become one line.
                    if (StartToEndPoint.isLine1AndLine2AtLine(l1, l2)
                            && StartToEndPoint.getIfUseLineTwo(l1, l2) != StartToEndPoint.DRAW_LINE_MODE_DRAW_LINE2) {
                        // l1 is changed in place to span getStart of both starts and getEnd of
                        // both ends, and l2 is then discarded.
                        l1.startPoint = StartToEndPoint.getStart(l1.startPoint, l2.startPoint);
                        l1.endPoint = StartToEndPoint.getEnd(l1.endPoint, l2.endPoint);
                        pointList.remove(j);
                        joined = true;
                    }
                }
            }
        }
    }

    private static Point toPoint(LibCollagePoint p) {
        return new Point((int) p.moriPoint.x, (int) p.moriPoint.y);
    }

    public List<StartToEndPoint> getPointList() {
        return pointList;
    }
}
