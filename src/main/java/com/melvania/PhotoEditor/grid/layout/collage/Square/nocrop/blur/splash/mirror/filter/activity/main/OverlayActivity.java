/*
 * Shows the image handed over in SwapBitmap.swapIn on a GPU preview and lets the user blend one
 * overlay layer onto it, at a strength set by a seek bar. The intent's "type" extra picks which
 * layer resources the OverlayManager loads, and these fill the horizontal list. Tapping an entry
 * loads its bitmap and installs a blend filter on the preview, giving blur layers a preset
 * strength. On accept, the same blend is rendered off-screen at the chosen mix and published
 * through SwapBitmap.swapOut with RESULT_OK, or src is returned when no layer was picked. Layer
 * and source bitmaps are recycled here.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.activity.folarFragmentFather;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.resource.manager.OverlayManager;
import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.OverlayModeBar;

import org.sjokta.instafilter.GPUFilter;
import org.sjokta.instafilter.resource.GPUFilterRes;
import org.sjokta.lib.filter.gpu.GPUImageView;
import org.sjokta.lib.filter.gpu.father.GPUImageFilter;
import org.sjokta.lib.filter.listener.OnPostFilteredListener;
import org.sjokta.lib.resource.WBRes;
import org.sjokta.lib.resource.manager.WBManager;
import org.sjokta.lib.resource.widget.WBHorizontalListView;
import org.sjokta.lib.resource.widget.WBScrollBarArrayAdapter;
import org.sjokta.lib.swap.SwapBitmap;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;

public class OverlayActivity extends folarFragmentFather implements AdapterView.OnItemClickListener {

	private View bt_cancel;
	private View bt_ok;

	/**
	 * Live preview of src; its filter stays null until a layer is tapped, and the seek-bar
	 * listener and onOkClick both branch on that.
	 */
	private GPUImageView filtered; // 要处理滤镜的图像

	private FrameLayout toolBarLayout;

	private OverlayManager manager;

	private Bitmap src;
	/**
	 * Owned here: the previous bitmap is recycled whenever another layer is picked, and again in
	 * onDestroy.
	 */
	private Bitmap layer; // layer image

	private WBHorizontalListView layerIconScrollView; // layer list
	private WBScrollBarArrayAdapter layerIconAdapter;

	// set the filter intensity seek bar
	private float filterPercent = 1.0f;
	/**
	 * Runs from 0 to 100; its listener turns progress into filterPercent as progress / 100, so 45
	 * becomes a mix of 0.45, and onOkClick reuses that value for the final render.
	 */
	private SeekBar percentSeekBar;

	// current filter
	private GPUFilterRes curFilterRes;

	@Override
	protected void initIntentParam() {
		Intent intent = getIntent();
		// The blur mode is used only when there is no intent; an intent without a "type" extra
		// yields -1 instead.
		int overlayMode = OverlayModeBar.OVERLAY_BLUR;
		if (null != intent) {
			overlayMode = intent.getIntExtra("type", -1);
		}

		manager = new OverlayManager(filterApplication.getContext(), overlayMode); // 记载对应类型的图层资源
		manager.initResource(); // 根据类型初始化图层的资源
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_overlay);

		// 初始化要处理的图像
		filtered = (GPUImageView) findViewById(R.id.img_src);

		toolBarLayout = (FrameLayout) findViewById(R.id.toolbar);

		// 初始化图层列表
		layerIconScrollView = (WBHorizontalListView) findViewById(R.id.hrzListView);
		// Builds the layer list from the manager; tapping an entry calls onItemClick, which
		// installs the preview filter.
		setAdapter(manager);

		// 返回
		bt_cancel = (ImageView) findViewById(R.id.overlayBack);
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED, null);
				finish();
			}
		});
		// 处理
		bt_ok = (ImageView) findViewById(R.id.overlayAccept);
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOkClick();
			}
		});

		// Starts at full strength, matching filterPercent's initial 1.0.
		percentSeekBar = (SeekBar) findViewById(R.id.seekBarOverlay);
		percentSeekBar.setMax(100);
		percentSeekBar.setProgress(100);
		percentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Ignored until a layer is chosen, because the preview has no filter to mix before
				// that; progress 70, for example, gives a mix of 0.7, and requestRender redraws
				// the preview.
				if (filtered.getFilter() != null) {
					filterPercent = progress / 100.0f;
					filtered.getFilter().setMix(filterPercent);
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
		RelativeLayout.LayoutParams toolBarParams = (RelativeLayout.LayoutParams) toolBarLayout.getLayoutParams();
		// With the banner hidden, the toolbar sits on the bottom edge and the image keeps 100 dp
		// below it, converted to pixels for this screen's density.
		toolBarParams.bottomMargin = 0;

		FrameLayout mainLayout = (FrameLayout) findViewById(R.id.image);
		RelativeLayout.LayoutParams mainParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
		mainParams.bottomMargin = ScreenInfoUtil.dip2px(filterApplication.getContext(), 100);

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ad_banner);
		linearLayout.setVisibility(View.INVISIBLE);
	}

	public void setAdapter(WBManager manager) {
		// Copies each resource in index order, so list positions match the manager's indices and
		// onItemClick can read the chosen resource back from the adapter.
		int count = manager.getCount();
		WBRes[] iconArray = new WBRes[count];

		for (int i = 0; i < count; i++) {
			iconArray[i] = manager.getRes(i);
		}

		layerIconAdapter = new WBScrollBarArrayAdapter(filterApplication.getContext(), iconArray);
		layerIconAdapter.setImageBorderViewLayout(70, 57, 70);
		layerIconScrollView.setAdapter(layerIconAdapter);
		layerIconScrollView.setOnItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		src = SwapBitmap.swapIn;
		// The source arrives through the static SwapBitmap.swapIn slot; when it is missing or
		// recycled, the screen cancels at once.
		if (null != src && !src.isRecycled()) {// 交换接收到图像
			filtered.setImage(src);
		} else {// callback and close
			setResult(Activity.RESULT_CANCELED, null);
			finish();
			Toast.makeText(filterApplication.getContext(), R.string.no_image, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Once a result has been handed out, src is recycled unless it is that very result, and
		// the static slot is then cleared.
		if (null != SwapBitmap.swapOut) {// 交换返回图像
			if (null != src && !src.isRecycled() && src != SwapBitmap.swapOut) {
				src.recycle();
				src = null;
			}
			SwapBitmap.swapOut = null;
		}

		if (null != layer && !layer.isRecycled()) { // 释放图层
			layer.recycle();
			layer = null;
		}

		if (null != layerIconAdapter) {
			layerIconAdapter.dispose();
		}

	}

	protected void onOkClick() {
		showProcessDialog();
		// 进行滤镜操作
		filtered.onPause();
		// Disabling OK before the work is queued stops a second tap from starting another
		// filtering run.
		bt_ok.setEnabled(false);

		// Runs the work 50 ms later on the thread this click ran on; the process dialog stays up
		// until filteredToApp closes it.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (filtered.getFilter() == null) {
					// No layer chosen, so src goes back unchanged.
					filteredToApp(src);
				} else {
					// curFilterRes is set here, because the preview only has a filter after
					// onItemClick ran; a new filter with the preview's layer and mix is applied to
					// the full src asynchronously.
					GPUImageFilter filter = GPUFilter.createFilterForBlendType(filterApplication.getContext(),
							curFilterRes.getFilterType(), layer);
					filter.setMix(filterPercent); // following the setting of
					// the percentSeekBar
					GPUFilter.asyncFilterForFilter(src, filter, new OnPostFilteredListener() {
						@Override
						public void postFiltered(Bitmap item) {
							filteredToApp(item);
						}
					});
				}
			}
		}, 50);
	}

	// 处理结束传递结果
	protected void filteredToApp(Bitmap bmp) {
		// Only a new, live bitmap is published in swapOut; when src itself comes back, the slot is
		// left as it was. RESULT_OK is set in every case, and the dialog from onOkClick is closed.
		if (bmp != src && bmp != null && !bmp.isRecycled()) {
			SwapBitmap.swapOut = bmp;
			filtered.setImage((Bitmap) null);
		}

		setResult(Activity.RESULT_OK, null);
		dismissProcessDialog();
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Marks the tapped entry, then swaps the layer: the old bitmap is recycled before the
		// chosen resource's image is loaded and a preview filter is built from it.
		layerIconAdapter.setSelectPosition(pos);

		// 更新图层
		curFilterRes = (GPUFilterRes) layerIconAdapter.getItem(pos);
		if (null != layer && !layer.isRecycled()) {
			layer.recycle();
			layer = null;
		}
		layer = curFilterRes.getLocalImageBitmap();
		// set the filter & its' mix
		filtered.setFilter(GPUFilter.createFilterForBlendType(filterApplication.getContext(),
				curFilterRes.getFilterType(), layer));

		// Resets the bar to full strength before the presets below; each preset moves it again,
		// and that change fires the seek-bar listener, which sets the mix, so for blur_5 the bar
		// goes to 70 and the mix becomes 0.7.
		percentSeekBar.setProgress(100);

		// blur处理强度
		if (curFilterRes.getName().startsWith("blur")) {
			if (curFilterRes.getName().endsWith("blur_1")) {
				if (percentSeekBar.getProgress() == 40) {
					filterPercent = 0.4f;
					filtered.getFilter().setMix(filterPercent);
					filtered.requestRender();
				}
				percentSeekBar.setProgress(40);
			}
			if (curFilterRes.getName().endsWith("blur_2")) {
				if (percentSeekBar.getProgress() == 40) {
					filterPercent = 0.4f;
					filtered.getFilter().setMix(filterPercent);
					filtered.requestRender();
				}
				percentSeekBar.setProgress(40);
			}
			if (curFilterRes.getName().endsWith("blur_3")) {
				if (percentSeekBar.getProgress() == 45) {
					filterPercent = 0.45f;
					filtered.getFilter().setMix(filterPercent);
					filtered.requestRender();
				}
				percentSeekBar.setProgress(45);
			}
			if (curFilterRes.getName().endsWith("blur_4")) {
				if (percentSeekBar.getProgress() == 40) {
					filterPercent = 0.4f;
					filtered.getFilter().setMix(filterPercent);
					filtered.requestRender();
				}
				percentSeekBar.setProgress(40);
			}
			if (curFilterRes.getName().endsWith("blur_5")) {
				if (percentSeekBar.getProgress() == 70) {
					filterPercent = 0.7f;
					filtered.getFilter().setMix(filterPercent);
					filtered.requestRender();
				}
				percentSeekBar.setProgress(70);
			}
			if (curFilterRes.getName().endsWith("blur_6")) {
				if (percentSeekBar.getProgress() == 50) {
					filterPercent = 0.5f;
					filtered.getFilter().setMix(filterPercent);
					filtered.requestRender();
				}
				percentSeekBar.setProgress(50);
			}
			if (curFilterRes.getName().endsWith("blur_7")) {
				if (percentSeekBar.getProgress() == 45) {
					filterPercent = 0.45f;
					filtered.getFilter().setMix(filterPercent);
					filtered.requestRender();
				}
				percentSeekBar.setProgress(45);
			}
			if (curFilterRes.getName().endsWith("blur_8")) {
				if (percentSeekBar.getProgress() == 50) {
					filterPercent = 0.5f;
					filtered.getFilter().setMix(filterPercent);
					filtered.requestRender();
				}
				percentSeekBar.setProgress(50);
			}
			if (curFilterRes.getName().endsWith("blur_9")) {
				if (percentSeekBar.getProgress() == 70) {
					filterPercent = 0.7f;
					filtered.getFilter().setMix(filterPercent);
					filtered.requestRender();
				}
				percentSeekBar.setProgress(70);
			}
			if (curFilterRes.getName().endsWith("blur_10")) {
				if (percentSeekBar.getProgress() == 70) {
					filterPercent = 0.7f;
					filtered.getFilter().setMix(filterPercent);
					filtered.requestRender();
				}
				percentSeekBar.setProgress(70);
			}
			if (curFilterRes.getName().endsWith("blur_11")) {
				if (percentSeekBar.getProgress() == 70) {
					filterPercent = 0.7f;
					filtered.getFilter().setMix(filterPercent);
					filtered.requestRender();
				}
				percentSeekBar.setProgress(70);
			}
			if (curFilterRes.getName().endsWith("blur_12")) {
				percentSeekBar.setProgress(100);
			}
			if (curFilterRes.getName().endsWith("blur_13")) {
				if (percentSeekBar.getProgress() == 60) {
					filterPercent = 0.6f;
					filtered.getFilter().setMix(filterPercent);
					filtered.requestRender();
				}
				percentSeekBar.setProgress(60);
			}
			if (curFilterRes.getName().endsWith("blur_14")) {
				if (percentSeekBar.getProgress() == 70) {
					filterPercent = 0.7f;
					filtered.getFilter().setMix(filterPercent);
					filtered.requestRender();
				}
				percentSeekBar.setProgress(70);
			}
			if (curFilterRes.getName().endsWith("blur_15")) {
				if (percentSeekBar.getProgress() == 50) {
					filterPercent = 0.5f;
					filtered.getFilter().setMix(filterPercent);
					filtered.requestRender();
				}
				percentSeekBar.setProgress(50);
			}
		}
		else
		{
			// Any other layer keeps full strength.
			percentSeekBar.setProgress(100);
		}
	}

}
