package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import org.sjokta.lib.filter.gpu.blend.GPUImageLightLeakBlendFilter;

/**
 * The photo with a light-leak layer screened over it. A drag across turns the layer's hue (a full
 * turn over the view's width), a drag down fades it, a pinch zooms it (1 to 4 times).
 */
public class LightLeakView extends OffsetTouchView {
    private GPUImageLightLeakBlendFilter filter;
    private float alphaOffset = 1.0f;
    private float hueOffset = 0.0f;
    private float scaleOffset = 1.0f;

    public LightLeakView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to the layer as it comes: full strength, hue as it is, not zoomed. */
    public void iniData() {
        alphaOffset = 1.0f;
        hueOffset = 0.0f;
        scaleOffset = 1.0f;
    }

    /** Shows src with layer through filter at the current offsets. The bitmaps stay the caller's. */
    public void setImage(Bitmap src, Bitmap layer, GPUImageLightLeakBlendFilter filter) {
        this.filter = filter;
        filter.setBitmap(layer);
        updateFilter();
        setFilter(filter);
        setImage(src);
    }

    private void updateFilter() {
        filter.setMix(alphaOffset);
        filter.setHue(hueOffset);
        filter.setLightLeakScale(scaleOffset);
    }

    @Override
    protected void onDrag(float dx, float dy) {
        hueOffset = ((hueOffset + dx * 360) % 360 + 360) % 360;
        alphaOffset = clamp(alphaOffset - dy, 0, 1);
        updateFilter();
        requestRender();
    }

    @Override
    protected void onPinch(float ratio) {
        scaleOffset = clamp(scaleOffset * ratio, 1, 4);
        updateFilter();
        requestRender();
    }

    public float getAlphaOffset() {
        return alphaOffset;
    }

    public float getHueOffset() {
        return hueOffset;
    }

    public float getScaleOffset() {
        return scaleOffset;
    }
}
