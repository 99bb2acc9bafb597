// Working replacement of the maker's media library (org.sjokta.lib.service): loads picture thumbnails
// on a background pool and hands them over on the UI thread; loads asked for while it is shut down
// are dropped.
package org.sjokta.lib.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncThumbnailLoader {
	private static ExecutorService executor;

	public interface OnThumbnailLoadListener {
		/** The new thumbnail (null when it failed), which the listener owns. */
		void onThumbnailLoad(Bitmap bmp);
	}

	public static void initThumbLoader() {
		if (executor == null) {
			executor = Executors.newFixedThreadPool(2);
		}
	}

	public static void shutdownThumbLoder() {
		if (executor != null) {
			executor.shutdownNow();
		}
		executor = null;
	}

	public static void loadThumbnail(final Context context, final MediaItem item, final int size,
			final OnThumbnailLoadListener listener) {
		if (executor == null) {
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = item.getThumbnail(context, size);
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onThumbnailLoad(bmp);
					}
				});
			}
		});
	}
}
