/*
 * Parses the follower or followed-user list for a FollowListAdapter and feeds it into the adapter.
 * On status 0 it reads a JSON object whose array is chosen by the adapter's mode and builds
 * FollowableUser items. It then replaces or appends them according to the adapter's position
 * field, and updates the page counter and the footer message. Status 1 means an empty list, and
 * any other status shows a failure message; the adapter's loading flag is cleared at the end in
 * every case.
 */
package com.brinedex.android.adapter;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brinedex.android.model.FollowableUser;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class FollowListCallback extends ResultHandler
{
	
	final FollowListAdapter owner; 
	
	FollowListCallback(  FollowListAdapter owner )
	{
		super(   );
		this.owner = owner;
	}
	
	

	@Override
	public void taskResult( int status, TaskResult result )
	{
		List<FollowableUser> userList;
		userList = new ArrayList<FollowableUser>();
		JSONArray jarray;
		
		switch( status ){
			case 0:
				JSONObject array = null;
				int len = 0;
				int i;
				String type = "";
				boolean parsed = false;
				try{
					// Mode 100 reads the "fans" array and tags each item "fans"; any other mode
					// reads "attention" and tags items "target".
					if( owner.mode == 100 ){
						array = new JSONObject( result.getResult() );
						jarray = array.getJSONArray( "fans" );
						type = "fans";
						len= jarray.length();
					}else{
						array = new JSONObject( result.getResult() );
						jarray = array.getJSONArray( "attention" );
						type = "target";
						len= jarray.length();
					}

					for( i = 0; i< len; ++i ){
						userList.add( new FollowableUser( jarray.getJSONObject( i ) , type));
					}
					parsed = true;
				}catch( JSONException e ){
					e.printStackTrace(  );
					// On a parse error the partly filled list is dropped and parsed stays false,
					// so the items are left unchanged and page does not advance.
					userList.clear(  );
					Toast.makeText( owner.getContext(  ), owner.listTypeName + "列表获取失败", Toast.LENGTH_SHORT ).show( );
					owner.pageView.showMessage( owner.listTypeName + "列表获取失败", false );
				}
				if( parsed ){
					// Runs only after a successful parse. Position 1
					// replaces the items and reports the result; other positions append.
					switch( owner.position ){
						case 1:
							owner.replaceItems( userList );
							owner.dispatchResult( status, result.getMessage(  ));
							break;
						default :
							owner.appendItems( userList );
							break;
					}
					// The page counter advances on every successfully parsed status-0 response.
					owner.page ++;
					// A batch that divides evenly by 20 hints that more may exist. For example, 20
					// items show "there's more" and 13 show "that's all".
					if( len % 20 == 0 )
						owner.pageView.showMessage( "还有哦~", true );
					else
						owner.pageView.showMessage( "就这么多了", true );
				}
				break;
			case 1:
				// On the first page, status 1 goes to the result listener and shows an empty-list
				// message; on later pages it only shows the end-of-list footer.
				if( owner.position == 1 ){
					owner.dispatchResult(  status,  result.getMessage(  ) );
					owner.pageView.showMessage( "还没有" + owner.listTypeName, false );
				}else
					owner.pageView.showMessage( "就这么多了", true );
				break;
			default:
				Toast.makeText( owner.getContext(  ), owner.listTypeName + "列表获取失败", Toast.LENGTH_SHORT ).show( );
				owner.pageView.showMessage( owner.listTypeName + "列表获取失败", false );
				break;
		}
		// Cleared after every branch so the adapter accepts the next load.
		owner.loading = false;
	}
}
