/*
 * Builds the ThreeExist check for an fid with flag 1, sending the uid argument under the
 * three_type key. setUserInfo adds the nickname, picture and sex.
 */
package com.brinedex.android.request;

import android.content.Context;

public class ThreeExistRequest extends BaseRequest {
	public ThreeExistRequest(Context context,String fid,String uid) {		
		super(false);
		putString("r","users.data.ThreeExist");
		putString("fid",fid);
		putString("flag","1");
		putString("three_type",uid);
	}
	
	public void setUserInfo(String nickname,String headPhoto,int sex){
		putString("nickname", nickname);
		putString("pic", headPhoto);
		putInt("sex", sex);
	}
}
