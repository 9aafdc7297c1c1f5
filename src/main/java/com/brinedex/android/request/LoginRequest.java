/*
 * Builds the users.Data.Login request: the route under "r", then the name, the password and the
 * latitude and longitude passed in.
 */
package com.brinedex.android.request;

import android.content.Context;

public class LoginRequest extends BaseRequest {
	public LoginRequest(Context context, double latitude, double longitude, String name, String password) {
		super(false);
		put("r", "users.Data.Login");
		putString("name", name);
		putString("password", password);
		putDouble("latitude", latitude);
		putDouble("longitude", longitude);
	}
}
