/*
 * Asks the users.Data.VersionUpdate route about the given version code.
 */
package com.brinedex.android.request;

public class VersionUpdateRequest extends BaseRequest {
	public VersionUpdateRequest(int versionCode) {
		super(false);
		put("r", "users.Data.VersionUpdate");
		putInt("version", versionCode);
	}
}
