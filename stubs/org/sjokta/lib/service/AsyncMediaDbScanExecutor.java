// Working replacement of the maker's media library (org.sjokta.lib.service): one shared media scan on
// an executor thread, reported on the UI thread.
package org.sjokta.lib.service;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncMediaDbScanExecutor {
	private static AsyncMediaDbScanExecutor instance;
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private Context mContext;
	private MediaDbScan mScan;
	private OnMediaDbScanListener mListener;

	private AsyncMediaDbScanExecutor(Context context, MediaDbScan scan) {
		mContext = context;
		mScan = scan;
	}

	public static void initThumbLoader(Context context, MediaDbScan scan) {
		shutdownThumbLoder();
		instance = new AsyncMediaDbScanExecutor(context, scan);
	}

	public static AsyncMediaDbScanExecutor getInstance() {
		return instance;
	}

	public static void shutdownThumbLoder() {
		if (instance != null) {
			instance.executor.shutdown();
		}
		instance = null;
	}

	public void setOnMediaDbScanListener(OnMediaDbScanListener listener) {
		mListener = listener;
	}

	public void execute() {
		executor.execute(mScan.task(mContext, mListener));
	}
}
