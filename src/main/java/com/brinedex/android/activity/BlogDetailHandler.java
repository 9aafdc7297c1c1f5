/*
 * Runs BlogDetail's UI work on this handler's thread, keyed by message code: 0 loads more blog
 * items, 1 shows the current voice animation frame, 2 reveals the face view, and any other code is
 * ignored.
 */
package com.brinedex.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** 播放动画控制器 */
class BlogDetailHandler extends Handler {
    final BlogDetail activity;

    BlogDetailHandler(BlogDetail activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.blogAdapter.loadMore();
                break;
            case 1:
                // playTick picks the frame from playAnimFrames, so the sender must keep it between
                // 0 and the array length minus one.
                activity.voiceView
                        .setImageResource(activity.playAnimFrames[activity.playTick]);
                break;
            case 2:
                activity.faceView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
