package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.FrameShapeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashShapeViewTest {

    private static Bitmap render(SplashShapeView view, Bitmap src) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        view.drawImage(new Canvas(out));
        return out;
    }

    private static boolean grey(int c) {
        return Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c);
    }

    @Test
    public void colourInsideTheShapeGreyOutsideAtFullSize() {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.rgb(200, 30, 30));
        SplashShapeView view = new SplashShapeView(app);
        view.loadSplashShape(2);
        view.setImageBitmap(src, 0.5f);

        Bitmap out = render(view, src);
        assertEquals(Color.rgb(200, 30, 30), out.getPixel(100, 50));
        assertTrue(grey(out.getPixel(5, 5)) && grey(out.getPixel(195, 95)));

        view.setStyleMode(SplashShapeView.STYLE_COLOR_OUT);
        out = render(view, src);
        assertTrue(grey(out.getPixel(100, 50)));
        assertEquals(Color.rgb(200, 30, 30), out.getPixel(5, 5));

        FrameShapeView frame = new FrameShapeView(app);
        frame.loadFrameShape(1);
        frame.setImageBitmap(src, 0.5f);
        out = render(frame, src);
        assertEquals(Color.rgb(200, 30, 30), out.getPixel(100, 50));
        assertEquals(Color.WHITE, out.getPixel(2, 2));
    }
}
