package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.savekit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.SysConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.sjokta.lib.bitmap.output.save.SaveDIR;

/**
 * Saves a picture into the app's folder (SysConfig.saved_folder) of the public pictures folder, under a name made
 * from the time. The file is written on a thread of its own in ten parts; the listener hears, on the
 * UI thread, the percent written after each part and then the path and file:// Uri, or the exception
 * followed by a null path and Uri.
 */
public class ProgressSaveToSD {

    public static void saveImage(final Activity activity, final Bitmap bitmap, SaveDIR dir,
            final Bitmap.CompressFormat format, final ProgressSaveDoneListener listener) {
        new Thread() {
            @Override
            public void run() {
                try {
                    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), SysConfig.saved_folder);
                    folder.mkdirs();
                    final File file = new File(folder, "folar_" + System.currentTimeMillis()
                            + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    if (!bitmap.compress(format, 100, bytes)) {
                        throw new IllegalStateException("The picture could not be compressed");
                    }
                    byte[] data = bytes.toByteArray();
                    FileOutputStream out = new FileOutputStream(file);
                    int part = (data.length + 9) / 10;
                    for (int done = 0; done < data.length;) {
                        int n = Math.min(part, data.length - done);
                        out.write(data, done, n);
                        done += n;
                        final int percent = done * 100 / data.length;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgressUpdate(percent);
                            }
                        });
                    }
                    out.close();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSaveDone(file.getPath(), Uri.fromFile(file));
                        }
                    });
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSavingException(e);
                            listener.onSaveDone(null, null);
                        }
                    });
                }
            }
        }.start();
    }
}
