// Working replacement of the maker's resource library (org.sjokta.lib.resource.adapter): the items
// of a ResImageLayout. Each item is a map: "image" (its icon), "imageSelAssetFile" (the asset path of
// its selected icon), "id" and "text"; the item view writes back "ImageViewObgect" and
// "TextViewObgect".
package org.sjokta.lib.resource.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.sjokta.lib.sysutillib.ScreenInfoUtil;

public class ResImageAdapter extends BaseAdapter {
	protected Context mContext;
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	private int itemWidthDp = 40;
	private int itemHeightDp = 40;

	public ResImageAdapter(Context context) {
		mContext = context;
	}

	protected void addObject(Map<String, Object> item) {
		items.add(item);
	}

	public void setImageItemSize(int widthDp, int heightDp) {
		itemWidthDp = widthDp;
		itemHeightDp = heightDp;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Map<String, Object> getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** An icon with its label under it; the views are stored back into the item's map. */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, Object> item = items.get(position);
		LinearLayout itemView = new LinearLayout(mContext);
		itemView.setOrientation(LinearLayout.VERTICAL);
		itemView.setGravity(Gravity.CENTER);
		int pad = ScreenInfoUtil.dip2px(mContext, 6);
		itemView.setPadding(pad, 0, pad, 0);

		ImageView img = new ImageView(mContext);
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		img.setImageBitmap((Bitmap) item.get("image"));
		itemView.addView(img, new LinearLayout.LayoutParams(ScreenInfoUtil.dip2px(mContext, itemWidthDp),
				ScreenInfoUtil.dip2px(mContext, itemHeightDp)));
		item.put("ImageViewObgect", img);

		Object text = item.get("text");
		if (text != null) {
			TextView label = new TextView(mContext);
			label.setText(text.toString());
			label.setTextSize(11);
			label.setTextColor(Color.BLACK);
			label.setGravity(Gravity.CENTER);
			itemView.addView(label, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			item.put("TextViewObgect", label);
		}
		return itemView;
	}

	/** Recycles the icons and empties the list. */
	public void dispose() {
		for (Map<String, Object> item : items) {
			Object bmp = item.get("image");
			Object img = item.get("ImageViewObgect");
			if (img instanceof ImageView) {
				((ImageView) img).setImageBitmap(null);
			}
			if (bmp != null) {
				((Bitmap) bmp).recycle();
			}
		}
		items.clear();
	}
}
