package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.sjokta.lib.bitmap.AsyncBitmapCropExecute;
import org.sjokta.lib.bitmap.OnBitmapCropListener;

/**
 * Reads the picked pictures one after another off the UI thread, each with its longer side at
 * most cropSize, and hands the list back on the UI thread in the order of the Uris. One picture
 * that cannot be read fails the whole list.
 */
public class AsyncBitmapsCrop {

    public interface OnAsyncBitmapCropListener {
        void onBitmapCropStart();

        void onBitmapCropSuccess(List<Bitmap> bmps);

        void onBitmapCropFailed();
    }

    public static void AsyncBitmapCropExecute(Context context, List<Uri> uris, int cropSize,
                                              OnAsyncBitmapCropListener listener) {
        listener.onBitmapCropStart();
        cropNext(context.getApplicationContext(), new ArrayList<Uri>(uris), cropSize, new ArrayList<Bitmap>(), listener);
    }

    private static void cropNext(final Context context, final List<Uri> uris, final int cropSize,
                                 final List<Bitmap> bmps, final OnAsyncBitmapCropListener listener) {
        if (bmps.size() == uris.size()) {
            listener.onBitmapCropSuccess(bmps);
            return;
        }
        AsyncBitmapCropExecute.asyncBitmapCrop(context, uris.get(bmps.size()), cropSize, new OnBitmapCropListener() {
            @Override
            public void onBitmapCropFinish(Bitmap bitmap) {
                if (bitmap == null) {
                    for (Bitmap bmp : bmps) {
                        bmp.recycle();
                    }
                    listener.onBitmapCropFailed();
                    return;
                }
                bmps.add(bitmap);
                cropNext(context, uris, cropSize, bmps, listener);
            }
        });
    }
}
