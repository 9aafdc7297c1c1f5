/*
 * Pages comments for a keyword into a list. loadComments stores the keyword and page index and
 * issues the first request, while loadMore and refresh reissue the same request with the stored
 * values. Every request goes through RequestExecutor to one shared CommentLoadCallback handler,
 * and the loading flag keeps a second request from starting while one is outstanding. getView
 * binds each Comment to a recycled row holder, renders its content through AtSpanHelper and wires
 * the avatar to a UserClickListener.
 */
package com.brinedex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.Comment;
import com.brinedex.android.request.ArticleCommentRequest;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.util.AtSpanHelper;

public class CommentAdapter2 extends BaseListAdapter {
	/**
	 * Single handler created once in the constructor and reused for every comment request.
	 */
	private ResultHandler task;
	private String keyword;
	/**
	 * Package-visible, so code in this package can read or change it; in this class only
	 * loadComments assigns it.
	 */
	int pageIndex;
	
	private AtSpanHelper contentRenderer;

	public CommentAdapter2(Activity activity) {
		super(activity, true);
		initTask();
		contentRenderer = new AtSpanHelper(activity);
	}

	private void initTask() {
		task = new CommentLoadCallback(this);
	}

	@Override
	public void loadMore() {
		
		// Skips the request when the status line already shows the end-of-comments text or a
		// request is in flight; loadMore and loadComments set position to 1, while refresh sets 2.
		if (!(pageView.messageView.getText().toString().equals("已是全部评论")) && !loading) {
			position = 1;
			loading = true;
			pageView.showLoading("正在刷新评论");
			RequestExecutor.execute(new ArticleCommentRequest(keyword,pageIndex), task);
		}
		
	}

	public void loadComments(String keyword, int loadStyle) {
		if (!loading) {
			loading = true;
			this.keyword = keyword;
			// The loadStyle argument is stored as the page index sent with this and every later
			// request.
			this.pageIndex = loadStyle;
			position = 1;
			pageView.showLoading("正在获取评论");
			RequestExecutor.execute(new ArticleCommentRequest(keyword,pageIndex), task);
		}
	}

	@Override
	public void refresh() {
		if (!loading) {
			loading = true;
			pageView.showLoading("正在加载");
			position = 2;
			RequestExecutor.execute(new ArticleCommentRequest(keyword, pageIndex), task);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommentViewHolder2 viewHolder;
		// Inflates and looks up the four child views only for a new row; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_news_comment_list, null);
			viewHolder = new CommentViewHolder2(this);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tvUserName);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.tvTime);
			viewHolder.iconView = (UserIconView) convertView
					.findViewById(R.id.uivUserIcon);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.tvContent);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder2) convertView.getTag();
		}
		Comment ci = (Comment) getItem(position);

		contentRenderer.display(ci.getContent(), viewHolder.contentView);
		viewHolder.nameView.setText(ci.getNickname());
		viewHolder.timeView.setText(ci.getCreateTime());
		viewHolder.iconView.setIcon(
				cache.getUserIcon(
						ci.getHeadPhoto(),
						true), ci.getSex());
		// A fresh listener on each bind, so a recycled row opens the user it now shows, not the
		// one it showed before.
		viewHolder.iconView.setOnClickListener(new UserClickListener(this,ci.getUserId()));
		return convertView;
	}
}
