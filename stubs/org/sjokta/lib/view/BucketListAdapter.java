// Working replacement of the maker's photo picker library (org.sjokta.lib.view): the album list, a
// row per album with its newest picture, its name and its count.
package org.sjokta.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.sjokta.lib.service.AsyncThumbnailLoader;
import org.sjokta.lib.service.MediaBucket;
import org.sjokta.lib.service.MediaItem;

import java.util.HashMap;
import java.util.List;

public class BucketListAdapter extends BaseAdapter {
	private Context mContext;
	private ListView mListView;
	private List<List<MediaItem>> buckets;
	private HashMap<Integer, Bitmap> covers = new HashMap<Integer, Bitmap>();
	private boolean disposed = false;

	public BucketListAdapter(Context context) {
		mContext = context;
	}

	public void setListView(ListView listView) {
		mListView = listView;
	}

	public void setBuckets(MediaBucket bucket) {
		buckets = bucket.getBucketList();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String getBuckDisName(int position) {
		return buckets.get(position).get(0).getBucketName();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int size = (int) (72 * mContext.getResources().getDisplayMetrics().density);
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(mContext);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			ImageView cover = new ImageView(mContext);
			cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			row.addView(cover, new LinearLayout.LayoutParams(size, size));
			TextView name = new TextView(mContext);
			name.setTextColor(0xFF333333);
			name.setTextSize(16);
			name.setPadding(size / 4, 0, 0, 0);
			row.addView(name);
		}
		ImageView cover = (ImageView) row.getChildAt(0);
		cover.setTag(position);
		cover.setImageBitmap(covers.get(position));
		((TextView) row.getChildAt(1)).setText(getBuckDisName(position) + " (" + buckets.get(position).size() + ")");
		if (!covers.containsKey(position)) {
			covers.put(position, null);
			AsyncThumbnailLoader.loadThumbnail(mContext, buckets.get(position).get(0), size,
					new AsyncThumbnailLoader.OnThumbnailLoadListener() {
						@Override
						public void onThumbnailLoad(Bitmap bmp) {
							if (disposed) {
								if (bmp != null) {
									bmp.recycle();
								}
								return;
							}
							covers.put(position, bmp);
							View v = mListView.findViewWithTag(position);
							if (v != null) {
								((ImageView) v).setImageBitmap(bmp);
							}
						}
					});
		}
		return row;
	}

	public void dispose() {
		disposed = true;
		for (int i = 0; i < mListView.getChildCount(); i++) {
			((ImageView) ((ViewGroup) mListView.getChildAt(i)).getChildAt(0)).setImageBitmap(null);
		}
		for (Bitmap bmp : covers.values()) {
			if (bmp != null) {
				bmp.recycle();
			}
		}
		covers.clear();
	}
}
