/*
 * Photo-splash editor screen: it reads an image URI from the launching intent, loads a
 * size-limited bitmap in the background on first resume, and shows it in a SplashShapeView whose
 * shape (1 to 6) and style the user picks from six SplashSelectView buttons. Accept draws the view
 * into a new bitmap that is handed back through the static SwapBitmap.swapOut with RESULT_OK,
 * while cancel, a missing URI or a failed load end with RESULT_CANCELED. src and mSplashShapeView
 * are assigned together, only in the load callback, so every handler null-checks the view. A
 * recommendation panel counts dismissals in preferences and hides its entry button once the count
 * reaches maxCancelTimes.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.ConnectAppUtil;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.SysConfig;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.folarFragmentFather;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.MainRecomendView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.SplashSelectView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.SplashShapeView;

import org.sjokta.lib.bitmap.AsyncBitmapCropExecute;
import org.sjokta.lib.bitmap.OnBitmapCropListener;
import org.sjokta.lib.packages.AppPackages;
import org.sjokta.lib.swap.SwapBitmap;
import org.sjokta.lib.sysutillib.PreferencesUtil;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;

/**
 * Implements the recommendation listener so that recView's OK and cancel buttons land in
 * onMainRecOkClick and onMainRecCancelClick below.
 */
public class SplashActivity extends folarFragmentFather implements MainRecomendView.OnMainRecomendListener{

	MainRecomendView recView ;
	private View ly_splashShape_x ;
	/**
	 * Owned by this activity: set from the crop callback and recycled in onDestroy.
	 */
	private Bitmap src ;
	private Uri srcUri ;
	private SplashShapeView mSplashShapeView ;
	
	private SplashSelectView shape1 ;
	private SplashSelectView shape2 ;
	private SplashSelectView shape3 ;
	private SplashSelectView shape4 ;
	private SplashSelectView shape5 ;
	private SplashSelectView shape6 ;
	
