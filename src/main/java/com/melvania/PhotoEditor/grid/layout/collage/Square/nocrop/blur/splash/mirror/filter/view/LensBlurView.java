package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;

import org.sjokta.lib.filter.cpu.normal.FastBlurFilter;

/**
 * Lens blur preview: the photo with its blurred copy outside the focus shape (blur mode 2) or inside
 * it (mode 1). The shape's edge fades over the share of its half size that the transition leaves
 * (percent 95: the outer 5%). The blur screen hands the shape mask, its place and the blurred copy to
 * the lens blur filter, which makes the full-size result.
 */
public class LensBlurView extends ShapeImageView {
    /** The shapes of the buttons shape1..shape5. */
    private static final int[] SHAPES = {SHAPE_CIRCLE, SHAPE_BAND, SHAPE_HEART, SHAPE_STAR, SHAPE_HEXAGON};
    private static final int MASK_SIZE = 256;
    /** Longest side of the blurred copy, and its blur radius at 100 percent. */
    private static final int BLUR_SIZE = 480;
    private static final int BLUR_RADIUS = 24;

    private Bitmap blurBitmap;
    private Bitmap shapeBitmap;
    private float blurMode = 2.0f;
    private int transitionPercent = 95;
    private int blurPercent = 35;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint blurPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LensBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view does not own the photo; null lets go of it. */
    public void setImageBitmap(Bitmap bmp) {
        src = bmp;
        makeBlurBitmap();
        invalidate();
    }

    public void iniStyleData() {
        resetShape(0.5f);
    }

    /**
     * Shape 1..5; the mask is the shape in white on black, filling a square of MASK_SIZE inside a black
     * rim of one pixel that only the band crosses (the filter carries the rim on past the mask).
     */
    public void loadBlurShape(int index) {
        shape = SHAPES[index - 1];
        if (shapeBitmap != null) {
            shapeBitmap.recycle();
        }
        shapeBitmap = Bitmap.createBitmap(MASK_SIZE + 2, MASK_SIZE + 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shapeBitmap);
        canvas.drawColor(Color.BLACK);
        canvas.translate(MASK_SIZE / 2f + 1, MASK_SIZE / 2f + 1);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawPath(shapePath(shape, MASK_SIZE), paint);
        invalidate();
    }

    /** Loads the shape in the given blur mode. */
    public void loadBlurShape(int index, int mode) {
        setBlurMode(mode);
        loadBlurShape(index);
    }

    public float getBlurMode() {
        return blurMode;
    }

    public void setBlurMode(float mode) {
        blurMode = mode;
        invalidate();
    }

    public void setTransitionPercent(int percent) {
        transitionPercent = percent;
        invalidate();
    }

    /** 0.5 plus the transition percent as a share (the filter takes this less 0.5). */
    public float getShapeTransition() {
        return 0.5f + transitionPercent / 100f;
    }

    public void setBlurPercent(int percent) {
        blurPercent = percent;
        makeBlurBitmap();
        invalidate();
    }

    public Bitmap getBlurBitmap() {
        return blurBitmap;
    }

    public Bitmap getShapeBitmap() {
        return shapeBitmap;
    }

    public float getShapeAngle() {
        return shapeAngle;
    }

    public float getShapeLeft() {
        return shapeLeft;
    }

    public float getShapeTop() {
        return shapeTop;
    }

    public float getShapeScale() {
        return shapeScale;
    }

    public void destroy() {
        src = null;
        makeBlurBitmap();
        if (shapeBitmap != null) {
            shapeBitmap.recycle();
        }
        shapeBitmap = null;
    }

    /** A smaller copy of the photo, blurred by the blur percent. */
    private void makeBlurBitmap() {
        if (blurBitmap != null) {
            blurBitmap.recycle();
        }
        blurBitmap = null;
        if (src == null || src.isRecycled()) {
            return;
        }
        float s = Math.min(1f, (float) BLUR_SIZE / Math.max(src.getWidth(), src.getHeight()));
        int w = Math.max(1, Math.round(src.getWidth() * s));
        int h = Math.max(1, Math.round(src.getHeight() * s));
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(small).drawBitmap(src, null, new Rect(0, 0, w, h), bitmapPaint);
        blurBitmap = FastBlurFilter.blur(small, blurPercent * BLUR_RADIUS / 100, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (src == null || src.isRecycled()) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        Rect dst = new Rect(0, 0, w, h);
        canvas.drawBitmap(src, null, dst, bitmapPaint);
        if (blurBitmap == null) {
            return;
        }
        // the soft mask first, then the blurred copy inside or outside it
        int layer = canvas.saveLayer(0, 0, w, h, null);
        float feather = (1 - transitionPercent / 100f) * shapeScale * Math.min(w, h) / 2;
        maskPaint.setMaskFilter(feather > 0 ? new BlurMaskFilter(feather, BlurMaskFilter.Blur.NORMAL) : null);
        canvas.drawPath(placedShape(w, h), maskPaint);
        blurPaint.setXfermode(new PorterDuffXfermode(blurMode == 1.0f ? PorterDuff.Mode.SRC_IN : PorterDuff.Mode.SRC_OUT));
        canvas.drawBitmap(blurBitmap, null, dst, blurPaint);
        canvas.restoreToCount(layer);
    }
}
