/*
 * Lets the user tune one picture with GPU adjustments (brightness, contrast, saturation, exposure,
 * white balance, sharpen, gamma, hue, shadows and highlights, per-channel RGB and vignette) and
 * hands back the result. The picture arrives through SwapBitmap.swapIn in onResume and is
 * previewed in a GPUImageView whose one filter group starts with a brightness filter and gains at
 * most one filter per adjust class. Picking a mode-bar item sets the current mode and loads that
 * mode's stored progress into the seekbar. Seekbar changes go through onProgressChange to the
 * matching with*ProgressChange method, which updates or adds the filter and re-renders. On OK the
 * group is applied to the full bitmap, or src is returned as is when every progress is at its
 * start value; a new bitmap goes to SwapBitmap.swapOut and the activity finishes with RESULT_OK,
 * while cancel or a missing image finishes with RESULT_CANCELED.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.folarFragmentFather;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.AdjustModeBar;

import java.util.LinkedList;
import java.util.List;

import org.sjokta.instafilter.GPUAdjust;
import org.sjokta.instafilter.GPUAdjustRange;
import org.sjokta.instafilter.GPUFilter;
import org.sjokta.lib.filter.gpu.GPUImageView;
import org.sjokta.lib.filter.gpu.adjust.GPUImageBrightnessFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageContrastFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageExposureFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageGammaFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageHighlightShadowFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageHueFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageRGBFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageSaturationFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageSharpenFilter;
import org.sjokta.lib.filter.gpu.adjust.GPUImageWhiteBalanceFilter;
import org.sjokta.lib.filter.gpu.father.GPUImageFilter;
import org.sjokta.lib.filter.gpu.father.GPUImageFilterGroup;
import org.sjokta.lib.filter.gpu.vignette.GPUImageVignetteFilter;
import org.sjokta.lib.filter.listener.OnPostFilteredListener;
import org.sjokta.lib.resource.view.ResImageLayout;
import org.sjokta.lib.swap.SwapBitmap;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;

/**
 * The hooks initIntentParam, initContentView and measureNoAd override folarFragmentFather, and
 * showProcessDialog and dismissProcessDialog are inherited from it.
 */
public class AdjustActivity extends folarFragmentFather {
	/**
	 * Preview view whose filter is only ever set to strengthfilter, so the with* methods can read
	 * the group back through getFilter() and add to strengthfilter as one and the same object.
	 */
	private GPUImageView filtered;
	/**
	 * Input bitmap read from SwapBitmap.swapIn on each onResume; it is the source for the final
	 * filtering and is recycled in onDestroy unless it is the output.
	 */
	private Bitmap src;
	/**
	 * Holds at most one filter of each adjust class, because each with* method updates an existing
	 * instance before it ever adds one.
	 */
	private GPUImageFilterGroup strengthfilter;
	// item id of the adjust mode bar; 65281 is brightness
	private int mCurrentAdjustType = 65281;
	/**
	 * Last progress per mode on the seekbar's 0–100 scale. It is written only by the with*
	 * methods, restored to the seekbar when its mode is picked, and compared with these start
	 * values in onOkClick to decide whether to filter at all.
	 */
	private int mBrightnessProgress = 50;
	private int mContrastProgress = 50;
	private int mSaturationProgress = 50;
	private int mExposureProgress = 50;
	private int mTemperatureProgress = 50;
	private int mSharpenProgress = 50;
	private int mGammaProgress = 50;
	/**
	 * Hue, shadow, highlight and vignette start at 0 rather than 50, and the unchanged check in
	 * onOkClick tests them against 0.
	 */
	private int mHueProgress = 0;
	private int mShadowProgress = 0;
	private int mHighlightProgress = 0;
	private int mRProgress = 50;
	private int mGProgress = 50;
	private int mBProgress = 50;
	private int mVigProgress = 0;

	/**
	 * Latest seekbar progress whatever the mode; getProgressValue reads it for the on*Result
	 * methods.
	 */
	private int curPercent = 50;

