// Working replacement of the imagezoom library (it.sephiroth.android.library.imagezoom); no served
// version has the members the app calls. An ImageView drawn through a matrix: the base matrix fits
// the bitmap into the view (enlarging it too with fit-to-screen), and the display matrix holds the
// user's zoom and pan on top of it.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewTouchBase extends ImageView {

	public enum DisplayType {
		FIT_TO_SCREEN
	}

	private Matrix mBaseMatrix = new Matrix();
	protected Matrix mSuppMatrix = new Matrix();
	private final Matrix mDisplayMatrix = new Matrix();
	private boolean mFitToScreen;
	protected float mMaxZoom = 3f;
	protected float mMinZoom = 0.5f;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setDisplayType(DisplayType type) {
		setFitToScreen(true);
	}

	public void setFitToScreen(boolean value) {
		mFitToScreen = value;
		updateBaseMatrix();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		setImageBitmap(bitmap, true, null, -1);
	}

	/**
	 * Shows bitmap. With reset the display matrix becomes matrix (identity when null); otherwise the
	 * zoom and pan stay. A maxZoom above 0 replaces the largest zoom.
	 */
	public void setImageBitmap(Bitmap bitmap, boolean reset, Matrix matrix, float maxZoom) {
		super.setImageBitmap(bitmap);
		if (reset) {
			mSuppMatrix.reset();
			if (matrix != null) {
				mSuppMatrix.set(matrix);
			}
		}
		if (maxZoom > 0) {
			mMaxZoom = maxZoom;
		}
		updateBaseMatrix();
	}

	/** Takes the bitmap away and resets the zoom and pan. */
	public void clear() {
		setImageBitmap(null);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (changed) {
			updateBaseMatrix();
		}
	}

	private void updateBaseMatrix() {
		mBaseMatrix.reset();
		Drawable d = getDrawable();
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
			float w = d.getIntrinsicWidth();
			float h = d.getIntrinsicHeight();
			float scale = Math.min(vw / w, vh / h);
			if (!mFitToScreen) {
				scale = Math.min(scale, 1f);
			}
			mBaseMatrix.postScale(scale, scale);
			mBaseMatrix.postTranslate((vw - w * scale) / 2, (vh - h * scale) / 2);
		}
		center();
	}

	/** The matrix the bitmap is drawn with: the fit, then the zoom and pan. */
	public Matrix getImageViewMatrix() {
		mDisplayMatrix.set(mBaseMatrix);
		mDisplayMatrix.postConcat(mSuppMatrix);
		return mDisplayMatrix;
	}

	public float getScale() {
		float[] v = new float[9];
		mSuppMatrix.getValues(v);
		return v[Matrix.MSCALE_X];
	}

	/** Zooms to scale about the middle of the view. */
	public void changeScale(float scale) {
		zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
	}

	protected void zoomTo(float scale, float centerX, float centerY) {
		float delta = scale / getScale();
		postScale(delta, centerX, centerY);
	}

	protected void postScale(float scale, float centerX, float centerY) {
		mSuppMatrix.postScale(scale, scale, centerX, centerY);
		center();
	}

	protected void postTranslate(float dx, float dy) {
		mSuppMatrix.postTranslate(dx, dy);
		center();
	}

	/** Centres the bitmap on an axis where it is smaller than the view, else keeps its edges out. */
	protected void center() {
		Drawable d = getDrawable();
		if (d != null && getWidth() > 0) {
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			getImageViewMatrix().mapRect(rect);
			float vw = getWidth();
			float vh = getHeight();
			mSuppMatrix.postTranslate(offset(rect.left, rect.right, vw), offset(rect.top, rect.bottom, vh));
		}
		setImageMatrix(getImageViewMatrix());
	}

	private static float offset(float start, float end, float size) {
		if (end - start < size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
