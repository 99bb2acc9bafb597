// Working replacement of the maker's library (org.sjokta.lib.bitmap): a picture from the assets.
package org.sjokta.lib.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class BitmapUtil {
	/** A new bitmap of the asset at path, or null when it cannot be read. */
	public static Bitmap getImageFromAssetsFile(Resources res, String path) {
		try {
			InputStream in = res.getAssets().open(path);
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			return bmp;
		} catch (Exception e) {
			return null;
		}
	}
}
