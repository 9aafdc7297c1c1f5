/*
 * Asks the article search for a single result on page 1, using an explicit city code instead of
 * the chosen one.
 */
package com.brinedex.android.request;

/**
 * 根据城市聚焦
 *
 */
public class ArtSearchByCityRequest extends BaseRequest {
	public ArtSearchByCityRequest(int cityCode) {
		super(false);
		put("r", "microtrans.art.search");
		putInt("page", 1);
		putInt("rpp", 1);
		putInt("cityCode", cityCode);
	}
}
