/*
 * Parses a user-search response into NearbyUser2 items for a NearbyUserAdapter2. On status 0 it
 * replaces the list when the adapter's position is 1 and appends otherwise. It advances page and
 * shows a "there's more" footer only after a batch that divides evenly by 20. Any other status
 * shows a no-results message. Results at position 1 also go to the result listener, and the
 * loading flag is cleared at the end.
 */
package com.brinedex.android.adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.brinedex.android.model.NearbyUser2;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class NearbyUserSearchCallback extends ResultHandler
{

	final NearbyUserAdapter2 owner; 
	
	NearbyUserSearchCallback( NearbyUserAdapter2 owner )
	{
		this.owner = owner;
	}
	
	@Override
	public void taskResult( int status, TaskResult result )
	{
		int len = 0;
		switch( status ) {
		case 0:
			List<NearbyUser2> userList = new ArrayList<NearbyUser2>(  );
			JSONArray array;
			try{
				array = new JSONArray( result.getResult(  ) );
				len = array.length(  );
				for( int i = 0; i < len ; ++i ){
					userList.add( new NearbyUser2( array.getJSONObject( i ) ) );
				}
			}catch( JSONException e ){
				e.printStackTrace(  );
				// A parse error empties the list and sets len to 0, so the finally block still
				// runs with no items; at position 1 this clears the list and shows no results.
				userList.clear(  );
				len = 0;
			}finally{
				switch( owner.position ){
					case 1:
						owner.replaceItems( userList );
						if( len == 0 ){
							owner.pageView.showMessage( "没有搜索到相关用户", false );
						}else if( len > 0 && len % 20 == 0 ){
							++owner.page;
							owner.pageView.showMessage( "还有哦~", true );
						}else
							owner.pageView.showMessage( "就这么多了", false );
						break;
					default :
						owner.appendItems( userList );
						if( len > 0 && len % 20 == 0 ){
							++owner.page;
							owner.pageView.showMessage( "还有哦~", true );
						}else
							owner.pageView.showMessage( "就这么多了", false );
						break;
				}
			}
			break;
		default:
			owner.pageView.showMessage( "没有搜索到相关用户", false );
			break;
		}
		if( owner.position == 1 )
			owner.dispatchResult( status, result.getMessage(  ) );
		owner.loading = false;
	}
	
}
