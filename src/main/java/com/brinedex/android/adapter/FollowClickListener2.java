/*
 * Handles a follow or unfollow tap on one row of a FollowListAdapter. It stores the row position
 * and a count delta on the adapter, then sends an AttentionRequest whose result
 * FollowResultCallback applies.
 */
package com.brinedex.android.adapter;

import android.view.View;
import android.widget.Toast;

import com.brinedex.android.model.FollowableUser;
import com.brinedex.android.request.AttentionRequest;
import com.brinedex.core.net.RequestExecutor;

class FollowClickListener2 implements View.OnClickListener
{
	
	private int position;
	final FollowListAdapter owner; 
	
	public FollowClickListener2( FollowListAdapter owner, int position )
	{
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick( View v )
	{
		// The adapter's loading flag lets only one request run at a time; a tap while it is set
		// only shows a "requesting" toast.
		if( !owner.loading ){
			owner.loading = true;
			owner.pageCount = position;
			FollowableUser user = (FollowableUser)owner.getItem( position );
			// A nonzero isIdol value stores -1 as the totalCount delta and zero stores +1;
			// FollowResultCallback adds it after a successful request.
			if( user.getIsIdol() != 0 )
				owner.pageIndex = -1;
			else
				owner.pageIndex = 1;
			
			AttentionRequest request = new AttentionRequest( user.getIsIdol(), user.getUserId() );
			RequestExecutor.execute( request,  new FollowResultCallback( this ) );
		}else
			Toast.makeText( owner.getContext(), "正在请求", Toast.LENGTH_SHORT ).show(	);
	}
	
}
