/*
 * Opens the login page when the user presses the login button on the account-conflict dialog that
 * HomeAccountTaskCallback builds, starting the page from that callback's home activity.
 */
package com.brinedex.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

/** 账号冲突后重新登录监听 */
class AccountConflictLoginListener implements android.content.DialogInterface.OnClickListener {
    final HomeAccountTaskCallback task;

    AccountConflictLoginListener(HomeAccountTaskCallback task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent mainIntent = new Intent(task.activity, LoginPage.class);
        task.activity.startActivity(mainIntent);
    }
}
