/*
 * Collects a feedback message and a phone number or email, checks them in order, and sends them to
 * the server with a callback.
 */
package com.brinedex.android.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.brinedex.android.request.FeedbackRequest;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.base.util.ValidationUtils;

public class FeedBackPage extends LoginRequiredActivity implements OnClickListener {

	private ImageButton backButton;
	private EditText contentEdit;
	private EditText contactEdit;
	private Button submitButton;
	private String contact;
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_feedback);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		contactEdit = (EditText) findViewById(R.id.feedback_contact);
		submitButton = (Button) findViewById(R.id.feedback_submit);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			onBackPressed();
			break;

		case R.id.feedback_submit:

			Editable contentTemp = contentEdit.getText();
			if (contentTemp != null) {
				content = contentTemp.toString();
			}else{
				ValidationUtils.showToast(FeedBackPage.this,
				"请输入内容");
				break;
			}
			
			if(TextUtils.isEmpty(content)){
				ValidationUtils.showToast(FeedBackPage.this,
				"请输入内容");
				break;
			}
			
			
			Editable contactTemp = contactEdit.getText();
			if (contactTemp != null) {
				contact = contactTemp.toString();
			}else{
				ValidationUtils.showToast(FeedBackPage.this,
				"请输入电话或邮箱");
				break;
			}
			
			if (TextUtils.isEmpty(contact)) {
				ValidationUtils.showToast(FeedBackPage.this,
						"请输入电话或邮箱");
				break;
			}
			// The contact is accepted if it passes either check.
			if (!ValidationUtils.isPhone(contact)&&!ValidationUtils.isEmail(contact)) {
				ValidationUtils.showToast(FeedBackPage.this,
						"请输入正确的电话或邮箱");
				break;
			}
			
			// An exception while building or queuing the request shows a network-failure toast
			// instead of crashing the click handler.
			try {
				FeedbackRequest request = new FeedbackRequest(contact, content);
				RequestExecutor.execute(request, new FeedBackCallback(this));
			} catch (Exception e) {
				ValidationUtils.showToast(FeedBackPage.this,
				"网络连接失败");
				e.printStackTrace();
			}

			break;
		}

	}

}
