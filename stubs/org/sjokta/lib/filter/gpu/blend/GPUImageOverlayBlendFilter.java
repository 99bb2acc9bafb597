// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.blend), done on the
// CPU: an overlay blend of the layer over the image.
package org.sjokta.lib.filter.gpu.blend;

import org.sjokta.lib.filter.gpu.father.GPUImageTwoInputFilter;

public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {
	@Override
	protected float blend(float base, float over) {
		return base < 0.5f ? 2 * base * over : 1 - 2 * (1 - base) * (1 - over);
	}
}
