/*
 * Handles messages for IndexSet on this handler's thread. Message 0, sent by CacheClearThread,
 * relabels the clean-cache button as cleaned; other codes are ignored.
 */
package com.brinedex.android.activity;

import android.os.Handler;
import android.os.Message;

/** 缓存清理完成处理器 类 */
class IndexSetCacheHandler extends Handler {
    final IndexSet activity;

    IndexSetCacheHandler(IndexSet activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.cleanCacheButton.setText("清理缓存(已清理)");
                break;
            default:
                break;
        }
    }
}