	/**
	 * Shape number 1 to 6, the same value passed to loadSplashShape; it starts at 1 to match
	 * shape1.thisDefaultBtn() and the first loadSplashShape(1) after loading.
	 */
	private int mCurSplashShape = 1 ;
	/**
	 * Last style picked on any button; resetButtonBar passes it to every button so switching
	 * shapes keeps the chosen style.
	 */
	private SplashSelectView.StyleBtnMode styleBtnMode = SplashSelectView.StyleBtnMode.STYLE_1 ;
	/**
	 * Threshold compared with the persisted dismissal count from getAppLifeCancelTimes.
	 */
	private int maxCancelTimes = 3 ;
	
	
	@Override
	protected void initIntentParam(){
	
		Intent intent = getIntent() ;
		String uriStr = null ;
		if (intent != null) {
			
			uriStr = intent.getStringExtra("uri") ;
		}
		// A missing or empty "uri" extra leaves srcUri null, so onResume will also hit its null
		// check after this finish.
		if (uriStr != null && !uriStr.equals("")) {
			
			srcUri = Uri.parse(uriStr) ;
		}
		else {
			
			Toast.makeText(filterApplication.getContext(), 
					R.string.no_image, 
					Toast.LENGTH_LONG).show() ;
			setResult (Activity.RESULT_CANCELED, null) ;
			finish() ;
		}
	}
	
	
	@Override
	protected void initContentView() {
	
		setContentView(R.layout.activity_splash) ;

		View cancelBtn = findViewById(R.id.cancel) ;
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				setResult(Activity.RESULT_CANCELED, null) ;
				finish() ;
			}
		}) ;
		View acceptBtn = findViewById(R.id.accept) ;
		acceptBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// Both src and the view exist only after a successful load; accepting before that
				// returns RESULT_CANCELED.
				if (mSplashShapeView != null && src != null && !src.isRecycled()) {
					
					// The target has the source bitmap's pixel size, not the smaller on-screen
					// frame's size.
					Bitmap bmp = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888) ;
					Canvas canvas = new Canvas(bmp) ;
					mSplashShapeView.drawImage(canvas) ;
					if (bmp != src && bmp != null && !bmp.isRecycled()) {
						
						// The receiving screen picks the result up from this static field;
						// onDestroy clears the reference afterwards.
						SwapBitmap.swapOut = bmp ;
					}
					setResult(Activity.RESULT_OK, null) ;
					dismissProcessDialog();
					finish() ;					
				}
				else {
					
					setResult(Activity.RESULT_CANCELED, null) ;
					finish() ;
				}
			}
			
		}) ;
		
		shape1 = (SplashSelectView) findViewById(R.id.shape1) ;
		shape2 = (SplashSelectView) findViewById(R.id.shape2) ;
		shape3 = (SplashSelectView) findViewById(R.id.shape3) ;
		shape4 = (SplashSelectView) findViewById(R.id.shape4) ;
		shape5 = (SplashSelectView) findViewById(R.id.shape5) ;
		shape6 = (SplashSelectView) findViewById(R.id.shape6) ;
		
		//shape1
		shape1.setBgResource(R.drawable.splash_s1, R.drawable.splash_s2) ;
		// All six listeners follow this pattern with their own shape number: a style tap stores
		// and applies the style, a change tap reloads the same shape, and a plain tap loads the
		// shape and records it as current.
		shape1.setOnSplashClickListener(new SplashSelectView.OnSplashClickListener() {
			
			@Override
			public void onClickStyle(SplashSelectView.StyleBtnMode mode) {
			
				styleBtnMode = mode ;
				if (mSplashShapeView != null) {
					
					mSplashShapeView.setStyleMode(mode.styleMode) ;
				}
			}
			
			@Override
			public void onClickChange() {
			
				if (mSplashShapeView != null) {
					
					mSplashShapeView.loadSplashShape(1) ;
				}
			}
			
			@Override
			public void onClick() {
			
				if (mSplashShapeView != null) {
					
					mSplashShapeView.loadSplashShape(1) ;
				}
				// The bar is reset only when the selection moves to another shape, so tapping the
				// current button again leaves the bar as it is.
				if (mCurSplashShape != 1) {
					
					resetButtonBar() ;
				}
				mCurSplashShape = 1 ;
			}
		}) ;
		//shape2
		shape2.setBgResource(R.drawable.splash_c1, R.drawable.splash_c2) ;
		shape2.setOnSplashClickListener(new SplashSelectView.OnSplashClickListener() {
			
			@Override
			public void onClickStyle(SplashSelectView.StyleBtnMode mode) {
				
				styleBtnMode = mode ;				
				if (mSplashShapeView != null) {
					
					mSplashShapeView.setStyleMode(mode.styleMode) ;
				}
			}
			
			@Override
			public void onClickChange() {
			
				if (mSplashShapeView != null) {
					
					mSplashShapeView.loadSplashShape(2) ;
				}	
			}
			
			@Override
			public void onClick() {
				
				if (mSplashShapeView != null) {
					
					mSplashShapeView.loadSplashShape(2) ;
				}
				if (mCurSplashShape != 2) {
					
					resetButtonBar() ;
				}
				mCurSplashShape = 2 ;
			}
		}) ;
		
		//shape3
		shape3.setBgResource(R.drawable.splash_i1, R.drawable.splash_i2) ;
		shape3.setOnSplashClickListener(new SplashSelectView.OnSplashClickListener() {
					
			@Override
			public void onClickStyle(SplashSelectView.StyleBtnMode mode) {
						
				styleBtnMode = mode ;
				if (mSplashShapeView != null) {
					
					mSplashShapeView.setStyleMode(mode.styleMode) ;
				}
			}
					
			@Override
			public void onClickChange() {
					
				if (mSplashShapeView != null) {
							
					mSplashShapeView.loadSplashShape(3) ;
				}	
			}
					
			@Override
			public void onClick() {
						
				if (mSplashShapeView != null) {
							
					mSplashShapeView.loadSplashShape(3) ;
				}
				if (mCurSplashShape != 3) {
							
					resetButtonBar() ;
				}
				mCurSplashShape = 3 ;
			}
		}) ;
		
		//shape4
		shape4.setBgResource(R.drawable.splash_4, R.drawable.splash_4_press) ;
		shape4.setOnSplashClickListener(new SplashSelectView.OnSplashClickListener() {
							
			@Override
			public void onClickStyle(SplashSelectView.StyleBtnMode mode) {
								
				styleBtnMode = mode ;
				if (mSplashShapeView != null) {
					
					mSplashShapeView.setStyleMode(mode.styleMode) ;
				}
			}
							
			@Override
			public void onClickChange() {
							
				if (mSplashShapeView != null) {
									
					mSplashShapeView.loadSplashShape(4) ;
				}	
			}
							
			@Override
			public void onClick() {
								
				if (mSplashShapeView != null) {
									
					mSplashShapeView.loadSplashShape(4) ;
				}
				if (mCurSplashShape != 4) {
									
					resetButtonBar() ;
				}
				mCurSplashShape = 4 ;
			}
		}) ;
		
		//shape5
		shape5.setBgResource(R.drawable.splash_5, R.drawable.splash_5_press) ;
		shape5.setOnSplashClickListener(new SplashSelectView.OnSplashClickListener() {
							
			@Override
			public void onClickStyle(SplashSelectView.StyleBtnMode mode) {
								
				styleBtnMode = mode ;
				if (mSplashShapeView != null) {
					
					mSplashShapeView.setStyleMode(mode.styleMode) ;
				}
			}
							
			@Override
			public void onClickChange() {
							
				if (mSplashShapeView != null) {
									
					mSplashShapeView.loadSplashShape(5) ;
				}	
			}
							
			@Override
			public void onClick() {
								
				if (mSplashShapeView != null) {
									
					mSplashShapeView.loadSplashShape(5) ;
				}
				if (mCurSplashShape != 5) {
									
					resetButtonBar() ;
				}
				mCurSplashShape = 5 ;
			}
		}) ;
		
		//shape6
		shape6.setBgResource(R.drawable.splash_6, R.drawable.splash_6_press) ;
		shape6.setOnSplashClickListener(new SplashSelectView.OnSplashClickListener() {
							
			@Override
			public void onClickStyle(SplashSelectView.StyleBtnMode mode) {
								
				styleBtnMode = mode ;
				if (mSplashShapeView != null) {
					
					mSplashShapeView.setStyleMode(mode.styleMode) ;
				}
			}
							
			@Override
			public void onClickChange() {
							
				if (mSplashShapeView != null) {
									
					mSplashShapeView.loadSplashShape(6) ;
				}	
			}
							
			@Override
			public void onClick() {
								
				if (mSplashShapeView != null) {
									
					mSplashShapeView.loadSplashShape(6) ;
				}
				if (mCurSplashShape != 6) {
									
					resetButtonBar() ;
				}
				mCurSplashShape = 6 ;
			}
		}) ;
		
		// Marks shape1 as selected, matching mCurSplashShape's starting value.
		shape1.thisDefaultBtn() ;
		initRecomView();
	}
	
	
	/**
	 * Re-initialises every button, including the one just tapped, with the current style.
	 */
	private void resetButtonBar() {
		
		shape1.iniData(styleBtnMode);
		shape2.iniData(styleBtnMode) ;
		shape3.iniData(styleBtnMode) ;
		shape4.iniData(styleBtnMode) ;
		shape5.iniData(styleBtnMode) ;
		shape6.iniData(styleBtnMode) ;
	}
	
	
	@Override
	protected void measureNoAd() {
		// Layout for the no-ad case: the toolbar's bottom margin drops to 0, the image area gets
		// an 80 dp bottom margin converted to pixels, and the banner becomes INVISIBLE, so it
		// still takes up layout space.
		FrameLayout toolbar = (FrameLayout) findViewById(R.id.toolbar);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toolbar
				.getLayoutParams();
		lp.bottomMargin = 0;
		FrameLayout imageLy = (FrameLayout) findViewById(R.id.image);
		// lp is reused here; it now refers to the image container's parameters, not the toolbar's.
		lp = (RelativeLayout.LayoutParams) imageLy.getLayoutParams();
		lp.bottomMargin = ScreenInfoUtil.dip2px(
				filterApplication.getContext(), 80);
		LinearLayout ll = (LinearLayout) findViewById(R.id.ad_banner);
		ll.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onResume () {
		
		super.onResume() ;
		if (srcUri == null) {
			
			setResult (Activity.RESULT_CANCELED, null) ;
			finish() ;
			
			Toast.makeText(filterApplication.getContext(), 
					R.string.no_image, 
					Toast.LENGTH_LONG).show() ;
			return ;
		}
		// The view is built on the first successful load only; later resumes with the view in
		// place skip reloading.
		if (mSplashShapeView == null) {
			
			// Upper bound on the decoded width, taken from the "high" quality setting.
			int maxWidth = SysConfig.getImageQuality("high") ;
			showProcessDialog();
			
			AsyncBitmapCropExecute.asyncBitmapCrop(filterApplication.getContext(), 
					srcUri, 
					maxWidth, 
					new OnBitmapCropListener() {
						
						@Override
						public void onBitmapCropFinish(Bitmap result) {
						
							dismissProcessDialog();
							// A null or recycled result is treated like a missing image: cancel,
							// finish and show a toast.
							if (result == null || result.isRecycled()) {
								
								setResult (Activity.RESULT_CANCELED, null) ;
								finish() ;
								
								Toast.makeText(filterApplication.getContext(), 
										R.string.no_image, 
										Toast.LENGTH_LONG).show() ;
								return ;
							}
							
							src = result ;
							mSplashShapeView = new SplashShapeView(filterApplication.getContext()) ;
							
							// fit the image inside the content area, keeping its aspect ratio
							int srcW = src.getWidth() ;
							int srcH = src.getHeight() ;
							float srcScale = (float) srcW / (float) srcH ;
							float dstScale = (float) imageContentWidth / (float) imageContentHeight ;
							int frameW = imageContentWidth ;
							int frameH = imageContentHeight ;
							float initScale = 0.0f ;
							// Example: a 1000x800 content area has dstScale 1.25. A 2000x1000
							// image has srcScale 2.0, so the else branch gives initScale 0.5 and a
							// 1000x500 frame. A 600x1200 image has srcScale 0.5, so this branch
							// gives initScale about 0.667 and a 400x800 frame.
							if (srcScale <= dstScale) {
								
								initScale = (float)imageContentHeight / (float)srcH ;
								frameW = (int)(srcW * initScale) ;
							}
							else {
								
								initScale =  (float) imageContentWidth / (float) srcW ;
								frameH = (int)(srcH * initScale) ;
							}
							// Shape 1 is loaded first, in line with the default button set in
							// initContentView.
							mSplashShapeView.loadSplashShape(1) ;
							mSplashShapeView.setImageBitmap(src, initScale) ;
							
							// The frame has exactly the scaled image's size and is centred inside
							// the R.id.image container.
							FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(frameW, frameH) ;
							flp.gravity = Gravity.CENTER ;
							FrameLayout fl = (FrameLayout) findViewById(R.id.image) ;
							fl.addView(mSplashShapeView, flp) ;								
						}
					}) ;
		}
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy() ;
		if (mSplashShapeView != null) {
		
			// The view's bitmap is cleared before src is recycled below.
			mSplashShapeView.setImageBitmap(null, 0.0f) ;
			mSplashShapeView.destroy() ;
		}
		// src may already be recycled or still null if loading never finished, hence the check.
		if (src != null && !src.isRecycled()) {
			
			src.recycle() ;
		}
		src = null ;
		// the editor holds the result now; left here, the next tool would recycle the editor's picture
		SwapBitmap.swapOut = null;
	}
	
	
	public void initRecomView(){
			
			
			recView = (MainRecomendView) findViewById(R.id.rec_view);
			recView.setImageIconResource(R.drawable.img_splash_rec_icon) ;
			recView.setImageMainResource(R.drawable.img_splash_recommend) ;
			recView.setAppName(R.string.splash_rec);
			recView.setDesc(R.string.splash_rec_word);
		
			recView.setOnMainRecomendListener(this);
			
			ly_splashShape_x=findViewById(R.id.splashShape_x) ;		
			// The small entry button only reveals the recommendation panel; the panel's own
			// buttons do the rest.
			ly_splashShape_x.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					clickSplashx();
				}
			});
			
			// The count is stored in preferences, so a screen opened after enough earlier
			// dismissals starts with the entry button gone.
			if(getAppLifeCancelTimes()>=maxCancelTimes){
				ly_splashShape_x.setVisibility(View.GONE) ;
			}
			
	}
	
	public void clickSplashx(){
		
		recView.setVisibility(RelativeLayout.VISIBLE) ;
	
	}
	
	
	@Override
	public void onMainRecOkClick() {
		// Storing maxCancelTimes makes getAppLifeCancelTimes() >= maxCancelTimes on later launches,
		// so initRecomView() hides the entry button from then on.
		PreferencesUtil.save(filterApplication.getContext(),
				".temp", "splash_rec", ""+maxCancelTimes);
		// Hidden at once on this screen as well, not only on later launches.
		ly_splashShape_x.setVisibility(View.GONE) ;
		recView.setVisibility(RelativeLayout.INVISIBLE);
		// Passes the package name from AppPackages.getXsplashPackage() to
		// ConnectAppUtil.downloadOtherApp.
		ConnectAppUtil.downloadOtherApp(AppPackages.getXsplashPackage());
	}
	/**
	 * Returns -1 when nothing is stored or the stored text is not a number, so a first dismissal
	 * stores 0.
	 */
	public int getAppLifeCancelTimes(){
	    int appLifeCancelTimes;
		String times = PreferencesUtil.get(filterApplication.getContext(),
					".temp", "splash_rec");
		if(times != null){
			try{
				
			appLifeCancelTimes = Integer.parseInt(times);
			}catch(NumberFormatException e){
				
				appLifeCancelTimes=-1;
			}
		} else {
         appLifeCancelTimes = -1;
		}
		
		return appLifeCancelTimes;
	}
	
	@Override
	public void onMainRecCancelClick() {
		// Worked count: stored values go -1 (absent), 0, 1, 2, 3; the fourth dismissal reaches 3,
		// which equals maxCancelTimes and hides the entry button.
		int appLifeCancelTimes=getAppLifeCancelTimes();
	        appLifeCancelTimes++;
		PreferencesUtil.save(filterApplication.getContext(),
				".temp", "splash_rec", ""+appLifeCancelTimes);
		// Hides the entry button on this screen as soon as the threshold is reached; the panel
		// itself is hidden in every case.
		if(appLifeCancelTimes>=maxCancelTimes){
			ly_splashShape_x.setVisibility(View.GONE) ;
			}
		recView.setVisibility(RelativeLayout.INVISIBLE);
		
	}

}
