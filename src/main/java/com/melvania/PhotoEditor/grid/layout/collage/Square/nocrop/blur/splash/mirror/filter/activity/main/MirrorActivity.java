/*
 * Shows one picture repeated across the pieces of a mirror layout, then hands the composed result
 * back to the caller. The image URI and layout name come from the launching intent, and initView
 * sizes the drawing view to a square that fits the screen. The first resume decodes the image in
 * the background, makes a small blurred copy of it, and fills each layout piece with either the
 * picture or its blurred copy. The bottom bar switches layouts by name, each parsed from an asset
 * XML. Accept composes the picture into SwapBitmap.swapOut and finishes. A banner ad is loaded
 * from one network, and a second network is tried if the first fails.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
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
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager.FragmentPuzzleManager;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.res.PuzzleRes;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.mirror.FragmentView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.mirror.PhotoPuzzlePiece;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.mirror.Puzzle;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.view.mirror.PuzzleParser;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.MainRecomendView;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.MirrorBottomBar;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.sjokta.lib.bitmap.AsyncBitmapCropExecute;
import org.sjokta.lib.bitmap.BitmapCrop;
import org.sjokta.lib.bitmap.OnBitmapCropListener;
import org.sjokta.lib.filter.cpu.normal.FastBlurFilter;
import org.sjokta.lib.io.FileLocation;
import org.sjokta.lib.packages.AppPackages;
import org.sjokta.lib.resource.view.ResImageLayout;
import org.sjokta.lib.share.ShareOtherApp;
import org.sjokta.lib.swap.SwapBitmap;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;
import org.sjokta.sysad.lib.AdLoader;
import org.sjokta.sysad.lib.AdLoaderFactory;

public class MirrorActivity extends folarFragmentFather  implements MainRecomendView.OnMainRecomendListener{
	public static final int BROWSE=1;
	public static final int EDIT=2;
	/**
	 * Blurred copy of oriBitmap, 400 px wide, used by every piece whose getIsBlur() is true;
	 * recycled in onDestroy.
	 */
	Bitmap blurBitmap;
	Context mContext;
	private int mode=BROWSE;
	Uri imageUri;
	Uri firstImageUri;
	private View acceptView;
	private View cancelView;
	Bitmap shareBitmap;
	private FragmentView mirrorView;
	/**
	 * Guards the decode in onResume; stays false while no bitmap has been delivered.
	 */
	boolean isCroppedImage=false;
	String filterTypeString="";
	boolean filtering=false;
	/**
	 * Pixel size given to mirrorView in initView; containerWidth is also the lower bound for the
	 * decode size in onResume.
	 */
	int containerWidth=0;
	int containerHeight=0;
	float screenscale=1.0f;
	int screenHeight;
	int screenWidth;
	/**
	 * Decoded source image; the same instance is shared by every non-blur piece, so it must stay
	 * alive while mirrorView shows it.
	 */
	private Bitmap oriBitmap;
	/**
	 * Key passed to manager.getRes: "m1_1" by default, replaced by the intent extra or by a
	 * bottom-bar choice.
	 */
	private String mPuzzleName;
    /**
     * Last successfully parsed layout; null until the first parse succeeds.
     */
    Puzzle mPuzzle;
    MirrorBottomBar mirrorBottomBar;
	boolean mDestroy=false;
	boolean blnShareClicked=false;
	AdView adView;
	private com.facebook.ads.AdView adViewFacebook;
	private FragmentPuzzleManager manager;
	boolean croping=false;
	private String useFilterString="";
	private String useTemplateString="";
	private String useFrameString="";
	MainRecomendView recView;
	Handler handler=new Handler();
	@Override
	protected void initIntentParam() {
		Intent it = getIntent();
		// The default is set before the extras are read, so a missing "puzzeItemName" keeps
		// "m1_1".
		mPuzzleName = "m1_1";
		if (it != null) {
			String uri = it.getStringExtra("uri");
			imageUri =Uri.parse(uri);
			firstImageUri = Uri.parse(uri);
			if (it.getStringExtra("puzzeItemName") != null)
				mPuzzleName = it.getStringExtra("puzzeItemName");
		}else{
			// Without an intent there is no image to edit, so the activity closes.
			finish();
		}
	}

	@Override
	protected void initContentView() {
		// The layout must be inflated before initView, because initView looks up views by id.
		setContentView(R.layout.activity_fragment_mirror);
		initView();
		loadFaceBookAdView();
	}

	@Override
	protected void measureNoAd() {
		// Adds bottom margins of 50 dp to the toolbar frame and 130 dp to the image frame, each
		// passed as dp to ScreenInfoUtil.dip2px.
		FrameLayout toolBarLayout=(FrameLayout)findViewById(R.id.bottombar);
		RelativeLayout.LayoutParams ls=(RelativeLayout.LayoutParams)toolBarLayout.getLayoutParams();
		ls.bottomMargin=ScreenInfoUtil.dip2px(filterApplication.getContext(), 50);
		FrameLayout mainContentLayout=(FrameLayout)findViewById(R.id.image);
		RelativeLayout.LayoutParams ls2=(RelativeLayout.LayoutParams)mainContentLayout.getLayoutParams();
		ls2.bottomMargin=ScreenInfoUtil.dip2px(filterApplication.getContext(), 130);
	}
	
	 
	private void initView() {
		manager = new FragmentPuzzleManager(filterApplication.getContext());
		cancelView=findViewById(R.id.cancel);
		cancelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel leaves SwapBitmap.swapOut untouched and reports RESULT_CANCELED.
				setResult(RESULT_CANCELED, null); 
				finish();
			}
		});
		View acceptView=findViewById(R.id.accept);
		acceptView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onShareEventImpl();
			}
		});
		mirrorView=(FragmentView)findViewById(R.id.size);
		recView=(MainRecomendView) this.findViewById(R.id.rec_view);
		recView.setAppName(R.string.mirror_rec);
		recView.setDesc(R.string.mirror_rec_word);
		recView.setOnMainRecomendListener(this);
		// Available height is the screen height in dp minus 200, converted to pixels; the width is
		// already in pixels.
		screenHeight=ScreenInfoUtil.dip2px(filterApplication.getContext(),
				ScreenInfoUtil.screenHeightDp(filterApplication.getContext())-200);
		screenWidth=ScreenInfoUtil.screenWidth(filterApplication.getContext());
		// The view is made square, with the side set to the smaller of the width and the available
		// height. For example, width 1080 with height 1500 gives 1080×1080, and width 1080 with
		// height 900 gives 900×900. Adding 0.5f to an int and casting back does not change the
		// value.
		if(screenHeight>(int)(screenWidth+0.5f)){
			FrameLayout.LayoutParams ly=(FrameLayout.LayoutParams)mirrorView.getLayoutParams();
			
			ly.width=screenWidth;
			ly.height=(int)(screenWidth+0.5f);
			screenscale=1.0f;
			containerWidth=ly.width;
			containerHeight=ly.height;
		}
		else{
			FrameLayout.LayoutParams ly=(FrameLayout.LayoutParams)mirrorView.getLayoutParams();
			ly.width=(int)(screenHeight+0.5f);
			ly.height=screenHeight;
			screenscale=1.0f;
			containerWidth=ly.width;
			containerHeight=ly.height;
		}
		mirrorBottomBar=(MirrorBottomBar)findViewById(R.id.mirror_bottom_bar);
		// The message "photomirror_rec" opens the recommendation card instead of changing the
		// layout. Otherwise each of the six item ids sets one layout name and reloads it, and any
		// other id does nothing.
		mirrorBottomBar.mListener=new ResImageLayout.OnItemClickListener() {
			@Override
			public void ItemClick(View v, int itemID,String strMessage) {
			   if(strMessage!=null&&strMessage.equals("photomirror_rec")){
				   recView.setVisibility(View.VISIBLE);
			   }else{
		    	switch (itemID) {
				case MirrorBottomBar.BOTTOM_MIRROR_1_1:
					mPuzzleName = "m1_1";
					setPuzzle();
					break;
				case MirrorBottomBar.BOTTOM_MIRROR_2_1:
					mPuzzleName = "m2_1";
					setPuzzle();
					break;
				case MirrorBottomBar.BOTTOM_MIRROR_3_1:
					mPuzzleName = "m3_1";
					setPuzzle();
					break;
				case MirrorBottomBar.BOTTOM_MIRROR_1_2:
					mPuzzleName = "m1_2";
					setPuzzle();
					break;
				case MirrorBottomBar.BOTTOM_MIRROR_2_2:
					mPuzzleName = "m2_2";
					setPuzzle();
					break;
				case MirrorBottomBar.BOTTOM_MIRROR_3_2:
					mPuzzleName = "m3_2";
					setPuzzle();
					break;
				}
			   }
			
			}
		};
	}
	
	@Override
	public void onResume(){
		super.onResume();
		mDestroy=false;
		// The image is decoded only once. isCroppedImage is set only after a successful decode, so
		// later resumes keep the current bitmaps, and a failed load is retried on the next resume.
		if(!isCroppedImage){
			showProcessDialog();
		// maxSize is the larger of the "high" quality value and containerWidth. For example, 960
		// against a 1080 container gives 1080.
		int maxSize = 0;
		if(SysConfig.getImageQuality("high")>containerWidth)
			maxSize=SysConfig.getImageQuality("high");
		else
			maxSize= containerWidth;
		try{
			AsyncBitmapCropExecute.asyncBitmapCrop(filterApplication.getContext(), imageUri, maxSize, new OnBitmapCropListener() {
				@Override
				public void onBitmapCropFinish(Bitmap bitmap) {
					// The old bitmap is recycled only when the callback delivers a different
					// instance, so the bitmap being kept is never recycled.
					if(oriBitmap!=bitmap)
					{
						if(oriBitmap!=null && !oriBitmap.isRecycled())
							oriBitmap.recycle();
						oriBitmap = null;
					}
					oriBitmap = bitmap;
					if(oriBitmap!=null)
					{
						// blurred, downscaled copy used for the pieces marked as blur
						Bitmap bmp=BitmapCrop.cropCenterScaleBitmap(oriBitmap,400, oriBitmap.getHeight() * 400 / oriBitmap.getWidth());
						blurBitmap=FastBlurFilter.blur(bmp,6,false);
						// When the blur returns a new bitmap, the scaled intermediate is dropped,
						// unless the crop handed back oriBitmap itself, which must survive.
						if(blurBitmap!=bmp){
							if(oriBitmap!=bmp){
								if(bmp!=null&& !bmp.isRecycled())
								{
									bmp.recycle();
								}
							}
						}
					}
					if(bitmap!=null&&mirrorView!=null)
				     {
						List<Uri> mPhotoUris = new ArrayList<Uri>();
						List<Bitmap> mPhotos = new ArrayList<Bitmap>();
					    // mPuzzleRes is refreshed here so that the deferred setPuzzle call below
					    // parses the layout for the current name.
					    mPuzzleRes = manager.getRes(mPuzzleName);
					    if(mPuzzle!=null){
					    	// Each piece gets one bitmap and one URI at the same index; blurred
					    	// pieces get blurBitmap and the others get oriBitmap.
					    	for (int i=0;i<mPuzzle.getPhotoPuzzlePieceArray().size();i++){
								PhotoPuzzlePiece photoPiece =mPuzzle.getPhotoPuzzlePieceArray().get(i);
								if(photoPiece.getIsBlur()){
									mPhotos.add(blurBitmap);
								}
								else{
									mPhotos.add(oriBitmap);
								}
								mPhotoUris.add(imageUri);
							}
					    	mirrorView.setPhotos(mPhotos,mPhotoUris,true);
					    	mirrorView.setPuzzle(mPuzzle);
					    	// The scale reset runs 10 ms later and checks mirrorView, because
					    	// onDestroy sets it to null.
					    	handler.postDelayed(new Runnable() {

		                        @Override
		                        public void run() {
		                        	if(mirrorView!=null)
		                        		mirrorView.viewItemScale(1f);
		                        }
		                    }, 10);
					    }else{
					     // With no parsed layout yet, the parse is posted so that it runs after
					     // this callback, when oriBitmap and blurBitmap are already set.
					     if(mPuzzle==null)
						   handler.postDelayed(new Runnable() {

		                        @Override
		                        public void run() {
		                            setPuzzle(mPuzzleRes);
		                        }
		                    }, 10);
					    }
					    if (bitmap != null)
							isCroppedImage = true;  
		        	     dismissProcessDialog();
				     }else{
				    	// A null result or a missing view leaves isCroppedImage false.
				    	Toast.makeText(filterApplication.getContext(), "The image does not exist!", Toast.LENGTH_LONG).show();
				    	dismissProcessDialog(); 	
				     }
				}
			});
		}catch(Exception e){
			// An exception thrown while starting the decode is handled like a missing image: a
			// toast, and the dialog is closed.
			HashMap<String, String> maps=new HashMap<String, String>();
			maps.put("CropError", e.toString());
			Toast.makeText(filterApplication.getContext(), "The image does not exist!", Toast.LENGTH_LONG).show();
			dismissProcessDialog();
			}
		}
		
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ad views are cleared both through the shared loader and directly, after the layout's
		// child views are removed.
		AdLoader adLoader = AdLoaderFactory.getDefaultAdLoader();
		adLoader.clearAdView();
	    // The view is destroyed and set to null before the bitmaps it displays are recycled; the
	    // null also makes pending posted runnables skip their work.
	    if(mirrorView!=null)
	    	mirrorView.destroy();
	    mirrorView=null;
		if(oriBitmap!=null && !oriBitmap.isRecycled()){
			oriBitmap.recycle();
			oriBitmap=null;
		}
		if(blurBitmap!=null && !blurBitmap.isRecycled())
		{
			blurBitmap.recycle();
			blurBitmap=null;
		}
		if(mirrorBottomBar!=null){
			mirrorBottomBar.dispose();
		}
		if(recView!=null)
			recView.recycleBitmap();
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);
		if (layout != null)
			layout.removeAllViews();
		if (adLoader != null)
			adLoader.clearAdView();
		if(adViewFacebook != null )adViewFacebook.destroy();
		if(adView != null) adView.destroy();
		// Marks the activity as torn down; onResume sets it back to false.
		mDestroy=true;
		// the editor holds the result now; left here, the next tool would recycle the editor's picture
		SwapBitmap.swapOut = null;
		System.gc();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * Recycles the previous result before composing a new one. An OutOfMemoryError gets up to
	 * three attempts, with a gc between them. The activity finishes with RESULT_OK when a picture
	 * was composed, and the caller reads it from SwapBitmap.swapOut; else with RESULT_CANCELED.
	 */
	private void onShareEventImpl() {
		if(shareBitmap!=null && !shareBitmap.isRecycled())
			shareBitmap.recycle();
		shareBitmap=null;
		
		showProcessDialog();
		int imageQuality = SysConfig.getImageQuality("high");
		// With no view there is nothing to compose, so the dialog is closed and the activity stays
		// open.
		if(mirrorView==null)
			dismissProcessDialog();
		else {
			try {
				shareBitmap = mirrorView.getCollageBitmap(imageQuality);
			} catch (OutOfMemoryError e) {
				System.gc();
				imageQuality = SysConfig.getImageQuality("high");
				try {
					shareBitmap = mirrorView.getCollageBitmap(imageQuality);
				} catch (OutOfMemoryError e2) {
					System.gc();
					imageQuality = SysConfig.getImageQuality("high");
					try {
						shareBitmap = mirrorView.getCollageBitmap(imageQuality);
					} catch (OutOfMemoryError e3) {
					   dismissProcessDialog();
					}
				}
			}
			// A result that is the same object as oriBitmap is not handed over, since onDestroy
			// recycles oriBitmap.
			if(shareBitmap!=oriBitmap && shareBitmap!=null && !shareBitmap.isRecycled()){
				SwapBitmap.swapOut = shareBitmap;
				setResult(RESULT_OK, null);
			}
			dismissProcessDialog();
			// The activity finishes even when every attempt failed; in that case no result was set
			// here.
			finish();
		}
	}
		/**
		 * Writes the bitmap to the camera roll through ShareOtherApp under the folder "folar".
		 */
		protected Boolean saveToFile(Bitmap bmp,String filename)
		{
			return ShareOtherApp.saveToCameraRoll(filterApplication.getContext(), "folar", filename, bmp);
		}
		/**
		 * Same as above, but the caller chooses the folder and the image is saved as JPEG.
		 */
		protected Boolean saveToFile(Bitmap bmp,String folder,String filename)
		{
			return ShareOtherApp.saveToCameraRoll(filterApplication.getContext(), folder, filename,bmp,Bitmap.CompressFormat.JPEG);
		}
		/**
		 * Resource of the layout most recently requested; its name is used for the template tag.
		 */
		PuzzleRes mPuzzleRes = null;

		/**
		 * Opens "<puzzlePath>PuzzleInfo.xml" from assets, joined directly, so the path must end
		 * with a separator. Any exception, such as a missing asset or a null resource, is
		 * swallowed and leaves the current layout on screen.
		 */
		private void setPuzzle(PuzzleRes puzzleRes) {
			
				try {
					mPuzzleRes = puzzleRes;
					Puzzle puzzle = PuzzleParser
							.parse(getResources()
									.getAssets()
									.open(puzzleRes.getPuzzlePath() + "PuzzleInfo.xml"));
				 if(puzzle!=null){
					 // The tag is updated even when the parse reports failure.
					 useTemplateString="Template_"+this.mPuzzleRes.getName();
						// Only a successful parse replaces mPuzzle and the shown photos; a failed
						// parse keeps the previous layout.
						if (!puzzle.getParseFailed()) {
							mPuzzle = puzzle;
							puzzle.setRootPath(puzzleRes.getPuzzlePath());
				        	puzzle.setLocation(FileLocation.ASSERT);
				        	// Pieces get whatever oriBitmap and blurBitmap currently hold, and
				        	// both are null before the first decode has finished.
				        	List<Uri> mPhotoUris = new ArrayList<Uri>();
							List<Bitmap> mPhotos = new ArrayList<Bitmap>();
							for (int i=0;i<mPuzzle.getPhotoPuzzlePieceArray().size();i++){
								PhotoPuzzlePiece photoPiece =puzzle.getPhotoPuzzlePieceArray().get(i);
								if(photoPiece.getIsBlur()){
									mPhotos.add(blurBitmap);
								}
								else{
									mPhotos.add(oriBitmap);
								}
								mPhotoUris.add(imageUri);
							}
							mirrorView.setPhotos(mPhotos,mPhotoUris,false);
							mirrorView.setPuzzle(mPuzzle);
							handler.postDelayed(new Runnable() {

		                        @Override
		                        public void run() {
		                        	if(mirrorView!=null)
		                        		mirrorView.viewItemScale(1f);
		                        }
		                    }, 10);
						}
					}
				} catch (Exception e) {
				}
		}
		
		/**
		 * Resolves the current mPuzzleName through the manager and applies it; lookup errors are
		 * swallowed, like parse errors.
		 */
		private void setPuzzle() {
			try {
				mPuzzleRes = manager.getRes(mPuzzleName);
				setPuzzle(mPuzzleRes);
			} catch (Exception e) {
			}
		}
	
		/**
		 * The banner is added to ad_banner before loading. A reported error, or an exception from
		 * loadAd, falls back to loadAdmobNormalAd.
		 */
		protected void loadFaceBookAdView() {
			adViewFacebook = new com.facebook.ads.AdView(filterApplication.getContext(), "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
			LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);
			layout.setVisibility(View.VISIBLE);
			layout.addView(adViewFacebook);
			adViewFacebook.setAdListener(new AdListener() {
				@Override
				public void onError(Ad ad, AdError error) {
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
			try {
				adViewFacebook.loadAd();
			} catch (Exception ex) {
				ex.printStackTrace();
				loadAdmobNormalAd();
			}
		}

		
		private void loadAdmobNormalAd() {
			LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);
			layout.setVisibility(View.VISIBLE);
			try {
				// No banner is created on API level 13 (HONEYCOMB_MR2); the container is still
				// made visible.
				if(Build.VERSION.SDK_INT != Build.VERSION_CODES.HONEYCOMB_MR2){
					adView = new AdView(filterApplication.getContext());
					adView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
					adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
					layout.addView(adView);
					AdRequest adRequest = new AdRequest.Builder().setGender(AdRequest.GENDER_FEMALE).build(); 
			        // The listener only logs; a failed load leaves the empty view in the
			        // container.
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
			} catch(Exception ex) {
				
			} catch(Throwable t) {
				
			}
		}

		public void setContext() {
			
		}
		@Override
		public void onMainRecOkClick(){
			// OK on the recommendation card starts a download of the package named by
			// AppPackages.getPhotomirrorPackage.
			ConnectAppUtil.downloadOtherApp(AppPackages.getPhotomirrorPackage());
		}
		@Override
		public void onMainRecCancelClick(){
			// INVISIBLE hides the card but keeps its space in the layout.
			recView.setVisibility(View.INVISIBLE);
		}
}
