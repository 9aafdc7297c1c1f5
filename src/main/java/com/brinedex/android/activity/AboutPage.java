/*
 * Shows an about screen whose back button returns and whose three buttons each open
 * AppIntroducePage. Each of those buttons passes a "Title" and a "URL" extra, which
 * AppIntroducePage reads to label its header and load its web view. One click listener, the
 * activity itself, serves all four buttons and tells them apart by view id.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import com.brinedex.core.ui.LoginRequiredActivity;

public class AboutPage extends LoginRequiredActivity implements
		View.OnClickListener {

	private ImageButton backButton;
	private Button appIntroduceButton, functionIntroduceButton, joinIntroduceButton;

	@Override
	public void onClick(View v) {
		// One intent is built per click; the back case leaves it unused, and the other cases
		// differ only in the extras they set.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.ibtBack:
			onBackPressed();
			
			break;
		case R.id.btAppIntroduce:
			i.setClass(AboutPage.this, AppIntroducePage.class);
			i.putExtra("Title", "城市直播介绍");
			i.putExtra("URL", "http://www.intro.example/t/c1.html");
			startActivity(i);
			break;
			
		case R.id.btFunctionIntroduce:
			i.setClass(AboutPage.this, AppIntroducePage.class);
			i.putExtra("Title", "功能介绍");
			i.putExtra("URL", "http://www.intro.example/t/c2.html");
			startActivity(i);
			break;
		case R.id.btJoinIntroduce:
			i.setClass(AboutPage.this, AppIntroducePage.class);
			i.putExtra("Title", "加盟介绍");
			i.putExtra("URL", "http://www.intro.example/t/c3.html");
			startActivity(i);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_about);
	
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		appIntroduceButton=(Button)findViewById(R.id.btAppIntroduce);
		functionIntroduceButton=(Button)findViewById(R.id.btFunctionIntroduce);
		joinIntroduceButton=(Button)findViewById(R.id.btJoinIntroduce);
		
		
		// Listeners are attached only after all four views have been looked up in the layout set
		// above.
		backButton.setOnClickListener(this);
		appIntroduceButton.setOnClickListener(this);
		functionIntroduceButton.setOnClickListener(this);
		joinIntroduceButton.setOnClickListener(this);
	}
}
