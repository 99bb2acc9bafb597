// Working replacement of the maker's filter library (org.sjokta.lib.filter.listener): receives a
// filtered picture on the UI thread.
package org.sjokta.lib.filter.listener;

import android.graphics.Bitmap;

public interface OnPostFilteredListener {
	void postFiltered(Bitmap bitmap);
}
