package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.account.FileStore;
import com.brinedex.android.model.ArticleSummary;
import com.brinedex.android.request.IndexRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.util.TimeFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推送新闻adapter
 */
public class PushNewsAdapter extends BaseListAdapter {

	private ResultHandler taskCallback;
	private PushNewsViewHolder holder = null;
	/**
	 * Stays true until the first network result is handled, even a failed one. Only that first
	 * result seeds readStates.
	 */
	boolean firstLoad = true;
	/**
	 * Maps article id to unread count, filled from the first load. Later loads copy these counts
	 * over the server's, so read marks persist.
	 */
	HashMap readStates = new HashMap();
	FileStore cache2;

	public PushNewsAdapter(Context context) {
		super(context, true);
		initCallback();
		// Holds the last fully parsed server response, which loadCachedList reads back.
		cache2 = new FileStore(getContext(), "indexmsg");
	}

	final void markRead(int position, String newsId) {
		((ArticleSummary) getItem(position)).setNum(0);
		// Only ids from the first load are stored, so a read mark on a later article is lost on
		// the next reload.
		if (this.readStates.containsKey(newsId))
			this.readStates.put(newsId, 0);
		notifyDataSetChanged();
	}

	private void initCallback() {
		taskCallback = new PushNewsTaskCallback(this);
	}

	@Override
	public void loadMore() {
		// Reset in the callback once the result is handled, so repeated calls during a request
		// send nothing.
		if (!loading) {
			loading = true;
			RequestExecutor.execute(new IndexRequest(), taskCallback);
		}
	}

	@Override
	public void refresh() {
	}

	// 获取缓存列表
	public void loadCachedList() {
		String str = cache2.read();
		// A missing or malformed cache leaves the current items unchanged.
		try {
			if (str != null) {
				List newsListss = new ArrayList();
				JSONArray jsonList = new JSONObject(str).getJSONArray("PushArt");
				for (int i = 0; i < jsonList.length(); i++) {
					newsListss.add(new ArticleSummary(jsonList
							.getJSONObject(i)));
				}
				replaceItems(newsListss);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_push_news, null);
			holder = new PushNewsViewHolder(this);
			holder.type = (TextView) convertView.findViewById(R.id.tvMsgType);
			holder.msgNum = (TextView) convertView.findViewById(R.id.tvMsgNum);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.rlNews);
			holder.time = (TextView) convertView.findViewById(R.id.tvMsgTime);
			holder.title = (TextView) convertView.findViewById(R.id.tvNewsTitle);
			holder.content = (TextView) convertView
					.findViewById(R.id.tvMsgContent);
			holder.image = (ImageView) convertView.findViewById(R.id.ivNewsImage);
			convertView.setTag(holder);
		} else {
			holder = (PushNewsViewHolder) convertView.getTag();
		}

		ArticleSummary item = (ArticleSummary) getItem(position);
		holder.type.setText(item.getCategory());
		holder.time.setText(TimeFormat.formatRelativeShort(item.getAddDate()));
		holder.content.setText(item.getContent());
		holder.title.setText(item.getTitle());
		holder.image.setImageBitmap(cache.getBitmap(item.getPicUrl(),
				true));
		holder.container.setOnClickListener(new PushNewsClickListener(this, item
				.getClassification(), position, item.getArtId()));
		// INVISIBLE rather than GONE keeps the badge's space, so rows do not shift once read.
		if (item.getNum() == 0) {
			holder.msgNum.setVisibility(View.INVISIBLE);
		} else {
			holder.msgNum.setVisibility(View.VISIBLE);
			holder.msgNum.setText(new StringBuilder().append(item.getNum())
					.toString());
		}
		return convertView;
	}
}
