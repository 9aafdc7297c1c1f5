/*
 * When the update dialog's confirm button is pressed, opens IndexSet's updateUrl through an
 * ACTION_VIEW intent. The system then picks a matching app, such as a browser, to handle the
 * download.
 */
package com.brinedex.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** 点击升级时候触发的监听 类 */
class UpdateDownloadClickListener implements
        DialogInterface.OnClickListener {

    final IndexSetUpdateCallback task;

    UpdateDownloadClickListener(
            IndexSetUpdateCallback task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(task.activity.updateUrl);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        task.activity.startActivity(it);
    }

}
