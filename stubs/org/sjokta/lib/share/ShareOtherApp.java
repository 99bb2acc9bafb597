// Working replacement of the maker's library (org.sjokta.lib.share): Instagram sharing and saving a
// picture into the public pictures folder.
package org.sjokta.lib.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

import org.sjokta.lib.bitmap.output.share.ShareToNoTagApp;
import org.sjokta.lib.io.BitmapIoCache;

public class ShareOtherApp {
	private static final String INSTAGRAM = "com.instagram.android";

	public static boolean isInstagramInstall(Context context) {
		try {
			context.getPackageManager().getPackageInfo(INSTAGRAM, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** mode is not used: the picture goes to Instagram as it is. */
	public static void toInstagram(Activity activity, Bitmap bmp, int mode) {
		ShareToNoTagApp.shareImage(activity, INSTAGRAM, bmp);
	}

	public static Boolean saveToCameraRoll(Context context, String folder, String fileName, Bitmap bmp) {
		return saveToCameraRoll(context, folder, fileName, bmp, Bitmap.CompressFormat.JPEG);
	}

	/** Writes Pictures/folder/fileName and has the media scanner list it; false when writing fails. */
	public static Boolean saveToCameraRoll(Context context, String folder, String fileName, Bitmap bmp,
			Bitmap.CompressFormat format) {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
		dir.mkdirs();
		File file = new File(dir, fileName);
		if (!BitmapIoCache.save(bmp, file, format)) {
			return false;
		}
		MediaScannerConnection.scanFile(context, new String[] { file.getPath() }, null, null);
		return true;
	}
}
