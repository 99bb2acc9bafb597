// Working replacement of the maker's media library (org.sjokta.lib.service): runs one media scan on
// its own thread and reports on the UI thread.
package org.sjokta.lib.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AsyncMediaDbScan23 {
	private Context mContext;
	private MediaDbScan mScan;
	private OnMediaDbScanListener mListener;

	public AsyncMediaDbScan23(Context context, MediaDbScan scan) {
		mContext = context;
		mScan = scan;
	}

	public void setOnMediaDbScanListener(OnMediaDbScanListener listener) {
		mListener = listener;
	}

	public void execute() {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final MediaBucket buckets = mScan.scan(mContext);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mListener != null)
							mListener.onMediaDbScanFinish(buckets);
					}
				});
			}
		}).start();
	}
}
