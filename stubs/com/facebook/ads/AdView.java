// Plain stand-in for the Facebook Audience Network SDK (com.facebook.ads): an empty banner view whose
// load reports onError on the UI thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener mListener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mListener.onError(AdView.this, AdError.NO_FILL);
			}
		});
	}

	public void destroy() {
		mListener = null;
	}
}
