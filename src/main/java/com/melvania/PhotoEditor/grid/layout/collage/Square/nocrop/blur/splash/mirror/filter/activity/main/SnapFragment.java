/*
 * Loads the bitmap in SwapBitmap.swapIn into a SnapView and lets the user add up to three text
 * snaps through an edit overlay with the soft keyboard. Accepting publishes the view's rendered
 * bitmap through SwapBitmap.swapOut with RESULT_OK. A banner ad is also placed in the ad_banner
 * container, with Facebook tried first and AdMob used as the fallback. Ad views are released in
 * onDestroy.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.folarFragmentFather;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.DragSnapView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.SnapView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.sjokta.lib.swap.SwapBitmap;
import org.sjokta.sysad.lib.AdLoader;
import org.sjokta.sysad.lib.AdLoaderFactory;

public class SnapFragment extends folarFragmentFather {

	/**
	 * AdMob banner, created only by loadAdmobNormalAd after the Facebook banner fails.
	 */
	AdView adView;

	private ImageView addBtn;
	private SnapView snapView;

	// FaceBookBanner
	private com.facebook.ads.AdView adViewFacebook;// for FaceBook Banner
														// Information

	private View editLayout;
	private View editTagLayout;
	private EditText editText;

	private InputMethodManager imm;

	@Override
	protected void initIntentParam() {
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_snap);

		snapView = (SnapView) findViewById(R.id.snap_view);

		View bt_cancel = (ImageView) findViewById(R.id.light_leak_back);
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED, null);
				finish();
			}
		});

		View bt_ok = (ImageView) findViewById(R.id.overlayAccept);
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOkClick();
				finish();
			}
		});

		addBtn = (ImageView) findViewById(R.id.add_snap_btn);
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showEditView();
			}
		});

		editLayout = findViewById(R.id.mask_layout);
		editText = (EditText) findViewById(R.id.edit_tag_text);
		// Every editor action is consumed by returning true, but only the Done action commits the
		// text and hides the keyboard.
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (EditorInfo.IME_ACTION_DONE == actionId) {
					doneEditText();
					imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
				}
				return true;
			}
		});
		// The edit overlay starts hidden; showEditView reveals it.
		editLayout.setVisibility(View.INVISIBLE);
		// imm is filled after the listeners above are attached, which works because they only read
		// it when they fire.
		imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

		findViewById(R.id.edit_tag_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editLayout.setVisibility(View.INVISIBLE);
				imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
			}
		});
		findViewById(R.id.edit_tag_accept).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doneEditText();
				imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);
			}
		});

		editTagLayout = findViewById(R.id.edit_tag_layout);

		// Removing a snap brings the count back under the limit, so the add icon is restored.
		snapView.setRemoveSnapListener(new DragSnapView.RemoveSnapListener() {
			@Override
			public void removeSnap() {
				addBtn.setImageResource(R.drawable.btn_add_snap_selector);
			}
		});
		// Facebook Ad implementation
		loadFaceBookAdView();
	}

	public void showEditView() {
		// At most three snaps: at three or more only the img_snap_no icon is shown and the editor
		// stays closed; below that the text is cleared, focus is forced onto it and the soft
		// keyboard opens.
		int count = snapView.getSnapCount();
		if (count >= 3) {
			addBtn.setImageResource(R.drawable.img_snap_no);
		} else {
			addBtn.setImageResource(R.drawable.btn_add_snap_selector);
			editLayout.setVisibility(View.VISIBLE);
			editText.setText("");
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
			editText.requestFocus();
			imm.showSoftInput(editText, 0);
		}
	}

	private void doneEditText() {
		editLayout.setVisibility(View.INVISIBLE);
		// Commits the typed text as a new snap; when this makes the third snap, the add icon
		// switches to img_snap_no.
		snapView.addSnap(editText.getText());

		int count = snapView.getSnapCount();
		if (count >= 3) {
			addBtn.setImageResource(R.drawable.img_snap_no);
		}
	}

	protected void onOkClick() {
		// The rendered result goes out through the static SwapBitmap.swapOut slot with RESULT_OK;
		// without a usable bitmap the screen finishes without calling setResult.
		Bitmap bitmap = snapView.getResultBitmap();
		if (null != bitmap && !bitmap.isRecycled()) {
			SwapBitmap.swapOut = bitmap;
			setResult(Activity.RESULT_OK, null);
			dismissProcessDialog();
			finish();
		} else {
			// callback and close
			finish();
		}
	}

	@Override
	protected void measureNoAd() {
	}

	/**
	 * 载入图片
	 */
	public void onResume() {
		super.onResume();
		// Without a live swapped-in bitmap there is nothing to edit, so the screen cancels, closes
		// and shows a toast.
		Bitmap bitmap = SwapBitmap.swapIn;
		if (null != bitmap && !bitmap.isRecycled()) {// 交换接收到图像
			snapView.setImage(bitmap);
		} else {
			// callback and close
			setResult(Activity.RESULT_CANCELED, null);
			finish();
			Toast.makeText(filterApplication.getContext(), R.string.no_image, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 退出载入Ads
	 */
	public void onDestroy() {
		super.onDestroy();

		// ads destory
		AdLoader adLoader = AdLoaderFactory.getDefaultAdLoader();
		adLoader.clearAdView();

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_banner);
		if (null != adContainer) {
			adContainer.removeAllViews();
		}

		if (null != adLoader) {
			adLoader.clearAdView();
		}
		if (adViewFacebook != null) {
			adViewFacebook.destroy();
		}
		if (adView != null) {
			adView.destroy();
		}
	}

	/**
	 * 使用FaceBook SDK加载Banner广告
	 */
	protected void loadFaceBookAdView() {
		// The Facebook banner is tried first; an error callback or an exception from loadAd both
		// fall back to AdMob.
		adViewFacebook = new com.facebook.ads.AdView(filterApplication.getContext(), "YOUR_FACEBOOK_PLACEMENT_ID",
				AdSize.BANNER_HEIGHT_50);

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_banner);
		adContainer.setVisibility(View.VISIBLE);
		adContainer.addView(adViewFacebook);

		adViewFacebook.setAdListener(new AdListener() {

			@Override
			public void onError(Ad ad, AdError error) {
				// Loading normal banner AD from AdMob
				loadAdmobNormalAd();
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.i("photoeditor_fbbanner", "load");
			}

			@Override
			public void onAdClicked(Ad ad) {
			}

		});

		// Request an ad

		try {
			adViewFacebook.loadAd();
		} catch (Exception e) {
			e.printStackTrace();
			loadAdmobNormalAd();
		}

	}

	// load Normal AdmobAd
	private void loadAdmobNormalAd() {
		LinearLayout adContainer = (LinearLayout) findViewById(R.id.ad_banner);
		adContainer.setVisibility(View.VISIBLE);

		// Any Exception or other Throwable thrown while building or loading the banner is
		// swallowed, leaving the container visible but possibly empty.
		try {
			// Skipped only on API level 13 (HONEYCOMB_MR2); every other level builds a banner.
			if (Build.VERSION.SDK_INT != Build.VERSION_CODES.HONEYCOMB_MR2) {
				adView = new AdView(filterApplication.getContext());
				adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
				adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

				adContainer.addView(adView);
				// The request carries a gender targeting value; the listener below only logs load
				// events.
				AdRequest adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_FEMALE).build();

				adView.setAdListener(new com.google.android.gms.ads.AdListener() {

					@Override
					public void onAdLoaded() {
						Log.v("AdmobAdLoder", "onAdLoaded");
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						Log.v("AdmobAdLoder", "onAdFailedToLoad");
					}

					@Override
					public void onAdOpened() {
						Log.v("AdmobAdLoder", "onAdOpened");
					}

					@Override
					public void onAdClosed() {
						Log.v("AdmobAdLoder", "onAdClosed");
					}

					@Override
					public void onAdLeftApplication() {
						Log.v("AdmobAdLoder", "onAdLeftApplication");
					}
				});
				adView.loadAd(adRequest);
			}
		} catch (Exception e) {
		} catch (Throwable t) {
		}
	}

}
