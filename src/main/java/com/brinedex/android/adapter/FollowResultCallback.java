/*
 * Applies the result of a follow request started by FollowClickListener2, reaching the list
 * adapter through that listener's owner.
 */
package com.brinedex.android.adapter;

import android.widget.Toast;

import com.brinedex.android.model.FollowableUser;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class FollowResultCallback extends ResultHandler
{

	final FollowClickListener2 owner; 
	
	FollowResultCallback( FollowClickListener2 owner )
	{
		this.owner = owner;
	}

	@Override
	public void taskResult( int status, TaskResult result )
	{
		if( status == 0 ){
			// On success, the row saved in pageCount has its idol flag toggled and is redrawn, and
			// totalCount moves by the stored -1 or +1.
			FollowableUser user = (FollowableUser)owner.owner.getItem( owner.owner.pageCount );
			user.toggleIdol(  );
			owner.owner.notifyDataSetChanged(  );
			owner.owner.totalCount+=owner.owner.pageIndex;
		}else
			Toast.makeText( owner.owner.getContext(), "请求失败", Toast.LENGTH_SHORT ).show(  );
		owner.owner.loading = false;
	}
	
}
