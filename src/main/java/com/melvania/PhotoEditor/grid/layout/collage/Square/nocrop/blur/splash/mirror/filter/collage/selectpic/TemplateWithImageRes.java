package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage.selectpic;

import android.graphics.Bitmap;

import java.util.List;

/**
 * A template of the template bar, which draws its icon from the thumbnails of the picked photos.
 */
public class TemplateWithImageRes extends TemplateRes {
    private List<Bitmap> bitmaps;
    private Bitmap customBitmap;

    public List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    /** The icon, drawn once by TemplateIconView; it stays this object's until recycleCustomBitmap. */
    public Bitmap getCustomBitmap() {
        if (customBitmap == null) {
            TemplateIconView v = new TemplateIconView(getContext());
            v.setRes(this);
            v.drawResultBmp(getName());
            customBitmap = v.getResultBmp();
        }
        return customBitmap;
    }

    public void recycleCustomBitmap() {
        if (customBitmap != null) {
            customBitmap.recycle();
        }
        customBitmap = null;
    }
}
