package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.ShapeImageView;

/**
 * Colour splash: the photo in colour inside the shape and grey outside it (STYLE_COLOR_OUT turns
 * that round). The view shows the photo at initScale; drawImage draws the same at the photo's size.
 */
public class SplashShapeView extends ShapeImageView {

	public static final int STYLE_COLOR_IN = 1;
	public static final int STYLE_COLOR_OUT = 2;

	/** The shapes of the buttons shape1..shape6. */
	private static final int[] SHAPES = { SHAPE_SQUARE, SHAPE_CIRCLE, SHAPE_HEART, SHAPE_STAR, SHAPE_HEXAGON,
			SHAPE_DIAMOND };

	private float initScale = 1f;
	private int styleMode = STYLE_COLOR_IN;
	private BitmapShader shader;
	private final Paint plainPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint greyPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final ColorMatrixColorFilter greyFilter;

	public SplashShapeView(Context context) {
		super(context, null);
		ColorMatrix cm = new ColorMatrix();
		cm.setSaturation(0);
		greyFilter = new ColorMatrixColorFilter(cm);
		greyPaint.setColorFilter(greyFilter);
	}

	public void loadSplashShape(int index) {
		shape = SHAPES[index - 1];
		invalidate();
	}

	public void setImageBitmap(Bitmap bmp, float initScale) {
		src = bmp;
		this.initScale = initScale;
		shader = bmp == null ? null : new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		invalidate();
	}

	public void setStyleMode(int styleMode) {
		this.styleMode = styleMode;
		invalidate();
	}

	/** Draws the result on a canvas of the photo's own size. */
	public void drawImage(Canvas canvas) {
		canvas.save();
		canvas.scale(1 / initScale, 1 / initScale);
		drawSplash(canvas);
		canvas.restore();
	}

	public void destroy() {
		src = null;
		shader = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawSplash(canvas);
	}

	/** The photo at initScale: the outside first, then the inside through the shape. */
	private void drawSplash(Canvas canvas) {
		if (src == null || src.isRecycled()) {
			return;
		}
		Matrix matrix = new Matrix();
		matrix.setScale(initScale, initScale);
		drawOutside(canvas, matrix, styleMode == STYLE_COLOR_IN ? greyPaint : plainPaint);
		shader.setLocalMatrix(matrix);
		shapePaint.setShader(shader);
		shapePaint.setColorFilter(styleMode == STYLE_COLOR_IN ? null : greyFilter);
		canvas.drawPath(placedShape(src.getWidth() * initScale, src.getHeight() * initScale), shapePaint);
	}

	protected void drawOutside(Canvas canvas, Matrix matrix, Paint paint) {
		canvas.drawBitmap(src, matrix, paint);
	}
}
