// Working replacement of the maker's library (org.sjokta.lib.store): a stored setting string.
package org.sjokta.lib.store;

import android.content.Context;

import org.sjokta.lib.sysutillib.PreferencesUtil;

public class StoreUtil {
	/** The string stored under key in the SharedPreferences named store, or null. */
	public static String get(Context context, String store, String key) {
		return PreferencesUtil.get(context, store, key);
	}
}
