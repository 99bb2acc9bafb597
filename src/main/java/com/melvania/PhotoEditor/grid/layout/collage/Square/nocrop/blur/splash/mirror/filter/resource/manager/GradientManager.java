/*
 * Fills six gradients in the constructor, in bar order; each entry's three colours are also among
 * the GradientColors swatches.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager;

import android.content.Context;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res.GradientRes;

/**
 * The gradients of the gradient screen, and GradientColors, the swatches its colour panel offers.
 */
public class GradientManager extends ResManager<GradientRes> {
    /**
     * Twenty-four opaque ARGB colours, with the greys from white to black first.
     */
    public static int[] GradientColors = {
            0xFFFFFFFF, 0xFFC8C8C8, 0xFF808080, 0xFF404040, 0xFF000000, 0xFFFF2A68,
            0xFFFF5E3A, 0xFFFF9500, 0xFFFFDB4C, 0xFFFFF5A5, 0xFF87FC70, 0xFF0BD318,
            0xFF52EDC7, 0xFF5AC8FB, 0xFF1D77EF, 0xFF5856D6, 0xFFC644FC, 0xFFEF4DB6,
            0xFFFFD3E0, 0xFF8E5A3C, 0xFFD6A36E, 0xFF2E8B57, 0xFF003366, 0xFF800020};

    public GradientManager(Context context) {
        // The last four values are rotate, move, scale and loop; GradientRes turns rotate 25 into
        // 25*360/100 = 90 degrees, move 50 into 0.5 (centred) and scale 100 into the full
        // diagonal.
        addRes("Sunset", 0xFFFF5E3A, 0xFFFF9500, 0xFFFFDB4C, 25, 50, 100, false);
        addRes("Ocean", 0xFF1D77EF, 0xFF52EDC7, 0xFF5AC8FB, 0, 50, 100, false);
        addRes("Violet", 0xFFC644FC, 0xFF5856D6, 0xFFFF2A68, 12, 50, 100, false);
        addRes("Forest", 0xFF0BD318, 0xFF87FC70, 0xFFFFDB4C, 75, 50, 80, false);
        // Only Candy loops: scale 30 spans 30% of the diagonal and mirrors beyond it, and rotate
        // 12 gives 4320/100 = 43 degrees after integer division.
        addRes("Candy", 0xFFFF2A68, 0xFFFFD3E0, 0xFF5AC8FB, 12, 50, 30, true);
        addRes("Mono", 0xFF000000, 0xFF808080, 0xFFFFFFFF, 25, 50, 100, false);
    }

    private void addRes(String name, int color1, int color2, int color3, int rotate, int move, int scale,
            boolean loop) {
        GradientRes res = new GradientRes();
        res.setName(name);
        res.setColors(color1, color2, color3);
        res.setRotate(rotate);
        res.setMove(move);
        res.setScale(scale);
        res.setLoop(loop);
        resList.add(res);
    }
}
