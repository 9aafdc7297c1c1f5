package com.brinedex.android.request;

import com.brinedex.android.activity.CszbApp;

/**
 * Starts with only the common parameters; each method then sets the r value and fields for one
 * topic or blog query.
 */
public class TopicRequest extends BaseRequest {
	public TopicRequest() {
		super(false);
	}

	/**
	 * Lists the current user's favorite topics, 20 per page.
	 */
	public void getFavoriteTopics(int page) {
		put("r", "microtrans.Topic.SearchTopic");
		put("isFavorite", "1");
		put("rpp", "20");
		putString("userId", CszbApp.getCurrentUserId());
		putInt("page", page);
	}

	/**
	 * actor 0 adds a collect on a Topic; any other value deletes it and sends the given userId.
	 */
	public void setCollect(int actor,String sourceId,String userId) {
		if (actor == 0)
			put("r", "users.Collect.AddCollect");
		else
		{
			put("r", "users.Collect.DelCollect");
			putString("userId", userId);
		}
		putString("tableName", "Topic");
		putString("sourceId", sourceId);
	}
	
	/**
	 * Looks up a topic by exact name, passing the current user id along.
	 */
	public void searchTopicByName(String topicName) {
		put("r", "microtrans.Topic.SearchTopic");
		put("userId", CszbApp.getCurrentUserId());
		putString("topic_name", topicName);
	}
	
	public void searchTopicByKeyword(String keywords, int page) {
		put("r", "microtrans.Topic.SearchTopic");
		putString("keywords", keywords);
		putInt("page", page);
	}
	
	/**
	 * Searches blogs with isExact=1, 20 per page and info_is_forward fixed at 2.
	 */
	public void searchBlogsByKeyword(String keywords, int page) {
		put("r", "microtrans.Microtrans.SearchBlogs");
		put("rpp", "20");
		put("isExact", "1");
		put("info_is_forward","2");
		putInt("page", page);
		putString("keywords", keywords);
	}
	
	
}
