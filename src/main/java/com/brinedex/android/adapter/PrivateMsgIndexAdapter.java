/*
 * Adapter for the conversation index: each row shows one message summary with an avatar, a
 * nickname, prefixed content and a media icon. loadMore restarts at page 1 with
 * IndexRefreshCallback, which replaces the list. refresh fetches the current pageIndex with
 * IndexLoadCallback, which appends. Both callbacks filter with isUnread, strip markers with
 * stripMarker and clear loading when done.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedex.android.activity.CszbApp;
import com.brinedex.android.activity.R;
import com.brinedex.android.model.PrivateMsg;
import com.brinedex.android.request.PrivateMsgSearchRequest;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.util.AtSpanHelper;

public class PrivateMsgIndexAdapter extends BaseListAdapter {
	
	private AtSpanHelper imageLoader;

	public PrivateMsgIndexAdapter(Context context){
		super(context,true);
		imageLoader=new AtSpanHelper(context);
	}
	
	/**
	 * True when myId is the current user and isDelete is "0", or when myId is someone else and
	 * sendIsDelete is "0". For example, a message whose myId is the current user and whose
	 * isDelete is "1" is dropped.
	 */
	boolean isUnread(PrivateMsg msg){
		return (msg.getMyId().equals(CszbApp.getCurrentUserId()) && msg.getIsDelete().equals("0"))
    			|| (!msg.getMyId().equals(CszbApp.getCurrentUserId()) && msg.getSendIsDelete().equals("0"));
	}
	
	/**
	 * Like the conversation adapter's version, this moves a leading marker into remark and keeps
	 * the text after it, but it leaves msgType unchanged.
	 */
	PrivateMsg stripMarker(PrivateMsg msg){
		String content = msg.getContent();
		if (content.startsWith("_—repay—_")) {
			msg.setRemark("_—repay—_");
			msg.setContent(content.split("_—repay—_", -1)[1]);
		} else if (content.startsWith("_—picture—_")) {
			msg.setRemark("_—picture—_");
			msg.setContent(content.split("_—picture—_", -1)[1]);
		} else if (content.startsWith("_—welcome—_")) {
			msg.setRemark("_—welcome—_");
			msg.setContent(content.split("_—welcome—_", -1)[1]);
		}
		return msg;
	}


	@Override
	public void loadMore() {
		if (!loading) {
			pageIndex = 1;
			loading = true;
			this.pageView.showLoading("正在刷新私信");

			RequestExecutor.execute(new PrivateMsgSearchRequest(
					pageIndex), new IndexRefreshCallback(this));
		}
	}

	
	@Override
	public void refresh() {
		if (!loading) {
			loading = true;
			this.pageView.showLoading("正在加载私信");

			RequestExecutor.execute(new PrivateMsgSearchRequest(
					pageIndex), new IndexLoadCallback(this));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_private_msg_index,	null);
			holder = new IndexViewHolder(this);
			holder.avatar = (UserIconView) convertView.findViewById(R.id.uiv);
			holder.nickName = (TextView) convertView.findViewById(R.id.tvNickName);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.tvTime);
			holder.contentText = (TextView) convertView.findViewById(R.id.tvContent);
			holder.mediaIcon =  (ImageView) convertView.findViewById(R.id.ivMediaIcon);
			convertView.setTag(holder);
		} else {
			holder = (IndexViewHolder) convertView.getTag();
		}

		PrivateMsg msg = (PrivateMsg) getItem(position);
		holder.timeText.setText(msg.getCreateTime());
		// When isFriend is true, the row uses the message's own-side avatar, nickname and a sent
		// prefix; otherwise it uses the peer's avatar, nickname and a received prefix.
		if (msg.isFriend()) {// 我的消息
			holder.avatar.setIcon(cache.getUserIcon(msg
					.getMyHeadPhoto(), true), msg.getMySex());
			holder.nickName.setText(msg.getMyNickname());
			imageLoader.display("发送: "
					+ msg.getContent(), holder.contentText);
		} else {//朋友的信息
			holder.avatar.setIcon(cache.getUserIcon(msg
					.getPeerHeadPhoto(), true),msg.getPeerSex());
			holder.nickName.setText(msg.getPeerNickname());
			imageLoader.display("收到: "
					+ msg.getContent(), holder.contentText);
		}
		switch (msg.getMsgType()) {
		case 1:// 图片
			holder.mediaIcon.setImageResource(R.drawable.ic_draft_image);
			break;
		case 2:// 声音
			holder.mediaIcon.setImageResource(R.drawable.ic_draft_voice);
			break;
		// Clears the icon so a recycled row doesn't keep an image or voice icon.
		default:
			holder.mediaIcon.setImageBitmap(null);
			break;
		}
		return convertView;
	}
	
	
	
	int pageIndex;
}
