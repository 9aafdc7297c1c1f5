package com.brinedex.android.request;

import android.app.Activity;

public class ArtSearchRequest extends BaseRequest {
	/** News of one city; the options are set by one of the two methods. */
	public ArtSearchRequest(Activity activity) {
		super(false);
		put("r", "microtrans.art.search");
	}

	public void setSearchOptions(int cityCode, int offset, int type, int order, int imageWidth) {
		putInt("cityCode", cityCode);
		putInt("offset", offset);
		putInt("type", type);
		putInt("order", order);
		putInt("width", imageWidth);
	}

	public void setPagedSearchOptions(int cityCode, int page, int offset, int type, int order, int imageWidth) {
		setSearchOptions(cityCode, offset, type, order, imageWidth);
		putInt("page", page);
	}
}
