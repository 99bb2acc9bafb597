// Working replacement of the maker's library (org.sjokta.lib.store): a stored setting string.
package org.sjokta.lib.store;

import android.content.Context;

public class StoreUtil {
	/** The string stored under key in the SharedPreferences named store, or null. */
	public static String get(Context context, String store, String key) {
		return context.getSharedPreferences(store, Context.MODE_PRIVATE).getString(key, null);
	}
}
