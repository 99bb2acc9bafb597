/*
 * Builds the adjust screen's bar of fourteen modes and hands its clicks to the caller. The
 * constructor inflates the layout and finds the image layout. loadAdapter then fills the adapter
 * and attaches it, and dispose detaches and releases it. dispose uses the adapter without a check,
 * so loadAdapter has to run first.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.lib.bitmap.BitmapDbUtil;

import java.util.HashMap;
import java.util.Map;

import org.sjokta.lib.resource.adapter.ResImageAdapter;
import org.sjokta.lib.resource.view.ResImageLayout;

/**
 * The adjust screen's modes. The ids are the ones AdjustActivity switches on: 0xFF01 brightness to
 * 0xFF09 shadow, then 0xFF10 highlight to 0xFF14 vignette.
 */
public class AdjustModeBar extends RelativeLayout {

	private ResImageLayout imgLayout;
	private ResImageAdapter adapter;

	public AdjustModeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_adjust_mode_bar, this, true);
		imgLayout = (ResImageLayout) findViewById(R.id.adjustImageLayout);
	}

	public void loadAdapter() {
		adapter = new AdjustAdapter(getContext());
		// The item size is set before the adapter is attached to the layout.
		adapter.setImageItemSize(24, 24);
		imgLayout.setAdapter(adapter);
	}

	public void setItemClickListener(ResImageLayout.OnItemClickListener listener) {
		imgLayout.setOnItemClickListener(listener);
	}

	public void dispose() {
		// The layout lets go of the adapter before the adapter is disposed.
		imgLayout.setAdapter(null);
		adapter.dispose();
	}

	private static class AdjustAdapter extends ResImageAdapter {
		/**
		 * ICONS, TEXTS and IDS are parallel arrays of fourteen entries each, matched by index:
		 * index 9 gives the icon adjust/highlight1.png, the highlight text and id 0xFF10.
		 */
		private static final String[] ICONS = { "brightness", "contrast", "saturation", "exposure", "temperature",
				"sharpen", "gamma", "hue", "shadow", "highlight", "r", "g", "b", "vignette" };
		private static final int[] TEXTS = { R.string.adjust_brightness, R.string.adjust_contrast,
				R.string.adjust_saturation, R.string.adjust_exposure, R.string.adjust_temperature,
				R.string.adjust_sharpen, R.string.adjust_gamma, R.string.adjust_hue, R.string.adjust_shadow,
				R.string.adjust_highlight, R.string.adjust_r, R.string.adjust_g, R.string.adjust_b,
				R.string.adjust_vignette };
		private static final int[] IDS = { 0xFF01, 0xFF02, 0xFF03, 0xFF04, 0xFF05, 0xFF06, 0xFF07, 0xFF08, 0xFF09,
				0xFF10, 0xFF11, 0xFF12, 0xFF13, 0xFF14 };

		AdjustAdapter(Context context) {
			super(context);
			for (int i = 0; i < IDS.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				// The normal icon is read now as a bitmap; the selected one, whose name ends in
				// 2.png, is passed only as an asset path.
				map.put("image", BitmapDbUtil.getImageFromAssetsFile("adjust/" + ICONS[i] + "1.png"));
				map.put("imageSelAssetFile", "adjust/" + ICONS[i] + "2.png");
				map.put("text", context.getString(TEXTS[i]));
				map.put("id", IDS[i]);
				addObject(map);
			}
		}
	}
}
