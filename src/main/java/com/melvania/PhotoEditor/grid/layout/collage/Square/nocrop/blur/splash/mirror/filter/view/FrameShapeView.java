package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.SplashShapeView;

/**
 * The photo inside a frame shape, white outside it. The shapes are those of the splash tool.
 */
public class FrameShapeView extends SplashShapeView {

    public FrameShapeView(Context context) {
        super(context);
        shapeScale = 0.9f;
    }

    public void loadFrameShape(int index) {
        loadSplashShape(index);
    }

    @Override
    protected void drawOutside(Canvas canvas, Matrix matrix, Paint paint) {
        canvas.drawColor(Color.WHITE);
    }
}
