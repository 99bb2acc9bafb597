// Working replacement of the maker's filter library (org.sjokta.instafilter.resource): a list item
// with its filter type and, for a blend, its layer picture (the image asset). Given a thumbnail, its
// icon is that thumbnail through its filter.
package org.sjokta.instafilter.resource;

import android.graphics.Bitmap;

import org.sjokta.instafilter.GPUFilter;
import org.sjokta.lib.filter.gpu.GPUFilterType;
import org.sjokta.lib.resource.WBImageRes;

public class GPUFilterRes extends WBImageRes {
	private GPUFilterType filterType = GPUFilterType.NOFILTER;
	private Bitmap src;

	public GPUFilterType getFilterType() {
		return filterType;
	}

	public void setFilterType(GPUFilterType filterType) {
		this.filterType = filterType;
	}

	/** The thumbnail for the icon. It stays the caller's. */
	public void setSRC(Bitmap src) {
		this.src = src;
	}

	public Bitmap getSRC() {
		return src;
	}

	/** A new bitmap the caller owns: the thumbnail through the filter, or else the icon asset. */
	@Override
	public Bitmap getIconBitmap() {
		if (src == null) {
			return super.getIconBitmap();
		}
		if (!filterType.name().startsWith("BLEND_")) {
			return GPUFilter.createFilterForType(context, filterType).apply(src);
		}
		Bitmap layer = getLocalImageBitmap();
		Bitmap icon = GPUFilter.createFilterForBlendType(context, filterType, layer).apply(src);
		if (layer != null) {
			layer.recycle();
		}
		return icon;
	}
}
