/*
 * Checks ImageDownloadTask's two ways of ending: an image already in the disk cache, and a
 * download that fails. Each test writes the handler's callbacks into one string and compares the
 * whole string after the main looper has run. That means both the order of the callbacks and any
 * extra callback make the test fail.
 */
package com.brinedex.android.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.brinedex.android.imageload.ImageLoadHandler;
import com.brinedex.app.AppDirs;
import com.brinedex.stub.server.Server;
import com.brinedex.util.Md5Hash;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloadTaskTest {

	@Test
	public void diskCacheIsKeyedByTheMd5OfTheUrlAndTheImageByTheUrl() throws Exception {
		// The url is a relative path. The cache file is named by the MD5 of exactly this string,
		// placed under AppDirs.cacheImageDir, so that the task finds it there.
		String url = "pic/pic_1_2.jpg";
		File file = new File(AppDirs.cacheImageDir + new Md5Hash().hashString(url));
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		// An 8x6 PNG is written to that file. The width check at the end proves that the bitmap
		// given to the callback was decoded from this file.
		Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		final StringBuilder log = new StringBuilder();
		final Bitmap[] got = new Bitmap[1];
		new ImageDownloadTask(new ImageLoadHandler() {
			public void onError(int error) {
				log.append("error ");
			}
			public void onImageLoaded(int code, String path, String name, Bitmap data) {
				log.append(code + " " + path + " " + name + " ");
				got[0] = data;
			}
			public void onCancelled() {
				log.append("cancel");
			}
		}, url, true).execute();
		// One idle of the main looper runs whatever the task has posted to it, before the log is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		// The expected order is onImageLoaded with code 0, the cache file's path and the url as
		// its name, then onCancelled. onError must not appear.
		assertEquals("0 " + file.getPath() + " " + url + " cancel", log.toString());
		assertNotNull(got[0]);
		assertEquals(8, got[0].getWidth());
	}

	@Test
	public void aFailedDownloadAsksForNoRedraw() throws Exception {
		Server.proxy();
		final StringBuilder log = new StringBuilder();
		new ImageDownloadTask(new ImageLoadHandler() {
			public void onError(int error) {
				log.append("error ");
			}
			public void onImageLoaded(int code, String path, String name, Bitmap data) {
				log.append(code + " " + data);
			}
			public void onCancelled() {
				log.append(" cancel");
			}
		}, "pic/missing.jpg", false).execute();
		shadowOf(Looper.getMainLooper()).idle();
		// A failure still reaches onImageLoaded, with code -1 and a null bitmap. Neither onError
		// nor onCancelled may be called.
		assertEquals("-1 null", log.toString());
	}
}
