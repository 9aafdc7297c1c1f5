/*
 * Shows the latest private message on IndexHome: sender avatar, time, sender name and content. A
 * non-zero state is ignored without notice, and a JSON parse failure is only logged.
 */
package com.brinedex.android.activity;

import com.brinedex.android.model.Message2;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.util.TimeFormat;

import android.util.Log;

import org.json.JSONException;

/** 获得最新私信处理器 */
class HomeUserInfoCallback extends ResultHandler {
    final IndexHome activity;

    HomeUserInfoCallback(IndexHome activity) {
        this.activity = activity;
    }

    @Override
    public void taskResult(int state, TaskResult result) {
        if (state == 0) {
            try {
                activity.latestMessage = new Message2(result.getResult());
                // hasUser becomes true as soon as parsing succeeds, before any view is updated.
                activity.hasUser = true;

                // The photo is skipped when it is empty or the literal "null". The sex string is
                // parsed as an int, and non-numeric text throws NumberFormatException out of this
                // method.
                if (!"".equals(activity.latestMessage.getSendPhoto()) && !"null".equals(activity.latestMessage.getSendPhoto()))
                    activity.msgSenderIcon.setIcon(activity.imageLoader.getImage(activity.latestMessage.getSendPhoto(), true), Integer.parseInt(activity.latestMessage.getSendSex()));
                // The time is skipped when empty or "null"; otherwise it is parsed as a long
                // before formatting, and non-numeric text throws NumberFormatException.
                if (!"".equals(activity.latestMessage.getTime()) && !"null".equals(activity.latestMessage.getTime()))
                    activity.setTextIfValid(activity.msgTimes, TimeFormat.formatRelativeDate(Long.parseLong(activity.latestMessage.getTime())));

                // Name and content go to setTextIfValid without the empty or "null" checks used
                // above.
                activity.setTextIfValid(activity.msgSenderName, activity.latestMessage.getSendNickname());
                activity.setTextIfValid(activity.msgContent, activity.latestMessage.getContent());
            } catch (JSONException e) {
                Log.w("HomeUserInfoCallback", "Failed to parse latest message", e);
            }
        }
    }
}
