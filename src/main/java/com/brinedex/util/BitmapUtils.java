/*
 * Bitmap helpers: decodeSampledFile reads a file's dimensions first, then decodes it reduced by a
 * factor that calculateInSampleSize and computeSampleSize aim at a pixel budget; toRoundAvatar
 * crops to a centred square, scales to 120x120 and masks it to a rounded shape; saveJpeg writes a
 * bitmap as JPEG.
 */
package com.brinedex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
	private static int calculateInSampleSize(BitmapFactory.Options opts,
											 int reqWidth, int reqHeight) {
		int size = computeSampleSize(opts, reqWidth, reqHeight);
		int sampleSize = 0;
		// Rounds the raw factor up: up to 8 to the next power of two (3 becomes 4, 0 or 1 becomes
		// 1), above 8 to the next multiple of 8 (10 becomes 16).
		if (size <= 8) {
			for (sampleSize = 1; sampleSize < size; sampleSize <<= 1) {
				;
			}
		} else {
			sampleSize = 8 * ((size + 7) / 8);
		}
		return sampleSize;
	}

	public static Bitmap toRoundAvatar(Bitmap bitmap) {
		if (bitmap != null) {
			Bitmap squareBitmap = bitmap;

			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int size = width <= height ? width : height;
			int x = 0, y = 0;

			if (width != height) {
				x = (width - size) / 2;
				y = (height - size) / 2;

				squareBitmap = Bitmap.createBitmap(bitmap, x, y, size, size);
				// The caller's bitmap is recycled on every path through this method, here or at
				// the scale or final step, so it must not be used after the call.
				bitmap.recycle();
			}

			if (size != 120) {
				Bitmap scaledBitmap = Bitmap
						.createScaledBitmap(
								squareBitmap,
								(int) (size * ((float) 120 / size)),
								(int) (size * ((float) 120 / size)), true);
				squareBitmap.recycle();
				squareBitmap = scaledBitmap;
			}

			Bitmap roundBitmap = Bitmap.createBitmap(120, 120,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(roundBitmap);

			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, 120, 120);
			final RectF rectF = new RectF(0, 0, 120, 120);
			final float roundPx = 90;

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			// SRC_IN keeps the photo's pixels only where the grey rounded rectangle with corner
			// radius 90 was painted and leaves the rest transparent.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(squareBitmap, rect, rectF, paint);
			squareBitmap.recycle();
			return roundBitmap;
		} else {
			return null;
		}
	}

	public static Bitmap decodeSampledFile(File file, int maxCount) {
		Bitmap bitmap = null;
		if (file != null && file.exists()){
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);
			options.inJustDecodeBounds = false;
			
			if(maxCount <= 0){
				maxCount = 640000;
			}
			// With -1 as the side length only the pixel budget counts: 4000x3000 against 640000
			// gives ceil(sqrt(18.75)) = 5, rounded up to 8, about 500x375 decoded.
			options.inSampleSize = calculateInSampleSize(options, -1, maxCount);
			
			bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		}
		return bitmap;
	}
	
	public static boolean saveJpeg(Bitmap bitmap,File file,int quality) {
		if (bitmap != null && !bitmap.isRecycled() && file != null) {
			if (file.exists()) {
				file.delete();
			}
			try {
				if(quality > 100 || quality < 80){
					quality = 100;
				}

				FileOutputStream outputStream = new FileOutputStream(file);
				try {
					bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
					outputStream.flush();
				} finally {
					outputStream.close();
				}

				file.setLastModified(System.currentTimeMillis());
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				// A write failure deletes the partial file; an existing file was already deleted
				// before the write began.
				file.delete();
			}
		}
		return false;
	}
	
	/**
	 * 根据最小边长与最大像素数计算采样倍数
	 */
	private static int computeSampleSize(BitmapFactory.Options opts,
										 int minSideLength, int maxNumOfPixels) {
		double w = opts.outWidth;
		double h = opts.outHeight;

		// Smallest whole factor whose square reduces the pixel count to the budget; -1 disables
		// the budget.
		int initialSize = maxNumOfPixels == -1 ? 1 :
				(int) Math.ceil(Math.sqrt(w * h / (double) maxNumOfPixels));

		// Largest factor keeping both sides at least minSideLength; with -1 it is fixed at 128.
		int roundedSize = minSideLength == -1 ? 128 :
				(int) Math.min(Math.floor(w / (double) minSideLength),
						Math.floor(h / (double) minSideLength));

		// The side-length factor is returned only when it is set and at least the pixel factor;
		// otherwise the pixel factor is used.
		if (roundedSize >= initialSize) {
			if (minSideLength == -1 && maxNumOfPixels == -1) {
				return 1;
			} else if (minSideLength != -1) {
				return roundedSize;
			}
		}

		return initialSize;
	}
}
