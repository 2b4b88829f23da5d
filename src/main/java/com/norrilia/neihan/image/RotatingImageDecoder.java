/*
 * Image-loader decoder that reads the image size and EXIF orientation, decodes with options
 * prepared from that size, and then rotates or flips the bitmap through the base class's
 * scale-and-orientation step.
 */
package com.norrilia.neihan.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.nostra13.universalimageloader.utils.L;

import java.io.IOException;
import java.io.InputStream;

/*图片旋转*/
public class RotatingImageDecoder extends BaseImageDecoder {

	public RotatingImageDecoder(boolean loggingEnabled) {
		super(loggingEnabled);
	}
	
	@Override
	public Bitmap decode(ImageDecodingInfo decodingInfo) throws IOException {
		InputStream imageStream = getImageStream(decodingInfo);
		Bitmap decodedBitmap = null;
		ImageFileInfo imageInfo = null;
		try {
			imageInfo = defineImageSizeAndRotation(imageStream, decodingInfo);
			// Reading the size and orientation consumes the stream, so it is reset before the real
			// decode.
			imageStream = resetStream(imageStream, decodingInfo);
			BitmapFactory.Options decodingOptions = prepareDecodingOptions(imageInfo.imageSize, decodingInfo);
			decodedBitmap = BitmapFactory.decodeStream(imageStream, null, decodingOptions);
		} finally {
			// The stream is closed even when sizing or decoding throws; the exception still
			// propagates.
			IoUtils.closeSilently(imageStream);
		}
		if (decodedBitmap == null) {
			// An image that cannot be decoded is logged, and null is returned without the
			// orientation step.
			L.e("Image can't be decoded [%s]", decodingInfo.getImageKey());
		} else {
			//旋转图片
			decodedBitmap = considerExactScaleAndOrientatiton(decodedBitmap, decodingInfo, imageInfo.exif.rotation,
					imageInfo.exif.flipHorizontal);
		}
		return decodedBitmap;
	}
}
