/*
 * Reports the feedback submission result. Status 0 shows a thank-you toast and closes
 * FeedBackPage; any other status shows a failure toast and leaves the page open.
 */
package com.brinedex.android.activity;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.core.util.ToastUtils;

class FeedBackCallback extends ResultHandler {
	
	final FeedBackPage page;
	
	FeedBackCallback(FeedBackPage page) {
		this.page = page;
	}

	@Override
	public void taskResult(int statusCode, TaskResult result) {
		if(statusCode==0){
			ToastUtils.showToast(page, "提交成功，谢谢您的意见");
			page.finish();
		}else{
			ToastUtils.showToast(page, "提交失败");
		}
	}

}
