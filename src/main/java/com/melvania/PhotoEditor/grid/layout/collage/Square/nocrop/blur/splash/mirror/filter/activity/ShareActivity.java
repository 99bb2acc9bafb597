/*
 * Shows the share screen for a finished image that is read from SwapBitmap.swapOut, saved on
 * demand as a JPEG and handed to per-app share helpers. initContentView wires the buttons and
 * picks a Chinese or a foreign share row from the locale. It puts a recommend-app view into the
 * nativeView container and, when SysConfig.isShowAD() is true, requests a Facebook native ad that
 * replaces that view once it loads. Save progress callbacks resize progressImage on the main
 * looper. When the save completes, shareUri is stored and updateThread updates the labels and
 * broadcasts a media scan. Each save press also builds and loads a new interstitial ad.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.ConnectAppUtil;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.savekit.ProgressSaveDoneListener;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.savekit.ProgressSaveToSD;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.home.HomeRecommendAppView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Locale;

import org.sjokta.lib.bitmap.output.save.SaveDIR;
import org.sjokta.lib.bitmap.output.share.ShareToFacebook;
import org.sjokta.lib.bitmap.output.share.ShareToNoTagApp;
import org.sjokta.lib.bitmap.output.share.ShareToWeibo;
import org.sjokta.lib.packages.AppPackages;
import org.sjokta.lib.packages.OtherAppPackages;
import org.sjokta.lib.share.ShareOtherApp;
import org.sjokta.lib.swap.SwapBitmap;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;

public class ShareActivity extends folarActivityFather implements HomeRecommendAppView.OnRecommendAppViewClickListener {
	private InterstitialAd interstitialAd = null;
	/**
	 * Share icons; only the ones inside the inflated Chinese or foreign row get assigned, so the
	 * others stay null.
	 */
	ImageView img_facebook,img_weibo,img_qzone,img_instagram,img_twitter,img_qq,img_more;
	ImageView img_wechat,img_moments,img_line,img_tumblr;
	ImageView progressImage;
	/**
	 * Content Uri of the saved file, null until onSaveDone runs; TxtSaveOnClickListener and
	 * updateThread both read it.
	 */
	Uri shareUri = null;
    int intImageQuality = 960;
	TextView txtSaveSuccess;
	TextView tx_save_photo;
	/**
	 * Underlined HTML path built by updateThread; it stays null if no Uri was saved, which selects
	 * the error text.
	 */
	String msgs=null;
	boolean blnShareClicked = false;
	/**
	 * Guard that keeps saveToSD from starting twice; the exception paths reset it to false.
	 */
	private boolean clickSave = false;

	View bt_back;
	View bt_save;

	/**
	 * Resolved colour ints from the share palette.
	 */
	int share_gray,share_select_gray;
	HomeRecommendAppView recommendAppView;

	/**
	 * Native ad state: nativeAdFacebook is the ad currently shown, facebookNativeView is its
	 * inflated layout, and nativeView is the container shared with the recommend-app view.
	 */
	private ViewGroup facebookNativeView = null;
	private NativeAd nativeAdFacebook = null;
	AdChoicesView adChoicesView;
	private RelativeLayout nativeView;

	@Override
	protected void initIntentParam() {
		 
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_share);
		share_gray = getResources().getColor(R.color.share_gray);
		share_select_gray = getResources().getColor(R.color.share_item_select);
		View bt_home = this.findViewById(R.id.btHome);
		bt_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), HomeActivity.class);
				// CLEAR_TOP brings an existing HomeActivity forward and finishes every activity
				// stacked above it, this screen included.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		bt_back = findViewById(R.id.vBack);
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns the launching intent unchanged as the result, so the caller sees
				// RESULT_OK with its own extras.
				setResult(RESULT_OK, getIntent());
				finish();
			}
		});
		bt_save = findViewById(R.id.btn_save_layout);
		bt_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickSave();
			}
		});
		progressImage = (ImageView)findViewById(R.id.img_save_progress);
		txtSaveSuccess = (TextView)findViewById(R.id.txtSaveSuccess);
		txtSaveSuccess.setOnClickListener(new TxtSaveOnClickListener());
		tx_save_photo = (TextView)findViewById(R.id.img_save_text);

		recommendAppView = new HomeRecommendAppView(this,HomeRecommendAppView.REC_APP_XPLASH);
		recommendAppView.resetImage();

		// Square slot: both sides equal the screen width in pixels.
		RelativeLayout.LayoutParams lf=new RelativeLayout.LayoutParams(ScreenInfoUtil.screenWidth(this), ScreenInfoUtil.screenWidth(this));
		recommendAppView.setLayoutParams(lf);
		recommendAppView.setOnRecommendAppViewClickListener(this);
		nativeView = ((RelativeLayout)this.findViewById(R.id.nativeView));
		// The recommend-app view fills the ad container until a native ad loads and onAdLoaded
		// clears it.
		nativeView.addView(recommendAppView);

		SetShareLayout();
		if (SysConfig.isShowAD()){
			loadNativeChart();
		}
	}

	@Override
	protected void measureNoAd() {

	}

	@Override
	protected void showSelfAd(boolean showAdInBelow) {

	}
  
	@Override
	public void onDestroy() {
		// Lets the recommend view release its images before the activity is torn down.
		if (recommendAppView != null) {
			recommendAppView.recycle();
		}
		super.onDestroy();
	}

	/**
	 * initInterstitialAd() must come before showInterstitialAds(). The save runs once per activity,
	 * even if swapOut is null; a failed save clears the flag, so the next press tries again.
	 */
	private void clickSave(){
		initInterstitialAd();
		showInterstitialAds();
		if(!clickSave){
			clickSave = true;
			saveToSD();
		}
	}
	private void saveToSD(){
		try{
			Bitmap bImg = SwapBitmap.swapOut;
			if(bImg != null){
				// A recycled bitmap is cleared from the shared slot so the share buttons also skip
				// it; nothing is saved in that case.
				if(bImg.isRecycled()){
					SwapBitmap.swapOut = null;
				}
				else{
					ProgressSaveToSD.saveImage(this.getActivity(), bImg,SaveDIR.PICTURESAPPDIR, Bitmap.CompressFormat.JPEG,new ProgressSaveDoneListener(){
						@Override
						public void onSavingException(Exception e){
							// Reset so the next save press can retry.
							e.printStackTrace();
							clickSave = false;
						}
						@Override
						public void onSaveDone(String filepath,Uri furi){
							shareUri = furi;
							// updateThread marks bt_save selected once a file is saved, so this
							// check applies the "saved" UI only once. It is posted to the UI
							// thread because it changes views.
							if(bt_save != null && !bt_save.isSelected())getActivity().runOnUiThread(updateThread);
						}
						@Override
						public void onProgressUpdate(Integer... pro) {
							// Copied into a final local so the posted Runnable can read it.
							final Integer[] rate=pro;
							// Views may only be changed on the main thread, so each progress
							// update is posted to the main looper.
							Handler mHandler = new Handler(getActivity().getMainLooper());
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									try{
										FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) progressImage.getLayoutParams();
										View saveLayout =findViewById(R.id.btn_save_layout);
										if(saveLayout != null){
											// The bar fills the save button minus 60 dp. With a
											// 600 px button and 60 dp equal to 90 px, maxWidth is
											// 510, and a rate of 50 gives a width of 255 px.
											int maxWidth = saveLayout.getWidth() - ScreenInfoUtil.dip2px(getActivity(), 60);
											lp.width =(rate[0]*maxWidth/100);
											progressImage.setLayoutParams(lp);
											progressImage.invalidate();
										}
									}
									catch(Exception ex){
										ex.printStackTrace();
									}
								}
							});
						}
					});
				}
			}
		}
		catch(Exception ex){
			// Any failure before the save starts re-enables the button and shows the data error
			// text.
			clickSave = false;
			txtSaveSuccess.setText(R.string.data_error);
		}
	}
	
	/*******************************ui******************************************/
	private void SetShareLayout(){
		// Language codes such as zh_CN and zh_TW both report zh, so either one selects the Chinese
		// row.
		if (Locale.getDefault().getLanguage().compareTo("zh") == 0) {
			iniChinaShareBtn();
		}else{
			iniForeignShareBtn();
		}
	}
	
	private void iniChinaShareBtn(){
		this.findViewById(R.id.ly_foreign).setVisibility(View.GONE);
		// Inflated without a parent and then added to ly_china, while the unused foreign container
		// is hidden.
		View rootView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_share_china, null, false);
		FrameLayout layout = (FrameLayout)  this.findViewById(R.id.ly_china);
		layout.addView(rootView);
		img_qq = (ImageView) rootView.findViewById(R.id.img_qq);
		img_qq.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Every share button reads the shared bitmap at click time, does nothing when it
				// is null, and clears the slot when it is recycled.
				Bitmap mbmp = SwapBitmap.swapOut;
				if(mbmp!=null){
					if(mbmp.isRecycled()){
						SwapBitmap.swapOut = null;
					}else{
						ShareToNoTagApp.shareImage(getActivity(), OtherAppPackages.qqPackage, mbmp);
					}
				}
			}
		});
		img_weibo = (ImageView) rootView.findViewById(R.id.img_weibo);
		img_weibo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Bitmap mbmp = SwapBitmap.swapOut;
				if(mbmp!=null){
					if(mbmp.isRecycled()){
						SwapBitmap.swapOut = null;
					}else{
						ShareToWeibo.shareImage(getActivity(), mbmp);
					}
				}
			}
		});
		img_qzone = (ImageView) rootView.findViewById(R.id.img_qqzone);
		img_qzone.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Bitmap mbmp = SwapBitmap.swapOut;
				if(mbmp!=null){
					if(mbmp.isRecycled()){
						SwapBitmap.swapOut = null;
					}else{
						ShareToNoTagApp.shareImage(getActivity(), OtherAppPackages.qzonePackage, mbmp);
					}
				}
			}
		});
		img_more = (ImageView) rootView.findViewById(R.id.img_more);
		img_more.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Bitmap mbmp = SwapBitmap.swapOut;
				if(mbmp!=null){
					if(mbmp.isRecycled()){
						SwapBitmap.swapOut = null;
					}else{
						ShareToNoTagApp.shareImage(getActivity(), mbmp);
					}
				}
			}
		});
		img_instagram = (ImageView) rootView.findViewById(R.id.img_instagram);
		img_instagram.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Bitmap mbmp = SwapBitmap.swapOut;
				if(mbmp!=null){
					if(mbmp.isRecycled()){
						SwapBitmap.swapOut = null;
					}else{
						// Instagram is opened only when it is installed; otherwise a toast tells
						// the user.
						boolean isInstall = ShareOtherApp.isInstagramInstall(ShareActivity.this);
						if(isInstall){
							ShareOtherApp.toInstagram(ShareActivity.this, mbmp, 0);
						}else{
							Toast.makeText(ShareActivity.this, "Need Install Instagram!",Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});
	}
	
	private void iniForeignShareBtn(){
		// Mirror of iniChinaShareBtn: hides ly_china and fills ly_foreign with the foreign share
		// row.
		this.findViewById(R.id.ly_china).setVisibility(View.GONE);
		View rootView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_share_foreign, null, false);
		FrameLayout layout = (FrameLayout)  this.findViewById(R.id.ly_foreign);
		layout.addView(rootView);
		img_facebook = (ImageView) rootView.findViewById(R.id.img_facebook);
		img_facebook.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Same null and recycled checks as the other share buttons before the bitmap goes
				// to the Facebook helper.
				Bitmap mbmp = SwapBitmap.swapOut;
				if(mbmp!=null){
					if(mbmp.isRecycled()){
						SwapBitmap.swapOut = null;
					}else{
						ShareToFacebook.shareImage(getActivity(), mbmp);
					}
				}
			}
		});
		img_twitter = (ImageView) rootView.findViewById(R.id.img_twitter);
		img_twitter.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Bitmap mbmp = SwapBitmap.swapOut;
				if(mbmp!=null){
					if(mbmp.isRecycled()){
						SwapBitmap.swapOut = null;
					}
					else{
						ShareToNoTagApp.shareImage(getActivity(), OtherAppPackages.twitterPackage, mbmp);
					}
			    }
			}
		});
		img_instagram = (ImageView) rootView.findViewById(R.id.img_instagram);
		img_instagram.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Bitmap mbmp = SwapBitmap.swapOut;
				if(mbmp!=null){
					if(mbmp.isRecycled()){
						SwapBitmap.swapOut = null;
					}else{
						boolean isInstall = ShareOtherApp.isInstagramInstall(ShareActivity.this);
						if(isInstall){
							ShareOtherApp.toInstagram(ShareActivity.this, mbmp, 0);
						}else{
							Toast.makeText(ShareActivity.this, "Need Install Instagram!",Toast.LENGTH_LONG).show();
						}
					}
				}
			}
		});
		img_more = (ImageView) rootView.findViewById(R.id.img_more);
		img_more .setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Bitmap mbmp = SwapBitmap.swapOut;
				if(mbmp!=null){
					if(mbmp.isRecycled()){
						SwapBitmap.swapOut = null;
					}else{
						ShareToNoTagApp.shareImage(getActivity(), mbmp);
					}
				}
			}
		});
	}
	 
	protected class TxtSaveOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if (shareUri != null){
				Intent mIntent = new Intent(android.content.Intent.ACTION_VIEW);	
				mIntent.setDataAndType(shareUri, "image/*");
				startActivity(mIntent);
			}
		}
	}
	/**
	 * Runs on the UI thread after a save to hide the progress bar, mark bt_save selected, show the
	 * path or an error, and request a media scan.
	 */
	Runnable updateThread = new Runnable(){
		public void run(){
			if (progressImage != null){
				progressImage.setVisibility(View.INVISIBLE);
			}
			if (shareUri != null){
				msgs = "<u>"+ shareUri.getPath() + "</u>";
			}
			if (bt_save != null && shareUri != null){
				bt_save.setSelected(true);
			}
			if( msgs!= null && txtSaveSuccess != null && tx_save_photo != null){
				txtSaveSuccess.setText(Html.fromHtml(msgs));				
				txtSaveSuccess.setBackgroundResource(R.drawable.img_share_text_bg);
				tx_save_photo.setTextColor(Color.rgb(88, 200, 28));
				tx_save_photo.setText(R.string.save_to);
			}
			else if (txtSaveSuccess != null){
				txtSaveSuccess.setText(getResources().getString(R.string.data_error));
			}
			// The save icon is hidden in both the success and the error case.
			findViewById(R.id.img_save_ic).setVisibility(View.GONE);
            try{
			    // Broadcasts a media scan for the saved file so it shows up in galleries; a
			    // failure here is only printed.
			    Intent mediaScannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			    Uri fileContentUri = Uri.fromFile(new File(shareUri.getPath())); 
			    mediaScannerIntent.setData(fileContentUri);
			    filterApplication.getContext().sendBroadcast(mediaScannerIntent);
            }
            catch(Exception ex){
            	ex.printStackTrace();
            }
		}
	};

	@Override
	public void downLoadApp(int rec_app) {
		// Maps the recommend view's id to a package to open in the store.
		if (rec_app == HomeRecommendAppView.REC_APP_XPLASH){
			ConnectAppUtil.downloadOtherApp(AppPackages.getXsplashPackage());
		}else if (rec_app  == HomeRecommendAppView.REC_APP_MIRRORSQUARE){
			ConnectAppUtil.downloadOtherApp("");
		}
	}

	public void inflateAd(NativeAd nativeAd, ViewGroup adView) {
		ImageView nativeAdIcon = (ImageView)adView. findViewById(R.id.nativeAdIcon);
		TextView nativeAdTitle = (TextView)adView. findViewById(R.id.nativeAdTitle);
		TextView nativeAdBody = (TextView)adView. findViewById(R.id.nativeAdBody);
		ImageView nativeAdImage = (ImageView)adView. findViewById(R.id.nativeAdImage);
		TextView nativeAdSocialContext = (TextView)adView. findViewById(R.id.nativeAdSocialContext);
		Button nativeAdCallToAction = (Button)adView. findViewById(R.id.nativeAdCallToAction);
		RatingBar nativeAdStarRating = (RatingBar)adView. findViewById(R.id.nativeAdStarRating);
		// Setting the Text
		nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
		nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
		nativeAdCallToAction.setVisibility(View.VISIBLE);
		nativeAdTitle.setText(nativeAd.getAdTitle());
		nativeAdBody.setText(nativeAd.getAdBody());
		// Downloading and setting the ad icon.
		NativeAd.Image adIcon = nativeAd.getAdIcon();
		NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
		// Downloading and setting the ad cover image.
		NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
		// The cover image is scaled to the container width (screen width minus 50 dp) while its
		// aspect ratio is kept. For a 1200x628 cover and a 1000 px container, the height is
		// 1000/1200*628, about 523 px.
		int bannerWidth = adCoverImage.getWidth();
		int bannerHeight = adCoverImage.getHeight();
		int screenWidthContainer = ScreenInfoUtil.screenWidth(this)-ScreenInfoUtil.dip2px(this,50);
		nativeAdImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidthContainer, (int) (((double)screenWidthContainer / (double)bannerWidth) * bannerHeight)));
		NativeAd.downloadAndDisplayImage(adCoverImage, nativeAdImage);
		// Setting the rating bar
		NativeAd.Rating rating = nativeAd.getAdStarRating();
		// Ads without a rating hide the star bar; otherwise the star count comes from the rating's
		// scale.
		if (rating == null) {
			nativeAdStarRating.setVisibility(View.GONE);
		} else {
			nativeAdStarRating.setVisibility(View.VISIBLE);
			nativeAdStarRating.setNumStars((int) rating.getScale());
			nativeAdStarRating.setRating((float) rating.getValue());
		}
		// Registers the whole inflated layout, so clicks anywhere on it go to the ad.
		nativeAd.registerViewForInteraction(adView);
	}

	private void loadNativeChart() {
		// The first ad object is kept in nativeAdFacebook; addNativeAd needs it to be non-null
		// before it will show the loaded ad.
		nativeAdFacebook = new NativeAd(this, SysConfig.facebook_nativead_chart_id);
		nativeAdFacebook.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {

			}

			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {
				//当前代表 facebook 开始填充displayNativeView 为自己的View布局
				nativeView.removeAllViews();
				addNativeAd((NativeAd)ad);
			}

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {
			}
		});
		try{
			nativeAdFacebook.loadAd();
		}catch (Exception e){}
	}

	public synchronized void addNativeAd(NativeAd nativeAd) {
		// Once this returns, nativeAdFacebook is null only if it was null on entry.
		if (nativeAdFacebook == null) {
			return;
		}

		// Unregister last ad
		if (nativeAdFacebook != null) {
			// Unregisters the previous ad's views before the new ad takes its place.
			nativeAdFacebook.unregisterView();
			nativeAdFacebook = null;
		}
		nativeView.removeAllViews();
		nativeAdFacebook = nativeAd;
		facebookNativeView = (ViewGroup) ((LayoutInflater) getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.ad_unit_share, null);
		inflateAd(nativeAd, facebookNativeView);
		// Add the Ad view into the ad container.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)facebookNativeView.getLayoutParams();
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The AdChoices badge is built only once per activity, so a later ad reuses the first
		// one's instance.
		if (adChoicesView == null){
			adChoicesView = new AdChoicesView(this, nativeAd, true);
			facebookNativeView.addView(adChoicesView);
		}

		nativeView.addView(facebookNativeView,lParams);
	}
	private Activity getActivity(){
		return ShareActivity.this;
	}

	public void initInterstitialAd() {
		// Each call builds a fresh interstitial, so a loaded ad from an earlier press is not
		// reused.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_ID");//设置广告代码ID
		interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdLoaded() {
				// Shows the ad as soon as the load requested by showInterstitialAds completes.
				interstitialAd.show();//展示广告
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Toast.makeText(getApplicationContext(), "Interstitial Ads loading failed", Toast.LENGTH_SHORT).show();
			}
		});
	}

	//点击按钮执行广告显示，有广告就显示，没有就重新加载
	public void showInterstitialAds() {
		// On an instance just built by initInterstitialAd() this is expected to be false, so the load
		// path runs and the listener's onAdLoaded shows the ad.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();//展示广告
		} else {
			AdRequest interstitialAdRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(interstitialAdRequest);//如果没有广告就执行一次加载
		}
	}
}
