package com.dornevo.vivistar.model.entity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A picture from the camera (bitmap set), an album (imagePath = a file) or the server (imagePath =
 * a URL, no bitmap). getBitmap decodes an album file on first use, its longer side at most 1280.
 */
public class ImageItemEntity {
	private Bitmap bitmap;
	private String imagePath;
	public Bitmap getBitmap() {
		if (bitmap == null && imagePath != null && !imagePath.startsWith("http")) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(imagePath, opts);
			int side = Math.max(opts.outWidth, opts.outHeight);
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = 1;
			while (side / opts.inSampleSize > 1280) {
				opts.inSampleSize *= 2;
			}
			bitmap = BitmapFactory.decodeFile(imagePath, opts);
		}
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
