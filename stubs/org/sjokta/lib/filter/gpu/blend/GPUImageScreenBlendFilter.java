// Working replacement of the maker's GPU filter library (org.sjokta.lib.filter.gpu.blend), done on the
// CPU: a screen blend of the layer over the image (it only lightens).
package org.sjokta.lib.filter.gpu.blend;

import org.sjokta.lib.filter.gpu.father.GPUImageTwoInputFilter;

public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {
	@Override
	protected float blend(float base, float over) {
		return 1 - (1 - base) * (1 - over);
	}
}
