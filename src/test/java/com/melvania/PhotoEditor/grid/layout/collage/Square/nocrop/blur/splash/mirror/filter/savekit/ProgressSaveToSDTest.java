/*
 * Checks how ProgressSaveToSD.saveImage reports a picture it cannot save. The save helper starts a
 * JPEG save to SaveDIR.PICTURESAPPDIR with a listener that records the exception, path and URI in
 * fields. It then polls until onSaveDone sets done, running main-looper tasks between waits. Only
 * onSaveDone ends the wait, so the recycled-bitmap test expects two callbacks: the exception, and
 * a done call with null path and URI.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.savekit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.sjokta.lib.bitmap.output.save.SaveDIR;

@RunWith(RobolectricTestRunner.class)
public class ProgressSaveToSDTest {
    private Exception error;
    private String path;
    private Uri uri;
    private boolean done;

    private void save(Activity activity, Bitmap bmp) throws Exception {
        // Reset on each call so that a done flag left by an earlier save cannot end this wait
        // early.
        done = false;
        ProgressSaveToSD.saveImage(activity, bmp, SaveDIR.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG,
                new ProgressSaveDoneListener() {
                    @Override
                    public void onSavingException(Exception e) {
                        error = e;
                    }

                    @Override
                    public void onSaveDone(String filePath, Uri fileUri) {
                        // The done callback must be delivered on the main thread.
                        assertTrue(Looper.myLooper() == Looper.getMainLooper());
                        path = filePath;
                        uri = fileUri;
                        done = true;
                    }

                    @Override
                    public void onProgressUpdate(Integer... values) {
                    }
                });
        // This waits at most 500 rounds of 10 ms, about five seconds. The sleep gives other
        // threads time to work, and idle() runs the tasks queued on the main looper.
        for (int i = 0; i < 500 && !done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done);
    }

    @Test
    public void aRecycledPictureIsReportedAsAnError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A recycled bitmap can no longer be compressed, and that is the failure this test
        // provokes.
        bmp.recycle();
        save(activity, bmp);
        assertNotNull(error);
        assertNull(path);
        assertNull(uri);
    }
}
