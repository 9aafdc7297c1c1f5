/*
 * Reloads the shake-record list after a delete succeeds, repeating the query that matches the
 * page's current pageSize filter as set by RecordFilterListener. A failed delete only shows a
 * toast.
 */
package com.brinedex.android.activity;

import android.widget.Toast;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class DeleteResultCallback extends ResultHandler {

	final DeleteConfirmListener owner;

	DeleteResultCallback(DeleteConfirmListener deleteConfirmListener) {
		owner = deleteConfirmListener;
	}

	@Override
	public void taskResult(int stateCode, TaskResult result) {
		if (stateCode == 0) {
			// Values 0 and 5 both reload everything, 1 and 2 are passed on as the search type, and
			// 3 searches by distance. Any other value leaves the list as it is.
			if (owner.owner.pageSize == 5 || owner.owner.pageSize == 0) {
				owner.owner.recordAdapter.refresh(CszbApp.getCurrentUserId());
			} else if (owner.owner.pageSize == 1 || owner.owner.pageSize == 2) {
				owner.owner.recordAdapter.searchByType(CszbApp.getCurrentUserId(),
						owner.owner.pageSize);
			} else if (owner.owner.pageSize == 3) {
				owner.owner.recordAdapter.searchByDistance(
						Integer.parseInt(CszbApp.getCurrentUserId()),
						CszbApp.getCurrentUserId());
			}
		} else {
			Toast.makeText(owner.owner, "删除失败", Toast.LENGTH_SHORT).show();
		}
	}

}
