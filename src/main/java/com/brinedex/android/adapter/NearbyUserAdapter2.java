/*
 * Paged list adapter for user search results. search starts a new query at page 1 with position 1,
 * and refresh fetches again at position 2 with the stored keyword and page. loadMore reruns search
 * with the last keyword. All requests share one NearbyUserSearchCallback, which fills the list,
 * advances page and clears the loading flag. getView binds each NearbyUser2 row through a holder
 * cached in the row view's tag.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.NearbyUser2;
import com.brinedex.android.request.UserSearchRequest;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;

/**
 * 搜索好友列表
 *
 */
public class NearbyUserAdapter2 extends BaseListAdapter
{

	/**
	 * Page to request; search resets it to 1, and the callback advances it after a batch that
	 * divides evenly by 20.
	 */
	int page;
	private String keyword;
	private ResultHandler searchCallback;
	
	/**
	 * 需要设置搜索关键字
	 * @param context
	 */
	public NearbyUserAdapter2( Context context )
	{
		super( context, true );
		initCallback( );
	}

	private void initCallback( )
	{
		// One callback instance serves every request and reads position and page from this adapter
		// when each response arrives.
		searchCallback = new NearbyUserSearchCallback( this );
	}

	@Override
	public void loadMore( )
	{
		search( keyword );
	}
	
	public void search( String keyword )
	{
		// 新的搜索
		if( !loading ){
			// Position 1 makes the callback replace the list and report to the result listener,
			// instead of appending.
			position = 1;
			loading = true;
			page = 1;
			showSearching(  );
			this.keyword = keyword;
			UserSearchRequest request = new UserSearchRequest(  );
			request.setKeywordPage( keyword, page );
			RequestExecutor.execute( request, searchCallback );
		}
	}
	
	@Override
	public void refresh( )
	{
		if( !loading ){
			loading = true;
			pageView.showLoading( "正在加载" );
			// Position 2 makes the callback append the results, using the keyword from the last
			// search and the page the callback left.
			position = 2;
			UserSearchRequest request = new UserSearchRequest(  );
			request.setKeywordPage( keyword, page );
			RequestExecutor.execute( request, searchCallback );
		}
	}
	
	public void showSearching( )
	{
		pageView.showLoading( "正在搜索" );
	}

	@Override
	public View getView( int position, View view, ViewGroup parent )
	{
		NearbyUserViewHolder holder;
		if( view == null ){
			// Rows are inflated once and then reused; the holder in the view's tag spares repeated
			// findViewById lookups.
			view = inflater.inflate( R.layout.item_searchnearby_users, null );
			holder = new NearbyUserViewHolder( this );
			holder.nameView = (TextView)view.findViewById( R.id.tvUserName );
			holder.descView = (TextView)view.findViewById( R.id.tvDescrip );
			holder.iconView = (UserIconView)view.findViewById( R.id.uivUserIcon );
			view.setTag( holder );
		}else{
			holder = (NearbyUserViewHolder)view.getTag(  );
		}
		NearbyUser2 user = (NearbyUser2) getItem( position );
		holder.nameView.setText( user.getNickname( ) );
		holder.iconView.setIcon( cache.getUserIcon(
				user.getIcon(),
				true ), user.getSex( ) );
		// The description line is hidden when the text is empty or the literal string "null".
		if( !user.getDescription(  ).equals( "null" ) && !user.getDescription(  ).equals( "" ) ){
			holder.descView.setVisibility( View.VISIBLE );
			holder.descView.setText( user.getDescription( ) );
		}
		else
			holder.descView.setVisibility( View.GONE );
		return view;
	}

}
