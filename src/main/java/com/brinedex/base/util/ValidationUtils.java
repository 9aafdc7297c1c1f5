/*
 * Checks phone numbers and email addresses with regular expressions; null never matches.
 */
package com.brinedex.base.util;

import android.app.Activity;

import com.brinedex.core.util.ToastUtils;

import java.util.regex.Pattern;

public class ValidationUtils {

	/**
	 * Matches either 1 plus ten digits, as 13800138000, or 7 to 8 digits with an optional 0-led
	 * area code and dash.
	 */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$|^(0\\d{2,3}-?)?\\d{7,8}$");
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	public static boolean isPhone(String text) {
		return text != null && PHONE.matcher(text).matches();
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static void showToast(Activity activity, String text) {
		ToastUtils.showToast(activity, text);
	}
}
