/*
 * Shows mood topics, each styled by its topic index, which picks one of four layouts and one entry
 * from each of three label arrays. loadMore sends a ShareMoodRequest whose MoodCallback replaces
 * the whole list and clears loading so another load can start; refresh does nothing.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.android.model.Topic;
import com.brinedex.android.request.ShareMoodRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.BaseListAdapter;

public class MoodAdapter extends BaseListAdapter {
	/**
	 * These arrays are indexed directly by getTopicIndex, so each needs four entries and the index
	 * must stay within 0 to 3.
	 */
	private static final String[] moodTitles = new String[]{"老看不惯","出气就来","侃侃而谈","清新卖萌"};
	private static final String[] moodTags = new String[]{"狠人：","粗人：","侃人：","可人："};
	private static final String[] moodPrefixes = new String[]{"吐槽：","脾气：","调侃：","萌话："};

	public MoodAdapter(Context context) {
		super(context, true);
	}

	private void loadMoods() {
		RequestExecutor.execute(new ShareMoodRequest(), new MoodCallback(this));
	}

	@Override
	public void loadMore() {
		if(loading)
			return;
		loading = true;
		loadMoods();
	}

	@Override
	public void refresh() {}

	@Override
	public int getViewTypeCount() {
		// Matches the four layouts getView chooses from; ListView expects getItemViewType to
		// return values from 0 up to this count minus one.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		Topic topic = (Topic) getItem(position);
		return topic.getTopicIndex();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Topic t = (Topic) getItem(position);
		// The same index drives getItemViewType, so a recycled convertView always came from a row
		// of the same layout and its MoodHolder fits.
		int index = t.getTopicIndex();
		MoodHolder holder;
		if(convertView==null){
			switch (index) {
			case 0:
				convertView = inflater.inflate(R.layout.item_mood0, null);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.item_mood1, null);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.item_mood2, null);
				break;
			default:
				convertView = inflater.inflate(R.layout.item_mood3, null);
				break;
			}
			holder = new MoodHolder(this);
			holder.tvMood = (TextView) convertView.findViewById(R.id.tvMood);
			holder.tvUserNum = (TextView) convertView.findViewById(R.id.tvUserNum);
			holder.tvBlogNum= (TextView) convertView.findViewById(R.id.tvBlogNum);
			holder.uivUserIcon = (UserIconView) convertView.findViewById(R.id.uivUserIcon);
			holder.tvTip = (TextView) convertView.findViewById(R.id.tvTip);
			convertView.setTag(holder);
		}else{
			holder = (MoodHolder) convertView.getTag();
		}
		holder.tvMood.setText(t.getTopic());
		// E.g. index 1 with count 5 and user count 2 shows the second title, the second prefix
		// followed by 5, and the second tag followed by 2.
		holder.tvTip.setText(moodTitles[index]);
		holder.tvBlogNum.setText(moodPrefixes[index] + t.getCount() + "次");
		holder.tvUserNum.setText(moodTags[index] + t.getUserCount() + "人");
		holder.uivUserIcon.setIcon(cache.getUserIcon(t.getHeadPhoto(), true), t.getSex());

		return convertView;
	}
}
