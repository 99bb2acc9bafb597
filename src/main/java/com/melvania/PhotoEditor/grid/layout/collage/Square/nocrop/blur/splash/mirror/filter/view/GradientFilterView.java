package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res.GradientRes;

import org.sjokta.lib.filter.gpu.blend.GPUImageSoftLightBlendFilter;

/**
 * The photo with a gradient laid over it by a soft-light blend. The gradient comes from
 * GradientBitmapCreator with this view's rotate, move and scale; a drag across moves it, a drag down
 * fades it and a pinch spreads or narrows it.
 */
public class GradientFilterView extends OffsetTouchView {
    private GradientRes gradientRes;
    private Bitmap gradientBitmap;
    private float rotateOffset;
    private float moveOffset = 0.5f;
    private float scaleOffset = 1.0f;
    private float alphaOffset = 1.0f;
    private float imgWHScale = 1.0f;
    private boolean loopFlag;

    public GradientFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImage(Bitmap bitmap) {
        if (bitmap != null) {
            imgWHScale = (float) bitmap.getWidth() / bitmap.getHeight();
        }
        super.setImage(bitmap);
    }

    /**
     * Shows the gradient of res from its own rotate, move and scale at full strength. The view keeps
     * a copy of its colours, so later colour changes leave res as it is.
     */
    public void setGradientColorRes(GradientRes res) {
        gradientRes = new GradientRes();
        gradientRes.setColors(res.getColor1(), res.getColor2(), res.getColor3());
        rotateOffset = res.getRotate() * 360f / 100f;
        moveOffset = res.getMove() / 100f;
        scaleOffset = res.getScale() / 100f;
        loopFlag = res.isLoop();
        alphaOffset = 1.0f;
        updateGradient();
    }

    public GradientRes getGradientRes() {
        return gradientRes;
    }

    public void setColor(int color1, int color2, int color3) {
        gradientRes.setColors(color1, color2, color3);
        updateGradient();
    }

    public void toRotate(float degrees) {
        rotateOffset = degrees;
        updateGradient();
    }

    public void toScale(float scale) {
        scaleOffset = scale;
        updateGradient();
    }

    public void toMove(float move) {
        moveOffset = move;
        updateGradient();
    }

    @Override
    protected void onDrag(float dx, float dy) {
        moveOffset = clamp(moveOffset + dx, 0, 1);
        alphaOffset = clamp(alphaOffset - dy, 0, 1);
        updateGradient();
    }

    @Override
    protected void onPinch(float ratio) {
        scaleOffset = clamp(scaleOffset * ratio, 0.05f, 1);
        updateGradient();
    }

    private void updateGradient() {
        Bitmap old = gradientBitmap;
        gradientBitmap = new GradientBitmapCreator().createGradientColorBitmap(gradientRes, (int) rotateOffset,
                moveOffset, scaleOffset, imgWHScale, loopFlag);
        GPUImageSoftLightBlendFilter filter = new GPUImageSoftLightBlendFilter();
        filter.setBitmap(gradientBitmap);
        filter.setMix(alphaOffset);
        setFilter(filter);
        if (old != null) {
            old.recycle();
        }
    }

    public float getRotateOffset() {
        return rotateOffset;
    }

    public float getMoveOffset() {
        return moveOffset;
    }

    public float getScaleOffset() {
        return scaleOffset;
    }

    public float getAlphaOffset() {
        return alphaOffset;
    }

    public float getImgWHScale() {
        return imgWHScale;
    }

    public boolean isLoopFlag() {
        return loopFlag;
    }
}
