/*
 * Sends a name and password to the register action, without a city code.
 */
package com.brinedex.android.request;

public class RegisterRequest extends BaseRequest {
	public RegisterRequest(String name, String password) {
		super(false);
		put("r", "users.Data.Register");
		putString("password", password);
		putString("name", name);
	}
}
