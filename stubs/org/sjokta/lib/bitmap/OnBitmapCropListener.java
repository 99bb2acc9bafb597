// Working replacement of the maker's library (org.sjokta.lib.bitmap): the answer of
// AsyncBitmapCropExecute, on the UI thread; the bitmap is null when the image could not be read.
package org.sjokta.lib.bitmap;

import android.graphics.Bitmap;

public interface OnBitmapCropListener {
	void onBitmapCropFinish(Bitmap bitmap);
}
