package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lens flare over the photo. The pictures of the chosen flare group (an asset folder, taken in name
 * order) lie along the line from the light, which a finger moves, through the middle of the view to
 * the opposite point, drawn with the group alpha (0..100).
 */
public class FlareView extends View {

    public interface SizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    private SizeChangedListener mListener;
    private final List<Bitmap> flares = new ArrayList<Bitmap>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    /** The light, as a share of the width and height. */
    private float lightX = 0.25f;
    private float lightY = 0.25f;

    public FlareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSizeChangedListener(SizeChangedListener l) {
        mListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mListener.onSizeChanged(w, h, oldw, oldh);
    }

    public void setFlareGroup(String flarePath) {
        recycleFlares();
        try {
            String[] names = getContext().getAssets().list(flarePath);
            Arrays.sort(names);
            for (String name : names) {
                InputStream in = getContext().getAssets().open(flarePath + "/" + name);
                flares.add(BitmapFactory.decodeStream(in));
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    public void setGroupAlpha(int progress) {
        paint.setAlpha(progress * 255 / 100);
        invalidate();
    }

    /** The flares alone at the view's size, on transparent, or null before layout. */
    public Bitmap drawInBitmap() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawFlares(new Canvas(bmp));
        return bmp;
    }

    public void destroy() {
        recycleFlares();
    }

    private void recycleFlares() {
        for (Bitmap bmp : flares) {
            bmp.recycle();
        }
        flares.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawFlares(canvas);
    }

    private void drawFlares(Canvas canvas) {
        int n = flares.size();
        float w = getWidth();
        float h = getHeight();
        float lx = lightX * w;
        float ly = lightY * h;
        // the pictures are made for a 400 pixel picture
        float unit = Math.min(w, h) / 400f;
        for (int i = 0; i < n; i++) {
            float t = n == 1 ? 0 : 2f * i / (n - 1);
            float x = lx + (w / 2 - lx) * t;
            float y = ly + (h / 2 - ly) * t;
            Bitmap bmp = flares.get(i);
            float hw = bmp.getWidth() * unit / 2;
            float hh = bmp.getHeight() * unit / 2;
            canvas.drawBitmap(bmp, null, new RectF(x - hw, y - hh, x + hw, y + hh), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lightX = event.getX() / getWidth();
        lightY = event.getY() / getHeight();
        invalidate();
        return true;
    }
}
