// Working replacement of the maker's resource library (org.sjokta.lib.resource.widget): the cells of
// a WBHorizontalListView, each the icon of a WBRes (res.getIconBitmap(), made once per item and
// recycled in dispose) over its name; the selected cell has a coloured background.
package org.sjokta.lib.resource.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.sjokta.lib.resource.WBRes;
import org.sjokta.lib.sysutillib.ScreenInfoUtil;

public class WBScrollBarArrayAdapter extends ArrayAdapter<WBRes> {
	private static final int SELECTED_COLOR = Color.rgb(255, 54, 92);

	private final Bitmap[] icons;
	private final List<ImageView> iconViews = new ArrayList<ImageView>();
	private int cellWidthDp = 70;
	private int iconSizeDp = 57;
	private int cellHeightDp = 70;
	private int selectPosition = -1;

	public WBScrollBarArrayAdapter(Context context, WBRes[] resources) {
		super(context, 0, resources);
		icons = new Bitmap[resources.length];
	}

	/** Cell width, icon side and cell height, in dp. */
	public void setImageBorderViewLayout(int cellWidth, int iconSize, int cellHeight) {
		cellWidthDp = cellWidth;
		iconSizeDp = iconSize;
		cellHeightDp = cellHeight;
		notifyDataSetChanged();
	}

	public void setSelectPosition(int position) {
		selectPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = getContext();
		LinearLayout cell = (LinearLayout) convertView;
		if (cell == null) {
			cell = new LinearLayout(context);
			cell.setOrientation(LinearLayout.VERTICAL);
			cell.setGravity(Gravity.CENTER);
			ImageView icon = new ImageView(context);
			icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			cell.addView(icon);
			iconViews.add(icon);
			TextView name = new TextView(context);
			name.setTextSize(9);
			name.setTextColor(Color.BLACK);
			name.setGravity(Gravity.CENTER);
			name.setSingleLine();
			cell.addView(name);
		}
		cell.setLayoutParams(new ViewGroup.LayoutParams(ScreenInfoUtil.dip2px(context, cellWidthDp),
				ScreenInfoUtil.dip2px(context, cellHeightDp)));
		cell.setBackgroundColor(position == selectPosition ? SELECTED_COLOR : Color.TRANSPARENT);
		WBRes res = getItem(position);
		if (icons[position] == null) {
			icons[position] = res.getIconBitmap();
		}
		ImageView icon = (ImageView) cell.getChildAt(0);
		int side = ScreenInfoUtil.dip2px(context, iconSizeDp);
		icon.setLayoutParams(new LinearLayout.LayoutParams(side, side));
		icon.setImageBitmap(icons[position]);
		((TextView) cell.getChildAt(1)).setText(res.getName());
		return cell;
	}

	/** Recycles the icons the adapter made. */
	public void dispose() {
		for (ImageView view : iconViews) {
			view.setImageBitmap(null);
		}
		iconViews.clear();
		for (int i = 0; i < icons.length; i++) {
			if (icons[i] != null) {
				icons[i].recycle();
			}
			icons[i] = null;
		}
	}
}
