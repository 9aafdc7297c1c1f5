/*
 * Opens the CityMemoryDetail screen for one MessageItem when its row is clicked, copying the
 * item's ids, sender, nickname and content into intent extras; the owning ShakeRecordAdapter's
 * activity is both the intent context and the starter.
 */
package com.brinedex.android.adapter;

import android.content.Intent;
import android.view.View;

import com.brinedex.android.activity.CityMemoryDetail;
import com.brinedex.android.model.MessageItem;

class CityMemoryClickListener implements View.OnClickListener {

	final ShakeRecordAdapter owner;
	private MessageItem item;

	public CityMemoryClickListener(ShakeRecordAdapter shakeRecordAdapter,
			MessageItem item) {
	    owner = shakeRecordAdapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, CityMemoryDetail.class);
		intent.putExtra("UID", item.getFkUid());
		intent.putExtra("RESEND_ID", item.getReSendUid());
		intent.putExtra("INFO_ID", item.getReFkUidValue());
		intent.putExtra("SEND_UID", item.getSendUid());
		intent.putExtra("USER_NICKNAME", item.getUserNickname());
		// UID and FK_UID both carry getFkUid(), so the detail screen receives the same value under
		// two keys.
		intent.putExtra("FK_UID", item.getFkUid());
		intent.putExtra("MSG_CONTENT", item.getInfoContent());
		intent.putExtra("re_fk_uid", item.getReFkUid());
		owner.activity.startActivity(intent);
	}

}
