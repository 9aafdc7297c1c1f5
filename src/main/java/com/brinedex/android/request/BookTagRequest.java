/*
 * The constructor sets no action. loadSysTags asks for system tags, rpp per page. updateBookTag
 * adds or drops a Tags subscription. Both put "r".
 */
package com.brinedex.android.request;

public class BookTagRequest extends BaseRequest {
	public BookTagRequest() {
		super(false);
	}

	public void loadSysTags(int rpp) {
		put("r", "users.systemTags.searchSysTags");
		putInt("rpp", rpp);
	}

	/** actor 0 subscribes to the tag, any other value unsubscribes. */
	public void updateBookTag(int actor, String tagId) {
		// For example, actor 0 adds the subscription, and 1 or -1 deletes it.
		put("r", actor == 0 ? "users.Collect.AddCollect" : "users.Collect.DelCollect");
		put("tableName", "Tags");
		putString("sourceId", tagId);
	}
}
