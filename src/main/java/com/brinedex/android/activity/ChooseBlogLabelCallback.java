/*
 * On a successful label request, stores the raw response in the label cache and then parses it
 * into the label screen. Any other result is dropped without feedback.
 */
package com.brinedex.android.activity;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class ChooseBlogLabelCallback extends ResultHandler {
	final ChooseBlogLabel labelActivity;
	ChooseBlogLabelCallback(ChooseBlogLabel labelActivity) {
		super();
		this.labelActivity = labelActivity;
	}
	
	@Override
	public void taskResult(int result, TaskResult taskResult) {
		if (result == 0) {
			labelActivity.labelCache.write(taskResult.getResult());
			labelActivity.parseLabels(taskResult.getResult());
		}
	}
}
