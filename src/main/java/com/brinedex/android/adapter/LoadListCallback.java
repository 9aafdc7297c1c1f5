/*
 * Turns a JSON array response into Feed items appended to an AlbumAdapter. It then reports the
 * status to the adapter's result listener and clears its loading flag, on success and failure
 * alike.
 */
package com.brinedex.android.adapter;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.brinedex.android.model.Feed;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

/**
 * 空间列表回调，需要使用adapter来刷新列表
 */
class LoadListCallback extends ResultHandler
{
	final AlbumAdapter owner; 
	LoadListCallback( AlbumAdapter owner )
	{
		super(  );
		this.owner = owner;
	}

	@Override
	public void taskResult( int status, TaskResult result )
	{
		List<Feed> list = new ArrayList<Feed>(  );
		if( status == 0 ){
			try{
				JSONArray array = new JSONArray( result.getResult(  ) );
				int len = array.length(  );
				for( int i = 0; i < array.length(  ); ++i )
					list.add( new Feed( array.getJSONObject( i ).toString(  ) ) );
				owner.appendItems( list );
				// The page advances only when a nonzero multiple of 15 items arrives. For example,
				// 15 items move to the next page and 7 leave it unchanged.
				if( len > 0 && len % 15 == 0 )
					++owner.page;
			}catch( JSONException e ){
				// appendItems runs only after the whole loop, so a parse error appends nothing.
				e.printStackTrace(	 );
			}
		}else
			Toast.makeText( owner.context, "加载失败", Toast.LENGTH_SHORT ).show(  );
		owner.dispatchResult( status, result.getMessage(  ) );
		owner.loading = false;
	}		
}
