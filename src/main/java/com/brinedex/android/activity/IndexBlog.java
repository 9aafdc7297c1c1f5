/*
 * Shows a pull-to-refresh list of blog feeds, with BlogListAdapter doing the loading and paging.
 * Tapping a row opens BlogDetail for a result, and the Feed it returns replaces that same row
 * through selectedIndex. Returning from WriteBlog reloads the whole list. Progress callbacks pause
 * or resume the adapter, and leaving the screen stops its voice playback.
 */
package com.brinedex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.brinedex.android.adapter.BlogListAdapter;
import com.brinedex.android.listener.ProgressListener;
import com.brinedex.android.model.Feed;
import com.brinedex.android.widget.PullListView;
import com.brinedex.core.ui.LoginRequiredActivity;

public class IndexBlog extends LoginRequiredActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ProgressListener {

	private ImageButton writeBlogButton;

	PullListView listView;

	private BlogListAdapter adapter;

	/**
	 * Adapter index of the last tapped row. It is kept so onActivityResult can put the returned
	 * Feed back in the same place.
	 */
	private int selectedIndex;

	@Override
	public void onStart2() {
		adapter.loadMore();
	}

	@Override
	public void onProgress(int progress) {
		// Only a progress of exactly 0 resumes the adapter; every other value, negative included,
		// pauses it.
		if (progress == 0) {
			adapter.resume();
		} else {
			adapter.pause();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 108 is the request code onItemClick uses for BlogDetail, whose result carries the Feed
		// under BLOG_MODEL.
		if (resultCode == Activity.RESULT_OK && requestCode == 108) {
			Feed feed = (Feed) data.getSerializableExtra("BLOG_MODEL");
			adapter.updateItem(selectedIndex, feed);
		}

		if (resultCode == Activity.RESULT_OK && requestCode == 100) {
			// 写完微博返回后稍等再刷新列表
			try {
				// The list reloads from the start after a one-second pause; if the sleep is
				// interrupted, only the stack trace is printed and no refresh happens.
				Thread.sleep(1000);
				adapter.refreshAll();
				adapter.notifyDataSetChanged();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back does not finish this activity; it starts IndexHost with INTENT set to 11.
		Intent intent = new Intent(this, IndexHost.class);
		intent.putExtra("INTENT", 11);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtWriteBlog:
			// WriteBlog opens only when checkLogin() passes, and request code 100 makes
			// onActivityResult reload the list.
			if (checkLogin()) {
				Intent intent = new Intent(this, WriteBlog.class);
				startActivityForResult(intent, 100);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_index_blog);

		this.writeBlogButton = (ImageButton) findViewById(R.id.ibtWriteBlog);
		listView = (PullListView) findViewById(R.id.lvBlogs);

		writeBlogButton.setOnClickListener(this);
		listView.setPullListViewListener(this);

		adapter = new BlogListAdapter(this);
		adapter.setListener(new IndexBlogErrorCallback(this));
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(adapter.createFooterView());
		listView.setAdapter(adapter);
		adapter.refreshAll();

		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List position is shifted down by one to get the adapter index, so tapping position 3
		// reads item 2. A null item, such as a tap on the footer, is ignored.
		selectedIndex = position - 1;
		Feed feed = (Feed) adapter.getItem(selectedIndex);
		if (feed == null)
			return;

		Intent intent = new Intent(this, BlogDetail.class);
		intent.putExtra("BLOG_MODEL", feed);
		startActivityForResult(intent, 108);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops any voice playback the adapter started once the screen leaves the foreground.
		adapter.stopVoice();
	}
}
