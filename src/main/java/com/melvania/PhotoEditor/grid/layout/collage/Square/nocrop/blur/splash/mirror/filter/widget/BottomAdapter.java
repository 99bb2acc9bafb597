/*
 * Lists the editor's tools as bottom bar items, each a map of icon bitmap, text and id. The items
 * are added in constructor order, which sets their positions. getView lets the base adapter build
 * the row. For the splash and flare items only, it then checks a saved preference and puts the
 * badge behind the icon while that preference is unset.
 */
package com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.R;
import com.melvania.lib.bitmap.BitmapDbUtil;

import java.util.HashMap;
import java.util.Map;

import org.sjokta.lib.resource.adapter.ResImageAdapter;
import org.sjokta.lib.sysutillib.PreferencesUtil;

/**
 * Items of the editor's bottom bar, one per tool, with the ids MainActivity routes. BottomBar takes
 * splash at position 0 and flare at position 5. Until their first click (BottomBar saves the flag),
 * those two show a "new" badge behind their icon.
 */
public class BottomAdapter extends ResImageAdapter {

	public BottomAdapter(Context context) {
		super(context);
		// The order of these calls is the position order, so moving splash or flare changes the
		// positions BottomBar relies on.
		addItem(ClickedIdConfig.BOTTOM_SPLASH, R.string.bottom_splash, "splash");
		addItem(ClickedIdConfig.BOTTOM_SQUARE, R.string.bottom_square, "square");
		addItem(ClickedIdConfig.BOTTOM_EDIT, R.string.bottom_edit, "edit");
		addItem(ClickedIdConfig.BOTTOM_FILTER, R.string.bottom_filter, "filter");
		addItem(ClickedIdConfig.BOTTOM_ADJUST, R.string.bottom_adjust, "adjust");
		addItem(ClickedIdConfig.BOTTOM_FLARE, R.string.bottom_flare, "flare");
		addItem(ClickedIdConfig.BOTTOM_BLUR, R.string.bottom_blur, "blur");
		addItem(ClickedIdConfig.BOTTOM_MIRROR, R.string.bottom_mirror, "mirror");
		addItem(ClickedIdConfig.BOTTOM_OVERLAY, R.string.bottom_overlay, "overlay");
		addItem(ClickedIdConfig.BOTTOM_LIGHTLEAK, R.string.bottom_lightleak, "lightleak");
		addItem(ClickedIdConfig.BOTTOM_COLORFILTER, R.string.bottom_gradient, "gradient");
		addItem(ClickedIdConfig.BOTTOM_TAG, R.string.bottom_text, "text");
		addItem(ClickedIdConfig.BOTTOM_CROP, R.string.bottom_crop, "crop");
		addItem(ClickedIdConfig.BOTTOM_FRAME, R.string.bottom_frame, "frame");
	}

	private void addItem(int id, int textId, String icon) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Icons are read from assets under bottom/, so each icon name must match a file there:
		// "gradient" loads bottom/gradient.png.
		map.put("image", BitmapDbUtil.getImageFromAssetsFile("bottom/" + icon + ".png"));
		map.put("text", mContext.getString(textId));
		map.put("id", id);
		addObject(map);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		Map<String, Object> item = getItem(position);
		int id = (Integer) item.get("id");
		String key = null;
		// Only these two ids have a preference key; any other item leaves key null and gets no
		// badge.
		if (id == ClickedIdConfig.BOTTOM_SPLASH) {
			key = "click_new_splash_btn";
		} else if (id == ClickedIdConfig.BOTTOM_FLARE) {
			key = "click_new_flare_btn";
		}
		// The badge shows while the "temp" preference for the key has no value, that is, before
		// BottomBar stores the first click.
		if (key != null && PreferencesUtil.get(mContext, "temp", key) == null) {
			((View) item.get("ImageViewObgect")).setBackgroundResource(R.drawable.bottom_new);
		}
		return view;
	}
}
