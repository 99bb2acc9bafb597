package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res;

import android.graphics.Bitmap;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.GradientBitmapCreator;

import org.sjokta.instafilter.resource.GPUFilterRes;
import org.sjokta.lib.filter.gpu.blend.GPUImageSoftLightBlendFilter;

/**
 * A gradient of three colours laid over the photo with a soft-light blend. rotate, move and scale
 * are slider positions 0..100: rotate a part of a full turn, move the place along the gradient (50
 * in the middle), scale its spread. loop repeats the gradient beyond its ends.
 */
public class GradientRes extends GPUFilterRes {
    private int color1;
    private int color2;
    private int color3;
    private int rotate;
    private int move;
    private int scale;
    private boolean loop;

    public int getColor1() {
        return color1;
    }

    public int getColor2() {
        return color2;
    }

    public int getColor3() {
        return color3;
    }

    public void setColors(int color1, int color2, int color3) {
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getMove() {
        return move;
    }

    public void setMove(int move) {
        this.move = move;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /** The thumbnail with this gradient blended over it, a new bitmap the caller owns. */
    @Override
    public Bitmap getIconBitmap() {
        Bitmap src = getSRC();
        Bitmap gradient = new GradientBitmapCreator().createGradientColorBitmap(this, rotate * 360 / 100,
                move / 100f, scale / 100f, (float) src.getWidth() / src.getHeight(), loop);
        GPUImageSoftLightBlendFilter filter = new GPUImageSoftLightBlendFilter();
        filter.setBitmap(gradient);
        Bitmap icon = filter.apply(src);
        gradient.recycle();
        return icon;
    }
}
