package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the picked pictures on a background thread, each upright and with its longer side at
 * most cropSize, and hands the list back on the UI thread in the order of the Uris.
 */
public class AsyncBitmapsCrop {

    public interface OnAsyncBitmapCropListener {
        void onBitmapCropStart();

        void onBitmapCropSuccess(List<Bitmap> bmps);

        void onBitmapCriopFaile();
    }

    public static void AsyncBitmapCropExecute(Context context, final List<Uri> uris, final int cropSize,
                                              final OnAsyncBitmapCropListener listener) {
        final Context appContext = context.getApplicationContext();
        final List<Uri> list = new ArrayList<Uri>(uris);
        final Handler handler = new Handler(Looper.getMainLooper());
        listener.onBitmapCropStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Bitmap> bmps = new ArrayList<Bitmap>();
                boolean failed = false;
                try {
                    for (Uri uri : list) {
                        Bitmap bmp = decode(appContext, uri, cropSize);
                        if (bmp == null) {
                            failed = true;
                            break;
                        }
                        bmps.add(bmp);
                    }
                } catch (Throwable e) {
                    failed = true;
                }
                if (failed) {
                    for (Bitmap bmp : bmps) {
                        bmp.recycle();
                    }
                }
                final boolean fail = failed;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fail) {
                            listener.onBitmapCriopFaile();
                        } else {
                            listener.onBitmapCropSuccess(bmps);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap decode(Context context, Uri uri, int size) throws Exception {
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(in, null, op);
        in.close();
        op.inSampleSize = 1;
        while (Math.max(op.outWidth, op.outHeight) / (op.inSampleSize * 2) >= size) {
            op.inSampleSize *= 2;
        }
        op.inJustDecodeBounds = false;
        in = context.getContentResolver().openInputStream(uri);
        Bitmap bmp = BitmapFactory.decodeStream(in, null, op);
        in.close();
        if (bmp == null) {
            return null;
        }
        in = context.getContentResolver().openInputStream(uri);
        int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        in.close();
        Matrix m = new Matrix();
        float scale = Math.min(1f, size / (float) Math.max(bmp.getWidth(), bmp.getHeight()));
        m.postScale(scale, scale);
        m.postRotate(orientation == 6 ? 90 : orientation == 3 ? 180 : orientation == 8 ? 270 : 0);
        if (m.isIdentity()) {
            return bmp;
        }
        Bitmap result = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        if (result != bmp) {
            bmp.recycle();
        }
        return result;
    }
}
