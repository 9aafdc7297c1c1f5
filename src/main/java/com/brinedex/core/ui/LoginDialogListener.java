/*
 * Click handler for the positive button of the login prompt: it starts the LoginPage activity from
 * the stored activity, whatever dialog or button index is passed in.
 */
package com.brinedex.core.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.brinedex.android.activity.LoginPage;

class LoginDialogListener implements android.content.DialogInterface.OnClickListener {
  final LoginRequiredActivity activity;

  LoginDialogListener(LoginRequiredActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(this.activity.getApplicationContext(), LoginPage.class);
    this.activity.startActivity(intent);
  }
}
