// Working replacement of the maker's library (org.sjokta.lib.bitmap.output.share): shares a picture
// alone (no text) to one app, or through the chooser when no app is named. The picture goes as a JPEG
// file in the app's cache, served by ShareFileProvider.
package org.sjokta.lib.bitmap.output.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import org.sjokta.lib.io.BitmapIoCache;

import java.io.File;

public class ShareToNoTagApp {
	public static void shareImage(Activity activity, Bitmap bmp) {
		shareImage(activity, null, bmp);
	}

	/** With packageName null the chooser opens; a named app that is missing gives a Toast. */
	public static void shareImage(Activity activity, String packageName, Bitmap bmp) {
		File dir = new File(activity.getCacheDir(), ShareFileProvider.DIR);
		dir.mkdirs();
		File file = new File(dir, "share.jpg");
		if (!BitmapIoCache.save(bmp, file, Bitmap.CompressFormat.JPEG)) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("content://" + activity.getPackageName() + ShareFileProvider.AUTHORITY_SUFFIX + "/" + file.getName()));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		if (packageName == null) {
			activity.startActivity(Intent.createChooser(intent, null));
			return;
		}
		intent.setPackage(packageName);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity, "App not installed", Toast.LENGTH_LONG).show();
		}
	}
}
