// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.father): a chain
// of filters applied in turn on the CPU.
package org.sjokta.lib.filter.gpu.father;

import android.graphics.Bitmap;

import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
	private List<GPUImageFilter> mFilters;

	public GPUImageFilterGroup(List<GPUImageFilter> filters) {
		mFilters = filters;
	}

	/** The live list of members, with the ones added later. */
	public List<GPUImageFilter> getFilters() {
		return mFilters;
	}

	/** The strength of the whole chain, which its members are also shown. */
	@Override
	public void setMix(float mix) {
		super.setMix(mix);
		for (GPUImageFilter filter : mFilters) {
			filter.followMix(mix);
		}
	}

	public void addFilter(GPUImageFilter filter) {
		mFilters.add(filter);
	}

	@Override
	protected Bitmap filter(Bitmap src) {
		Bitmap cur = src;
		for (GPUImageFilter filter : mFilters) {
			Bitmap next = filter.apply(cur);
			if (cur != src) {
				cur.recycle();
			}
			cur = next;
		}
		return cur == src ? super.filter(src) : cur;
	}
}
