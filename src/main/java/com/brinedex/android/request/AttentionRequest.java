/*
 * Follows the given user when actor is 0 and unfollows for any other value.
 */
package com.brinedex.android.request;

public class AttentionRequest extends BaseRequest {

	public AttentionRequest(int actor,String idolsId) {
		super(false);
		if(actor==0){
			put("r", "users.SNS.AddAttention");			
		}else{
			put("r", "users.SNS.DelAttention");
		}
		putString("idolsId",idolsId);
	}

}
