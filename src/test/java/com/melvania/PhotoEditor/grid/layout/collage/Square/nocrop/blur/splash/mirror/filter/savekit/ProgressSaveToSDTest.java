package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.savekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.sjokta.lib.bitmap.output.save.SaveDIR;

@RunWith(RobolectricTestRunner.class)
public class ProgressSaveToSDTest {
    private final List<Integer> progress = new ArrayList<Integer>();
    private Exception error;
    private String path;
    private Uri uri;
    private boolean done;

    private void save(Activity activity, Bitmap bmp) throws Exception {
        done = false;
        ProgressSaveToSD.saveImage(activity, bmp, SaveDIR.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG,
                new ProgressSaveDoneListener() {
                    @Override
                    public void onSavingException(Exception e) {
                        error = e;
                    }

                    @Override
                    public void onSaveDone(String filePath, Uri fileUri) {
                        assertTrue(Looper.myLooper() == Looper.getMainLooper());
                        path = filePath;
                        uri = fileUri;
                        done = true;
                    }

                    @Override
                    public void onProgressUpdate(Integer... values) {
                        progress.add(values[0]);
                    }
                });
        for (int i = 0; i < 500 && !done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done);
    }

    @Test
    public void writesAJpegIntoPicturesFolarAndAnswersWithItsFileUri() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        save(activity, bmp);
        assertNull(error);
        File file = new File(path);
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "folar"),
                file.getParentFile());
        assertEquals("file", uri.getScheme());
        assertEquals(path, uri.getPath());
        FileInputStream in = new FileInputStream(file);
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();
        assertEquals(100, (int) progress.get(progress.size() - 1));

        bmp.recycle();
        save(activity, bmp);
        assertNotNull(error);
        assertNull(path);
        assertNull(uri);
    }
}
