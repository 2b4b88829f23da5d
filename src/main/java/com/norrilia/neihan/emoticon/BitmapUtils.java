/*
 * Decodes image files at half resolution and writes bitmaps as JPEG, lowering the quality step by
 * step until the data is about 100 KB or less.
 */
package com.norrilia.neihan.emoticon;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {

	public static Bitmap decodeSampledBitmap(String pathName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);

		options.inJustDecodeBounds = false;
		// A sample size of 2 halves both width and height, so a 1000x800 file decodes to 500x400,
		// which is a quarter of the pixels.
		options.inSampleSize = 2;// 2的整数次幂最佳

		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// 下面这两个属性可在内存不足时回收bitmap
		options.inPurgeable = true;
		options.inInputShareable = true;

		bitmap = BitmapFactory.decodeFile(pathName, options);

		return bitmap;
	}

	public static void saveBitmapAsJpeg(Bitmap bitmap, File file) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// 压缩位图
		int options = 80;
		// Quality starts at 80. The loop lowers it by 10 while the data is at least 101 KB (103424
		// bytes, because of integer division by 1024), and it stops at quality 0 even if the data
		// is still larger.
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// 循环判断如果压缩后图片是否大于100kb,大于继续压缩（质量不低于0）
		while (baos.toByteArray().length / 1024 > 100 && options >= 10) {
			// 重置baos即清空baos
			baos.reset();
			// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

		}
		FileOutputStream fos = null;
		try {
			// 存储图片
			fos = new FileOutputStream(file);
			// The whole compressed buffer is written in one call and replaces any existing
			// contents of the file.
			fos.write(baos.toByteArray());
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (fos != null)
					fos.close();
			} catch (Exception closeFailure) {
				closeFailure.printStackTrace();
			}
		}
	}
}
