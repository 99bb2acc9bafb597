// Plain stand-in for the maker's ad library (org.sjokta.sysad.lib): the default banner loader loads
// nothing (no ad network is served) and so has nothing to clear.
package org.sjokta.sysad.lib;

import android.content.Context;
import android.view.ViewGroup;

public class AdLoaderFactory {
	private static final AdLoader defaultAdLoader = new AdLoader() {
		@Override
		public void loadAdView(Context context, ViewGroup container, String adUnitId) {
		}

		@Override
		public void clearAdView() {
		}
	};

	public static AdLoader getDefaultAdLoader() {
		return defaultAdLoader;
	}
}
