package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res.GradientRes;

/**
 * Draws the gradient layer of the gradient screen: colour 1 to 2 to 3 along a line turned by
 * rotate degrees, on a bitmap of the photo's width/height ratio (at most SIZE pixels a side).
 */
public class GradientBitmapCreator {
    private static final int SIZE = 480;

    /**
     * move (0..1, 0.5 in the middle) shifts the gradient along its line by up to half the diagonal
     * either way; scale (0..1) is its length as a part of the diagonal. Past its ends the gradient
     * repeats back and forth when loop is set, else it keeps its end colours.
     */
    public Bitmap createGradientColorBitmap(GradientRes res, int rotate, float move, float scale,
            float imgWHScale, boolean loop) {
        int w = SIZE;
        int h = SIZE;
        if (imgWHScale >= 1) {
            h = Math.max(1, Math.round(SIZE / imgWHScale));
        } else {
            w = Math.max(1, Math.round(SIZE * imgWHScale));
        }
        double angle = Math.toRadians(rotate);
        float dx = (float) Math.cos(angle);
        float dy = (float) Math.sin(angle);
        float diag = (float) Math.hypot(w, h);
        float half = diag * Math.max(scale, 0.02f) / 2;
        float cx = w / 2f + dx * (move - 0.5f) * diag;
        float cy = h / 2f + dy * (move - 0.5f) * diag;
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(cx - dx * half, cy - dy * half, cx + dx * half, cy + dy * half,
                new int[] {res.getColor1(), res.getColor2(), res.getColor3()}, null,
                loop ? Shader.TileMode.MIRROR : Shader.TileMode.CLAMP));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawRect(0, 0, w, h, paint);
        return bitmap;
    }
}
