// Working replacement of the maker's photo picker library (org.sjokta.lib.view): the bar of chosen
// pictures and its OK action. The app never puts pictures into it, so its list stays empty.
package org.sjokta.lib.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import org.sjokta.lib.service.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class PhotoChooseBarView extends HorizontalScrollView {
	private List<Uri> choosedUris = new ArrayList<Uri>();
	private OnChooseClickListener mListener;

	public interface OnChooseClickListener {
		void choosedClick(List<Uri> choosedUris);

		void choosedClick2(List<Uri> choosedUris, List<MediaItem> selectedItems);

		void ItemDelete();
	}

	public PhotoChooseBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChooseClickListener(OnChooseClickListener listener) {
		mListener = listener;
	}

	public List<Uri> getChoosedUris() {
		return choosedUris;
	}

	public void ClickToNext() {
		mListener.choosedClick(getChoosedUris());
	}

	public void dispose() {
		choosedUris.clear();
	}
}
