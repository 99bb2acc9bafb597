// Working replacement of the maker's resource library (org.sjokta.lib.resource), which cannot be had:
// a named list item with an icon picture from the assets.
package org.sjokta.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;

import org.sjokta.lib.bitmap.BitmapUtil;

public class WBRes {
	protected Context context;
	private String name;
	private String iconFileName;

	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIconFileName(String iconFileName) {
		this.iconFileName = iconFileName;
	}

	/** A new bitmap of the icon, which the caller owns, or null. */
	public Bitmap getIconBitmap() {
		return getAssetBitmap(iconFileName);
	}

	protected Bitmap getAssetBitmap(String path) {
		return path == null ? null : BitmapUtil.getImageFromAssetsFile(context.getResources(), path);
	}
}
