/*
 * Handles the two-choice comment menu. Choice 0 opens WriteForward with the current memory and a
 * quoted reply text. Choice 1 opens a SendMessageDialog that replies to replyTarget under the
 * memory's info id. Any other index does nothing.
 */
package com.brinedex.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.brinedex.android.dialog.SendMessageDialog;

class CityMemoryMenuListener implements DialogInterface.OnClickListener {
	
	final CityMemoryDetail detail;
	private final String replyTarget;
	private final String replyContent;
	
	CityMemoryMenuListener(CityMemoryDetail detail, String replyTarget, String replyContent) {
		this.detail = detail;
		this.replyTarget = replyTarget;
		this.replyContent = replyContent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			Intent intent = new Intent(detail, WriteForward.class);
			intent.putExtra("BLOG_MODEL", detail.memory);
			// The quote has the form "||@target :content"; target "x" and content "hi" give "||@x
			// :hi".
			intent.putExtra("BLOG_CONTENT", "||@" + replyTarget + " :" + replyContent);
			detail.startActivity(intent);
			break;
		case 1:
			SendMessageDialog dialog1 = new SendMessageDialog(detail, R.style.DialogTheme, 4, detail.memory.getInfoId(), detail.commentAdapter,
					replyTarget);
			// The dialog closes when the user touches outside it.
			dialog1.setCanceledOnTouchOutside(true);
			dialog1.show();
			break;
		default:
			break;
		}
	}

}
