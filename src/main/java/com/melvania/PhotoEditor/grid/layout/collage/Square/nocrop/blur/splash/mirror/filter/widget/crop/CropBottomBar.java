/*
 * Shows the crop ratios as a bar of items and hands their clicks to the caller. loadAdapter builds
 * the items, each with a drawn icon, one shared selected image, a text and an id one more than its
 * index. clearAdapter detaches and disposes the adapter, so loadAdapter must have run first.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;

import java.util.HashMap;
import java.util.Map;

import org.sjokta.lib.resource.adapter.ResImageAdapter;
import org.sjokta.lib.resource.view.ResImageLayout;

/**
 * The crop screen's bar of ratios. Item ids: 1 the photo's own ratio, 2 free, 3 1:1, 4 4:3, 5 3:4,
 * 6 16:9, 7 9:16, 8 0.618.
 */
public class CropBottomBar extends RelativeLayout {

	private ResImageLayout imgLayout;
	private CropAdapter adapter;

	public CropBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_crop_bottom_bar, this, true);
		imgLayout = (ResImageLayout) findViewById(R.id.cropImageLayout);
	}

	public void loadAdapter() {
		adapter = new CropAdapter(getContext());
		imgLayout.setAdapter(adapter);
	}

	public void setItemClickListener(ResImageLayout.OnItemClickListener listener) {
		imgLayout.setOnItemClickListener(listener);
	}

	public void clearAdapter() {
		imgLayout.setAdapter(null);
		adapter.dispose();
	}

	/** Each item's icon is a frame of its ratio (a filled square for the photo's own ratio and free). */
	private static class CropAdapter extends ResImageAdapter {
		private static final String[] TEXTS = { "Original", "Free", "1:1", "4:3", "3:4", "16:9", "9:16", "0.618" };
		/**
		 * Parallel to TEXTS, with eight entries each; 0 marks the two items that have no fixed
		 * ratio.
		 */
		private static final float[] RATIOS = { 0, 0, 1, 4f / 3, 3f / 4, 16f / 9, 9f / 16, 0.618f };

		CropAdapter(Context context) {
			super(context);
			for (int i = 0; i < TEXTS.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("image", icon(RATIOS[i]));
				map.put("imageSelAssetFile", "crop/crop_sel.png");
				map.put("id", i + 1);
				map.put("text", TEXTS[i]);
				addObject(map);
			}
		}

		private static Bitmap icon(float ratio) {
			Bitmap bmp = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.DKGRAY);
			paint.setStrokeWidth(4);
			paint.setStyle(ratio > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
			// The longer side is always 52 pixels: 16:9 (1.78) gives 52 by 29.25, 9:16 (0.5625)
			// gives 29.25 by 52, and 1:1 and 0 give 52 by 52.
			float w = ratio >= 1 || ratio == 0 ? 52 : 52 * ratio;
			float h = ratio > 1 ? 52 / ratio : 52;
			// The frame is centred in the 64-pixel bitmap, which leaves at least 6 pixels on each
			// side, so the 4-pixel stroke stays inside.
			new Canvas(bmp).drawRect(32 - w / 2, 32 - h / 2, 32 + w / 2, 32 + h / 2, paint);
			return bmp;
		}
	}
}
