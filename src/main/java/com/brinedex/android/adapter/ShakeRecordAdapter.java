/*
 * Paged adapter for a user's shake records. It loads MessageItem pages of 12 through
 * ThrowListRequest and one shared LoadMoreCallback. Each search entry point (refresh with a user
 * id, searchByType, searchByDistance) resets to page 1 and position 1 and remembers the keyword
 * and searchType. The no-argument refresh replays the request that searchType selects, with
 * position 2. getView picks one of three row layouts by comparing the stored keyword with the
 * record's user ids, then fills in distance, category, pass count and time.
 */
package com.brinedex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.MessageItem;
import com.brinedex.android.request.ThrowListRequest;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.util.TimeFormat;

/*
	查询用户摇一摇的记录
 */
public class ShakeRecordAdapter extends BaseListAdapter{

	/**
	 * Page to request; each search entry point resets it to 1.
	 */
	int page;
	int pageSize = 12;
	private String keyword;
	private ResultHandler callback;
	/**
	 * Selects what refresh() replays: 5 fetches by sender id, 1 or 2 by relation, and 3 by
	 * distance. With any other value, refresh() sends no request.
	 */
	private int searchType = 5;
	private int searchDistance;
	/**
	 * Held both as the context for each ThrowListRequest and as the adapter's context.
	 */
	Activity activity;
	/* 当前显示的记录 */
	MessageItem currentRecord;
	//构造方法
	public ShakeRecordAdapter (Activity activity) {
		super(activity, true);		
		this.activity = activity;
		initCallback( );		
	}
	private void executeRequest( ThrowListRequest request ) {
		RequestExecutor.execute( request, callback );
	}
	
	/**
	 * 初始化回调
	 */
	private void initCallback( )
	{
		callback = new LoadMoreCallback( this );
	}

	@Override
	public void loadMore( )
	{
		// Calls refresh(String) with the stored keyword, which resets to page 1 and position 1.
		refresh( keyword );
	}
	/**
	 * 根据距离搜索
	 * @param distance:搜索距离
	 */
	public void searchByDistance( int distance, String userId ) {
		if( !loading ) {
			loading = true;
			page = 1;
			position = 1;
			// searchType 3 makes later refresh() calls repeat this distance request with the
			// stored distance and user id.
			searchType = 3;
			searchDistance = distance;
			keyword = userId;
			ThrowListRequest request = new ThrowListRequest( activity,pageSize );
			request.setThrowReplyPage( page, searchDistance, 1, keyword );
			executeRequest( request );
			// Redraws the current rows right after the request is queued, before any result
			// arrives.
			notifyDataSetChanged( );
		}
	}
	
