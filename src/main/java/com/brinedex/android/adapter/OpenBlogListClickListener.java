/*
 * Click listener for a type-4 message row: it starts RecommendBlogListPage from the Context the
 * adapter saved in context3 when it was built.
 */
package com.brinedex.android.adapter;

import android.content.Intent;
import android.view.View;

import com.brinedex.android.activity.RecommendBlogListPage;

class OpenBlogListClickListener implements View.OnClickListener {
	
	final PrivateMsgAdapter owner;

	OpenBlogListClickListener(PrivateMsgAdapter owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context3,RecommendBlogListPage.class);
		owner.context3.startActivity(intent);
	}

}
