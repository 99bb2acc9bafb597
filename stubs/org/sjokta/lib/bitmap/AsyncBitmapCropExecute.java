// Working replacement of the maker's library (org.sjokta.lib.bitmap): reads an image Uri off the UI
// thread, scaled so that its longer side is at most maxSize, and answers once on the UI thread.
package org.sjokta.lib.bitmap;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

public class AsyncBitmapCropExecute {
	public static void asyncBitmapCrop(Context context, final Uri uri, final int maxSize,
			final OnBitmapCropListener listener) {
		final ContentResolver resolver = context.getContentResolver();
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final Bitmap bmp = decode(resolver, uri, maxSize);
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onBitmapCropFinish(bmp);
					}
				});
			}
		}.start();
	}

	private static Bitmap decode(ContentResolver resolver, Uri uri, int maxSize) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			InputStream in = resolver.openInputStream(uri);
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
			int longer = Math.max(opts.outWidth, opts.outHeight);
			if (longer <= 0) {
				return null;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = 1;
			while (longer / (opts.inSampleSize * 2) >= maxSize) {
				opts.inSampleSize *= 2;
			}
			in = resolver.openInputStream(uri);
			Bitmap bmp = BitmapFactory.decodeStream(in, null, opts);
			in.close();
			if (bmp == null) {
				return null;
			}
			longer = Math.max(bmp.getWidth(), bmp.getHeight());
			if (longer <= maxSize) {
				return bmp;
			}
			float scale = (float) maxSize / longer;
			Bitmap scaled = Bitmap.createScaledBitmap(bmp, Math.max(1, Math.round(bmp.getWidth() * scale)),
					Math.max(1, Math.round(bmp.getHeight() * scale)), true);
			if (scaled != bmp) {
				bmp.recycle();
			}
			return scaled;
		} catch (Throwable e) {
			return null;
		}
	}
}
