/*
 * Starts with only the common parameters. The caller then picks one method, which sets the r value
 * and the paging for a fans, friends, visitors or attention list.
 */
package com.brinedex.android.request;

public class SnsRequest extends BaseRequest {

	public SnsRequest() {
		super(false);
	}
	
	public void getFans(int page,String otherId) {
		put("r", "users.SNS.GetFans");
		put("rpp", "20");
		putString("otherId",otherId);
		putInt("page", page);
	}
	
	public void getFriends(String otherId) {
		put("r", "users.SNS.GetFriends");
		// Friends come back in one page of up to 1000 rows.
		put("rpp", "1000");
		putString("otherId",otherId);
	}
	
	public void searchVisitors(String otherId,int page) {
		put("r", "users.SNS.SearchV");
		put("rpp", "20");
		putInt("page", page);
		// A null otherId leaves out both otherID and flags. This method spells the key otherID,
		// while the other methods use otherId.
		if(otherId!=null){
			put("otherID",otherId);
			put("flags", "1");
		}
	}
	
	public void getAttention(int page,String otherId) {
		put("r", "users.SNS.GetAttention");
		put("rpp", "20");
		putString("otherId",otherId);
		putInt("page", page);
	}
	
}
