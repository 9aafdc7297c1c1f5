/*
 * Handles the TouchRequest reply. On success it parses the JSON array into a new users list, hands
 * it to the adapter, shows the list and slides its container in. Every path dismisses the dialog,
 * shows the hands and phone images, restarts the shake animation and finally resets shakeCount to
 * 0, which lets a new shake start; failures also toast a message.
 */
package com.brinedex.android.activity;

import android.view.View;
import android.widget.Toast;

import com.brinedex.android.model.UserProfile;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class MoYiMoListCallback extends ResultHandler {
	
	final MoYiMoHandler owner;
	
	MoYiMoListCallback(MoYiMoHandler owner) {
		this.owner = owner;
	}

	@Override
	public void taskResult(int status, TaskResult result) {
		if(status == 0) { // 成功
			owner.owner.loadingDialog.dismiss();
			// The list is replaced rather than appended, so each shake shows only the newest
			// reply; a parse error partway leaves users partly filled and the adapter unchanged.
			owner.owner.users = new ArrayList<UserProfile>();
			try {
				//将结果分成社区人员信息列表并填充至UserProfile
				JSONArray array = new JSONArray(result.getResult());
				for(int i = 0; i < array.length(); ++i) {
					owner.owner.currentUser = new UserProfile(array.getJSONObject(i).toString());
					owner.owner.users.add(owner.owner.currentUser);
				}
				owner.owner.userAdapter.replaceItems(owner.owner.users);
				owner.owner.userListView.setVisibility(View.VISIBLE);//显示摇一摇边上的listView
				owner.owner.listContainer.startAnimation(owner.owner.slideInAnimation);//开始滑入动画
				owner.owner.handsImage.setVisibility(View.VISIBLE);//显示动画
				owner.owner.phoneImage.setVisibility(View.VISIBLE);//显示动画
				owner.owner.handsImage.startAnimation(owner.owner.shakeAnimation);
			} catch (JSONException jsone) {
				jsone.printStackTrace();
				owner.owner.handsImage.setVisibility(View.VISIBLE);
				owner.owner.phoneImage.setVisibility(View.VISIBLE);
				owner.owner.handsImage.startAnimation(owner.owner.shakeAnimation);
				Toast.makeText(owner.owner, "数据解析失败", Toast.LENGTH_SHORT).show();
			}
		} else { // 失败
			owner.owner.loadingDialog.dismiss();
			owner.owner.handsImage.setVisibility(View.VISIBLE);
			owner.owner.phoneImage.setVisibility(View.VISIBLE);
			owner.owner.handsImage.startAnimation(owner.owner.shakeAnimation);
			Toast.makeText(owner.owner, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
		owner.owner.shakeCount = 0;
	}
}
