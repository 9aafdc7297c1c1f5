/*
 * Lists news for the chosen city and opens DetailCityNews when an item is tapped. The NewsAdapter
 * is filled by city code, either at once in onCreate or, when no city is known, after the
 * application calls onToggle(true), which also closes the progress dialog.
 */
package com.brinedex.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brinedex.android.adapter.NewsAdapter;
import com.brinedex.android.listener.ToggleListener;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.model.NewsItem2;
import com.brinedex.core.ui.LoginRequiredActivity;

public class CityNews extends LoginRequiredActivity implements AdapterView.OnItemClickListener, ToggleListener {
	
	private ListView newsList;
	private NewsAdapter newsAdapter;

	ProgressDialog loadingDialog;

	@Override
	public void onToggle(boolean finished) {
		
		// Only a finished toggle loads the news; any other call leaves the dialog showing.
		if(finished){
			loadingDialog.dismiss();
			newsAdapter.refresh(LocationInfo.getCityCodeChoosed());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_city_new);
		
		loadingDialog = new ProgressDialog(this);
		
		newsList = (ListView)findViewById(R.id.lvCityNew);
		
		newsAdapter = new NewsAdapter(this);
		// The footer is added before setAdapter, as older ListView versions require.
		newsList.addFooterView(newsAdapter.createFooterView());
		newsList.setAdapter(newsAdapter);
		newsList.setOnItemClickListener(this);
		
		if(LocationInfo.hasCity()){
			newsAdapter.refresh(LocationInfo.getCityCodeChoosed());
		}
		else{
			CszbApp app = (CszbApp)getApplication();
			app.setListener(this);
			
			loadingDialog.setMessage("正在定位...");
			loadingDialog.show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Each field of the tapped item is copied into its own extra, together with a CITY_NEWS
		// flag of 1, for DetailCityNews to read.
		NewsItem2 item = (NewsItem2)newsAdapter.getItem(position);
		Intent intent = new Intent();
		intent.putExtra("CITY_NEWS", 1);
		intent.putExtra("title", item.getTitle());
		intent.putExtra("content", item.getContent());
		intent.putExtra("img", item.getImgs());
		intent.putExtra("ID", item.getId());
		intent.setClass(CityNews.this, DetailCityNews.class);
		startActivity(intent);
	}

}
