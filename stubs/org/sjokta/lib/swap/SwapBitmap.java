// Working replacement of the maker's library (org.sjokta.lib.swap): the static hand-off of a bitmap
// between the editor and its tool screens.
package org.sjokta.lib.swap;

import android.graphics.Bitmap;

public class SwapBitmap {
	public static Bitmap swapIn;
	public static Bitmap swapOut;
}
