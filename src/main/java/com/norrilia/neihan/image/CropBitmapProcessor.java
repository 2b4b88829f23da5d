/*
 * Image-loader processor that keeps only the top 400 pixel rows of taller bitmaps, so an image 600
 * pixels tall becomes 400 tall at full width.
 */
package com.norrilia.neihan.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public class CropBitmapProcessor implements BitmapProcessor {

	private String tag;

	public CropBitmapProcessor() {
	}

	public CropBitmapProcessor(String tag) {
		this.tag = tag;
	}

	@Override
	public Bitmap process(Bitmap bitmap) {
		if (bitmap.getHeight() > 400) {
			Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), 400);
			// The input bitmap is recycled, so callers must not use the original after processing.
			bitmap.recycle();
			System.out.println(tag + "宽：" + newBitmap.getWidth() + " 高： "
					+ newBitmap.getHeight());
			return newBitmap;
		}
		return bitmap;
	}

}
