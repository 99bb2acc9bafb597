// Working replacement of the maker's resource library (org.sjokta.lib.resource): a list item that
// also has a full picture in the assets.
package org.sjokta.lib.resource;

import android.graphics.Bitmap;

public class WBImageRes extends WBRes {
	private String imageFileName;

	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}

	/** A new bitmap of the picture, which the caller owns, or null. */
	public Bitmap getLocalImageBitmap() {
		return getAssetBitmap(imageFileName);
	}
}
