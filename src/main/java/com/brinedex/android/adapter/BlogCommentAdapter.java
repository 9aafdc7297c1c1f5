/*
 * Shows the comments of one post. loadComments asks RequestExecutor for page 1, and
 * CommentTaskHandler parses the reply. The handler then replaces or appends rows based on the
 * inherited position flag: 1 replaces, 2 appends. getView binds each Comment into a recycled row.
 * The page, position and loading fields are shared with the handler, which advances page and
 * clears loading, so a new request is refused until the previous reply has been handled.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.Comment;
import com.brinedex.android.request.CommentListRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.util.AtSpanHelper;

public class BlogCommentAdapter extends BaseListAdapter {
	/**
	 * Remembered so that loadMore and refresh can request again without the caller passing the id.
	 */
	private String blogId;
// 页面默认为第一页，每页的参数为20个
	int page;
	private ResultHandler taskHandler;
	private AtSpanHelper textFormatter;
    //  @的样式*************************************************

	//获取当前微语的的微语号
	@Override
	public void loadMore() {
		if (blogId != null) {
			loadComments(blogId);
		}
	}

	public void loadComments(String blogId) {
		// A null id, or a request still waiting for its reply, returns at once, so this method
		// never starts overlapping requests.
		if (blogId == null || loading) return;
		pageView.showLoading("正在获取评论...");
		// 首次获取时position为1，替换原有列表
		position = 1;
		// 页面默认为第一页，每页的参数为20个
		page = 1;
		// 获取的微语号
		this.blogId = blogId;
		// Reset to false by CommentTaskHandler.taskResult after every reply; until then
		// loadComments and refresh both return early.
		loading = true;
//1.请求微语的评论列表
//2.请求返回并调用taskResult
		RequestExecutor.execute(new CommentListRequest(blogId, page), taskHandler);
	}

	@Override
	public void refresh() {
		if (loading) return;
		pageView.showLoading("正在加载...");
		// Position 2 makes the handler append the reply. The page sent is whatever the handler
		// last advanced it to, e.g. 2 after a first reply of exactly 20 comments.
		position = 2;
		loading = true;
		RequestExecutor.execute(new CommentListRequest(blogId, page), taskHandler);
	}

	public BlogCommentAdapter(Context context) {
		super(context, true);
		 //  @的样式*************************************************
		textFormatter = new AtSpanHelper(context);
		// Must run before any load call, because every request passes taskHandler as its callback.
		createTaskHandler();
	}

	private void createTaskHandler() {
		// 方法：创建请求结果回调
		taskHandler = new CommentTaskHandler(this);
	}

//显示具体的评论内容
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		View view;
		CommentViewHolder3 viewHolder;
		// A fresh row is inflated and its holder stored as the tag; a recycled row reuses that
		// holder and skips the lookups.
		if (convertView == null) {
			view = inflater.inflate(R.layout.item_blog_comment, null);
			viewHolder = new CommentViewHolder3();
			viewHolder.userIcon = (UserIconView) view.findViewById(R.id.uivUserIcon);
			viewHolder.content = (TextView) view.findViewById(R.id.tvContent);
			viewHolder.userName = (TextView) view.findViewById(R.id.tvUserName);
			viewHolder.time = (TextView) view.findViewById(R.id.tvTime);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (CommentViewHolder3) convertView.getTag();
		}
		Comment comment = (Comment) getItem(position);
		//  @的样式*************************************************
		textFormatter.display(comment.getContent(), viewHolder.content);
		//评论时间
		viewHolder.time.setText(comment.getCreateTime());
		//用户昵称
		viewHolder.userName.setText(comment.getNickname());
		//用户图标***********************************************************************
		  viewHolder.userIcon.setIcon(cache.getUserIcon(comment.getHeadPhoto(), Boolean.valueOf(true)),comment.getSex());
		return view;
	}
}
