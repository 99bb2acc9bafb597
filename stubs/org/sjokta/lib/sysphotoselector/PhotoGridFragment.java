// Working replacement of the maker's photo picker library (org.sjokta.lib.sysphotoselector): the
// grid of one album's pictures, thumbnails loaded in the background, selected ones marked.
package org.sjokta.lib.sysphotoselector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import org.sjokta.lib.service.AsyncThumbnailLoader;
import org.sjokta.lib.service.MediaItem;
import org.sjokta.lib.view.PhotoItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class PhotoGridFragment extends Fragment {
	private Context mContext;
	private OnPhotoItemSelected mListener;
	private List<MediaItem> items = new ArrayList<MediaItem>();
	private HashSet<String> selectedIds = new HashSet<String>();
	private HashMap<String, Bitmap> thumbs = new HashMap<String, Bitmap>();
	private GridView gridView;
	private GridAdapter adapter;

	public interface OnPhotoItemSelected {
		void photoItemSelected(MediaItem item, View v);
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public void setOnPhotoItemSelected(OnPhotoItemSelected listener) {
		mListener = listener;
	}

	public void setDisplayData(List<MediaItem> items, boolean refresh) {
		this.items = items;
		if (refresh && adapter != null) {
			adapter.notifyDataSetChanged();
			gridView.setSelection(0);
		}
	}

	public void resetSelectImgList(List<String> ids) {
		selectedIds = new HashSet<String>(ids);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public void addToSelectImgList(String id) {
		selectedIds.add(id);
	}

	public void removeFromSelectImgList(String id) {
		selectedIds.remove(id);
	}

	public void clearBitmapMemory() {
		if (gridView != null) {
			for (int i = 0; i < gridView.getChildCount(); i++) {
				((PhotoItemView) gridView.getChildAt(i)).setImageBitmap(null);
			}
		}
		for (Bitmap bmp : thumbs.values()) {
			if (bmp != null) {
				bmp.recycle();
			}
		}
		thumbs.clear();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		gridView = new GridView(mContext);
		gridView.setNumColumns(3);
		gridView.setBackgroundColor(Color.WHITE);
		adapter = new GridAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mListener.photoItemSelected(items.get(position), view);
			}
		});
		return gridView;
	}

	private class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PhotoItemView v = convertView == null ? new PhotoItemView(mContext) : (PhotoItemView) convertView;
			int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : (int) (100 * mContext.getResources().getDisplayMetrics().density);
			v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
			final MediaItem item = items.get(position);
			v.setSelectViewVisable(selectedIds.contains(item.getImgId()));
			v.setImageBitmap(thumbs.get(item.getImgId()));
			if (!thumbs.containsKey(item.getImgId())) {
				thumbs.put(item.getImgId(), null);
				AsyncThumbnailLoader.loadThumbnail(mContext, item, size, new AsyncThumbnailLoader.OnThumbnailLoadListener() {
					@Override
					public void onThumbnailLoad(Bitmap bmp) {
						if (!thumbs.containsKey(item.getImgId()) || thumbs.get(item.getImgId()) != null) {
							if (bmp != null) {
								bmp.recycle();
							}
							return;
						}
						thumbs.put(item.getImgId(), bmp);
						// the grid may have handed v to another place since: bind the cells again
						notifyDataSetChanged();
					}
				});
			}
			return v;
		}
	}
}
