// Working replacement of the maker's ad library (org.sjokta.sysad.lib): a loader that puts a banner
// into a container and takes it out again.
package org.sjokta.sysad.lib;

import android.content.Context;
import android.view.ViewGroup;

public interface AdLoader {
	void loadAdView(Context context, ViewGroup container, String adUnitId);

	void clearAdView();
}
