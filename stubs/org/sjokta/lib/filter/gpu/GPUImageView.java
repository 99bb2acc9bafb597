// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu): no GL runs here,
// so this ImageView shows its image through its current filter, worked on the CPU. A large image is
// previewed at most PREVIEW_SIZE pixels a side.
package org.sjokta.lib.filter.gpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.sjokta.lib.filter.gpu.father.GPUImageFilter;

public class GPUImageView extends ImageView {
	private static final int PREVIEW_SIZE = 1024;
	private Bitmap mImage;
	private Bitmap mPreview;
	private Bitmap mShown;
	private GPUImageFilter mFilter;

	public GPUImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The image stays the caller's; null drops it. */
	public void setImage(Bitmap bitmap) {
		if (bitmap == mImage) {
			return;
		}
		Bitmap oldPreview = mPreview;
		boolean ownedPreview = oldPreview != mImage;
		mImage = bitmap;
		mPreview = bitmap;
		if (bitmap != null) {
			float s = (float) PREVIEW_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
			if (s < 1) {
				mPreview = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * s)),
						Math.max(1, Math.round(bitmap.getHeight() * s)), true);
			}
		}
		requestRender();
		if (oldPreview != null && ownedPreview) {
			oldPreview.recycle();
		}
	}

	public void setFilter(GPUImageFilter filter) {
		mFilter = filter;
		requestRender();
	}

	/** Null until a filter is set. */
	public GPUImageFilter getFilter() {
		return mFilter;
	}

	/** Shows the image through the filter as it is set now. */
	public void requestRender() {
		Bitmap old = mShown;
		mShown = mPreview == null || mFilter == null ? null : mFilter.apply(mPreview);
		setImageBitmap(mShown == null ? mPreview : mShown);
		if (old != null) {
			old.recycle();
		}
	}

	public void onPause() {
	}
}
