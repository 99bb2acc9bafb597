// Working replacement of the maker's media library (org.sjokta.lib.service): reads the pictures of
// the media store through the ContentResolver and groups them into albums, newest first.
package org.sjokta.lib.service;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MediaDbScan {
	/** A task that scans on the thread it runs on and reports to listener on the UI thread. */
	Runnable task(final Context context, final OnMediaDbScanListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		return new Runnable() {
			@Override
			public void run() {
				final MediaBucket buckets = scan(context);
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onMediaDbScanFinish(buckets);
					}
				});
			}
		};
	}

	/** The albums in the order of their newest picture, or null when the store cannot be read. */
	public MediaBucket scan(Context context) {
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		Cursor c;
		try {
			c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null,
					null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		} catch (Exception e) {
			return null;
		}
		if (c == null) {
			return null;
		}
		LinkedHashMap<String, List<MediaItem>> albums = new LinkedHashMap<String, List<MediaItem>>();
		while (c.moveToNext()) {
			long id = c.getLong(0);
			String bucketId = c.getString(1);
			List<MediaItem> items = albums.get(bucketId);
			if (items == null) {
				items = new ArrayList<MediaItem>();
				albums.put(bucketId, items);
			}
			items.add(new MediaItem(String.valueOf(id),
					ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), c.getString(2)));
		}
		c.close();
		MediaBucket bucket = new MediaBucket();
		bucket.getBucketList().addAll(albums.values());
		return bucket;
	}
}
