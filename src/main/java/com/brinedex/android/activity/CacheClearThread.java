/*
 * Deletes the files directly inside the image cache directory on a background thread, then clears
 * IndexSet's cleaningCache flag and sends message 0, which IndexSetCacheHandler turns into a
 * button label update.
 */
package com.brinedex.android.activity;

import com.brinedex.app.AppDirs;
import com.brinedex.app.FileUtils;

import java.io.File;

/** 清理图片缓存目录中的文件 */
class CacheClearThread extends Thread {
    final IndexSet activity;

    CacheClearThread(IndexSet activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        // Without external storage nothing is deleted, but the flag is still reset and message 0
        // is still sent.
        if (FileUtils.isExternalStorageAvailable()) {
            File imageCache = new File(AppDirs.cacheImageDir);
            if (imageCache.exists() && imageCache.isDirectory()) {
                // Only top-level files are removed; subdirectories and their contents stay.
                for (File f : imageCache.listFiles()) {
                    if (f.exists() && f.isFile()) {
                        f.delete();
                    }
                }
            }
        }
        activity.cleaningCache = false;
        activity.handler.sendEmptyMessage(0);
    }

}
