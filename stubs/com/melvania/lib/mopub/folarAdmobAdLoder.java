// Working replacement of the maker's library (com.melvania.lib.mopub): puts an AdMob banner (the
// plain stand-in of com.google.android.gms.ads, which never loads) into the container and tells the
// OnAdmobLoadFailed listener when it fails to load.
package com.melvania.lib.mopub;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.sjokta.sysad.lib.AdLoader;

public class folarAdmobAdLoder implements AdLoader {

	public interface OnAdmobLoadFailed {
		void doSomeThing();
	}

	private OnAdmobLoadFailed mListener;
	private ViewGroup container;
	private AdView adView;

	public void setOnAdmobLoadFailed(OnAdmobLoadFailed listener) {
		mListener = listener;
	}

	@Override
	public void loadAdView(Context context, ViewGroup container, String adUnitId) {
		this.container = container;
		adView = new AdView(context);
		adView.setAdUnitId(adUnitId);
		adView.setAdSize(AdSize.BANNER);
		container.addView(adView);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				mListener.doSomeThing();
			}
		});
		adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void clearAdView() {
		if (adView != null) {
			container.removeView(adView);
			adView.setAdListener(null);
		}
		adView = null;
		container = null;
	}
}
