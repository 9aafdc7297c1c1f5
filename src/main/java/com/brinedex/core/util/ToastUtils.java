/*
 * Shows a short toast for the activity; each call makes a new toast.
 */
package com.brinedex.core.util;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {

	public static void showToast(Activity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
