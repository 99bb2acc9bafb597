/*
 * Collage cell view that acts as a placeholder until it holds an image and stores that cell's edit
 * state. While no image is set, it consumes every touch and, on finger lift, asks the registered
 * listener to supply a bitmap for this cell's index. Once setHasImage(true) is called, touches go
 * to the parent's handling. Mirror flags, rotation, filter choice and adjust parameters are kept
 * here for other code to read and write, and clear() resets most of them.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class CollageLibMaskImageViewTouch extends LibMaskImageViewTouch {
    private static final String TAG = "SquareMaker";

    // whether an image has been received
    private boolean isSetImage = false;
    /**
     * Set and read only through its accessors; clear() resets it to false.
     */
    private boolean isSetSampleBitmap = false;
    private boolean HMirrorIsCorrect = true;
    private boolean VMirrorIsCorrect = true;
    private float CurRotation = 0.0f;
    private int FilterTypeIndex = 0;
    /**
     * Filter strength starts at 100; clear() leaves both filter fields unchanged.
     */
    private int FilterTypeProgress = 100;

    // listener
    private OnRequestAddBitmapListener mListener;

    /**
     * Becomes null after clear(), so read it through getmAdjustParams(), which recreates it.
     */
    private SquareAdjustParams mAdjustParams = new SquareAdjustParams();

    /**
     * Called with the cell index when an empty cell is tapped.
     */
    public static interface OnRequestAddBitmapListener {
        public void requestAddBitmap(int index);
    }

    public CollageLibMaskImageViewTouch(Context context) {
        super(context);
    }

    public CollageLibMaskImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(TAG, "onTouchEvent");
        if(!isSetImage()){
            // Masking drops the pointer-index bits, so multi-touch actions still match these
            // cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_UP:
                    // With no listener set, the tap is consumed and nothing happens.
                    if (mListener != null) {
                        mListener.requestAddBitmap(getIndex());
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
            // Returning true, including for ACTION_DOWN, keeps this view receiving the gesture so
            // ACTION_UP arrives.
            return true;
        }else{
            return super.onTouchEvent(event);
        }
    }

    public boolean isSetImage() {
        return isSetImage;
    }

    public void setHasImage(boolean isSetImage) {
        this.isSetImage = isSetImage;
    }

    public void setRequestAddBitmapListener(OnRequestAddBitmapListener listener) {
        mListener = listener;
    }

    public boolean isSetSampleBitmap() {
        return isSetSampleBitmap;
    }

    public void setSampleBitmapFlag(boolean isSetSampleBitmap) {
        this.isSetSampleBitmap = isSetSampleBitmap;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public boolean isHMirrorIsCorrect() {
        return HMirrorIsCorrect;
    }

    public void setHMirrorIsCorrect(boolean hMirrorIsCorrect) {
        HMirrorIsCorrect = hMirrorIsCorrect;
    }

    public boolean isVMirrorIsCorrect() {
        return VMirrorIsCorrect;
    }

    public void setVMirrorIsCorrect(boolean vMirrorIsCorrect) {
        VMirrorIsCorrect = vMirrorIsCorrect;
    }

    public float getCurRotation() {
        return CurRotation;
    }

    public void setCurRotation(float curRotation) {
        CurRotation = curRotation;
    }

    public SquareAdjustParams getmAdjustParams() {
        // Lazily recreates the params after clear() has nulled them, so callers never get null;
        // the new object has default values, not the old ones.
        if(mAdjustParams == null) {
            mAdjustParams = new SquareAdjustParams();
        }
        return mAdjustParams;
    }

    /**
     * Restores defaults after the parent clears its own state: no image, no sample flag, both
     * mirror flags true and zero rotation.
     */
    @Override
    public void clear() {
        super.clear();
        mAdjustParams = null;
        isSetImage = false;
        isSetSampleBitmap = false;
        HMirrorIsCorrect = true;
        VMirrorIsCorrect = true;
        CurRotation = 0.0f;
    }

    public int getFilterTypeIndex() {
        return FilterTypeIndex;
    }

    public void setFilterTypeIndex(int filterTypeIndex) {
        FilterTypeIndex = filterTypeIndex;
    }

    public int getFilterTypeProgress() {
        return FilterTypeProgress;
    }

    public void setFilterTypeProgress(int filterTypeProgress) {
        FilterTypeProgress = filterTypeProgress;
    }
}
