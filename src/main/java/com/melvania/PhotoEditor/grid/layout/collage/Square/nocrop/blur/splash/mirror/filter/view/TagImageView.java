package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * The photo of the flare, text and snap tools, fitted in the view.
 */
public class TagImageView extends ImageView {

    public TagImageView(Context context) {
        super(context);
    }

    public TagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Where the picture is drawn in the view. */
    public RectF getDrawImageRect() {
        RectF rect = new RectF();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            rect.set(drawable.getBounds());
            getImageMatrix().mapRect(rect);
            rect.offset(getPaddingLeft(), getPaddingTop());
        }
        return rect;
    }

    /**
     * A copy of the picture at its own size with the given views drawn over it where they lie over
     * the picture on screen (the views are siblings of this one in the same parent).
     */
    public Bitmap drawResult(List<? extends View> views) {
        Bitmap src = ((BitmapDrawable) getDrawable()).getBitmap();
        if (src == null || src.isRecycled()) {
            return null;
        }
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        RectF rect = getDrawImageRect();
        float scale = src.getWidth() / rect.width();
        for (View view : views) {
            canvas.save();
            canvas.scale(scale, scale);
            // a parent draws a child shifted back by its scroll (a centred single-line text scrolls far)
            canvas.translate(view.getX() - rect.left - getX() - view.getScrollX(),
                    view.getY() - rect.top - getY() - view.getScrollY());
            view.draw(canvas);
            canvas.restore();
        }
        return result;
    }
}
