// Working replacement of the maker's media library (org.sjokta.lib.service): runs one media scan on
// its own thread and reports on the UI thread.
package org.sjokta.lib.service;

import android.content.Context;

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
		new Thread(mScan.task(mContext, mListener)).start();
	}
}
