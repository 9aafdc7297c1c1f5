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
		// Success fills both the signs and the tabs from the same response. Any nonzero result
		// closes the dialog, shows a toast and finishes the screen.
		switch (result) {
			case 0:
				signActivity.parseSigns(taskResult.getResult());
				signActivity.tabInitializer.init(taskResult.getResult());
				signActivity.progressDialog.dismiss();
				break;
				
			default:
				signActivity.progressDialog.dismiss();
				Toast.makeText(signActivity.getApplicationContext(), "标签初始化失败，请重试", Toast.LENGTH_SHORT).show();
				signActivity.finish();
				break;
		}
	}
}
