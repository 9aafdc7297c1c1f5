/*
 * Click handler that opens the image browser for one image. It passes the image URL and thumbnail
 * URL captured at construction.
 */
package com.brinedex.android.listener;

import android.content.Context;
import android.view.View;

import com.brinedex.android.activity.ImageBrowser;

public class ImageClickListener implements View.OnClickListener {

	private String imageUrl;
	private String thumbnailUrl;
	private Context context;

	public ImageClickListener(Context context, String url, String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
		this.imageUrl = url;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// With no image URL or no context the click does nothing. A null thumbnail URL is still
		// passed through.
		if(imageUrl == null || context == null) {
			return;
		}
		ImageBrowser.start(context, imageUrl, thumbnailUrl);
	}
}
