// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.blend), done on the
// CPU: a multiply blend of the layer over the image (it only darkens).
package org.sjokta.lib.filter.gpu.blend;

import org.sjokta.lib.filter.gpu.father.GPUImageTwoInputFilter;

public class GPUImageMultiplyBlendFilter extends GPUImageTwoInputFilter {
	@Override
	protected float blend(float base, float over) {
		return base * over;
	}
}
