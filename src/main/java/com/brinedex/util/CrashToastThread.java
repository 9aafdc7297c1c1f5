/*
 * Shows the crash toast ("sorry, the program hit an error and will exit") on its own thread,
 * preparing a Looper first because Toast needs one.
 */
package com.brinedex.util;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread
{
  final CrashHandler crashHandler;

  CrashToastThread(CrashHandler crashHandler)
  {
    this.crashHandler = crashHandler;
  }

  public void run()
  {
    Looper.prepare();
    Toast.makeText(this.crashHandler.app.getApplicationContext(), "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_SHORT).show();
    Looper.loop();
  }
}
