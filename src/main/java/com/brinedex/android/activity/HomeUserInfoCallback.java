package com.brinedex.android.activity;

import com.brinedex.android.model.Message2;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.util.TimeFormat;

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
                activity.cityInfo = new Message2(result.getResult());
                activity.hasUser = true;

                if (!"".equals(activity.cityInfo.getSendPhoto()) && !"null".equals(activity.cityInfo.getSendPhoto()))
                    activity.msgSenderIcon.setIcon(activity.imageLoader.getImage(activity.cityInfo.getSendPhoto(), true), Integer.parseInt(activity.cityInfo.getSendSex()));
                if (!"".equals(activity.cityInfo.getTime()) && !"null".equals(activity.cityInfo.getTime()))
                    activity.setTextIfValid(activity.msgTimes, TimeFormat.formatRelativeDate(Long.parseLong(activity.cityInfo.getTime())));

                activity.setTextIfValid(activity.msgSenderName, activity.cityInfo.getSendNickname());
                activity.setTextIfValid(activity.msgContent, activity.cityInfo.getContent());
            } catch (JSONException e) {

            }
        }
    }
}
