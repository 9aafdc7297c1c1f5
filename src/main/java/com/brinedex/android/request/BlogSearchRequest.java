package com.brinedex.android.request;

public class BlogSearchRequest extends BaseRequest {
	/** A city's blogs under a topic; filter "1" or "hasPic=1" keeps those with a picture. */
	public BlogSearchRequest(int cityCode, String filter, String topic) {
		super(false);
		put("r", "microtrans.Microtrans.SearchBlogs");
		putInt("info_citycode", cityCode);
		putString("hasPic", filter.substring(filter.indexOf('=') + 1));
		putString("topic", topic);
	}

	public BlogSearchRequest(int cityCode, String filter, String topic, int page, String rpp) {
		this(cityCode, filter, topic);
		putInt("page", page);
		putString("rpp", rpp);
	}

	/** One blog by id; type is sent as info_is_forward (2: forwards too). */
	public BlogSearchRequest(String id, int type) {
		super(false);
		put("r", "microtrans.Microtrans.SearchBlogs");
		putString("id", id);
		putInt("info_is_forward", type);
	}
}
