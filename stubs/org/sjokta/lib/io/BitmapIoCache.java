// Working replacement of the maker's library (org.sjokta.lib.io): a bitmap kept as a JPEG file in the
// app's cache folder under a key (the callers pass no Context, so the application's is used), and a
// bitmap written to a file.
package org.sjokta.lib.io;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class BitmapIoCache {
	private static File file(String key) {
		return new File(filterApplication.getContext().getCacheDir(), key + ".jpg");
	}

	/** Writes bmp to file at full quality; false when it cannot be written. */
	public static boolean save(Bitmap bmp, File file, Bitmap.CompressFormat format) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			bmp.compress(format, 100, out);
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void putJPG(String key, Bitmap bmp) {
		save(bmp, file(key), Bitmap.CompressFormat.JPEG);
	}

	/** A new bitmap read from the key's file, or null when there is none. */
	public static Bitmap getBitmap(String key) {
		try {
			FileInputStream in = new FileInputStream(file(key));
			Bitmap bmp = BitmapFactory.decodeStream(in);
			in.close();
			return bmp;
		} catch (Exception e) {
			return null;
		}
	}
}
