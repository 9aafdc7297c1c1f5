/*
 * Handles IndexSet's version check. A zero state dismisses the loading dialog and toasts the
 * server message; only the message "有新版本了" goes on to read the download path and description from
 * the JSON and show an update dialog. The dialog's confirm button opens the download. Any non-zero
 * state dismisses the loading dialog and reports that the app is already up to date.
 */
package com.brinedex.android.activity;

import android.app.AlertDialog;
import android.widget.Toast;

import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

/** 升级页面处理器 类 */
class IndexSetUpdateCallback extends ResultHandler {

    final IndexSet activity;

    IndexSetUpdateCallback(IndexSet activity) {
        this.activity = activity;
    }

    @Override
    public void taskResult(final int state, TaskResult result) {
        if (state == 0) {
            activity.loadingDialog.dismiss();
            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_LONG).show();
            if (result.getMessage().equals("有新版本了")) {
                try {
                    JSONObject json = new JSONObject(
                            result.getResult());
                    // The download URL is a fixed upload base followed by the "rank" field. On a
                    // JSON error, updateUrl and updateDescription keep the values from an earlier
                    // check.
                    activity.updateUrl = "http://serviceapi.demo.example/assets/upload/"
                            + json.getString("rank");
                    activity.updateDescription = json.getString("describe");
                    // A description that is the literal "null" is shown as an empty message.
                    if (activity.updateDescription.equals("null")) {
                        activity.updateDescription = "";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The dialog is built once and reused, so its message is reset before each show to
                // reflect the latest description.
                if (activity.alertDialog == null) {
                    activity.alertDialog = new AlertDialog.Builder(
                            activity).setTitle("更新详情")
                            .setMessage(activity.updateDescription)
                            .setPositiveButton("现在更新",
                                    new UpdateDownloadClickListener(
                                            this))
                            .setNegativeButton("下次再说", null).create();
                }
                activity.alertDialog.setMessage(activity.updateDescription);
                activity.alertDialog.show();
            }
        } else {
            activity.loadingDialog.dismiss();
            Toast.makeText(activity.getApplicationContext(),
                    "已是最新版本",
                    Toast.LENGTH_SHORT).show();
        }
    }
}
