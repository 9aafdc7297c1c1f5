/*
 * Starts a user search whose filters are added by calling setLocation or setLabel after
 * construction.
 */
package com.brinedex.android.request;

public class SearchUsersRequest extends BaseRequest {
	public SearchUsersRequest() {
		super(false);
		putString("r", "users.data.searchuser");
	}

	public void setLocation(double lat, double log, int page, int sex) {
		// Only 1 and 2 add a sex filter; any other value, such as 0, leaves user_sex out.
		if (sex == 2 || sex == 1) {
			putInt("user_sex", sex);
		}
		putDouble("longitude", log);
		putDouble("latitude", lat);
		putInt("page", page);
	}

	public void setLabel(String label, int page, int sex) {
		if (sex == 2 || sex == 1) {
			putInt("user_sex", sex);
		}
		putString("user_label", label);
		putInt("page", page);
	}
}