	private View bt_cancel;
	private View bt_ok;

	private AdjustModeBar adjustModeBar;
	private FrameLayout toolBarLayout;

	private SeekBar percentSeekBar;

	@Override
	protected void initIntentParam() {

	}

	@Override
	protected void initContentView() {
		// The group must be built and set on the view here, before any seekbar callback, since
		// every with* method casts filtered.getFilter() to GPUImageFilterGroup.
		setContentView(R.layout.activity_adjust);
		this.filtered = (GPUImageView) this.findViewById(R.id.gpuimageview);
		List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
		// Starting with a brightness filter at 0.0f means a brightness move always finds and
		// updates this instance instead of adding one.
		filters.add(new GPUImageBrightnessFilter(0.0f));
		strengthfilter = new GPUImageFilterGroup(filters);
		filtered.setFilter(strengthfilter);

		toolBarLayout = (FrameLayout) findViewById(R.id.toolbar);
		adjustModeBar = (AdjustModeBar)findViewById(R.id.adjustModeBar);
		adjustModeBar.loadAdapter();
		// The mode is set before setProgress on purpose: setProgress with a changed value fires
		// onProgressChanged, which dispatches on mCurrentAdjustType, so the new mode's stored
		// value is reapplied to its own filter rather than written into the previous mode. An id
		// with no case leaves both mode and seekbar unchanged.
		adjustModeBar.setItemClickListener(new ResImageLayout.OnItemClickListener() {
			@Override
			public void ItemClick(View vw, int id, String strMessage) {
				// switch the adjust mode and show its stored progress
				switch(id){
					case 65281:
						mCurrentAdjustType = 65281;
						percentSeekBar.setProgress(mBrightnessProgress);
						break;
					case 65282:
						mCurrentAdjustType = 65282;
						percentSeekBar.setProgress(mContrastProgress);
						break;
					case 65283:
						mCurrentAdjustType = 65283;
						percentSeekBar.setProgress(mSaturationProgress);
						break;
					case 65284:
						mCurrentAdjustType = 65284;
						percentSeekBar.setProgress(mExposureProgress);
						break;
					case 65285:
						mCurrentAdjustType = 65285;
						percentSeekBar.setProgress(mTemperatureProgress);
						break;
					case 65286:
						mCurrentAdjustType = 65286;
						percentSeekBar.setProgress(mSharpenProgress);
						break;
					case 65287:
						mCurrentAdjustType = 65287;
						percentSeekBar.setProgress(mGammaProgress);
						break;
					case 65288:
						mCurrentAdjustType = 65288;
						percentSeekBar.setProgress(mHueProgress);
						break;
					case 65289:
						mCurrentAdjustType = 65289;
						percentSeekBar.setProgress(mShadowProgress);
						break;
					case 65296:
						mCurrentAdjustType = 65296;
						percentSeekBar.setProgress(mHighlightProgress);
						break;
					case 65297:
						mCurrentAdjustType = 65297;
						percentSeekBar.setProgress(mRProgress);
						break;
					case 65298:
						mCurrentAdjustType = 65298;
						percentSeekBar.setProgress(mGProgress);
						break;
					case 65299:
						mCurrentAdjustType = 65299;
						percentSeekBar.setProgress(mBProgress);
						break;
					case 65300:
						mCurrentAdjustType = 65300;
						percentSeekBar.setProgress(mVigProgress);
						break;
				}
			}
		});

		bt_cancel = this.findViewById(R.id.adjustCancel);
		bt_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel returns no intent; SwapBitmap.swapOut is not touched here.
				AdjustActivity.this.setResult(RESULT_CANCELED,
						null);
				AdjustActivity.this.finish();
			}

		});

		bt_ok = this.findViewById(R.id.adjustAccept);
		bt_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AdjustActivity.this.onOkClick();
			}

		});

		percentSeekBar = (SeekBar) this.findViewById(R.id.seekBarAdjust);
		// Max and the initial 50 are set before the listener is attached, so this first
		// setProgress triggers no filter update.
		percentSeekBar.setMax(100);
		percentSeekBar.setProgress(50);
		percentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {
				// fromUser is ignored, so programmatic changes from a mode switch also reach
				// onProgressChange.
				AdjustActivity.this.onProgressChange(progress);
			}
		});
	}

	@Override
	protected void measureNoAd() {
		// Layout for the no-ad case: the toolbar sits flush with the bottom, the image area keeps
		// an 80 dp bottom margin, and the ad banner is made INVISIBLE, which hides it but keeps
		// its layout space. The casts require both views to sit in RelativeLayout parents.
		RelativeLayout.LayoutParams ls1 = (RelativeLayout.LayoutParams)
				toolBarLayout.getLayoutParams();
		ls1.bottomMargin = 0;
		FrameLayout mainContentLayout = (FrameLayout)
				findViewById(R.id.image);
		RelativeLayout.LayoutParams ls2 = (RelativeLayout.LayoutParams)
				mainContentLayout.getLayoutParams();
		ls2.bottomMargin = ScreenInfoUtil.dip2px(filterApplication.getContext(),80);
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.ad_banner);
		adLayout.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read on every resume, so a bitmap recycled while the activity was in the background is
		// caught by the check below.
		this.src = SwapBitmap.swapIn;
		// When the bitmap is null or recycled, the activity cancels, finishes and shows the
		// no_image toast instead of previewing.
		if (this.src != null && !this.src.isRecycled()) {
			this.filtered.setImage(this.src);
		} else {
			this.setResult(RESULT_CANCELED,
					null);
			this.finish();
			Toast.makeText(filterApplication.getContext(),
					R.string.no_image, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleanup runs only when an output bitmap was published. src is recycled unless it is that
		// same bitmap, and then swapOut is set back to null.
		if (SwapBitmap.swapOut != null) {
			if (this.src != null && !this.src.isRecycled()
					&& this.src != SwapBitmap.swapOut) {
				this.src.recycle();
				this.src = null;
			}
			SwapBitmap.swapOut = null;
		}
		if(adjustModeBar != null){
			// The mode bar is disposed on each destroy that reaches this point, whether or not a
			// result was produced.
			adjustModeBar.dispose();
		}
	}

	protected void onProgressChange(int progress) {
		// Stored before dispatch so getProgressValue sees the newest value even for modes with no
		// case below.
		this.curPercent = progress;
		// Each case forwards to the with* method of the current mode. An unknown mode still
		// updates curPercent but changes no filter.
		switch (this.mCurrentAdjustType) {
			case 65281:
				this.withBrightnessProgressChange(progress);
				break;
			case 65282:
				this.withContrastProgressChange(progress);
				break;
			case 65283:
				this.withSaturationProgressChange(progress);
				break;
			case 65284:
				this.withExposureProgressChange(progress);
				break;
			case 65285:
				this.withTemperatureProgressChange(progress);
				break;
			case 65286:
				this.withSharpenProgressChange(progress);
				break;
			case 65287:
				this.withGammaProgressChange(progress);
				break;
			case 65288:
				this.withHueProgressChange(progress);
				break;
			case 65289:
				this.withShadowProgressChange(progress);
				break;
			case 65296:
				this.withHighlightProgressChange(progress);
				break;
			case 65297:
				this.withRProgressChange(progress);
				break;
			case 65298:
				this.withGProgressChange(progress);
				break;
			case 65299:
				this.withBProgressChange(progress);
				break;
			case 65300:
				this.withVignetteProgressChange(progress);
				break;
		}
	}

	/**
	 * Returned as a float, but the on*Result callers cast it back to int, so their comparison with
	 * 50 is exact.
	 */
	private float getProgressValue() {
		return this.curPercent;
	}

	private void onOkClick() {
		this.showProcessDialog();
		// The preview view is paused before the full-size filtering starts.
		this.filtered.onPause();
		// Disabled before the delayed task is queued, so a second tap cannot queue a second run.
		AdjustActivity.this.bt_ok.setEnabled(false);
		// The Handler binds to the calling thread, here the UI thread from the click, and the 50
		// ms delay returns control to the looper first, so the dialog shown above can be drawn
		// before the work starts.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// When every progress is at its start (50, or 0 for hue, shadow, highlight and
				// vignette), src is returned without running the filter; otherwise the view's
				// current filter group is applied to src asynchronously.
				if (mBrightnessProgress == 50 && mContrastProgress == 50
						&& mSaturationProgress == 50 && mExposureProgress == 50
						&& mTemperatureProgress == 50
						&& mSharpenProgress == 50 && mGammaProgress == 50
						&& mHueProgress == 0 && mShadowProgress == 0
						&& mHighlightProgress == 0 && mRProgress == 50
						&& mGProgress == 50 && mBProgress == 50 && mVigProgress == 0) {
					filteredToApp(src);
				} else {
					// filtered.getFilter() is the very group the preview renders, so every
					// adjustment made in the session is applied to src in one pass. The result
					// arrives later through postFiltered, which then calls filteredToApp.
					GPUFilter.asyncFilterForFilter(src,
							filtered.getFilter(), new OnPostFilteredListener() {

								@Override
								public void postFiltered(Bitmap item) {
									filteredToApp(item);
								}

							});
				}

			}

		}, 50);
	}

	private void filteredToApp(Bitmap bmp) {
		// Only a new, live bitmap is published: src itself is never put in swapOut, so with no
		// changes the caller gets RESULT_OK while swapOut keeps whatever it held.
		if (bmp != AdjustActivity.this.src && bmp != null
				&& !bmp.isRecycled()) {
			SwapBitmap.swapOut = bmp;
			// Detaches the preview from the image once the output has been handed over.
			filtered.setImage((Bitmap) null);
		}
		// RESULT_OK is set whichever bitmap arrived, then the progress dialog is closed and the
		// activity ends.
		AdjustActivity.this.setResult(RESULT_OK,
				null);
		AdjustActivity.this.dismissProcessDialog();
		AdjustActivity.this.finish();
	}

	/**
	 * Applies only brightness, at the current seekbar value, to src, not the whole group. At 50
	 * src is returned unfiltered; for example, progress 70 goes through
	 * GPUAdjustRange.getBrightnessRange(70) into GPUAdjust.filterBrightness, whose listener calls
	 * filteredToApp.
	 */
	protected void onBrightnessResult() {
		this.showProcessDialog();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				int progress = (int) getProgressValue();
				if (progress == 50) {
					AdjustActivity.this.filteredToApp(src);
				} else {
					float realValue = GPUAdjustRange
							.getBrightnessRange(progress);
					GPUAdjust.filterBrightness(src, realValue,
							new OnPostFilteredListener() {

								@Override
								public void postFiltered(Bitmap item) {
									filteredToApp(item);
								}

							});
				}
			}

		}, 50);
	}

	/**
	 * Same flow as onBrightnessResult, using the contrast range and GPUAdjust.filterContrast; 50
	 * returns src.
	 */
	protected void onContrastResult() {
		this.showProcessDialog();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				int progress = (int) getProgressValue();
				if (progress == 50) {
					AdjustActivity.this.filteredToApp(src);
				} else {
					float realValue = GPUAdjustRange.getContrastRange(progress);
					GPUAdjust.filterContrast(src, realValue,
							new OnPostFilteredListener() {

								@Override
								public void postFiltered(Bitmap item) {
									filteredToApp(item);
								}

							});
				}
			}

		}, 50);
	}

	/**
	 * Same flow with the saturation range and GPUAdjust.filterSaturation; only curPercent is read,
	 * not mSaturationProgress.
	 */
	protected void onSaturationResult() {
		this.showProcessDialog();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				int progress = (int) getProgressValue();
				if (progress == 50) {
					AdjustActivity.this.filteredToApp(src);
				} else {
					float realValue = GPUAdjustRange
							.getSaturationRange(progress);
					GPUAdjust.filterSaturation(src, realValue,
							new OnPostFilteredListener() {

								@Override
								public void postFiltered(Bitmap item) {
									filteredToApp(item);
								}

							});
				}
			}

		}, 50);
	}

	/**
	 * Same flow with the exposure range and GPUAdjust.filterExposure; progress 50 skips filtering.
	 */
	protected void onExposureResult() {
		this.showProcessDialog();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				int progress = (int) getProgressValue();
				if (progress == 50) {
					AdjustActivity.this.filteredToApp(src);
				} else {
					float realValue = GPUAdjustRange.getExposureRange(progress);
					GPUAdjust.filterExposure(src, realValue,
							new OnPostFilteredListener() {
								@Override
								public void postFiltered(Bitmap item) {
									filteredToApp(item);
								}
							});
				}
			}

		}, 50);
	}

	/**
	 * Maps progress with getTemperatureRange and passes it to GPUAdjust.filterWhiteBalance; 50
	 * returns src.
	 */
	protected void onTemperatureResult() {
		this.showProcessDialog();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int progress = (int) getProgressValue();
				if (progress == 50) {
					AdjustActivity.this.filteredToApp(src);
				} else {
					float realValue = GPUAdjustRange
							.getTemperatureRange(progress);
					GPUAdjust.filterWhiteBalance(src, realValue,
							new OnPostFilteredListener() {
								@Override
								public void postFiltered(Bitmap item) {
									filteredToApp(item);
								}
							});
				}
			}
		}, 50);
	}

	/**
	 * Same flow with the sharpen range and GPUAdjust.filterSharpen; 50 returns src unchanged.
	 */
	protected void onSharpenResult() {
		this.showProcessDialog();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int progress = (int) getProgressValue();
				if (progress == 50) {
					AdjustActivity.this.filteredToApp(src);
				} else {
					float realValue = GPUAdjustRange
							.getSharpenRange(progress);
					GPUAdjust.filterSharpen(src, realValue,
							new OnPostFilteredListener() {
								@Override
								public void postFiltered(Bitmap item) {
									filteredToApp(item);
								}
							});
				}
			}
		}, 50);
	}

	/**
	 * Pattern shared by every with* method: store the progress for the mode, map it to a filter
	 * value through GPUAdjustRange, set that value on each matching filter in the view's group,
	 * add a new filter only when none matched, then ask the view to render again.
	 */
	protected void withBrightnessProgressChange(int progress) {
		this.mBrightnessProgress = progress;

		float realValue = GPUAdjustRange.getBrightnessRange(progress);
		GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
		List<GPUImageFilter> filters = group.getFilters();
		Boolean hasFilter = false;
		// Every instance of the class is updated, though the add-only-if-absent rule keeps the
		// count at one.
		for (GPUImageFilter gpuImageFilter : filters) {
			if (gpuImageFilter instanceof GPUImageBrightnessFilter) {
				GPUImageBrightnessFilter filter = (GPUImageBrightnessFilter) gpuImageFilter;
				filter.setBrightness(realValue);
				hasFilter = true;
			}
		}

		// The new filter goes into strengthfilter, and the group is set on the view again so the
		// filter takes part in rendering.
		if (!hasFilter) {
			strengthfilter.addFilter(new GPUImageBrightnessFilter(realValue));
			filtered.setFilter(strengthfilter);
		}

		filtered.requestRender();
	}

	/**
	 * Example: the first contrast move, to 70, adds a GPUImageContrastFilter built from
	 * getContrastRange(70); later moves only call setContrast on it.
	 */
	protected void withContrastProgressChange(int progress) {
		this.mContrastProgress = progress;

		float realValue = GPUAdjustRange.getContrastRange(progress);
		GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
		List<GPUImageFilter> filters = group.getFilters();
		Boolean hasFilter = false;
		for (GPUImageFilter gpuImageFilter : filters) {
			if (gpuImageFilter instanceof GPUImageContrastFilter) {
				GPUImageContrastFilter filter = (GPUImageContrastFilter) gpuImageFilter;
				filter.setContrast(realValue);
				hasFilter = true;
			}
		}

		if (!hasFilter) {
			strengthfilter.addFilter(new GPUImageContrastFilter(realValue));
			filtered.setFilter(strengthfilter);
		}

		filtered.requestRender();
	}

	/**
	 * Same pattern for saturation; the first move adds the filter to the group.
	 */
	protected void withSaturationProgressChange(int progress) {
		this.mSaturationProgress = progress;

		float realValue = GPUAdjustRange.getSaturationRange(progress);
		GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
		List<GPUImageFilter> filters = group.getFilters();
		Boolean hasFilter = false;
		for (GPUImageFilter gpuImageFilter : filters) {
			if (gpuImageFilter instanceof GPUImageSaturationFilter) {
				GPUImageSaturationFilter filter = (GPUImageSaturationFilter) gpuImageFilter;
				filter.setSaturation(realValue);
				hasFilter = true;
			}
		}

		if (!hasFilter) {
			strengthfilter.addFilter(new GPUImageSaturationFilter(realValue));
			filtered.setFilter(strengthfilter);
		}

		filtered.requestRender();
	}

	/**
	 * Same pattern for exposure, through getExposureRange and setExposure.
	 */
	protected void withExposureProgressChange(int progress) {
		this.mExposureProgress = progress;

		float realValue = GPUAdjustRange.getExposureRange(progress);
		GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
		List<GPUImageFilter> filters = group.getFilters();
		Boolean hasFilter = false;
		for (GPUImageFilter gpuImageFilter : filters) {
			if (gpuImageFilter instanceof GPUImageExposureFilter) {
				GPUImageExposureFilter filter = (GPUImageExposureFilter) gpuImageFilter;
				filter.setExposure(realValue);
				hasFilter = true;
			}
		}

		if (!hasFilter) {
			strengthfilter.addFilter(new GPUImageExposureFilter(realValue));
			filtered.setFilter(strengthfilter);
		}

		filtered.requestRender();
	}

	/**
	 * The temperature mode drives the white-balance filter's tint, mapped by getTintRange. A newly
	 * added filter has its first argument fixed at 5000.0f, and later moves change only the tint.
	 */
	protected void withTemperatureProgressChange(int progress) {
		this.mTemperatureProgress = progress;
		float realValue = GPUAdjustRange.getTintRange(progress);
		GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
		List<GPUImageFilter> filters = group.getFilters();
		Boolean hasFilter = false;
		for (GPUImageFilter gpuImageFilter : filters) {
			if (gpuImageFilter instanceof GPUImageWhiteBalanceFilter) {
				GPUImageWhiteBalanceFilter filter = (GPUImageWhiteBalanceFilter) gpuImageFilter;
				filter.setTint(realValue);
				hasFilter = true;
			}
		}
		if (!hasFilter) {
			strengthfilter.addFilter(new GPUImageWhiteBalanceFilter(5000.0f, realValue));
			filtered.setFilter(strengthfilter);
		}
		filtered.requestRender();
	}

	/**
	 * Same pattern for sharpen, through getSharpenRange and setSharpness.
	 */
	protected void withSharpenProgressChange(int progress) {
		this.mSharpenProgress = progress;
		float realValue = GPUAdjustRange.getSharpenRange(progress);
		GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
		List<GPUImageFilter> filters = group.getFilters();
		Boolean hasFilter = false;
		for (GPUImageFilter gpuImageFilter : filters) {
			if (gpuImageFilter instanceof GPUImageSharpenFilter) {
				GPUImageSharpenFilter filter = (GPUImageSharpenFilter) gpuImageFilter;
				filter.setSharpness(realValue);
				hasFilter = true;
			}
		}

		if (!hasFilter) {
			strengthfilter.addFilter(new GPUImageSharpenFilter(realValue));
			filtered.setFilter(strengthfilter);
		}

		filtered.requestRender();
	}

	/**
	 * Same pattern for gamma, through getGammaRange and setGamma.
	 */
	protected void withGammaProgressChange(int progress) {
		this.mGammaProgress = progress;
		float realValue = GPUAdjustRange.getGammaRange(progress);
		GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
		List<GPUImageFilter> filters = group.getFilters();
		Boolean hasFilter = false;
		for (GPUImageFilter gpuImageFilter : filters) {
			if (gpuImageFilter instanceof GPUImageGammaFilter) {
				GPUImageGammaFilter filter = (GPUImageGammaFilter) gpuImageFilter;
				filter.setGamma(realValue);
				hasFilter = true;
			}
		}

		if (!hasFilter) {
			strengthfilter.addFilter(new GPUImageGammaFilter(realValue));
			filtered.setFilter(strengthfilter);
		}

		filtered.requestRender();
	}

	/**
	 * Same pattern for hue; this mode's progress starts at 0 rather than 50.
	 */
	protected void withHueProgressChange(int progress) {
		this.mHueProgress = progress;

		float realValue = GPUAdjustRange.getHueRange(progress);
		GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
		List<GPUImageFilter> filters = group.getFilters();
		Boolean hasFilter = false;
		for (GPUImageFilter gpuImageFilter : filters) {
			if (gpuImageFilter instanceof GPUImageHueFilter) {
				GPUImageHueFilter filter = (GPUImageHueFilter) gpuImageFilter;
				filter.setHue(realValue);
				hasFilter = true;
			}
		}

		if (!hasFilter) {
			strengthfilter.addFilter(new GPUImageHueFilter(realValue));
			filtered.setFilter(strengthfilter);
		}

		filtered.requestRender();
	}

	/**
	 * Shadows and highlights share one GPUImageHighlightShadowFilter. If shadows come first, the
	 * new filter gets highlights 1.0f; a later highlight move then only calls setHighlights on it.
	 */
	protected void withShadowProgressChange(int progress) {
		this.mShadowProgress = progress;

		float realValue = GPUAdjustRange.getShadowRange(progress);
		GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
		List<GPUImageFilter> filters = group.getFilters();
		Boolean hasFilter = false;
		for (GPUImageFilter gpuImageFilter : filters) {
			if (gpuImageFilter instanceof GPUImageHighlightShadowFilter) {
				GPUImageHighlightShadowFilter filter = (GPUImageHighlightShadowFilter) gpuImageFilter;
				filter.setShadows(realValue);
				hasFilter = true;
			}
		}

		if (!hasFilter) {
			strengthfilter.addFilter(new GPUImageHighlightShadowFilter(
					realValue, 1.0f));
			filtered.setFilter(strengthfilter);
		}

		filtered.requestRender();
	}

	/**
	 * Counterpart of the shadow method: a new filter starts with shadows 0.0f, and an existing
	 * one, possibly created by a shadow move, keeps its shadows and only has its highlights set.
	 */
	protected void withHighlightProgressChange(int progress) {
		this.mHighlightProgress = progress;

		float realValue = GPUAdjustRange.getHighlightRange(progress);
		GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
		List<GPUImageFilter> filters = group.getFilters();
		Boolean hasFilter = false;
		for (GPUImageFilter gpuImageFilter : filters) {
			if (gpuImageFilter instanceof GPUImageHighlightShadowFilter) {
				GPUImageHighlightShadowFilter filter = (GPUImageHighlightShadowFilter) gpuImageFilter;
				filter.setHighlights(realValue);
				hasFilter = true;
			}
		}

		if (!hasFilter) {
			strengthfilter.addFilter(new GPUImageHighlightShadowFilter(0.0f,
					realValue));
			filtered.setFilter(strengthfilter);
		}

		filtered.requestRender();
	}

	/**
	 * Red, green and blue share one GPUImageRGBFilter. Whichever channel moves first creates it
	 * with the other two channels at 1.0f, and later moves set only their own channel.
	 */
	protected void withRProgressChange(int progress) {
		this.mRProgress = progress;

		float realValue = GPUAdjustRange.getRRange(progress);
		GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
		List<GPUImageFilter> filters = group.getFilters();
		Boolean hasFilter = false;
		for (GPUImageFilter gpuImageFilter : filters) {
			if (gpuImageFilter instanceof GPUImageRGBFilter) {
				GPUImageRGBFilter filter = (GPUImageRGBFilter) gpuImageFilter;
				filter.setRed(realValue);
				hasFilter = true;
			}
		}

		if (!hasFilter) {
			strengthfilter.addFilter(new GPUImageRGBFilter(realValue, 1.0f,
					1.0f));
			filtered.setFilter(strengthfilter);
		}

		filtered.requestRender();
	}

	/**
	 * Green only: an existing RGB filter keeps its red and blue values.
	 */
	protected void withGProgressChange(int progress) {
		this.mGProgress = progress;

		float realValue = GPUAdjustRange.getGRange(progress);
		GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
		List<GPUImageFilter> filters = group.getFilters();
		Boolean hasFilter = false;
		for (GPUImageFilter gpuImageFilter : filters) {
			if (gpuImageFilter instanceof GPUImageRGBFilter) {
				GPUImageRGBFilter filter = (GPUImageRGBFilter) gpuImageFilter;
				filter.setGreen(realValue);
				hasFilter = true;
			}
		}

		if (!hasFilter) {
			strengthfilter.addFilter(new GPUImageRGBFilter(1.0f, realValue,
					1.0f));
			filtered.setFilter(strengthfilter);
		}

		filtered.requestRender();
	}

	/**
	 * Blue only: a new RGB filter gets red and green 1.0f, and an existing one keeps them.
	 */
	protected void withBProgressChange(int progress) {
		this.mBProgress = progress;

		float realValue = GPUAdjustRange.getBRange(progress);
		GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
		List<GPUImageFilter> filters = group.getFilters();
		Boolean hasFilter = false;
		for (GPUImageFilter gpuImageFilter : filters) {
			if (gpuImageFilter instanceof GPUImageRGBFilter) {
				GPUImageRGBFilter filter = (GPUImageRGBFilter) gpuImageFilter;
				filter.setBlue(realValue);
				hasFilter = true;
			}
		}

		if (!hasFilter) {
			strengthfilter.addFilter(new GPUImageRGBFilter(1.0f, 1.0f,
					realValue));
			filtered.setFilter(strengthfilter);
		}

		filtered.requestRender();
	}

	/**
	 * The vignette filter is built with its no-argument constructor and then given the mapped
	 * start value, and later moves change only the vignette start.
	 */
	protected void withVignetteProgressChange(int progress) {

		this.mVigProgress = progress;

		float realValue = GPUAdjustRange.getVigneeteRange(progress);
		GPUImageFilterGroup group = (GPUImageFilterGroup) filtered.getFilter();
		List<GPUImageFilter> filters = group.getFilters();
		Boolean hasFilter = false;
		for (GPUImageFilter gpuImageFilter : filters) {
			if (gpuImageFilter instanceof GPUImageVignetteFilter) {
				GPUImageVignetteFilter filter = (GPUImageVignetteFilter) gpuImageFilter;
				filter.setVignetteStart(realValue);
				hasFilter = true;
			}
		}

		if (!hasFilter) {
			GPUImageVignetteFilter filter = new GPUImageVignetteFilter();
			filter.setVignetteStart(realValue);
			strengthfilter.addFilter(filter);
			filtered.setFilter(strengthfilter);
		}

		filtered.requestRender();
	}
}
