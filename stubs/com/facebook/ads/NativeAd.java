// Plain stand-in for the Facebook Audience Network SDK (com.facebook.ads): a native ad whose load
// reports onError on the UI thread, so it never has content.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
	public static class Image {
		/**
		 * Both sizes are fixed at 0 in this stub, unlike the SDK's Image, which reports the ad
		 * image's own width and height.
		 */
		public int getWidth() {
			return 0;
		}

		public int getHeight() {
			return 0;
		}
	}

	public static class Rating {
		public double getScale() {
			return 0;
		}

		public double getValue() {
			return 0;
		}
	}

	private AdListener mListener;

	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mListener.onError(NativeAd.this, AdError.NO_FILL);
			}
		});
	}

	public void unregisterView() {
	}

	public void registerViewForInteraction(View view) {
	}

	public String getAdSocialContext() {
		return null;
	}

	public String getAdCallToAction() {
		return null;
	}

	public String getAdTitle() {
		return null;
	}

	public String getAdBody() {
		return null;
	}

	public Image getAdIcon() {
		return null;
	}

	public Image getAdCoverImage() {
		return null;
	}

	public Rating getAdStarRating() {
		return null;
	}

	public static void downloadAndDisplayImage(Image image, ImageView view) {
	}
}
