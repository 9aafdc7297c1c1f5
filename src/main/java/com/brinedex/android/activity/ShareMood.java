/*
 * Lists moods in a ListView backed by MoodAdapter and shows a loading dialog while the first page
 * is fetched. Tapping a row opens ContentBlog for that topic. onCreate sets the adapter's result
 * listener and attaches the adapter to the list before calling loadMore, so the first load already
 * has both a listener and a list to fill.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinedex.android.R;
import com.brinedex.android.adapter.MoodAdapter;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.model.Topic;
import com.brinedex.core.ui.LoginRequiredActivity;

public class ShareMood extends LoginRequiredActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	private ListView	listView;
	private MoodAdapter adapter;
	LoadingDialog 		dialog;
	
	/**
	 * The back button id is the only id handled here; clicks on any other view do nothing.
	 */
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.ibtBack:
			onBackPressed();
			break;
		}
		
	}

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.page_share_mood);
	    listView 	= (ListView) findViewById(R.id.lvMood);
		// 数据适配器
        adapter = new MoodAdapter(this);
        adapter.setListener(new ShareResultListener(this));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        dialog = LoadingDialog.create(this);
        dialog.setTips("正在获取所有心情");
        dialog.show();
        //开始加载
        adapter.loadMore();
	}

	/**
	 * The null check skips positions for which getItem returns no Topic. The ShareMood extra is
	 * passed as true alongside the topic name.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Topic topic=(Topic) adapter.getItem(position);
		if(topic!=null){
			Intent intent = new Intent(this,ContentBlog.class);
			intent.putExtra("TOPIC_NAME", topic.getTopic());
			intent.putExtra("ShareMood",true);
			startActivity(intent);
		}
	}
	
}
