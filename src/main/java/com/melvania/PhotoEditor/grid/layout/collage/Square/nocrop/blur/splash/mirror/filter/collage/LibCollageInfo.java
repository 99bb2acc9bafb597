package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.sjokta.lib.collagelib.resource.collage.LibCollagePoint;

/**
 * One cell of a collage template: a rectangle of four corners, clockwise from the top left, in a
 * space where 3060 spans the whole width and the whole height. Edges on the border are inset by
 * the outer frame width, inner edges by half the inner frame width, so neighbours end up a full
 * inner width apart. Dragging a dividing line moves every corner that lay on it at the start.
 */
public class LibCollageInfo {
    public static final int SIZE = 3060;
    /** A cell is not dragged narrower or shorter than a tenth of the collage. */
    private static final int MIN_SIZE = SIZE / 10;

    private List<LibCollagePoint> oldPoints = new ArrayList<LibCollagePoint>();
    private List<Point> curPoints = new ArrayList<Point>();
    private int innerFrameWidth = 30;
    private int outFrameWidth = 30;
    private OnTemplateViewMoveListener mListener;

    public LibCollageInfo(int left, int top, int right, int bottom) {
        oldPoints.add(new LibCollagePoint(new PointF(left, top)));
        oldPoints.add(new LibCollagePoint(new PointF(right, top)));
        oldPoints.add(new LibCollagePoint(new PointF(right, bottom)));
        oldPoints.add(new LibCollagePoint(new PointF(left, bottom)));
        initPointOffsetList();
    }

    public List<LibCollagePoint> getOldpoints() {
        return oldPoints;
    }

    public List<Point> getCurPoints() {
        return curPoints;
    }

    public void initPointOffsetList() {
        curPoints.clear();
        for (LibCollagePoint p : oldPoints) {
            curPoints.add(new Point((int) p.moriPoint.x, (int) p.moriPoint.y));
        }
    }

    public int getInnerFrameWidth() {
        return innerFrameWidth;
    }

    public void setInnerFrameWidth(int width) {
        innerFrameWidth = width;
    }

    public int getOutFrameWidth() {
        return outFrameWidth;
    }

    public void setOutFrameWidth(int width) {
        outFrameWidth = width;
    }

    public void setOnTemplateViewMoveListener(OnTemplateViewMoveListener listener) {
        mListener = listener;
    }

    private Rect getBounds() {
        Rect r = new Rect(curPoints.get(0).x, curPoints.get(0).y, curPoints.get(0).x, curPoints.get(0).y);
        for (Point p : curPoints) {
            r.union(p.x, p.y);
        }
        return r;
    }

    /**
     * The cell inside its frame, with y multiplied by scale (height / width), so that one unit is
     * the same length on both axes.
     */
    public Rect GetRect(float scale) {
        Rect b = getBounds();
        Rect r = new Rect();
        r.left = b.left + (b.left == 0 ? outFrameWidth : innerFrameWidth / 2);
        r.top = (int) (b.top * scale + 0.5f) + (b.top == 0 ? outFrameWidth : innerFrameWidth / 2);
        r.right = b.right - (b.right == SIZE ? outFrameWidth : innerFrameWidth / 2);
        r.bottom = (int) (b.bottom * scale + 0.5f) - (b.bottom == SIZE ? outFrameWidth : innerFrameWidth / 2);
        return r;
    }

    /** The outline of the cell in the pixels of a view placed at (left, top) of GetRect(scale). */
    public Path getPath(float scaleW, float scaleH, int left, int top, float scale) {
        Rect r = GetRect(scale);
        Path path = new Path();
        path.addRect((r.left - left) * scaleW, (r.top - top) * scaleH, (r.right - left) * scaleW,
                (r.bottom - top) * scaleH, Path.Direction.CW);
        return path;
    }

    /**
     * Moves by (offsetX, offsetY) every corner whose original place lies on the dragged line p.
     * When that leaves the cell shrunk below MIN_SIZE, the listener is told to stop the drag in
     * that direction; the move itself stays, so that the cells on both sides keep a shared edge.
     */
    public void moveCurPoints(int offsetX, int offsetY, StartToEndPoint p, float scale) {
        Rect before = getBounds();
        for (int i = 0; i < oldPoints.size(); i++) {
            PointF o = oldPoints.get(i).moriPoint;
            if (StartToEndPoint.isPointAtThisLineAndInThisLine(p.startPoint, p.endPoint, new Point((int) o.x, (int) o.y))) {
                curPoints.get(i).offset(offsetX, offsetY);
            }
        }
        Rect after = getBounds();
        if (after.width() < before.width() && after.width() < MIN_SIZE) {
            if (after.left > before.left) {
                mListener.setCanToRight(false);
            } else {
                mListener.setCanToLeft(false);
            }
        }
        if (after.height() < before.height() && after.height() < MIN_SIZE) {
            if (after.top > before.top) {
                mListener.setCanToBottom(false);
            } else {
                mListener.setCanToTop(false);
            }
        }
    }

    /** No template here has a mask. */
    public String getMaskUri() {
        return null;
    }

    public Bitmap getMaskBitmap(Context context) {
        return null;
    }

    public boolean getIsCanCorner() {
        return true;
    }

    public boolean getIsShowFrame() {
        return true;
    }

    public boolean getIsCanShadow() {
        return true;
    }
}
