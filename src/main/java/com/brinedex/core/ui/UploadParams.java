/*
 * Collects upload fields in a lazily created HashMap: the typed put helpers skip "no value" inputs
 * (-1 for numbers, null or empty for strings), and the file helpers store each File under a key
 * built from a prefix and the current time in milliseconds.
 */
package com.brinedex.core.ui;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashMap;

public class UploadParams {

	private HashMap params;

	public HashMap getParams() {
		if (this.params == null) {
			this.params = new HashMap();
		}
		return this.params;
	}

	public void addFile(File file, String suffix) {
		if (file != null) {
			StringBuilder builder = new StringBuilder();
			builder.append("aud");
			if (suffix != null) {
				builder.append(suffix);
			}
			// The key is "aud", the suffix, a dash and the time; two calls in the same millisecond
			// with the same suffix produce one key, and the later file replaces the earlier.
			builder.append("-").append(System.currentTimeMillis());
			put(builder.toString(), file);
		}
	}

	public void putDouble(String key, double value) {
		if (value != -1.0D) {
			put(key, String.valueOf(value));
		}
	}

	public void put(String key, Object value) {
		if (this.params == null) {
			this.params = new HashMap();
		}
		this.params.put(key, value);
	}

	public void putString(String key, String value) {
		if ((value != null) && (value.length() > 0)) {
			put(key, value);
		}
	}

	public void addImage(File file) {
		if (file != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getAbsolutePath(), options);

			StringBuilder builder = new StringBuilder();
			builder.append("pic");
			// Only the header was decoded above; an 800x600 image stored at time T gets the key
			// "pic-800x600-T", and one whose size can't be read gets "pic-T".
			if (options.outWidth * options.outHeight > 0) {
				builder.append("-");
				builder.append(options.outWidth);
				builder.append("x");
				builder.append(options.outHeight);
			}
			builder.append("-").append(System.currentTimeMillis());
			put(builder.toString(), file);
		}
	}

	public void putInt(String key, int value) {
		if (value != -1) {
			put(key, String.valueOf(value));
		}
	}
}
