/*
 * Finishes the upload screen. On status 0 it clears content.imageFile, shows a success toast, sets
 * RESULT_OK and finishes the activity. Any other status shows a retry toast and leaves the screen
 * open. Both paths dismiss loadingDialog.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class CityMemoryUploadCallback extends ResultHandler {
	
	final CityMemoryContent content;
	
	CityMemoryUploadCallback(CityMemoryContent content) {
		this.content = content;
	}

	@Override
	public void taskResult(int statusCode, TaskResult result) {
		if(statusCode==0){
				content.imageFile = null;
				Toast.makeText( content, "上传成功" , Toast.LENGTH_SHORT).show();
				content.setResult(Activity.RESULT_OK);
				content.finish();
				content.loadingDialog.dismiss();
		}else{
			Toast.makeText(content, "上传失败,请重试！" , Toast.LENGTH_SHORT).show();
			content.loadingDialog.dismiss();
		}
	}

}
