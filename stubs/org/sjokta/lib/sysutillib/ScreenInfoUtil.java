// Working replacement of the maker's library (org.sjokta.lib.sysutillib): screen sizes and dip/px
// conversion.
package org.sjokta.lib.sysutillib;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenInfoUtil {
	private static DisplayMetrics metrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int screenWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int screenHeight(Context context) {
		return metrics(context).heightPixels;
	}

	public static int screenWidthDp(Context context) {
		return px2dip(context, metrics(context).widthPixels);
	}

	public static int screenHeightDp(Context context) {
		return px2dip(context, metrics(context).heightPixels);
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * metrics(context).density + 0.5f);
	}

	public static int px2dip(Context context, float px) {
		return (int) (px / metrics(context).density + 0.5f);
	}
}
