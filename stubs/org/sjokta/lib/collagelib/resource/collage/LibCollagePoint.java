// Working replacement of the maker's collage library (org.sjokta.lib.collagelib): one original
// corner of a collage cell, in the 3060-unit template space.
package org.sjokta.lib.collagelib.resource.collage;

import android.graphics.PointF;

public class LibCollagePoint {
	public PointF moriPoint;

	public LibCollagePoint(PointF point) {
		moriPoint = point;
	}
}
