/*
 * Unpacks each request message and calls taskResult with msg.what, the derived code 0, 1 or -1
 * rather than the raw server status, plus the TaskResult.
 */
package com.brinedex.core.net;

import android.os.Message;

import com.brinedex.core.ui.TaskHandler;

public abstract class ResultHandler extends TaskHandler {
    public abstract void taskResult(int status, TaskResult result);

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        TaskResult taskResult = (TaskResult) msg.obj;
        taskResult(msg.what, taskResult);
    }


}
