/*
 * Click handler that opens DetailCityNews for one news item, passing the id, title, content and
 * image URL given at construction as extras keyed ID, title, content and img.
 */
package com.brinedex.android.adapter;

import android.content.Intent;
import android.view.View;

import com.brinedex.android.activity.DetailCityNews;

class CityNewsClickListener5 implements View.OnClickListener{

	final PushNewsListAdapter owner;
	private int newsId;
	private String title;
	private String content;
	private String imageUrl;
	
	public CityNewsClickListener5(PushNewsListAdapter owner, int ID, String title, String content, String imageUrl) {
		this.owner = owner;
		this.newsId = ID;
		this.title = title;
		this.content = content;
		this.imageUrl = imageUrl;
	}

	@Override
	public void onClick(View v) {
		// Each click builds a new intent and stores it in the owner's intent field, replacing the
		// earlier one.
		owner.intent = new Intent(owner.activity,
				DetailCityNews.class);
		owner.intent.putExtra("ID", newsId);
		owner.intent.putExtra("title", title);
		owner.intent.putExtra("content", content);
		owner.intent.putExtra("img", imageUrl);
		owner.activity.startActivity(owner.intent);
	}

}
