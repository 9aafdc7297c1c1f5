/*
 * On a tap in ChooseTopic's list, takes the TopicTag at that position from topicAdapter and passes
 * its tag to returnTopic. The item is looked up in topicAdapter, not in the parent view passed in.
 */
package com.brinedex.android.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brinedex.android.model.TopicTag;

class TopicItemClickListener implements AdapterView.OnItemClickListener {
	final ChooseTopic topicActivity;
	TopicItemClickListener(ChooseTopic topicActivity) {
		this.topicActivity = topicActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TopicTag model = (TopicTag)topicActivity.topicAdapter.getItem(position);
		topicActivity.returnTopic(model.getTag());
	}
}
