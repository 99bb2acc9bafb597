/*
 * Builds the whole filter list for one mode in the constructor, so a manager serves a single mode
 * and another mode needs a new manager. Each entry is a GPUFilterRes carrying the context, a
 * display name, a GPU filter type, the mode's icon asset and, for blend entries, a layer picture.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager;

import android.content.Context;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.FilterModeBar;

import org.sjokta.instafilter.resource.GPUFilterRes;
import org.sjokta.lib.filter.gpu.GPUFilterType;

/**
 * The filters of one mode of the filter bar: 1 classic, 2 retro, 3 film, 4 black and white. Each
 * list starts with the original. Other modes have no filters.
 */
public class FilterManager extends ResManager<GPUFilterRes> {
    private Context context;

    public FilterManager(Context context, int mode) {
        // Must come before the switch, because addRes reads this field for every entry it makes.
        this.context = context;
        switch (mode) {
            case FilterModeBar.CLASSIC:
                // All entries of a mode share one icon file and differ only in name and filter
                // type; the null last argument means no layer picture.
                addRes("Original", GPUFilterType.NOFILTER, "filter/filter1.png", null);
                addRes("Bright", GPUFilterType.CLASSIC_BRIGHT, "filter/filter1.png", null);
                addRes("Vivid", GPUFilterType.CLASSIC_VIVID, "filter/filter1.png", null);
                addRes("Warm", GPUFilterType.CLASSIC_WARM, "filter/filter1.png", null);
                addRes("Cool", GPUFilterType.CLASSIC_COOL, "filter/filter1.png", null);
                addRes("Mono", GPUFilterType.CLASSIC_MONO, "filter/filter1.png", null);
                addRes("Sharp", GPUFilterType.CLASSIC_SHARP, "filter/filter1.png", null);
                break;
            case FilterModeBar.RETRO:
                addRes("Original", GPUFilterType.NOFILTER, "filter/filter2.png", null);
                addRes("Sepia", GPUFilterType.RETRO_SEPIA, "filter/filter2.png", null);
                addRes("Faded", GPUFilterType.RETRO_FADED, "filter/filter2.png", null);
                addRes("Vintage", GPUFilterType.RETRO_VINTAGE, "filter/filter2.png", null);
                addRes("Pop Art", GPUFilterType.RETRO_POP_ART, "filter/filter2.png", null);
                // Paper here and Grain in the film list are the only entries with a layer picture,
                // both as a soft-light blend.
                addRes("Paper", GPUFilterType.BLEND_SOFT_LIGHT, "filter/filter2.png", "filter/paper.png");
                break;
            case FilterModeBar.FILM:
                addRes("Original", GPUFilterType.NOFILTER, "filter/filter3.png", null);
                addRes("Cross", GPUFilterType.FILM_CROSS, "filter/filter3.png", null);
                addRes("Noir", GPUFilterType.FILM_NOIR, "filter/filter3.png", null);
                addRes("Matte", GPUFilterType.FILM_MATTE, "filter/filter3.png", null);
                addRes("Teal", GPUFilterType.FILM_TEAL, "filter/filter3.png", null);
                addRes("Grain", GPUFilterType.BLEND_SOFT_LIGHT, "filter/filter3.png", "filter/grain.png");
                break;
            case FilterModeBar.BW:
                addRes("Original", GPUFilterType.NOFILTER, "filter/filter4.png", null);
                // Names repeat across modes, so getRes("Mono") on a BW manager returns this entry
                // at index 1, while a classic manager returns its own at index 5.
                addRes("Mono", GPUFilterType.CLASSIC_MONO, "filter/filter4.png", null);
                addRes("Noir", GPUFilterType.FILM_NOIR, "filter/filter4.png", null);
                break;
        }
    }

    /**
     * Appends, so a filter's position in the bar follows call order and Original is index 0 of
     * every mode.
     */
    private void addRes(String name, GPUFilterType type, String icon, String image) {
        GPUFilterRes res = new GPUFilterRes();
        res.setContext(context);
        res.setName(name);
        res.setFilterType(type);
        res.setIconFileName(icon);
        res.setImageFileName(image);
        resList.add(res);
    }
}
