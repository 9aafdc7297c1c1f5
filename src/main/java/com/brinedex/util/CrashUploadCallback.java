/*
 * Result handler for the crash-report upload; it only logs the returned message under the tag
 * "upload error msg".
 */
package com.brinedex.util;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

class CrashUploadCallback extends ResultHandler
{
  final CrashHandler crashHandler;

  CrashUploadCallback(CrashHandler crashHandler)
  {
    this.crashHandler = crashHandler;
  }

  public void taskResult(int code, TaskResult result)
  {
    Logger.d("upload error msg", result.getMessage());
  }
}
