/*
 * On any broadcast received, whatever the intent holds, adds the badge drawable to the right of
 * IndexCenter's blog button beside the trends icon. This is the same marking that
 * CenterTaskCallback applies.
 */
package com.brinedex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 收到动态广播后显示提示标记 */
public class CenterTrendsReceiver extends BroadcastReceiver{


    final IndexCenter activity;

    public CenterTrendsReceiver(IndexCenter activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.blogButton.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ic_index_center_trends),null,activity.getResources().getDrawable(R.drawable.num_bg),null);
    }
}
