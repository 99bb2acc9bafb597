// Working replacement of the maker's resource library (org.sjokta.lib.resource.view): a horizontal,
// scrolling row of the items of a ResImageAdapter. A tapped item shows its selected icon until another
// is tapped or clearSelectViewBackImage is called, and is reported to mitemListener.
package org.sjokta.lib.resource.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Map;

import org.sjokta.lib.bitmap.BitmapUtil;
import org.sjokta.lib.resource.adapter.ResImageAdapter;

public class ResImageLayout extends HorizontalScrollView {

	public interface OnItemClickListener {
		void ItemClick(View view, int id, String strMessage);
	}

	public OnItemClickListener mitemListener;

	private LinearLayout row;
	private Map<String, Object> selectedItem;
	private Bitmap selectedBitmap;

	public ResImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mitemListener = listener;
	}

	public void setAdapter(ResImageAdapter adapter) {
		clearSelectViewBackImage();
		row.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final Map<String, Object> item = adapter.getItem(i);
			View itemView = adapter.getView(i, null, row);
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(item);
					if (mitemListener != null) {
						Object id = item.get("id");
						Object text = item.get("text");
						mitemListener.ItemClick(v, id == null ? -1 : (Integer) id, text == null ? null : text.toString());
					}
				}
			});
			row.addView(itemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	private void select(Map<String, Object> item) {
		clearSelectViewBackImage();
		Object path = item.get("imageSelAssetFile");
		if (path == null) {
			return;
		}
		selectedItem = item;
		selectedBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), path.toString());
		((ImageView) item.get("ImageViewObgect")).setImageBitmap(selectedBitmap);
	}

	/** Every item shows its normal icon again. */
	public void clearSelectViewBackImage() {
		if (selectedItem != null) {
			((ImageView) selectedItem.get("ImageViewObgect")).setImageBitmap((Bitmap) selectedItem.get("image"));
			selectedItem = null;
		}
		if (selectedBitmap != null) {
			selectedBitmap.recycle();
			selectedBitmap = null;
		}
	}
}
