/*
 * Lets the user type a topic or pick one from a list, and returns it as the TOPIC_NAME result. The
 * adapter's footer view is added before setAdapter, and refresh() runs once the list is wired up.
 * Item clicks go to a separate listener that is given this activity.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.brinedex.android.adapter.CollectTopicAdapter;
import com.brinedex.core.ui.LoginRequiredActivity;

public class ChooseTopic extends LoginRequiredActivity implements View.OnClickListener {

	private ImageButton backButton;
	private EditText topicEdit;
	private ListView topicList;
	private Button sureButton;

	CollectTopicAdapter topicAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_choose_topic);
		topicList = (ListView) findViewById(R.id.lvTopic);
		topicEdit = (EditText) findViewById(R.id.etTopic);
		sureButton = (Button) findViewById(R.id.btSure);
		backButton = (ImageButton) findViewById(R.id.ibtBack);

		topicAdapter = new CollectTopicAdapter(this);
		topicList.addFooterView(topicAdapter.createFooterView());
		topicList.setAdapter(topicAdapter);
		backButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		topicList.setOnItemClickListener(new TopicItemClickListener(this));
		
		topicAdapter.refresh();
	}

	/**
	 * Package-visible so the item listener can end the activity with a chosen topic; it sets
	 * RESULT_OK with the topic and finishes.
	 */
	final void returnTopic(String topic) {
		Intent i = new Intent();
		i.putExtra("TOPIC_NAME", topic);
		setResult(RESULT_OK, i);
		ChooseTopic.this.finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			ChooseTopic.this.finish();
			break;
		case R.id.btSure:
			String name = topicEdit.getText().toString().trim();
			if(name.length()>0){
				// Typed text is trimmed and wrapped in hashes, so "travel" becomes "#travel#";
				// blank input only shows a toast.
				returnTopic("#"+name+"#");
			}else{
				Toast.makeText(getApplicationContext(), "请输入或选择话题", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;

		}

	}

}
