/*
 * Keeps the overlay type from construction and builds its layers only when initResource runs;
 * before that the list is empty, and calling it again appends duplicates. Each entry pairs a blend
 * filter type with one layer asset used as both icon and picture.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager;

import android.content.Context;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.OverlayModeBar;

import org.sjokta.instafilter.resource.GPUFilterRes;
import org.sjokta.lib.filter.gpu.GPUFilterType;

/**
 * The blend layers of one overlay type of the overlay bar: 1 blur, 4 sky, 5 texture, 6 noise. Each
 * layer picture is also its icon. Other types have no layers.
 */
public class OverlayManager extends ResManager<GPUFilterRes> {
    private Context context;
    /**
     * Read only by initResource; a value matching no case leaves the list empty.
     */
    private int type;

    public OverlayManager(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void initResource() {
        switch (type) {
            // The same blend type can serve several layers, such as BLEND_SCREEN for Glow and
            // Color, so entries are told apart by name and asset.
            case OverlayModeBar.OVERLAY_BLUR:
                addRes("Glow", GPUFilterType.BLEND_SCREEN, "overlay/layer/blur.png");
                break;
            case OverlayModeBar.OVERLAY_SKY:
                addRes("Sky", GPUFilterType.BLEND_MULTIPLY, "overlay/layer/sky.png");
                break;
            case OverlayModeBar.OVERLAY_TEXTURE:
                addRes("Canvas", GPUFilterType.BLEND_OVERLAY, "overlay/layer/canvas.png");
                addRes("Stripes", GPUFilterType.BLEND_MULTIPLY, "overlay/layer/stripes.png");
                addRes("Dots", GPUFilterType.BLEND_SOFT_LIGHT, "overlay/layer/dots.png");
                break;
            case OverlayModeBar.OVERLAY_NOISE:
                addRes("Fine", GPUFilterType.BLEND_SOFT_LIGHT, "overlay/layer/fine.png");
                addRes("Coarse", GPUFilterType.BLEND_OVERLAY, "overlay/layer/coarse.png");
                addRes("Color", GPUFilterType.BLEND_SCREEN, "overlay/layer/color.png");
                break;
        }
    }

    /**
     * The type parameter hides the int field here, so setFilterType gets the blend type passed in.
     */
    private void addRes(String name, GPUFilterType type, String image) {
        GPUFilterRes res = new GPUFilterRes();
        res.setContext(context);
        res.setName(name);
        res.setFilterType(type);
        res.setIconFileName(image);
        res.setImageFileName(image);
        resList.add(res);
    }
}
