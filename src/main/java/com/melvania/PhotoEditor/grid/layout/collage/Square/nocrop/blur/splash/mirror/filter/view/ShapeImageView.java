package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A photo with a shape over it that one finger moves and two fingers scale and turn. Base of the
 * splash, frame and lens blur views. The shape's middle is kept as a share of the view's width and
 * height (left, top), its size as a share of the view's shorter side (scale) and its turn in degrees
 * (angle), so it keeps its place at any drawing size.
 */
public abstract class ShapeImageView extends View {
    public static final int SHAPE_CIRCLE = 1;
    public static final int SHAPE_BAND = 2;
    public static final int SHAPE_HEART = 3;
    public static final int SHAPE_STAR = 4;
    public static final int SHAPE_HEXAGON = 5;
    public static final int SHAPE_SQUARE = 6;
    public static final int SHAPE_DIAMOND = 7;

    protected Bitmap src;
    protected int shape = SHAPE_CIRCLE;
    protected float shapeLeft = 0.5f;
    protected float shapeTop = 0.5f;
    protected float shapeScale = 0.5f;
    protected float shapeAngle;

    private float lastX;
    private float lastY;
    private float startSpacing;
    private float startRotation;
    private float startScale;
    private float startAngle;

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The outline of a shape centred on 0,0 in a square of the given side. The band runs far out
     * to the left and right, so it crosses any picture.
     */
    public static Path shapePath(int shape, float side) {
        float r = side / 2;
        Path path = new Path();
        switch (shape) {
            case SHAPE_BAND:
                path.addRect(-side * 20, -r / 2, side * 20, r / 2, Path.Direction.CW);
                break;
            case SHAPE_HEART:
                path.moveTo(0, r);
                path.cubicTo(-r * 1.25f, r * 0.1f, -r, -r * 1.05f, 0, -r * 0.45f);
                path.cubicTo(r, -r * 1.05f, r * 1.25f, r * 0.1f, 0, r);
                path.close();
                break;
            case SHAPE_STAR:
                polygon(path, 10, r, r * 0.45f);
                break;
            case SHAPE_HEXAGON:
                polygon(path, 6, r, r);
                break;
            case SHAPE_SQUARE:
                path.addRoundRect(new RectF(-r, -r, r, r), r / 6, r / 6, Path.Direction.CW);
                break;
            case SHAPE_DIAMOND:
                polygon(path, 4, r, r);
                break;
            default:
                path.addCircle(0, 0, r, Path.Direction.CW);
                break;
        }
        return path;
    }

    /** n corners from the top, going round; odd corners at radius r2. */
    private static void polygon(Path path, int n, float r1, float r2) {
        for (int i = 0; i < n; i++) {
            double a = Math.PI * 2 * i / n - Math.PI / 2;
            float r = i % 2 == 0 ? r1 : r2;
            float x = (float) (r * Math.cos(a));
            float y = (float) (r * Math.sin(a));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }

    /** The shape placed on a picture of w by h pixels. */
    protected Path placedShape(float w, float h) {
        Path path = shapePath(shape, shapeScale * Math.min(w, h));
        Matrix matrix = new Matrix();
        matrix.setRotate(shapeAngle);
        matrix.postTranslate(shapeLeft * w, shapeTop * h);
        path.transform(matrix);
        return path;
    }

    /** Puts the shape back in the middle, unturned, at the given scale. */
    protected void resetShape(float scale) {
        shapeLeft = 0.5f;
        shapeTop = 0.5f;
        shapeScale = scale;
        shapeAngle = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startRotation = rotation(event);
                startScale = shapeScale;
                startAngle = shapeAngle;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger that stays leads the moving again
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startSpacing > 0) {
                        shapeScale = Math.max(0.05f, startScale * spacing(event) / startSpacing);
                    }
                    shapeAngle = startAngle + rotation(event) - startRotation;
                } else {
                    shapeLeft = Math.min(1, Math.max(0, shapeLeft + (event.getX() - lastX) / getWidth()));
                    shapeTop = Math.min(1, Math.max(0, shapeTop + (event.getY() - lastY) / getHeight()));
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
    }

    private static float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
