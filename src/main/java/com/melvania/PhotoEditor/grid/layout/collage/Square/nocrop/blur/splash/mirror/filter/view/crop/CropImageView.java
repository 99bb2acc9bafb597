package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.sjokta.lib.sysutillib.ScreenInfoUtil;

/**
 * The crop screen's photo, fitted in the view, with a crop rectangle over it. Dragging inside the
 * rectangle moves it, dragging a corner or an edge resizes it; with a ratio set (width over height,
 * 0 = free) it keeps that ratio. The photo is dimmed outside it. The rectangle is kept in the
 * bitmap's pixels, so getCropImage cuts the full-size bitmap.
 */
public class CropImageView extends View {
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;
    private static final int MOVE = 16;

    private Drawable drawable;
    private Bitmap bitmap;
    private final RectF crop = new RectF();
    private float ratio;
    private int grab;
    private float lastX;
    private float lastY;
    private final Paint dimPaint = new Paint();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(ScreenInfoUtil.dip2px(context, 2));
    }

    /** A BitmapDrawable, or null to let go of it; the crop starts as the whole bitmap. */
    public void setDrawable(Drawable d, int cropWidth, int cropHeight) {
        drawable = d;
        bitmap = d == null ? null : ((BitmapDrawable) d).getBitmap();
        if (bitmap != null) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    /** A ratio above 0 sets the crop to the largest rectangle of that ratio in the middle of the bitmap. */
    public void setFloatRatioWH(float ratio) {
        this.ratio = ratio;
        if (bitmap != null && ratio > 0) {
            float bw = bitmap.getWidth();
            float bh = bitmap.getHeight();
            float w = Math.min(bw, bh * ratio);
            float h = w / ratio;
            crop.set((bw - w) / 2, (bh - h) / 2, (bw + w) / 2, (bh + h) / 2);
        }
        invalidate();
    }

    /** The cropped part of the bitmap; the bitmap itself when the crop is all of an immutable one. */
    public Bitmap getCropImage() {
        if (bitmap == null) {
            return null;
        }
        Rect r = new Rect();
        crop.round(r);
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    private float scale() {
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float s = scale();
        float iw = bitmap.getWidth() * s;
        float ih = bitmap.getHeight() * s;
        float ox = (getWidth() - iw) / 2;
        float oy = (getHeight() - ih) / 2;
        drawable.setBounds(Math.round(ox), Math.round(oy), Math.round(ox + iw), Math.round(oy + ih));
        drawable.draw(canvas);
        RectF r = new RectF(ox + crop.left * s, oy + crop.top * s, ox + crop.right * s, oy + crop.bottom * s);
        canvas.drawRect(ox, oy, ox + iw, r.top, dimPaint);
        canvas.drawRect(ox, r.bottom, ox + iw, oy + ih, dimPaint);
        canvas.drawRect(ox, r.top, r.left, r.bottom, dimPaint);
        canvas.drawRect(r.right, r.top, ox + iw, r.bottom, dimPaint);
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(r, linePaint);
        linePaint.setStyle(Paint.Style.FILL);
        float handle = linePaint.getStrokeWidth() * 3;
        canvas.drawCircle(r.left, r.top, handle, linePaint);
        canvas.drawCircle(r.right, r.top, handle, linePaint);
        canvas.drawCircle(r.left, r.bottom, handle, linePaint);
        canvas.drawCircle(r.right, r.bottom, handle, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // the finger in bitmap pixels
        float s = scale();
        float x = (event.getX() - (getWidth() - bitmap.getWidth() * s) / 2) / s;
        float y = (event.getY() - (getHeight() - bitmap.getHeight() * s) / 2) / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float slop = ScreenInfoUtil.dip2px(getContext(), 24) / s;
                boolean besideY = y > crop.top - slop && y < crop.bottom + slop;
                boolean besideX = x > crop.left - slop && x < crop.right + slop;
                grab = 0;
                if (besideY && Math.abs(x - crop.left) < slop) {
                    grab |= LEFT;
                } else if (besideY && Math.abs(x - crop.right) < slop) {
                    grab |= RIGHT;
                }
                if (besideX && Math.abs(y - crop.top) < slop) {
                    grab |= TOP;
                } else if (besideX && Math.abs(y - crop.bottom) < slop) {
                    grab |= BOTTOM;
                }
                if (grab == 0 && crop.contains(x, y)) {
                    grab = MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (grab == MOVE) {
                    moveBy(x - lastX, y - lastY);
                } else if (grab != 0) {
                    resizeBy(x - lastX, y - lastY);
                }
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void moveBy(float dx, float dy) {
        dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
        dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
        crop.offset(dx, dy);
    }

    /**
     * Moves the grabbed sides, inside the bitmap and no closer than a tenth of its shorter side. With a
     * ratio, the size follows a moved left or right side (else the moved top or bottom), and the
     * rectangle keeps the sides opposite to the grabbed ones, or its middle where none is grabbed.
     */
    private void resizeBy(float dx, float dy) {
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        float min = Math.min(bw, bh) / 10;
        RectF r = new RectF(crop);
        if ((grab & LEFT) != 0) {
            r.left = Math.max(0, Math.min(r.left + dx, r.right - min));
        }
        if ((grab & RIGHT) != 0) {
            r.right = Math.min(bw, Math.max(r.right + dx, r.left + min));
        }
        if ((grab & TOP) != 0) {
            r.top = Math.max(0, Math.min(r.top + dy, r.bottom - min));
        }
        if ((grab & BOTTOM) != 0) {
            r.bottom = Math.min(bh, Math.max(r.bottom + dy, r.top + min));
        }
        if (ratio > 0) {
            float cx = r.centerX();
            float cy = r.centerY();
            float w = (grab & (LEFT | RIGHT)) != 0 ? r.width() : r.height() * ratio;
            float roomW = 2 * Math.min(cx, bw - cx);
            if ((grab & LEFT) != 0) {
                roomW = r.right;
            } else if ((grab & RIGHT) != 0) {
                roomW = bw - r.left;
            }
            float roomH = 2 * Math.min(cy, bh - cy);
            if ((grab & TOP) != 0) {
                roomH = r.bottom;
            } else if ((grab & BOTTOM) != 0) {
                roomH = bh - r.top;
            }
            w = Math.min(w, Math.min(roomW, roomH * ratio));
            float h = w / ratio;
            float left = cx - w / 2;
            if ((grab & LEFT) != 0) {
                left = r.right - w;
            } else if ((grab & RIGHT) != 0) {
                left = r.left;
            }
            float top = cy - h / 2;
            if ((grab & TOP) != 0) {
                top = r.bottom - h;
            } else if ((grab & BOTTOM) != 0) {
                top = r.top;
            }
            r.set(left, top, left + w, top + h);
        }
        crop.set(r);
    }
}
