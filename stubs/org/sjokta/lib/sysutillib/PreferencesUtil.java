// Working replacement of the maker's library (org.sjokta.lib.sysutillib): strings kept in a named
// SharedPreferences file.
package org.sjokta.lib.sysutillib;

import android.content.Context;

public class PreferencesUtil {
	/** The stored string, or null when there is none. */
	public static String get(Context context, String prefsName, String key) {
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void save(Context context, String prefsName, String key, String value) {
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
