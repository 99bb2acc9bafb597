package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.mirror;

import android.graphics.RectF;

/**
 * One piece of a mirror layout: where it lies in the square (shares of its side), which part of the
 * photo it shows (shares of the photo's width and height), whether that part is flipped, and whether
 * it shows the blurred copy of the photo.
 */
public class PhotoPuzzlePiece {
    RectF rect;
    RectF src;
    boolean flipH;
    boolean flipV;
    boolean isBlur;

    public boolean getIsBlur() {
        return isBlur;
    }
}
