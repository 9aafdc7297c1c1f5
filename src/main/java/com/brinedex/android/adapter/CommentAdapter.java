/*
 * Pages through the comments on one target, rendering each as the author's nickname followed by
 * content formatted by AtSpanHelper. refresh(targetId, source) stores both values so the
 * no-argument refresh and loadMore can reuse them, and one fixed source name selects the
 * three-argument CommentListRequest. Replies go to CommentTaskCallback, which fills the rows,
 * advances pageIndex and clears the loading flag.
 */
package com.brinedex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.Comment;
import com.brinedex.android.model.Feed;
import com.brinedex.android.request.CommentListRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.util.AtSpanHelper;

public class CommentAdapter extends BaseListAdapter {

	private Feed target;
	private AtSpanHelper textFormatter;
	private Activity activity;

	private ResultHandler taskCallback;

	/**
	 * Page sent by loadMore. refresh resets it to 1, and the callback raises it only when a page
	 * of 10 or more comments arrives.
	 */
	int pageIndex;
	private String targetId;

	private String source;

	public CommentAdapter(Activity activity, Feed target) {
		super(activity, true);
		this.activity = activity;
		this.target = target;
		textFormatter = new AtSpanHelper(context);
		createCallback();
	}

	private void executeTask(CommentListRequest request) {
		RequestExecutor.execute(request, taskCallback);
	}

	private void createCallback() {
		taskCallback = new CommentTaskCallback(this);
	}

	@Override
	public void refresh() {
		refresh(targetId, source);
	}

	/**
	 * targetId and source are stored before the loading check, so a call made during an in-flight
	 * request still updates them for the next request.
	 */
	public void refresh(String targetId, String source) {
		this.targetId = targetId;
		this.source = source;
		if (!loading) {
			pageView.showLoading("正在刷新");
			loading = true;
			position = 1;
			pageIndex = 1;
			// source must be non-null here, and the no-argument refresh passes on the stored
			// value.
			if(this.source.equals("城市直播官方微博")) {
				executeTask(new CommentListRequest(this.targetId, pageIndex, 1));
			} else {
				executeTask(new CommentListRequest(this.targetId, pageIndex));
			}
		}
	}

	@Override
	public void loadMore() {
		if (!loading) {
			pageView.showLoading("正在加载...");
			position = 2;
			loading = true;
			if(source.equals("城市直播官方微博")) {
				RequestExecutor.execute(new CommentListRequest(targetId, pageIndex, 1), taskCallback);
			} else {
				RequestExecutor.execute(new CommentListRequest(targetId, pageIndex), taskCallback);
			}
		}
	}

	/**
	 * Row ids are simply list positions.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_city_memory_comment,
					null);
			holder = new CommentViewHolder(this);
			holder.userName = (TextView) convertView
					.findViewById(R.id.tvUserName);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.tv_text);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		Comment comment = (Comment) getItem(position);
		holder.userName.setText(comment.getNickname() + ": ");
		textFormatter.display(comment.getContent(), holder.contentText);

		return convertView;
	}

}
