/*
 * Click listener that opens ImageBrowser with the two image paths it was built with; the
 * conversation adapter passes the message's media path and its thumbnail.
 */
package com.brinedex.android.adapter;

import android.view.View;

import com.brinedex.android.activity.ImageBrowser;

/**
 * 图片点击时查看其大图。
 * 
 * @param imgUrl
 *     图片original路径。
 * @param imgedtUrl
 *     图片路径。
 *
 */
class ImageClickListener implements View.OnClickListener {
	
	final PrivateMsgAdapter owner;
	
	private String imageUrl;
	private String fileName;

	public ImageClickListener(PrivateMsgAdapter owner,String imgUrl, String imgedtUrl) {
		this.owner=owner;
		this.imageUrl = imgUrl;
		this.fileName = imgedtUrl;
	}

	@Override
	public void onClick(View v) {
		ImageBrowser.start(owner.getContext(), imageUrl, fileName);
	}
}
