/*
 * Runs the main photo editor screen. It loads a picked or shared image into one working bitmap,
 * sizes it to fit the screen, and opens editing tools as fragments laid over it. initIntentParam
 * finds the source Uri, and the first onResume calls resumeHandle. That loads the image in the
 * background and caches a JPEG copy under oriCacheName, which every tool launcher reloads when the
 * working bitmap is gone. Tools get the bitmap through SwapBitmap.swapIn plus a request code.
 * onActivityResult reads SwapBitmap.swapOut for that code and sets flags that resumeHandle acts
 * on. Bottom-bar taps open or close tool bars in one shared toolbar area, which resetBarViewStats
 * empties first.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.ShareActivity;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.SysConfig;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.folarActivityFather;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.folarFragmentFather;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.BottomBar;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.ClickedIdConfig;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.EditAdapter;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.FilterModeBar;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.IScrollBarView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.OverlayModeBar;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.ScrollBarView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.TextModeBar;

import java.io.File;

import org.sjokta.lib.bitmap.AsyncBitmapCropExecute;
import org.sjokta.lib.bitmap.OnBitmapCropListener;
import org.sjokta.lib.io.BitmapIoCache;
import org.sjokta.lib.rate.RateAgent;
import org.sjokta.lib.resource.adapter.ResImageAdapter;
import org.sjokta.lib.resource.view.ResImageLayout;
import org.sjokta.lib.swap.SwapBitmap;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;

public class MainActivity extends folarActivityFather {

	/**
	 * onActivityResult switches on these codes. Several tools share one: FILTER_REQUEST_CODE
	 * serves filter, adjust, overlay, light leak, gradient, tag and snap; CROP_REQUEST_CODE serves
	 * crop and square; SPLASH_REQUEST_CODE serves splash, blur, frame and flare. A tool's result
	 * is therefore handled by its code, not by which tool produced it.
	 */
	public final static int GALLERY_REQUEST_CODE	= 1;
	public final static int CAMERA_REQUEST_CODE		= 2; 
	public final static int FILTER_REQUEST_CODE 	= 0xff03;
	public final static int CROP_REQUEST_CODE	 	= 0xff04;
	public final static int SPLASH_REQUEST_CODE	 	= 0xff05;
	public final static int MIRROR_REQUEST_CODE	 	= 0xff06;
	public final static int SHARE_REQUEST_CODE	 	= 0xff07;
	/**
	 * Cache key for the JPEG written after each successful load in fitPicture. Every tool launcher
	 * reads it back with BitmapIoCache.getBitmap when src is null or recycled.
	 */
	public final static String oriCacheName = "xsplash_ori_img";
	private ImageView mainView;
	/**
	 * screenWHRatio is the width/height of the area the image may fill; srcWHRatio is the same
	 * ratio for the current bitmap. Comparing the two decides whether the image fills the width or
	 * the height.
	 */
	private float screenWHRatio,srcWHRatio;
	private int screenHeight,screenWidth;
	/**
	 * One-shot requests that resumeHandle reads and then clears. FIT reloads from srcUri; it
	 * starts true so the first resume loads the image. PROCESS adopts SwapBitmap.swapOut as the
	 * new src. LAYOUT only resizes the view to src's current shape.
	 */
	private boolean FIT_REQUEST = true,PROCESS_REQUEST = false,LAYOUT_REQUEST = false;
	/**
	 * destroying blocks sharing once onDestroy has run. sharing is set by the share button and
	 * cleared on resume or on a share result, so repeated taps start only one share screen.
	 */
	private boolean destroying = false,sharing = false;
	private boolean isFromCollagePic;
	private View v_back,v_reset,v_share;
	/**
	 * Net rotation in degrees from the edit bar's left (-90) and right (+90) turns. It is reset to
	 * 0 on each new load and whenever it reaches a multiple of 360.
	 */
	private int srcRotation = 0;
	/**
	 * Set while an edit-bar action runs, so a second tap during the same action is ignored.
	 */
	boolean editing = false;
	private FrameLayout toolBarLayout;
	private FrameLayout bottomBarLayout;
	private FrameLayout mainViewLayout;
	private IScrollBarView editScrollbar; //编辑栏    旋转水平垂直方向
	private FilterModeBar filterModeBar; //滤镜选择栏
	private TextModeBar  textModeBar;
	private OverlayModeBar overlayModeBar;
	/**
	 * The tool fragment most recently added. It is cleared by back presses, results and onDestroy;
	 * onKeyDown uses it to decide what back does.
	 */
	private folarFragmentFather showFragment;
	private BottomBar bottom_bar;
	/**
	 * The working bitmap that is shown in mainView, handed to tools and shared. Callers recycle
	 * the old bitmap when they replace it, so it must never point at a bitmap that was recycled
	 * elsewhere.
	 */
	private Bitmap src;
	/**
	 * Source of the image. It is reloaded on reset and passed as a string extra to the splash,
	 * blur, mirror and frame tools.
	 */
	private Uri srcUri;
	@Override
	protected void initIntentParam() {
		Intent it = getIntent(); 
		String action = it.getAction();
		String type = it.getType();
		isFromCollagePic = it.getBooleanExtra("collagePic", false);
		//从分享进入
		if(Intent.ACTION_SEND.equals(action) && type != null){
			if(type.startsWith("image/")){
				srcUri = (Uri)it.getParcelableExtra(Intent.EXTRA_STREAM);
				if(srcUri == null){
					Toast.makeText(this, R.string.no_image, Toast.LENGTH_LONG).show();
					finish();
				}
			}
		}else{
			// When not launched by a share, the caller must pass the image as a non-empty "uri"
			// string extra. Without it the screen closes and returns before RateAgent.setLimit
			// runs.
			String uri = it.getStringExtra("uri");
			if(uri == null || uri.equals("")){
				Toast.makeText(this, R.string.no_image, Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			srcUri  = Uri.parse(uri);
		}
		RateAgent.setLimit(8);
	}
	
	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_main);
		v_back = findViewById(R.id.vBack);
		v_back.setOnClickListener(new BtnBackOnClickListener());
		v_reset = findViewById(R.id.vReset);
		v_reset.setOnClickListener(new BtnResetOnClickListener());
		v_share = findViewById(R.id.vShare);
		v_share.setOnClickListener(new BtnShareOnClickListener());
		mainView = (ImageView) findViewById(R.id.imgMain);
		// Reserves 215 dp of the screen height for the bars and ad, or 165 dp when no ad is shown.
		// For example, on an 800 dp tall screen the image may use 585 dp, converted to pixels.
		screenHeight = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this)- 215);//高度包含状态栏和导航条
		if (!SysConfig.isShowAD()){
			screenHeight = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this)- 165);//高度包含状态栏和导航条
		}
		screenWidth = ScreenInfoUtil.screenWidth(this);
		// Width over height of the image area. For example, 1080 px by 1500 px gives 0.72. All
		// later fit calculations compare against this.
		screenWHRatio = (float)screenWidth/screenHeight;	
		toolBarLayout = (FrameLayout) findViewById(R.id.toolbar);
		bottomBarLayout = (FrameLayout)findViewById(R.id.bottombar);
		mainViewLayout = (FrameLayout)findViewById(R.id.imgMainlayout);
		bottom_bar = (BottomBar)findViewById(R.id.bottom_bar);
		bottom_bar.loadAdapter();
		// Routes each bottom-bar item id to its tool. Ids not listed do nothing.
		bottom_bar.mListener = new ResImageLayout.OnItemClickListener() {
			@Override
			public void ItemClick(View view, int id,String strMessage) {
				switch (id)
				{
				case ClickedIdConfig.BOTTOM_CROP: //图片比例，裁剪大小
					showCropActivity();
					break;
				case ClickedIdConfig.BOTTOM_FILTER: //照片效果
					showFilterActivity();
					break;
				case ClickedIdConfig.BOTTOM_OVERLAY: //特效叠加
					showOverlayActivity();
					break;
				case ClickedIdConfig.BOTTOM_SQUARE://照片美化
					showSquareActivity();
					break;
				case ClickedIdConfig.BOTTOM_TAG: //文字
					showTextModeBar();
					break;
				case ClickedIdConfig.BOTTOM_SPLASH:  //焦点模糊
					showSplashActivity();
					break;	
				case ClickedIdConfig.BOTTOM_ADJUST: //基础调整
					showAdjustActivity();
					break;
				case ClickedIdConfig.BOTTOM_EDIT:   //工具 旋转水平垂直
					showEditBar();
					break;
				case ClickedIdConfig.BOTTOM_BLUR:        //模糊背景
					showBlurActivity();
					break;
				case ClickedIdConfig.BOTTOM_MIRROR: //镜像
					showMirrorActivity();
					break;
				case ClickedIdConfig.BOTTOM_COLORFILTER:    //渐变滤镜
					showGradientFilterFragment();
					break;
				case ClickedIdConfig.BOTTOM_FLARE:    //光晕
					showFlareFragment();
					break;
				case ClickedIdConfig.BOTTOM_LIGHTLEAK:   //漏光
					showLightLeakFragment();
					break;
				case ClickedIdConfig.BOTTOM_FRAME:   //相框
					showFrameFragment();
					break;
					
				default:
					break;
				}
			}
		};
	}
	
	@Override
	protected void showSelfAd(boolean bShowLess) {
		View fragmentLayout = findViewById(R.id.fragment_layout);
		RelativeLayout.LayoutParams lpfragment = (RelativeLayout.LayoutParams) fragmentLayout.getLayoutParams();
		// Sets the bottom margin of the fragment container: 0 when bShowLess is true, otherwise 50
		// dp. The mirror and snap tools pass true; resetBarViewStats passes false.
		if (bShowLess){
			lpfragment.bottomMargin = 0;
		}else{
			lpfragment.bottomMargin =  ScreenInfoUtil.dip2px(this,50.0f);
		}
	}
	
	@Override
	protected void measureNoAd() {
		// Used for the no-ad layout. The image area keeps 120 dp free at the bottom, the toolbar
		// sits 50 dp up, and the bottom bar and fragment container drop to the bottom edge.
		RelativeLayout.LayoutParams lpimgMain = (RelativeLayout.LayoutParams) mainViewLayout.getLayoutParams();
		lpimgMain.setMargins(0, 0, 0,  ScreenInfoUtil.dip2px(this,120.0f)); 
		mainViewLayout.setLayoutParams(lpimgMain);	
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) toolBarLayout.getLayoutParams();
		lp.setMargins(0, 0, 0, ScreenInfoUtil.dip2px(this,50f));
		toolBarLayout.setLayoutParams(lp);
		RelativeLayout.LayoutParams lpbottombar = (RelativeLayout.LayoutParams) bottomBarLayout.getLayoutParams();
		lpbottombar.setMargins(0, 0, 0, 0); 
		bottomBarLayout.setLayoutParams(lpbottombar);
		View fragmentLayout = findViewById(R.id.fragment_layout);
		RelativeLayout.LayoutParams lpfragment = (RelativeLayout.LayoutParams) fragmentLayout.getLayoutParams();
		lpfragment.bottomMargin = 0;
	}
	
	
	@Override
	public void onResume() {
		try {
			// Any exception from the resume work is caught and printed, so a failed reload leaves
			// the activity running.
			super.onResume();
			sharing = false;
			resumeHandle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void resumeHandle(){
		destroying = false;
		// A missing src also forces a reload, so the screen recovers after its bitmap has been
		// recycled. If fitPicture throws synchronously, the progress dialog is dismissed here,
		// because its own callback will not run.
		if(FIT_REQUEST || src == null){
			showProcessDialog();
			try{
				fitPicture();
			}catch(Exception e){
				dismissProcessDialog();
			}
			FIT_REQUEST = false;
		}
		// Adopts the tool's output as the new working bitmap. swapIn is cleared so the tool's
		// input is no longer held.
		if(PROCESS_REQUEST){
			mainView.setImageBitmap(null);
			SwapBitmap.swapIn = null;
			src = SwapBitmap.swapOut;
			if(src != null && !src.isRecycled()){
				mainView.setImageBitmap(src);
				srcWHRatio = (float)src.getWidth()/src.getHeight();
			}
			// If the image is wider in proportion than the screen area, it fills the width;
			// otherwise it fills the height. For example, with a 0.72 area ratio, 1080 px wide and
			// 4000x3000 (ratio 1.333) gives 1080 by (int)(810+0.5)=810. A 1000x2000 image (ratio
			// 0.5) with 1500 px height gives (int)(750+0.5)=750 by 1500.
			if(screenWHRatio < srcWHRatio){
				mainView.getLayoutParams().width = screenWidth;
				mainView.getLayoutParams().height = (int)(screenWidth/srcWHRatio+0.5f);
			}
			else{
				mainView.getLayoutParams().width =  (int)(screenHeight*srcWHRatio+0.5f);
				mainView.getLayoutParams().height = screenHeight;
			}
			PROCESS_REQUEST = false;
		}
		// Runs after results that may change the bitmap's shape, such as crop, mirror or splash.
		// The ratio is recomputed from src, because the view still has the old size.
		if(LAYOUT_REQUEST && (src != null && !src.isRecycled())){
			srcWHRatio = (float)src.getWidth()/src.getHeight();
			if(screenWHRatio < srcWHRatio){
				mainView.getLayoutParams().width = screenWidth;
				mainView.getLayoutParams().height = (int)(screenWidth/srcWHRatio+0.5f);
			}
			else{
				mainView.getLayoutParams().width =  (int)(screenHeight*srcWHRatio+0.5f);
				mainView.getLayoutParams().height = screenHeight;
			}
			LAYOUT_REQUEST =false;
		}
	}
	
	
	private void fitPicture(){
		// Decode size limit taken from SysConfig for the "high" quality level. It is passed as
		// maxSize to the background crop/decode.
		int maxSize =SysConfig.getImageQuality("high");
		// With no Uri, the current bitmap is shown again and sized as it is; nothing is decoded.
		if(srcUri == null){
			if(src != null && !src.isRecycled()){
				srcRotation =0;
				mainView.setImageBitmap(src);
				srcWHRatio = (float)src.getWidth()/src.getHeight();
				if(screenWHRatio < srcWHRatio){
					mainView.getLayoutParams().width = screenWidth;
					mainView.getLayoutParams().height = (int)(screenWidth/srcWHRatio+0.5f);
				}
				else{
					mainView.getLayoutParams().width =  (int)(screenHeight*srcWHRatio+0.5f);
					mainView.getLayoutParams().height = screenHeight;
				}
			}
			dismissProcessDialog();
		}else{
			// Drops and recycles the current bitmap before the new decode. The view is cleared
			// first so it never draws a recycled bitmap.
			mainView.setImageBitmap(null);
			if(src != null && !src.isRecycled()){
				src.recycle();
			}
			src = null;
			// The listener runs when the decode finishes. Until then src stays null, and the tool
			// launchers fall back to the cached original.
			AsyncBitmapCropExecute.asyncBitmapCrop(this, srcUri, maxSize, new OnBitmapCropListener(){		
				@Override
				public void onBitmapCropFinish(Bitmap bitmap) {
					if (bitmap != null && !bitmap.isRecycled()) {
						srcRotation =0;
						src = bitmap;
						// Saves this freshly loaded image as the original that the tool launchers
						// fall back on.
						BitmapIoCache.putJPG(oriCacheName, src);
						mainView.setImageBitmap(src);
						srcWHRatio = (float)bitmap.getWidth()/bitmap.getHeight();
						if (screenWHRatio < srcWHRatio) {
							mainView.getLayoutParams().width = screenWidth;
							mainView.getLayoutParams().height = (int) (screenWidth / srcWHRatio + 0.5f);
						}
						else {
							mainView.getLayoutParams().width = (int) (screenHeight * srcWHRatio + 0.5f);
							mainView.getLayoutParams().height = screenHeight;
						}
						dismissProcessDialog();
					} else {
						dismissProcessDialog();
						Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
					}
				}
			});
		}
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes any open tool bar and frees its adapters before the bitmaps are released.
		resetBarViewStats();
		bottom_bar.clearSelectViewBackImage();
		destroying = true;
		if(src != null && !src.isRecycled()){
			src.recycle();
			src = null;
		}
		showFragment = null;
		// Only images created by the collage flow are treated as temporary files and deleted.
		if (isFromCollagePic) {
			deleteTempBmp();
		}
		// Recycles both swap slots. SwapBitmap is shared, static-style state, so bitmaps left
		// there would stay alive after this screen is gone.
		recycleBmp(SwapBitmap.swapOut);
		recycleBmp(SwapBitmap.swapIn);
	}
	
	public void recycleBmp(Bitmap bmp) {
		if(bmp != null && !bmp.isRecycled()){
			bmp.recycle();
		}
	}
	
	public void deleteTempBmp() {
		try {
			// Uses the Uri's path as a file path, so only file-style Uris lead to a deletion. The
			// file must exist and be writable. Every exception is swallowed so that destruction
			// continues.
			File file = new File(srcUri.getPath());
			if (file.exists() && file.canWrite()) {
				file.delete();
				deleteUriInDB(srcUri.getPath());
			}
		} catch (Exception e) {
		}
	}

	public void deleteUriInDB(String filePath) {
		Cursor query = null;
		try {
			ContentResolver contentResolver = getContentResolver();
			StringBuffer buff = new StringBuffer();
			// Builds the selection "(DATA = ?)" for the MediaStore images table and passes the
			// path as the bound argument. Only rows whose stored file path equals filePath are
			// deleted.
			buff.append("(").append(MediaStore.Images.ImageColumns.DATA).append(" = ?").append(")");
			contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, buff.toString(), new String[] { filePath });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != query) {
				query.close();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back works in layers. With a tool open it only forgets the fragment reference; with a
		// tool bar visible it closes the bar; otherwise it asks to leave. The method always
		// returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(showFragment != null){
				showFragment = null;
			}else{
				if(toolBarLayout.getVisibility() == View.VISIBLE){
					resetBarViewStats();					
					bottom_bar.clearSelectViewBackImage();
				}else{
					dialogCancel();
				}
			}
		}
		return false;
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// Any result other than RESULT_OK discards the tool's output in swapOut and clears the
		// bottom-bar highlight. showFragment is cleared in every case.
		if (resultCode == RESULT_OK) {
			switch(requestCode){
				case GALLERY_REQUEST_CODE: {
					// A new gallery pick replaces the source Uri, and the next resume decodes it
					// through FIT_REQUEST.
					srcUri = data.getData();
					FIT_REQUEST =true;
				}
				break;
				case CAMERA_REQUEST_CODE: {
					// Camera captures are read from the fixed file ".tmpb/capture.jpg" under
					// external storage, so the camera must have written there.
					File photoFile = new File(Environment.getExternalStorageDirectory().getPath()
							+ "/.tmpb/" + "capture.jpg");
					srcUri = Uri.fromFile(photoFile);
					FIT_REQUEST =true;
				}
				break;
				case MIRROR_REQUEST_CODE:{
					// Mirror and splash-family results replace src right away, recycling the old
					// bitmap, and leave only the resize to resumeHandle.
					if(SwapBitmap.swapOut != null && !SwapBitmap.swapOut.isRecycled()){
						mainView.setImageBitmap(null);
						if(src != null && !src.isRecycled()){
							src.recycle();
						}
						src = null;
						src = SwapBitmap.swapOut;
						if(src != null && !src.isRecycled()){
							mainView.setImageBitmap(src);
							LAYOUT_REQUEST =true;
						}
						bottom_bar.clearSelectViewBackImage();
					}
				}
				break;
				case FILTER_REQUEST_CODE: {
					// Filter-family results are not applied here; PROCESS_REQUEST makes
					// resumeHandle take swapOut as src.
					if(SwapBitmap.swapOut != null && !SwapBitmap.swapOut.isRecycled()){
						PROCESS_REQUEST = true;
						bottom_bar.clearSelectViewBackImage();
					}
				}
				break;
				case CROP_REQUEST_CODE:{
					// Crop can change the image's shape, so the layout is also recomputed after
					// the new bitmap is adopted.
					if(SwapBitmap.swapOut != null && !SwapBitmap.swapOut.isRecycled()){
						PROCESS_REQUEST = true;
						LAYOUT_REQUEST = true;
						bottom_bar.clearSelectViewBackImage();
					}
				}
					break;
				case SPLASH_REQUEST_CODE:{
					if(SwapBitmap.swapOut != null && !SwapBitmap.swapOut.isRecycled()){
						mainView.setImageBitmap(null);
						if(src != null && !src.isRecycled()){
							src.recycle();
						}
						src = null;
						src = SwapBitmap.swapOut;
						if(src != null && !src.isRecycled()){
							mainView.setImageBitmap(src);
							LAYOUT_REQUEST =true;
						}
						bottom_bar.clearSelectViewBackImage();
					}
				}
				break;
				case SHARE_REQUEST_CODE:{
					// Clears the guard that BtnShareOnClickListener sets, so sharing can start
					// again.
					sharing= false;
				}
				break;			
			}
		}else{
			bottom_bar.clearSelectViewBackImage();
			SwapBitmap.swapOut = null;
		}	
		showFragment = null;
	}
	
	
	private void resetBarViewStats() {
		// Returns the toolbar area to its empty, hidden state. Every tool launcher calls this
		// first, so at most one tool bar exists at a time.
		View toolbarbg = findViewById(R.id.toolbarbg);
		toolbarbg.setVisibility(View.INVISIBLE);
		toolBarLayout.setVisibility(View.INVISIBLE);
		toolBarLayout.removeAllViews();
		if(editScrollbar != null){
			editScrollbar.clearAdapter();
			editScrollbar.loadAdapter(null);
			// The edit bar's adapter is cleared and then set to null before the view is removed,
			// so it holds no item resources afterward.
			toolBarLayout.removeView((View) editScrollbar);
			editScrollbar = null;
		}
		if(filterModeBar != null){
			toolBarLayout.removeView(filterModeBar);
			filterModeBar.onDestroy();
			filterModeBar = null;
		}
		if(overlayModeBar != null){
			toolBarLayout.removeView(overlayModeBar);
			overlayModeBar.onDestroy();
			overlayModeBar = null;
		}
		if(textModeBar != null){
			textModeBar.removeView(textModeBar);
			textModeBar.onDestroy();
			textModeBar = null;
		}
		// Restores the 50 dp fragment margin used while an ad is shown.
		showSelfAd(false);
	}

	/**
	 * 显示高级编辑栏
	 */
	private void showEditBar() {
		// isShowing is read before resetBarViewStats nulls the bar, so tapping the edit item while
		// its bar is open just closes it.
		boolean isShowing = true;
		if(editScrollbar == null){
			isShowing = false;
		}
		resetBarViewStats();
		if(isShowing){
			if (bottom_bar != null) {
				bottom_bar.clearSelectViewBackImage();
			}
		}else{
			editScrollbar =new ScrollBarView(this);
			ResImageAdapter adapter = new EditAdapter(this);
			adapter.setImageItemSize(30,30);
			editScrollbar.loadAdapter(adapter);
			editScrollbar.setItemClickListener(new ResImageLayout.OnItemClickListener() {
				@Override
				public void ItemClick(View view, int id,String strMessage) {
					if(src != null && !src.isRecycled()){
						if(!editing){
							editing = true;
							if(id == EditAdapter.CROP){
								showCropActivity();
							}
							// Keeps srcRotation within one turn. For example, after four right
							// turns it reads 360 and is reset to 0 before the next turn is added.
							if(srcRotation%360 ==0)
								srcRotation =0;						
							// 90 left rotation
							if (id == EditAdapter.LEFTROTATION) {
								// A quarter turn swaps width and height, so the ratio is inverted,
								// for example 1.333 to 0.75. The view is resized before the pixels
								// are rotated.
								srcWHRatio = 1/srcWHRatio;
								FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams)mainView.getLayoutParams();
								if(screenWHRatio < srcWHRatio){
									lParams.width = screenWidth;
									lParams.height = (int)(screenWidth/srcWHRatio+0.5f);
								}
								else{
									lParams.width =  (int)(screenHeight*srcWHRatio+0.5f);
									lParams.height = screenHeight;
								}
								mainView.setLayoutParams(lParams);
								mainView.invalidate();
								srcRotation -= 90;
								if(src == null){
									return;
								}
								// CREATE BITMAP MATRIX
								Matrix matrix = new Matrix();
								matrix.postRotate(-90, src.getWidth()/2, src
										.getHeight()/2);
			
								int width = src.getWidth();
								int height = src.getHeight();
								// createBitmap with a rotation matrix returns a bitmap sized to
								// the rotated bounds, for example 4000x3000 becomes 3000x4000. It
								// may return the same object, which is why the old bitmap is
								// recycled only when it differs.
								Bitmap bmptmp = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
								if(src != bmptmp && src != null && !src.isRecycled()){
									mainView.setImageBitmap(null);
									src.recycle();
									src = null;
								}
								src = bmptmp;
								mainView.setImageBitmap(bmptmp);
							} else if (id == EditAdapter.RIGHTROTATION) {
								srcWHRatio = 1/srcWHRatio;
								FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams)mainView.getLayoutParams();
								if(screenWHRatio < srcWHRatio){
									lParams.width = screenWidth;
									lParams.height = (int)(screenWidth/srcWHRatio+0.5f);
								}
								else{
									lParams.width =  (int)(screenHeight*srcWHRatio+0.5f);
									lParams.height = screenHeight;
								}
								mainView.setLayoutParams(lParams);
								mainView.invalidate();
								srcRotation += 90;
								Bitmap bmp = src;
								if(bmp == null)
								return;
								Matrix matrix = new Matrix();
								matrix.postRotate(90, bmp.getWidth() / 2, bmp.getHeight() / 2);
								int width = bmp.getWidth();
			
								int height = bmp.getHeight();
								Bitmap bmptmp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
								if(bmp != bmptmp && bmp != null && !bmp.isRecycled()){
									mainView.setImageBitmap(null);
									bmp.recycle();
								}
								src = bmptmp;
								mainView.setImageBitmap(bmptmp);
							} else if(id == EditAdapter.FLIPAROUND) {
								Bitmap bmp = src;
								if(bmp == null)
								return;
								Matrix matrix = new Matrix();
								// A vertical flip followed by a 180-degree turn about the centre
								// has the same effect as a left-right mirror. The size stays the
								// same, so no layout change is needed.
								matrix.postScale(1, -1, bmp.getWidth() / 2, bmp.getHeight()/ 2);
								matrix.postRotate(180, bmp.getWidth() / 2, bmp.getHeight()
										/ 2);
								int width = bmp.getWidth();
								int height = bmp.getHeight();
								Bitmap bmptmp = Bitmap.createBitmap(bmp, 0, 0, width,height, matrix,true);
								if(bmp != bmptmp && bmp != null && !bmp.isRecycled()){
									mainView.setImageBitmap(null);
									bmp.recycle();
								}
								src = bmptmp;
								mainView.setImageBitmap(bmptmp);
							} else if(id == EditAdapter.UPSIDEDOWN){
								Bitmap bmp = src;
								if(bmp == null)
								return;
								Matrix matrix = new Matrix();
								// A single vertical scale of -1 about the centre turns the image
								// upside down without changing its size.
								matrix.postScale(1, -1, bmp.getWidth() / 2, bmp.getHeight() / 2);
								int width = bmp.getWidth();
								int height = bmp.getHeight();
								Bitmap bmptmp = Bitmap.createBitmap(bmp, 0, 0, width,height, matrix,true);
								if(bmp != bmptmp && bmp != null && !bmp.isRecycled()){
									mainView.setImageBitmap(null);
									bmp.recycle();
								}
								src = bmptmp;
								mainView.setImageBitmap(bmptmp);
							}
							editing = false;
						}
					}else{
						Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
					}
				}
			});
			toolBarLayout.removeAllViews();
			// The edit bar is 350 dp wide, 25 dp shorter than the toolbar's current height, and
			// centred in it.
			int px = ScreenInfoUtil.dip2px(this, 350f);
			android.widget.FrameLayout.LayoutParams ly = new FrameLayout.LayoutParams(px,ViewGroup.LayoutParams.MATCH_PARENT);
			ly.height = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.px2dip(this, toolBarLayout.getHeight())-25);
			ly.gravity = Gravity.CENTER;
			toolBarLayout.addView((View) editScrollbar, ly);
			toolBarLayout.setVisibility(View.VISIBLE);
			View toolbarbg = findViewById(R.id.toolbarbg);
			toolbarbg.setVisibility(View.VISIBLE);
		}
	}
	
	protected class BtnBackOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			dialogCancel();
		}
	}
	
	protected void dialogCancel(){	
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.dialog_message);
		builder.setTitle(R.string.dialog_prompt);
		builder.setPositiveButton(R.string.dialog_ok,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						// Clears the image before finishing so the view stops drawing src before
						// onDestroy recycles it.
						mainView.setImageBitmap(null);
						finish();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(R.string.dialog_cancel,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					} 
		});
		builder.create().show();		
	}
		
	/**
	 * 滤镜效果
	 */
	private void showFilterActivity() {
		// As with the edit bar, a second tap on the filter item closes the open filter bar instead
		// of reopening it.
		boolean isShowing = true;
		if(filterModeBar == null){
			isShowing = false;
		}
		resetBarViewStats();
		if(!isShowing){
			filterModeBar = new FilterModeBar(this);
			filterModeBar.setOnFilterModeSelectedListener(new FilterModeBar.OnFilterModeSelectedListener() {
                public void OnModeItemSelected(int modeItem) {
                	// Before launching, the working bitmap is restored from the cached original if
                	// it has been lost. A toast is shown if even that is unavailable.
                	if(src == null || src.isRecycled()){
                		src = BitmapIoCache.getBitmap(oriCacheName);
                		if(src != null && !src.isRecycled() && mainView != null){
                			mainView.setImageBitmap(src);
                		}
                	}
                	if(src == null){
                		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
                	}else if(src.isRecycled()){
                		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
                	}else{
                		SwapBitmap.swapIn = src;
						FilterActivity filterActivity = new FilterActivity();
						showFragment = filterActivity;
						Intent it = new Intent();
						it.putExtra("filterMode", modeItem);
						filterActivity.setIntentAndResult(it,FILTER_REQUEST_CODE);
						// commitAllowingStateLoss lets the fragment be added even after the
						// activity's state has been saved.
						getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,filterActivity).commitAllowingStateLoss();
                	}
				}
			});
			toolBarLayout.addView(filterModeBar);
			toolBarLayout.setVisibility(View.VISIBLE);
			View toolbarbg = findViewById(R.id.toolbarbg);
			toolbarbg.setVisibility(View.VISIBLE);			
		}else{
			if (bottom_bar != null) {
				bottom_bar.clearSelectViewBackImage();
			}
		}
	}
	
	
	/**
	 * 基础调整
	 */
	private void showAdjustActivity() {
		resetBarViewStats();
		// Adjust has no tool bar and opens its fragment directly; its result comes back as a
		// filter result.
		if(src == null || src.isRecycled()){
			src = BitmapIoCache.getBitmap(oriCacheName);
			if(src != null && !src.isRecycled() && mainView != null){
				mainView.setImageBitmap(src);
			}
		}
		if(src == null){
    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
    	}else if(src.isRecycled()){
    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
    	}else{
    		SwapBitmap.swapIn = src;
			AdjustActivity adjustActivity = new AdjustActivity();
			showFragment = adjustActivity;
			adjustActivity.setIntentAndResult(null,FILTER_REQUEST_CODE);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,adjustActivity).commitAllowingStateLoss();
    	}
	}
	
	
	/**
	 * 特效叠加
	 */
	private void showOverlayActivity() {		
		// The overlay tool, like most other tools, opens only when RateAgent.active returns false.
		if(!RateAgent.active(this,feedback)) {
			boolean isShowing = true;
			if(overlayModeBar == null){
				isShowing = false;
			}
			resetBarViewStats();
			if(!isShowing){
				overlayModeBar = new OverlayModeBar(this);
				overlayModeBar.setOnItemSelectedListener(new OverlayModeBar.OnOverlayItemSelectedListener() {
					@Override
					public void selectItem(int item) {
						if(src == null || src.isRecycled()){
                    		src = BitmapIoCache.getBitmap(oriCacheName);
                    		if(src != null && !src.isRecycled() && mainView != null){
                    			mainView.setImageBitmap(src);
                    		}
                    	}
                    	if(src == null){
                    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
                    	}else if(src.isRecycled()){
                    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
                    	}else{
                    		SwapBitmap.swapIn = src;
    						OverlayActivity overlayActivity = new OverlayActivity();
    						showFragment = overlayActivity;
    						Intent it = new Intent();
        					it.putExtra("type", item);
        					overlayActivity.setIntentAndResult(it,FILTER_REQUEST_CODE);
        					getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,overlayActivity).commitAllowingStateLoss();
                    	}
						
					}
				});
				toolBarLayout.addView(overlayModeBar);
				toolBarLayout.setVisibility(View.VISIBLE);
				View toolbarbg = findViewById(R.id.toolbarbg);
				toolbarbg.setVisibility(View.VISIBLE);			
			}else{
				if (bottom_bar != null) {
					bottom_bar.clearSelectViewBackImage();
				}
			}
		}
	}
	
	
	/**
	 * 照片美化
	 */
	private void showSquareActivity() {
		if(!RateAgent.active(this,feedback)) {
			resetBarViewStats();
			if(src == null || src.isRecycled()){
				src = BitmapIoCache.getBitmap(oriCacheName);
				if(src != null && !src.isRecycled() && mainView != null){
	    			mainView.setImageBitmap(src);
				}
			}
        	// Here the bitmap is handed over without the null and recycled checks the other
        	// launchers make. The result is handled as a crop, so the layout is recomputed.
        	SwapBitmap.swapIn = src;
			SquareActivity squareActivity = new SquareActivity();
			showFragment = squareActivity;
			squareActivity.setIntentAndResult(null,CROP_REQUEST_CODE);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,squareActivity).commitAllowingStateLoss();
		}
	}
		
	/**
	 * 裁剪
	 */
	private void showCropActivity() {
		// Crop is reached both from the bottom bar and from the edit bar's crop item. Unlike most
		// launchers, it does not clear the tool bars first.
		if(src == null || src.isRecycled()){
    		src = BitmapIoCache.getBitmap(oriCacheName);
    		if(src != null && !src.isRecycled() && mainView != null){
    			mainView.setImageBitmap(src);
    		}
    	}
    	if(src == null){
    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
    	}else if(src.isRecycled()){
    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
    	}else{
    		SwapBitmap.swapIn = src;
    		CropActivity cropActivity = new CropActivity();
    		showFragment = cropActivity;
    		cropActivity.setIntentAndResult(null,CROP_REQUEST_CODE);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,cropActivity).commitAllowingStateLoss();
    	}
	}
	
	/**
	 * 焦点模糊
	 */
	private void showSplashActivity() {		
		if(!RateAgent.active(this,feedback)) {
			resetBarViewStats();
			if(src == null || src.isRecycled()){
				src = BitmapIoCache.getBitmap(oriCacheName);
				if(src != null && !src.isRecycled() && mainView != null){
	    			mainView.setImageBitmap(src);
				}
			}
			if(src == null){
	    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
	    	}else if(src.isRecycled()){
	    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
	    	}else{
	    		SwapBitmap.swapIn = src;
	    		SplashActivity splashActivity = new SplashActivity();
	    		showFragment = splashActivity;
	    		Intent it = new Intent();
				// The splash tool gets the source Uri as a string besides the bitmap. Its result
				// replaces src immediately in onActivityResult.
				it.putExtra("uri", srcUri.toString());
				splashActivity.setIntentAndResult(it,SPLASH_REQUEST_CODE);
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,splashActivity).commitAllowingStateLoss();
	    	}
		}
	}

	/**
	 * 虚化背景
	 */
	private void showBlurActivity() {
		if(!RateAgent.active(this,feedback)) {
			resetBarViewStats();
			if(src == null || src.isRecycled()){
				src = BitmapIoCache.getBitmap(oriCacheName);
				if(src != null && !src.isRecycled() && mainView != null){
	    			mainView.setImageBitmap(src);
				}
			}
			if(src == null){
	    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
	    	}else if(src.isRecycled()){
	    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
	    	}else{
	    		SwapBitmap.swapIn = src;
	    		BlurActivity blurActivity = new BlurActivity();
	    		showFragment = blurActivity;
	    		Intent it = new Intent();
				it.putExtra("uri", srcUri.toString());
				// Blur shares the splash result code, so its output goes through the same
				// immediate replace-and-resize path.
				blurActivity.setIntentAndResult(it,SPLASH_REQUEST_CODE);
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,blurActivity).commitAllowingStateLoss();
	    	}
		}
	}
	
	/**
	 * 镜像
	 */
	private void showMirrorActivity() {
		if(!RateAgent.active(this,feedback)) {
			resetBarViewStats();
			// Mirror removes the fragment margin. It passes only the Uri and a fixed
			// "puzzeItemName" layout name; it does not set SwapBitmap.swapIn.
			showSelfAd(true);
			if (src == null || src.isRecycled()) {
				src = BitmapIoCache.getBitmap(oriCacheName);
				if (src != null && !src.isRecycled() && mainView != null) {
					mainView.setImageBitmap(src);
				}
			}
			if (src == null) {
				Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
			} else if (src.isRecycled()) {
				Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
			} else {
				MirrorActivity mirrorActivity = new MirrorActivity();
				showFragment = mirrorActivity;
				Intent it = new Intent();
				it.putExtra("uri", srcUri.toString());
				it.putExtra("puzzeItemName", "m2_1");
				mirrorActivity.setIntentAndResult(it, MIRROR_REQUEST_CODE);
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, mirrorActivity).commitAllowingStateLoss();
			}
		}
	}

	/**
	 * 漏光
	 */
	private void showLightLeakFragment() {
		if(!RateAgent.active(this,feedback)) {
			resetBarViewStats();
			if(src == null || src.isRecycled()){
				src = BitmapIoCache.getBitmap(oriCacheName);
				if(src != null && !src.isRecycled() && mainView != null){
	    			mainView.setImageBitmap(src);
				}
			}
			if(src == null){
	    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
	    	}else if(src.isRecycled()){
	    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
	    	}else{
	    		SwapBitmap.swapIn = src;
	    		LightLeakFragment lightLeakFragment = new LightLeakFragment();
	    		showFragment = lightLeakFragment;
	    		// Light leak output is adopted through PROCESS_REQUEST on the next resume, like
	    		// filters.
	    		lightLeakFragment.setIntentAndResult(null,FILTER_REQUEST_CODE);
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,lightLeakFragment).commitAllowingStateLoss();
	    	}
		}
	}
	
	
	
	
	
	
	/**
	 * 渐变滤镜
	 */
	private void showGradientFilterFragment() {
		if(!RateAgent.active(this,feedback)) {
			resetBarViewStats();
			if(src == null || src.isRecycled()){
				src = BitmapIoCache.getBitmap(oriCacheName);
				if(src != null && !src.isRecycled() && mainView != null){
	    			mainView.setImageBitmap(src);
				}
			}
			if(src == null){
	    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
	    	}else if(src.isRecycled()){
	    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
	    	}else{
	    		SwapBitmap.swapIn = src;
	    		GradientFilterFragment gradientFilterFragment = new GradientFilterFragment();
	    		showFragment = gradientFilterFragment;
	    		// Gradient filter results share FILTER_REQUEST_CODE and are handled the same way.
	    		gradientFilterFragment.setIntentAndResult(null,FILTER_REQUEST_CODE);
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,gradientFilterFragment).commitAllowingStateLoss();
	    	}
		}
	}
	
	
	
	/**
	 * 文字贴图
	 */
	private void showTextModeBar() {
		boolean isShowing = true;
		if(textModeBar == null){
			isShowing = false;
		}
		resetBarViewStats();
		if(!isShowing){
			textModeBar = new TextModeBar(this);
			textModeBar.setOnTextModeSelectedListener(new TextModeBar.OnTextModeSelectedListener() {
				@Override
				public void OnModeItemSelected(int item) {
					// The text bar offers two entries: TAG opens the tag tool, which is subject to
					// RateAgent, and SNAP opens the snap tool.
					if(item == TextModeBar.TAG){
						showTagFragment();
					}else if(item == TextModeBar.SNAP){
						showSnapFragment();
					}
				}					
			});
			toolBarLayout.addView(textModeBar);
			toolBarLayout.setVisibility(View.VISIBLE);
			View toolbarbg = findViewById(R.id.toolbarbg);
			toolbarbg.setVisibility(View.VISIBLE);			
		}else{
			if (bottom_bar != null) {
				bottom_bar.clearSelectViewBackImage();
			}
		}
	}	
	  

	/**
	 * 标签
	 */
	private void showTagFragment() {
		if(!RateAgent.active(this,feedback)) {
			resetBarViewStats();
			if(src == null || src.isRecycled()){
				src = BitmapIoCache.getBitmap(oriCacheName);
				if(src != null && !src.isRecycled() && mainView != null){
	    			mainView.setImageBitmap(src);
				}
			}
			if(src == null){
	    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
	    	}else if(src.isRecycled()){
	    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
	    	}else{
	    		SwapBitmap.swapIn = src;
	    		TagFragment tagFragment = new TagFragment();
	    		showFragment = tagFragment;
	    		tagFragment.setIntentAndResult(null,FILTER_REQUEST_CODE);
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,tagFragment).commitAllowingStateLoss();
	    	}
		}
	}
	
	/**
	 * 文字
	 */
	private void showSnapFragment() {
		resetBarViewStats();
		// Snap removes the fragment margin like mirror, but opens without the RateAgent check.
		showSelfAd(true);
		if(src == null || src.isRecycled()){
			src = BitmapIoCache.getBitmap(oriCacheName);
			if(src != null && !src.isRecycled() && mainView != null){
    			mainView.setImageBitmap(src);
			}
		}
		if(src == null){
    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
    	}else if(src.isRecycled()){
    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
    	}else{
    		SwapBitmap.swapIn = src;
    		SnapFragment snapFragment = new SnapFragment();
    		showFragment = snapFragment;
    		snapFragment.setIntentAndResult(null,FILTER_REQUEST_CODE);
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,snapFragment).commitAllowingStateLoss();
    	}
	}
	
	/**
	 * 相框
	 */
	private void showFrameFragment() {
		if(!RateAgent.active(this,feedback)) {
			resetBarViewStats();
			if(src == null || src.isRecycled()){
				src = BitmapIoCache.getBitmap(oriCacheName);
				if(src != null && !src.isRecycled() && mainView != null){
	    			mainView.setImageBitmap(src);
				}
			}
			if(src == null){
	    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
	    	}else if(src.isRecycled()){
	    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
	    	}else{
	    		SwapBitmap.swapIn = src;
	    		FrameFragment frameFragment = new FrameFragment();
	    		showFragment = frameFragment;
	    		Intent it = new Intent();
				it.putExtra("uri", srcUri.toString());
				// Frame results use the splash code, so src is replaced immediately and then
				// resized.
				frameFragment.setIntentAndResult(it,SPLASH_REQUEST_CODE);
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,frameFragment).commitAllowingStateLoss();
	    	}
		}
	}

	/**
	 * 光晕
	 */
	private void showFlareFragment() {
		if(!RateAgent.active(this,feedback)) {
			resetBarViewStats();
			if(src == null || src.isRecycled()){
				src = BitmapIoCache.getBitmap(oriCacheName);
				if(src != null && !src.isRecycled() && mainView != null){
	    			mainView.setImageBitmap(src);
				}
			}
			if(src == null){
	    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
	    	}else if(src.isRecycled()){
	    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
	    	}else{
	    		SwapBitmap.swapIn = src;
	    		FlareFragment flareFragment = new FlareFragment();
	    		showFragment = flareFragment;
	    		Intent it = new Intent();
				// Flare passes an empty intent and also returns through the splash code.
				flareFragment.setIntentAndResult(it,SPLASH_REQUEST_CODE);
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout,flareFragment).commitAllowingStateLoss();
	    	}
		}
	}


	protected class BtnResetOnClickListener implements android.view.View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Closes tool bars, then asks for confirmation. Confirming reloads the original image
			// from srcUri, dropping all edits.
			resetBarViewStats();
			Dialog dialog = new AlertDialog.Builder(MainActivity.this)
			.setTitle(getString(R.string.prompt))
			.setMessage(getString(R.string.dialogexitask))
			.setPositiveButton(getString(R.string.dialogyes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					fitPicture();
					dialog.dismiss();
				}
			})
			.setNegativeButton(getString(R.string.dialogno), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			}).create();
			dialog.show();
		}
	}
	
	protected class BtnShareOnClickListener implements android.view.View.OnClickListener{
		@Override
		public void onClick(View v) {
			if(!destroying && !sharing){
				sharing = true;
				if(src == null){
		    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
		    		sharing = false;
				}
		    	else if(src.isRecycled()){
		    		Toast.makeText(MainActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
		    		sharing = false;
		    	}else{
		    		// The share screen reads the image from SwapBitmap.swapOut, so src is placed
		    		// there before it starts.
		    		SwapBitmap.swapOut = src;
					Intent intent = new Intent(MainActivity.this,ShareActivity.class);
					startActivity(intent);
					// sharing stays set until the editor resumes, so a second tap starts no second screen
		    	}
			}
		}	
	}
	
	@Override
	public void showProcessDialog() {
		super.showProcessDialog();
	}
	@Override
	public void dismissProcessDialog() {
		super.dismissProcessDialog();
	}

	/**
	 * Read-only accessors for screen and image-content measurements. Nothing in this class assigns
	 * these fields.
	 */
	public int getScreenWidthDp() {
		return screenWidthDp;
	}
	public int getScreenHeightDp() {
		return screenHeightDp;
	}
	public int getImageContentWidth() {
		return imageContentWidth;
	}
	public int getImageContentHeight() {
		return imageContentHeight;
	}
}
