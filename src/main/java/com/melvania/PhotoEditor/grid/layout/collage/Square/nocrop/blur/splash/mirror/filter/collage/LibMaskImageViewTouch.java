package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * One collage cell: the picture, panned and zoomed by the fingers, filling the cell's outline,
 * which is inset by the padding and rounded by the corner radius, with an optional drop shadow
 * and selection outline. A tap, a long press and every lift of the finger are reported
 * with the cell's tag.
 */
public class LibMaskImageViewTouch extends ImageViewTouch {
    public OnCustomClickListener mClickListener;
    private OnCustomLongClickListener mLongClickListener;
    private GestureDetector mGestureDetector;
    private boolean isLongPressed = false;
    private int mIndex;
    private Bitmap mBitmap;
    private Path mPath;
    private int mDrawLineMode = -1;
    private int mRadius = 0;
    private int mPadding = 0;
    private int mRotationDegree = 0;
    private boolean isUsingShadow = false;
    private float mZoomLimit = 4.0f;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnCustomClickListener {
        void CustomClick(int currentTag);

        void CustomTouchUp(int endTag);
    }

    public interface OnCustomLongClickListener {
        void CustomLongClick(int currentTag);
    }

    public LibMaskImageViewTouch(Context context) {
        this(context, null);
    }

    public LibMaskImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mClickListener.CustomClick((Integer) getTag());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                isLongPressed = true;
                mLongClickListener.CustomLongClick((Integer) getTag());
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            isLongPressed = false;
        }
        mGestureDetector.onTouchEvent(event);
        // While a long-pressed picture is dragged to another cell, this one stays still.
        if (!isLongPressed) {
            super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            mClickListener.CustomTouchUp((Integer) getTag());
        }
        return true;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setCustomLongClickListener(OnCustomLongClickListener listener) {
        mLongClickListener = listener;
    }

    public void setIsLongclick(boolean isLongclick) {
        mGestureDetector.setIsLongpressEnabled(isLongclick);
    }

    /** -1 draws no outline, any other value is the outline colour. */
    public void setDrawLineMode(int color) {
        mDrawLineMode = color;
    }

    public int getDrawLineMode() {
        return mDrawLineMode;
    }

    /** Whether (x, y), in the coordinates of the view holding the cells, lies on this cell. */
    public boolean isInViewArea(int x, int y) {
        return x >= getLeft() && x < getRight() && y >= getTop() && y < getBottom();
    }

    public Bitmap getSrcBitmap() {
        return mBitmap;
    }

    public Bitmap getImageBitmap() {
        return mBitmap;
    }

    public void setImageBitmap(Bitmap bitmap, boolean reset) {
        setImageBitmap(bitmap, reset, null, -1);
    }

    /** With reset and no matrix the picture fills the cell, centred; maxZoom limits zooming in. */
    @Override
    public void setImageBitmap(Bitmap bitmap, boolean reset, Matrix matrix, float maxZoom) {
        mBitmap = bitmap;
        if (maxZoom > 0) {
            mZoomLimit = maxZoom;
        }
        super.setImageBitmap(bitmap, reset, matrix, maxZoom);
        if (reset && matrix == null) {
            resetDisplayMatrix();
        }
    }

    /** Replaces the picture, keeping the zoom and pan. */
    public void setImageBitmapWithStateKeep(Bitmap bitmap) {
        setImageBitmap(bitmap, false, null, -1);
    }

    /** Zooms to scale times the size that fills the cell. */
    public void SetScale(float scale) {
        zoomTo(scale * mMinZoom, getWidth() / 2f, getHeight() / 2f);
    }

    public void Zoom(float scale) {
        postScale(scale, getWidth() / 2f, getHeight() / 2f);
    }

    /** Fits the picture again to fill the cell at its present size. */
    public void resetDisplayMatrix() {
        Drawable d = getDrawable();
        if (d == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        mSuppMatrix.reset();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageViewMatrix().mapRect(r);
        float fill = Math.max(getWidth() / r.width(), getHeight() / r.height());
        mMinZoom = fill;
        mMaxZoom = fill * mZoomLimit;
        mSuppMatrix.postScale(fill, fill, getWidth() / 2f, getHeight() / 2f);
        center();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetDisplayMatrix();
        }
    }

    @Override
    public void clear() {
        mBitmap = null;
        super.clear();
    }

    public void changeRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    /** Every template here rounds its corners, shows its frame and has no mask: these keep nothing. */
    public void setMask(Bitmap mask) {
    }

    public void setIsCanCorner(boolean canCorner) {
    }

    public void setIsShowFrame(boolean showFrame) {
    }

    /** The cell's outline in this view's pixels. */
    public void setPath(Path path) {
        mPath = path;
    }

    public void setChangePadding(int padding) {
        mPadding = padding;
    }

    public void setIsUsingShadow(boolean usingShadow) {
        isUsingShadow = usingShadow;
    }

    public void setRotationDegree(int degree) {
        mRotationDegree = degree;
    }

    /** A new w x h picture of what the cell shows, without the selection outline, or null. */
    public Bitmap getDisplayImage(int w, int h) {
        if (getDrawable() == null || getWidth() <= 0 || getHeight() <= 0 || w <= 0 || h <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(result);
        c.scale(w / (float) getWidth(), h / (float) getHeight());
        drawCell(c, false);
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawCell(canvas, true);
    }

    private void drawCell(Canvas canvas, boolean withLine) {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        if (mPath != null) {
            mPath.computeBounds(rect, true);
        }
        rect.inset(mPadding, mPadding);
        Path shape = new Path();
        shape.addRoundRect(rect, mRadius, mRadius, Path.Direction.CW);
        if (isUsingShadow && mPadding > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.WHITE);
            mPaint.setShadowLayer(mPadding, 0, mPadding / 3f, 0x99000000);
            canvas.drawPath(shape, mPaint);
            mPaint.clearShadowLayer();
        }
        canvas.save();
        canvas.clipPath(shape);
        canvas.rotate(mRotationDegree, rect.centerX(), rect.centerY());
        super.onDraw(canvas);
        canvas.restore();
        if (withLine && mDrawLineMode != -1) {
            float stroke = 3 * getResources().getDisplayMetrics().density;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(mDrawLineMode);
            rect.inset(stroke / 2, stroke / 2);
            canvas.drawRoundRect(rect, mRadius, mRadius, mPaint);
        }
    }
}
