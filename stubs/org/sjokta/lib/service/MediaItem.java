// Working replacement of the maker's media library (org.sjokta.lib.service): one picture of the
// device's media store.
package org.sjokta.lib.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;

import java.io.InputStream;

public class MediaItem {
	private String imgId;
	private Uri imgUri;
	private String bucketName;
	private boolean isSelected = false;

	public MediaItem(String imgId, Uri imgUri, String bucketName) {
		this.imgId = imgId;
		this.imgUri = imgUri;
		this.bucketName = bucketName;
	}

	public String getImgId() {
		return imgId;
	}

	public Uri getImgUri() {
		return imgUri;
	}

	public String getBucketName() {
		return bucketName;
	}

	public boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/** A new size x size picture of the centre of the image, upright, or null; the caller owns it. */
	public Bitmap getThumbnail(Context context, int size) {
		try {
			BitmapFactory.Options op = new BitmapFactory.Options();
			op.inJustDecodeBounds = true;
			InputStream in = context.getContentResolver().openInputStream(imgUri);
			BitmapFactory.decodeStream(in, null, op);
			in.close();
			op.inSampleSize = 1;
			while (Math.min(op.outWidth, op.outHeight) / (op.inSampleSize * 2) >= size) {
				op.inSampleSize *= 2;
			}
			op.inJustDecodeBounds = false;
			in = context.getContentResolver().openInputStream(imgUri);
			Bitmap bmp = BitmapFactory.decodeStream(in, null, op);
			in.close();
			if (bmp == null) {
				return null;
			}
			in = context.getContentResolver().openInputStream(imgUri);
			int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			in.close();
			int degree = 0;
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				degree = 90;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				degree = 180;
			} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				degree = 270;
			}
			Bitmap thumb = ThumbnailUtils.extractThumbnail(bmp, size, size);
			if (thumb != bmp) {
				bmp.recycle();
			}
			if (degree == 0) {
				return thumb;
			}
			Matrix m = new Matrix();
			m.postRotate(degree);
			Bitmap rotated = Bitmap.createBitmap(thumb, 0, 0, size, size, m, true);
			if (rotated != thumb) {
				thumb.recycle();
			}
			return rotated;
		} catch (Exception e) {
			return null;
		}
	}
}
