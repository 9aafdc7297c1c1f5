/*
 * Builds the forward request for an Information entry; BaseRequest adds the chosen city code.
 */
package com.brinedex.android.request;

public class AddForwardRequest extends BaseRequest {
	public AddForwardRequest(String fid, String oldId, String fcont, String tags) {
		super(true);
		put("r", "users.Forward.AddForward");
		put("ftable", "Information");
		putString("fid", fid);
		putString("oldID", oldId);
		putString("fcont", fcont);
		putString("tags", tags);
	}
}