	/**
	 * 搜索与自己关联的记录，包括自己发送和自己接收的记录
	 */
	public void refresh( String userId ) {
		// keyword is stored before the loading check, so a call during a load still changes the id
		// that getView compares against.
		keyword = userId;
		if( !loading ) {
			pageView.showLoading( "正在刷新" );
			loading = true;
			position = 1;
			page = 1;			
			// searchType 5 makes later refresh() calls repeat this sender-id request.
			searchType = 5;
			ThrowListRequest request = new ThrowListRequest( activity,pageSize );
			request.setSendIdPage( keyword, page );
			executeRequest( request );			
		}
	}
	/**
	 * 根据类型来进行搜索
	 * @param keyword:搜索关键字
	 * @param searchType 搜索类型
	 */
	public void searchByType( String keyword, int searchType ) {
		if( !loading ) {
			loading = true;
			page = 1;
			this.keyword = keyword;
			position = 1;
			this.searchType = searchType;
			ThrowListRequest request = new ThrowListRequest( activity,pageSize );
			// Any searchType is stored, but refresh() replays only types 1, 2, 3 and 5.
			request.setSendIdRelationPage( keyword, page, searchType);
			executeRequest( request );
			notifyDataSetChanged( );
		}
	}
	@Override
	public void refresh( )
	{
		if( !loading ){
			pageView.showLoading( "正在加载..." );
			// Uses position 2 where the search entry points use 1, and keeps the page and keyword
			// as last set.
			position = 2;
			loading = true;
			if(searchType == 5) {
				ThrowListRequest request = new ThrowListRequest( activity,pageSize );
				request.setSendIdPage( keyword, page );
				RequestExecutor.execute(request, callback);
			}else
				if( searchType == 1 || searchType == 2 ){
					ThrowListRequest request = new ThrowListRequest( activity,pageSize );
					request.setSendIdRelationPage( keyword, page, searchType );
					RequestExecutor.execute(request, callback);
				}else if(searchType == 3) {
					ThrowListRequest request = new ThrowListRequest( activity,pageSize );
					request.setThrowReplyPage( page, searchDistance, 1, keyword );
					RequestExecutor.execute(request, callback);
				}
		}
	}
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ShakeRecordViewHolder holder;
		if(view == null){
			// Inflated only for a new row; the holder stored in the tag keeps every view reference
			// for later reuse.
			view = inflater.inflate( R.layout.item_shake_record,null);
			holder = new ShakeRecordViewHolder(this);
			holder.sendLayout = (LinearLayout)view.findViewById
					( R.id.llSend );//”摇到“或者”发送“消息的布局
			holder.resendLayout = (LinearLayout)view.findViewById
					( R.id.llResend );//“已被”消息的布局
			holder.acceptLayout = (LinearLayout)view.findViewById
					( R.id.llAcc );//“接收”消息的布局
			holder.acUserNameText = (TextView)view.findViewById
					( R.id.tvAcUserName );//”摇到“或者”发送“消息的用户名
			holder.accUserNameText = (TextView)view.findViewById
					( R.id.tvAccUserName );//“已被”消息的用户昵称			
			holder.reUserNameText = (TextView)view.findViewById
					( R.id.tvReUserName );//“已被”消息的用户昵称
			holder.userNameText = (TextView)view.findViewById
					( R.id.tvUserName );//“接收”消息的用户昵称
			holder.distanceText = (TextView)view.findViewById
					( R.id.tvAllDistance );//穿越距离（米）
			holder.picNameText = (TextView)view.findViewById
					( R.id.tvPicName );//对应的图片分类
			holder.allNumText = (TextView)view.findViewById
					( R.id.tvAllNum );//总共被传递的次数			
			holder.timeText = (TextView)view.findViewById
					( R.id.tvTime );//传递的时间
			holder.shakePicView = (ImageView)view.findViewById
					( R.id.ivShakePic );//传递的图片
			holder.userIconView = (UserIconView)view.findViewById
					( R.id.uivUserIcon );
			view.setTag(holder);
		} else {
			holder = (ShakeRecordViewHolder)view.getTag();
		}
		// Stored in the field so that the picture click listener created next receives this row's
		// record.
		currentRecord = (MessageItem) getItem(position);
		//设置图片点击监听器
		holder.shakePicView.setOnClickListener
				( new CityMemoryClickListener( this, currentRecord ) );
		/* 显示消息布局，其中与userid相关的包括：1-发送，2-“xx已被yy传递”
		   3-接收  */
		if( keyword.equals( currentRecord.getReSendUid( ) )
				&& keyword.equals(currentRecord.getUserId( ) ) ) {//发送
			// Send case: the viewer is both the resender and the original sender, so the row shows
			// the accepting user's name and icon, and a tap on the icon opens that user. Sex is
			// stored as text and parsed with Integer.parseInt, which throws on non-numeric text.
			holder.sendLayout.setVisibility(View.VISIBLE);
			holder.acceptLayout.setVisibility(View.GONE);
			holder.resendLayout.setVisibility(View.GONE);
			holder.acUserNameText.setText( currentRecord.getAcUserNickname( ) );
			holder.userIconView.setIcon(   cache.getUserIcon( currentRecord.getAcUserHeadPhoto( ), true ), 
					Integer.parseInt( currentRecord.getAcUserSex( ) ) );
			holder.userIconView.setOnClickListener( new UserClickListener2( this, currentRecord.getAcceUid( ) ) );
			if( currentRecord.getPictureUrl( ) != null )
				holder.shakePicView.setImageBitmap( cache.getBitmap( currentRecord.getPictureUrl(  ), true ) );
		} else if( !keyword.equals( currentRecord.getUserId( ) ) ) {//接收
			// Receive case: the record's sender is someone other than the viewer, so the sender's
			// nickname and icon are shown, and a tap opens the sender.
			holder.sendLayout.setVisibility(View.GONE);
			holder.acceptLayout.setVisibility(View.VISIBLE);
			holder.resendLayout.setVisibility(View.GONE);
			holder.userNameText.setText( currentRecord.getUserNickname( ));
			holder.userIconView.setIcon(   cache.getUserIcon( currentRecord.getUserHeadPhoto( ), true ), 
					Integer.parseInt( currentRecord.getUserSex( ) ) );
			holder.userIconView.setOnClickListener( new UserClickListener2( this, currentRecord.getUserId( ) ) );
			if( currentRecord.getPictureUrl( ) !=null )
				holder.shakePicView.setImageBitmap( cache.getBitmap(currentRecord.getPictureUrl(  ), true  ) );
		} else {// “xx已被yy传递”
			// Remaining case: the viewer sent the record but someone else resent it, so the row
			// names both the resender and the accepting user and shows the accepting user's icon.
			holder.sendLayout.setVisibility(View.GONE);
			holder.acceptLayout.setVisibility(View.GONE);
			holder.resendLayout.setVisibility(View.VISIBLE);
			holder.reUserNameText.setText( currentRecord.getReUserNickname( ) );
			holder.accUserNameText.setText( currentRecord.getAcUserNickname( ) );
			holder.userIconView.setIcon(   cache.getUserIcon( currentRecord.getAcUserHeadPhoto( ), true  ), 
					Integer.parseInt( currentRecord.getAcUserSex( ) ) );
			holder.userIconView.setOnClickListener( new UserClickListener2( this, currentRecord.getAcceUid( ) ) );
			if( currentRecord.getPictureUrl( ) != null )
				holder.shakePicView.setImageBitmap( cache.getBitmap(currentRecord.getPictureUrl(  ), true  ) );
		}
		/* 显示穿越距离 */
		if(  currentRecord.getDisCount( ) < 1000 ){
			// Below 1000 the distance is shown in metres; for example, 800 shows as 800 metres.
			// Otherwise it is divided by 1000 and labelled in kilometres.
			holder.distanceText.setText( "穿越：" +currentRecord.getDisCount( ) + "米");
		} else {
			holder.distanceText.setText( "穿越："+currentRecord.getDisCount()/1000+"公里");
		}
		/* 显示摇中图片所在分类 */
		String picName = currentRecord.getInfoContentOrDefault(  ).split( "@" )[0];
		// The category is the text before the first "@". If that is empty, the text after the last
		// ":" is used, and if that is still empty, a fixed default label. For example, "food@x"
		// gives "food" and "@a:b" gives "b".
		if (picName.equals( "" )) {
			String[] split = currentRecord.getInfoContentOrDefault(  ).split( ":" );
			picName = split[split.length - 1];
		}
		picName = picName.equals( "" ) ? "丢三拉四": picName;
		holder.picNameText.setText(  picName );
		//显示总共传递的次数
		holder.allNumText.setText( "传递：" + currentRecord.getAllNum(  ) + "次" );
		//显示摇中或发送图片的时间
		long createtime = ((MessageItem)getItem(position)).getCreateTime();
		// The record's creation time is shown as a relative time through TimeFormat.
		holder.timeText.setText(TimeFormat.formatRelativeTime(createtime));

		return view;
	}
	
}
