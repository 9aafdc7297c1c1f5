/*
 * Reacts to the action sheet opened on a selected comment (selectedItem) on the blog detail
 * screen. Entry 0 opens that user's personal center. Entry 1 fills the comment box with a reply
 * that quotes the comment. Entry 2 opens the forward screen with the blog and the quoted comment.
 * Any other value does nothing.
 */
package com.brinedex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.brinedex.android.widget.ActionSheetListener;

import java.util.Map;
import java.util.regex.Matcher;

class BlogDetailActionListener implements ActionSheetListener {
	final BlogDetail detailActivity;
	BlogDetailActionListener(BlogDetail detailActivity) {
		this.detailActivity = detailActivity;
	}
	
	@Override
	public void onDismissed() {
		// Intentionally left blank
	}

	@Override
	public void onClick(int which) {
		Intent intent;
		switch (which) {
			case 0:	// To personal center
				intent = new Intent(detailActivity, PersonalCenter.class);
				intent.putExtra("USER_ID", detailActivity.selectedItem.getUserId());
				detailActivity.startActivity(intent);;
				break;
				
			case 1:	// Jump to reply
			{
				// The quote is built as "||@nickname[userId]:content"; for example, nickname Ann,
				// id 7 and content hi give "||@Ann[7]:hi".
				String reply = new StringBuilder()
						.append("||")
						.append("@")
						.append(detailActivity.selectedItem.getNickname())
						.append("[")
						.append(detailActivity.selectedItem.getUserId())
						.append("]:")
						.append(detailActivity.selectedItem.getContent())
						.toString();
				// Each match of mentionPattern is stored in the shared replacements map, keyed by
				// its text before "[" and holding the full match. Every stored full form is then
				// replaced in reply by its short form. For example, a match "@Ann[7]" maps "@Ann"
				// to "@Ann[7]", and reply becomes "||@Ann:hi".
				Matcher mMatcher = detailActivity.mentionPattern.matcher(reply);
				while (mMatcher.find()) {
					String oldValue = mMatcher.group();
					String newValue = oldValue.substring(0, oldValue.indexOf("["));
					detailActivity.replacements.put(newValue, oldValue);
					if (detailActivity.replacements.size() > 0) {
						for (Map.Entry<String, String> entry : detailActivity.replacements.entrySet())
							reply = reply.replace(entry.getValue(), entry.getKey());
					}
				}
				// Setting the selection to 0 puts the cursor before the quote, so typed text goes
				// ahead of it.
				detailActivity.commentEdit.setText(reply);
				detailActivity.commentEdit.setSelection(0);
				detailActivity.commentEdit.requestFocus();
				InputMethodManager manager = (InputMethodManager)detailActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
				manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			}
			
			case 2:
				intent = new Intent(detailActivity, WriteForward.class);
				intent.putExtra("BLOG_MODEL", detailActivity.blogModel);
				// Unlike the reply, the forwarded content keeps the full
				// "@nickname[userId]:content" form, with no "||" prefix and no shortening.
				String content = "@" + detailActivity.selectedItem.getNickname() + "[" + detailActivity.selectedItem.getUserId() + "]";
				intent.putExtra("CONTENT", content + ":" + detailActivity.selectedItem.getContent());
				detailActivity.startActivity(intent);
				break;
				
			default:
				break;
		}
	}
}
