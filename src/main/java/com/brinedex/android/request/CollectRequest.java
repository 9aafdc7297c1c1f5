/*
 * Adds a collect for an Information entry when actor is 0; any other value deletes it and also
 * sends the current user id.
 */
package com.brinedex.android.request;

import com.brinedex.android.activity.CszbApp;

public class CollectRequest extends BaseRequest {

	public CollectRequest(int actor,String sourceId) {
		super(false);
		if(actor==0){
			put("r", "users.Collect.AddCollect");			
		}else{
			put("r", "users.Collect.DelCollect");
			putString("userId",CszbApp.getCurrentUserId());
		}
		put("tableName", "Information");
		putString("sourceId",sourceId);
	}

}
