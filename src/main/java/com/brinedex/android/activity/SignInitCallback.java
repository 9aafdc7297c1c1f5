package com.brinedex.android.activity;

import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class SignInitCallback extends ResultHandler {
	
	final ChooseUserSign signActivity;
	
	SignInitCallback(ChooseUserSign signActivity) {
		super();
		this.signActivity = signActivity;
	}
	
	@Override
	public void taskResult(int result, TaskResult taskResult) {
		// Success fills the four tabs' signs from the response. Any nonzero result
		// closes the dialog, shows a toast and finishes the screen.
		switch (result) {
			case 0:
				signActivity.parseSigns(taskResult.getResult());
				signActivity.loadingDialog.dismiss();
				break;
				
			default:
				signActivity.loadingDialog.dismiss();
				Toast.makeText(signActivity.getApplicationContext(), "标签初始化失败，请重试", Toast.LENGTH_SHORT).show();
				signActivity.finish();
				break;
		}
	}
}
