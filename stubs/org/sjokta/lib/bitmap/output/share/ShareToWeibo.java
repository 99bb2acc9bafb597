// Working replacement of the maker's library (org.sjokta.lib.bitmap.output.share): shares a picture
// to the Weibo app.
package org.sjokta.lib.bitmap.output.share;

import android.app.Activity;
import android.graphics.Bitmap;

public class ShareToWeibo {
	public static void shareImage(Activity activity, Bitmap bmp) {
		ShareToNoTagApp.shareImage(activity, "com.sina.weibo", bmp);
	}
}
