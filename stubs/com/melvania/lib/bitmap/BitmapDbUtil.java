// Working replacement of the maker's library (com.melvania.lib.bitmap): a picture from the app's
// assets, read through the application context.
package com.melvania.lib.bitmap;

import android.graphics.Bitmap;

import com.melvania.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filter.Application.PhotoEditor.grid.layout.collage.Square.nocrop.blur.splash.mirror.filterApplication;

import org.sjokta.lib.bitmap.BitmapUtil;

public class BitmapDbUtil {
	/** A new bitmap of the asset at path, or null when it cannot be read. */
	public static Bitmap getImageFromAssetsFile(String path) {
		return BitmapUtil.getImageFromAssetsFile(filterApplication.getContext().getResources(), path);
	}
}
