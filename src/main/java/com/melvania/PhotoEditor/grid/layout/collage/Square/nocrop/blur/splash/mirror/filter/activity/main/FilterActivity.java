/*
 * Lets the user pick a GPU filter from a row of thumbnails, previews it live on the bitmap taken
 * from SwapBitmap.swapIn, and hands the filtered result back through SwapBitmap.swapOut. onResume
 * loads the source and builds the thumbnail adapter once. onItemClick records the chosen
 * filterType and sets a matching preview filter. The seek bar then changes that preview filter's
 * strength and stores it in filterPercent. On accept, onOkClick builds a fresh filter from
 * filterType and filterPercent, runs it asynchronously over the source bitmap, and filteredToApp
 * publishes the output and finishes.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.folarFragmentFather;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager.FilterManager;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.FilterModeBar;

import java.util.List;

import org.sjokta.instafilter.GPUFilter;
import org.sjokta.instafilter.resource.GPUFilterRes;
import org.sjokta.lib.bitmap.BitmapCrop;
import org.sjokta.lib.filter.gpu.GPUFilterType;
import org.sjokta.lib.filter.gpu.GPUImageView;
import org.sjokta.lib.filter.gpu.blend.GPUImageSoftLightBlendFilter;
import org.sjokta.lib.filter.gpu.father.GPUImageFilter;
import org.sjokta.lib.filter.gpu.father.GPUImageFilterGroup;
import org.sjokta.lib.filter.gpu.normal.GPUImagePopArtFilter;
import org.sjokta.lib.filter.listener.OnPostFilteredListener;
import org.sjokta.lib.resource.widget.WBHorizontalListView;
import org.sjokta.lib.resource.widget.WBScrollBarArrayAdapter;
import org.sjokta.lib.swap.SwapBitmap;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;

public class FilterActivity extends folarFragmentFather implements AdapterView.OnItemClickListener{

	// scrollbar
	private FilterManager filterManager;
	private WBHorizontalListView filterIconScrollView;
	private WBScrollBarArrayAdapter filterIconAdapter;
	private Bitmap blendBitmap;

	// main images
	private GPUImageView filtered;
	private Bitmap src;

	// filter type
	private GPUFilterType filterType = GPUFilterType.NOFILTER;
	private float filterPercent = 1.f;

	private FrameLayout toolBarLayout;

	private View bt_cancel,bt_ok;
	private SeekBar percentSeekBar;

	@Override
	protected void initIntentParam() {
		// mode
		Intent it=this.getIntent();
		// CLASSIC is used only when there is no intent at all; an intent without a "filterMode"
		// extra gives mode 0.
		int filteredMode = FilterModeBar.CLASSIC;
		if(it != null){
			filteredMode = it.getIntExtra("filterMode",0);
		}
		// init filter manager
		filterManager =  new FilterManager(filterApplication.getContext(), filteredMode);
	}

	@Override
	protected void initContentView() {
		this.setContentView(R.layout.activity_filter);
		filtered = (GPUImageView) this.findViewById(R.id.filtered);
		toolBarLayout = (FrameLayout) this.findViewById(R.id.toolbar);
		filterIconScrollView = (WBHorizontalListView) findViewById(R.id.filterList);
		bt_cancel = this.findViewById(R.id.adjustBack);
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FilterActivity.this.finish();
			}
		});
		bt_ok = this.findViewById(R.id.adjustAccept);
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FilterActivity.this.onOkClick();
			}
		});
		percentSeekBar = (SeekBar) this.findViewById(R.id.seekBarAdjust);
		// The bar runs 0..100 and starts full so it matches filterPercent's initial value of 1.
		percentSeekBar.setMax(100);
		percentSeekBar.setProgress(100);
 		percentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
				if(filtered.getFilter() != null){
					// Maps the bar to a 0..1 mix, e.g. progress 40 gives 0.4. It is stored so
					// onOkClick can reapply the same strength. With no preview filter set, the
					// progress is ignored and filterPercent keeps its old value.
					filterPercent=(float)progress/100.f;
					filtered.getFilter().setMix(filterPercent);
					// pop art has no bright gap default, so it follows the percent too
					GPUImageFilter filter = filtered.getFilter();
					if(filter instanceof GPUImageFilterGroup){
						GPUImageFilterGroup filterGroup = (GPUImageFilterGroup)filter;
						List<GPUImageFilter> filters = filterGroup.getFilters();
						for(GPUImageFilter gpuImageFilter : filters){
							if(gpuImageFilter instanceof GPUImagePopArtFilter){
								GPUImagePopArtFilter popArtFilter = (GPUImagePopArtFilter)gpuImageFilter;
								popArtFilter.setBrightGap(filterPercent);
							}
						}
					}

					// The GL view does not redraw by itself after setMix, so the preview is
					// re-rendered here.
					filtered.requestRender();
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
 		});
	}

	@Override
	protected void measureNoAd() {
		// Used when no ad is shown: the toolbar drops its bottom margin, the image area gets a
		// 100dp bottom margin, and the banner is hidden but keeps its space (INVISIBLE, not GONE).
		RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)toolBarLayout
				.getLayoutParams();
		lp.bottomMargin = 0;
		
		FrameLayout mainContentLayout = (FrameLayout)findViewById(R.id.image);
		RelativeLayout.LayoutParams ls2= (RelativeLayout.LayoutParams)mainContentLayout.
				getLayoutParams();
		ls2.bottomMargin = ScreenInfoUtil.dip2px(filterApplication.getContext(), 100);
		LinearLayout adBanner = (LinearLayout)findViewById(R.id.ad_banner);
		adBanner.setVisibility(View.INVISIBLE);
	}

	public void setDataAdapter(Bitmap src){
		// Builds the list only once, so repeated onResume calls keep the same adapter.
		// filterManager must already exist.
		if(filterIconAdapter == null){
			int count = filterManager.getCount();
			GPUFilterRes[] resArray = new GPUFilterRes[count];

			// Every filter entry shares this one 110x136 centre crop of src as its thumbnail,
			// instead of each entry cropping its own.
			Bitmap sampBitmap= BitmapCrop.cropCenterScaleBitmap(src,110,136);

			for(int i=0;i < count;i++){
				resArray[i] = filterManager.getRes(i);
				resArray[i].setSRC(sampBitmap);
			}

			filterIconAdapter = new WBScrollBarArrayAdapter(filterApplication.getContext(), resArray);
			filterIconAdapter.setImageBorderViewLayout(70,57,70);
			filterIconScrollView.setAdapter(filterIconAdapter);
			filterIconScrollView.setOnItemClickListener(this);
		}
	}

	public void onResume(){
		super.onResume();
		// Re-read on every resume. A missing or recycled bitmap closes the screen with a message
		// instead of showing an empty editor.
		src = SwapBitmap.swapIn;
		if(src == null || src.isRecycled()){
			this.finish();
			Toast.makeText(filterApplication.getContext(), R.string.no_image, Toast.LENGTH_LONG).show();
		}else{
			this.filtered.setImage(src);
			if(filterIconAdapter == null){
				this.setDataAdapter(src);
			}
		}

	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// src is recycled only when a separate result bitmap was published. Otherwise it may still
		// be the caller's bitmap. swapOut is reset to null here in either case.
		if(SwapBitmap.swapOut != null){
			if(src != null && !src.isRecycled()
					&& src != SwapBitmap.swapOut){
				src.recycle();
				src = null;
			}
			SwapBitmap.swapOut = null;
		}
		
		if(blendBitmap != null && !blendBitmap.isRecycled()){
			blendBitmap.recycle();
		}

		if(filterIconAdapter != null)
			filterIconAdapter.dispose();
	}

	protected void onOkClick(){


		showProcessDialog();
		// The GL preview is paused before the full-size filtering starts.
		this.filtered.onPause();
		// Blocks a second accept, before the work is queued, while filtering runs.
		FilterActivity.this.bt_ok.setEnabled(false);
		// The work is posted 50 ms later on the main-thread handler, after the progress dialog has
		// been asked to show.
		new Handler().postDelayed(new Runnable() {
			public void run() {

				GPUImageFilter inFilter = FilterActivity.this.filtered.getFilter();
				// With no preview filter, src goes back unchanged. filteredToApp then leaves
				// swapOut untouched because bmp == src.
				if(inFilter == null){
					FilterActivity.this.filteredToApp(src);
				}else{
					if(filterType ==
							GPUFilterType.BLEND_SOFT_LIGHT){
						// A soft-light choice whose blend image is gone also returns src
						// unchanged.
						if(blendBitmap == null
								|| blendBitmap.isRecycled()){
							FilterActivity.this.filteredToApp(src);
							return;
						}

						// The blend image held in blendBitmap is passed in, so the output uses the
						// same texture the preview showed.
						GPUImageFilter filter = GPUFilter.createFilterForBlendType(filterApplication.getContext(), filterType, blendBitmap);
						filter.setMix(FilterActivity.this.filterPercent);
						GPUFilter.asyncFilterForFilter(src,filter,new OnPostFilteredListener(){

							@Override
							public void postFiltered(Bitmap item) {
								FilterActivity.this.filteredToApp(item);
							}

						});
					}else{
						// A new filter is created from the stored type rather than reusing the
						// preview's filter instance.
						GPUImageFilter filter = GPUFilter.createFilterForType(filterApplication.getContext(), filterType);
						filter.setMix(FilterActivity.this.filterPercent);
						GPUFilter.asyncFilterForFilter(src, filter, new OnPostFilteredListener() {

							@Override
							public void postFiltered(Bitmap item) {
								FilterActivity.this.filteredToApp(item);
							}
							
						});
					}
				}
			}
		}, 50);
	}

	protected void filteredToApp(Bitmap bmp){
		// Only a new, live bitmap is published. The preview image is then cleared so the view no
		// longer holds it.
		if(bmp != src && bmp != null
				&& !bmp.isRecycled()){
			SwapBitmap.swapOut = bmp;
			filtered.setImage((Bitmap) null);
		}

		// RESULT_OK is set even when src came back unchanged and nothing was published.
		this.setResult(RESULT_OK, null);
		dismissProcessDialog();
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Selecting an item resets strength to full. setProgress(100) fires onProgressChanged,
		// which applies mix 1 to the previous preview filter before it is replaced below.
		filterIconAdapter.setSelectPosition(pos);
		GPUFilterRes res = (GPUFilterRes)filterIconAdapter.getItem(pos);
		filterPercent = 1.f;
		percentSeekBar.setProgress(100);
		filterType = res.getFilterType();
		// release old filter res bitmap
		if(blendBitmap != null && !blendBitmap.isRecycled()){
			blendBitmap.recycle();
		}
		// deal with blend soft light
		if(filterType == GPUFilterType.BLEND_SOFT_LIGHT){
			// The cast relies on createFilterForType returning a soft-light blend filter for this
			// type. The resource's local image becomes its second input.
			GPUImageSoftLightBlendFilter filter = (GPUImageSoftLightBlendFilter)GPUFilter.createFilterForType(filterApplication.getContext(), filterType);
			// set bitmap
			blendBitmap = res.getLocalImageBitmap();
			filter.setBitmap(blendBitmap);
			// show filtered img
			filtered.setFilter(filter);
		}
		else{
			GPUImageFilter filter = GPUFilter.createFilterForType(filterApplication.getContext(), filterType);
			// show filtered img
			filtered.setFilter(filter);
		}
	}
}
