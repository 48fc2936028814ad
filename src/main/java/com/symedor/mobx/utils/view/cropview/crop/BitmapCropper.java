/*
 * Converts a crop rectangle given in view coordinates into pixel coordinates of a bitmap and cuts
 * that region out, optionally loading the bitmap from a path first.
 */
package com.symedor.mobx.utils.view.cropview.crop;

import android.graphics.Bitmap;

import com.symedor.mobx.utils.view.cropview.BitmapLoader;

public class BitmapCropper {

	private float displayWidth;
	private float imageWidth;
	private float viewY;
	private float viewX;
	private float cropY;
	private float cropX;
	private float cropWidth;
	private float cropHeight;

	public BitmapCropper(float displayWidth, float imageWidth, float viewY, float viewX, float cropY, float cropX, float cropWidth, float cropHeight) {
		this.displayWidth = displayWidth;
		this.imageWidth = imageWidth;
		this.viewY = viewY;
		this.viewX = viewX;
		this.cropY = cropY;
		this.cropX = cropX;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
	}

	public Bitmap crop(Bitmap bitmap) {
		// With displayWidth 1, imageWidth 500 and a 1000-pixel-wide bitmap, scale is 0.5, so a
		// crop starting 100 units right of viewX begins at pixel 200.
		float ratio = this.imageWidth / bitmap.getWidth();
		float scale = this.displayWidth * ratio;
		// A crop edge left of or above the image gives a negative offset, which is clamped to 0.
		float left = (this.cropX - this.viewX) / scale;
		float top = (this.cropY - this.viewY) / scale;
		float width = this.cropWidth / scale;
		float height = this.cropHeight / scale;
		if(left < 0.0F) {
			left = 0.0F;
		}

		if(top < 0.0F) {
			top = 0.0F;
		}

		// keep the crop area inside the bitmap
		if(top + height > bitmap.getHeight()) {
			height = bitmap.getHeight() - top;
		}

		if(left + width > bitmap.getWidth()) {
			width = bitmap.getWidth() - left;
		}

		// Float bounds are truncated toward zero when cast to int.
		return Bitmap.createBitmap(bitmap, (int)left, (int)top, (int)width, (int)height);
	}

	public Bitmap cropFromPath(String path) {
		// 4000 is passed to the loader as both the width and the height limit.
		return this.cropFromPath(path, 4000);
	}

	public Bitmap cropFromPath(String path, int maxSize) {
		return this.crop(BitmapLoader.loadBitmap(path, maxSize, maxSize));
	}
}
