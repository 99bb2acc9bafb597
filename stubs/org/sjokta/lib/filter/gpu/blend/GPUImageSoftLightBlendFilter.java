// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.blend), done on the
// CPU: a soft-light blend of the layer over the image.
package org.sjokta.lib.filter.gpu.blend;

import org.sjokta.lib.filter.gpu.father.GPUImageTwoInputFilter;

public class GPUImageSoftLightBlendFilter extends GPUImageTwoInputFilter {
	@Override
	protected float blend(float base, float over) {
		return base * base + 2 * over * base * (1 - base);
	}
}
