/*
 * Checks how UploadParams and BaseRequest fill the map of parameters sent with a request. Unset
 * values are left out, cityCode is added only when a city is chosen and the request asks for it,
 * and file parts get keys built from their kind and size.
 */
package com.brinedex.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.request.BaseRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadParamsTest {

	/**
	 * Returns the first key, in the map's iteration order, that begins with prefix, or null when
	 * none does. Each test adds only one key per prefix, so the order cannot change the answer.
	 */
	private static String keyStarting(HashMap params, String prefix) {
		for (Object key : params.keySet()) {
			if (((String) key).startsWith(prefix)) {
				return (String) key;
			}
		}
		return null;
	}

	@Test
	public void unsetValuesAreLeftOut() {
		UploadParams params = new UploadParams();
		// The values -1, -1.0, the empty string, null and a null file each count as unset, so the
		// map stays empty.
		params.putInt("page", -1);
		params.putDouble("lat", -1.0D);
		params.putString("name", "");
		params.putString("nick", null);
		params.addFile(null, "-3");
		assertTrue(params.getParams().isEmpty());
		// Zero is kept, because only -1 counts as unset for numbers; page 0 gives "0" and a
		// latitude of 22.5 gives "22.5".
		params.putInt("page", 0);
		params.putDouble("lat", 22.5D);
		assertEquals("0", params.getParams().get("page"));
		assertEquals("22.5", params.getParams().get("lat"));
	}

	@Test
	public void cityCodeOnlyWhenChosenAndAsked() {
		// Clears any chosen city, so the first request has no cityCode to add.
		LocationInfo.reset();
		assertFalse(new BaseRequest(true).getParams().containsKey("cityCode"));
		LocationInfo.setChosenCity("广东", "深圳", 101280601);
		assertEquals("101280601", new BaseRequest(true).getParams().get("cityCode"));
		// The constructor's flag decides whether cityCode is sent, while "v" is "2.1" either way.
		assertFalse(new BaseRequest(false).getParams().containsKey("cityCode"));
		assertEquals("2.1", new BaseRequest(false).getParams().get("v"));
	}

	@Test
	public void filePartsAreNamedByKindAndSize() throws Exception {
		File picture = File.createTempFile("pic", ".png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		UploadParams params = new UploadParams();
		// addImage keys the picture by its pixel size, here 40x30, and addFile by the given
		// suffix, so "-12" gives "aud-12". Both keys end in a dash and a number.
		params.addImage(picture);
		params.addFile(picture, "-12");
		assertTrue(keyStarting(params.getParams(), "pic-").matches("pic-40x30-\\d+"));
		assertTrue(keyStarting(params.getParams(), "aud").matches("aud-12-\\d+"));
	}
}
