/*
 * One dialog serves four modes chosen by dialogType: 1 sends the text as SMS to phoneNumber, 2
 * posts an info comment, 3 an article comment and 4 a reply to targetName. onCreate inflates the
 * layout, connects both buttons to onClick and sets the labels for the mode. onClick checks the
 * input, dismisses the dialog and starts the mode's request with its own callback, which toasts
 * and then refreshes listAdapter or webView. The package-private fields are shared state read by
 * those callbacks, the receiver and RefreshHandler.
 */
package com.brinedex.android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.activity.R;
import com.brinedex.android.adapter.CommentAdapter;
import com.brinedex.android.request.ArtCommentRequest;
import com.brinedex.android.request.InfoCommentRequest;
import com.brinedex.core.net.RequestExecutor;

import java.util.List;

/*
 * 用于发短信及评论的对话框
 */
public class SendMessageDialog extends Dialog implements android.view.View.OnClickListener{
	
	private String userId;			// 用户id
	/**
	 * Read by SmsDeliveredReceiver for its toast and by mode 4 to build the reply prefix.
	 */
	String targetName; 				// 目标
	private String phoneNumber;		// 电话号码
	private int dialogType;			// 对话框类型
	
		/**
		 * Left null by the phone-number constructor. Modes 2 and 4 refresh it after a successful
		 * comment.
		 */
		CommentAdapter listAdapter;
		/**
		 * Never set here, but mode 3's callback calls loadUrl on it, so the caller must assign it
		 * before an article comment is sent.
		 */
		public WebView webView;
		/**
		 * Created with the dialog and so bound to the constructing thread. DelayedRefreshTask
		 * posts to it from the Timer thread.
		 */
		Handler refreshHandler = new RefreshHandler(SendMessageDialog.this);

	/**
	 * Context for every toast, for the SMS PendingIntents and for the receiver registration.
	 */
	Activity ownerActivity;

	/**
	 * Comment-mode constructor; targetName stays null, so a reply in mode 4 should use the next
	 * constructor.
	 */
	public SendMessageDialog(Activity context, int theme, int dialogtype, String userid, CommentAdapter listAdapter) {
		super(context, theme);
		ownerActivity = context;
		dialogType = dialogtype;
		userId = userid;
		this.listAdapter = listAdapter;
	}
	
	public SendMessageDialog(Activity context, int theme, int dialogtype, String userid, CommentAdapter listAdapter, String targetname) {
		super(context, theme);
		ownerActivity = context;
		dialogType = dialogtype;
		userId = userid;
		this.listAdapter = listAdapter;
		targetName = targetname;
	}

	/**
	 * SMS-mode constructor; userId and listAdapter stay null.
	 */
	public SendMessageDialog(Activity context, int theme, int dialogtype, String targetName, String phoneNumber) {
		super(context, theme);
		this.ownerActivity = context;
		this.dialogType = dialogtype;
		this.targetName = targetName;
		this.phoneNumber = phoneNumber;
	}

	/**
	 * Assigned in onCreate, so onClick relies on the dialog having been shown first.
	 */
	private EditText contentEdit;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btCancel: {
			this.dismiss();
		}
			break;
		case R.id.btSend: {
			// Empty text shows a toast and keeps the dialog open. Whitespace-only text still
			// passes.
			if (contentEdit.getText().toString().equals("")) {
				Toast.makeText(ownerActivity, "请输入内容", Toast.LENGTH_SHORT).show();
				break;
			}
			if (dialogType == 1) {
				SmsManager smsManager = SmsManager.getDefault();
				Intent it = new Intent("DELIVERED_SMS_ACTION");
				// The sent intent is blank, and the delivery intent carries the action that the
				// receiver registered below listens for.
				PendingIntent sentPI = PendingIntent.getBroadcast(ownerActivity, 0, new Intent(), 0);
				PendingIntent deliverPI = PendingIntent.getBroadcast(ownerActivity, 0, it, 0);
				// divideMessage splits long text into SMS-sized parts, and each part is sent with
				// the same two intents.
				List<String> divideContents = smsManager.divideMessage(contentEdit.getText().toString());
				for (String text : divideContents) {
					smsManager.sendTextMessage(phoneNumber + "", null, text,sentPI, deliverPI);
				}
				// Tied to the owner activity, so a delivery broadcast shows the
				// SmsDeliveredReceiver toast even though this dialog is dismissed next.
				ownerActivity.registerReceiver(new SmsDeliveredReceiver(SendMessageDialog.this), new IntentFilter("DELIVERED_SMS_ACTION"));
				
				this.dismiss();
			} else if (dialogType == 2){
				// Dismissed before the request starts, because the callbacks use ownerActivity,
				// the adapter or webView rather than this dialog's views.
				this.dismiss();
				final InfoCommentRequest c = new InfoCommentRequest(userId, contentEdit.getText().toString());
				RequestExecutor.execute(c, new CommentSendCallback(SendMessageDialog.this));	
			} else if (dialogType == 3){
				//文章评论
				this.dismiss();
				final ArtCommentRequest c = new ArtCommentRequest(userId, contentEdit.getText().toString());
				RequestExecutor.execute(c, new CommentRefreshCallback(SendMessageDialog.this));					
			} else if (dialogType == 4) {
				this.dismiss();
				// The reply text is "回复@" plus targetName and " :" before the user's text; for
				// example, target "abc" with text "ok" gives "回复@abc :ok".
				final InfoCommentRequest c = new InfoCommentRequest(userId, "回复@"+targetName+" :" + contentEdit.getText().toString());
				RequestExecutor.execute(c, new CommentResultCallback(SendMessageDialog.this));				
			}
			break;
		}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.send_message_dialog);
		contentEdit = (EditText) findViewById(R.id.etSendContent);
		TextView etPerson = (TextView) findViewById(R.id.tvName);
		TextView btSend = (TextView) findViewById(R.id.btSend);
		TextView btCancel = (TextView) findViewById(R.id.btCancel);
		btSend.setOnClickListener(this);
		btCancel.setOnClickListener(this);
		// Mode 1 fills in an invitation text ready to send. A dialogType outside 1 to 4 keeps the
		// layout's default labels, and its send button does nothing past the empty check.
		if (dialogType == 1) {
			etPerson.setText("发送给：" + targetName);
			contentEdit.setHint("邀请加入城市直播");
			contentEdit.setText("亲爱的，我已加入城市直播，特来邀请你！详情：http://www.download.example/app.apk");
			btSend.setText("发送");
			btCancel.setText("取消");
		} else if (dialogType == 2 ||dialogType ==3||dialogType ==4){
			etPerson.setText("评论");
			contentEdit.setHint("说点什么");
			btSend.setText("评论");
			btCancel.setText("取消");
		}

	}

	
}
