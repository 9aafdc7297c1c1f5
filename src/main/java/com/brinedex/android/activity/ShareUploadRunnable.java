/*
 * Sends a shared post to the platform named by WriteBlog.platform. With no photo it posts text
 * through sendPostRequest, and with a photo it calls uploadPhoto, each with that platform's
 * endpoint.
 */
package com.brinedex.android.activity;

class ShareUploadRunnable implements Runnable {

	final WriteBlog owner;

	ShareUploadRunnable(WriteBlog writeBlog) {
		owner = writeBlog;
	}

	@Override
	public void run() {
		// An unmatched platform key sends nothing in either branch.
		if (owner.photoFile == null) {
			if (owner.platform.equals("xinlang")) {
				owner.sendPostRequest("https://api.weibo.com/2/statuses/update.json");
			} else if (owner.platform.equals("QQWB")) {
				owner.sendPostRequest("https://open.t.qq.com/api/t/add");
			} else if (owner.platform.equals("renren")) {
				owner.sendPostRequest("https://api.renren.com/restserver.do");
			}
		} else {
			if (owner.platform.equals("xinlang")) {
				owner.uploadPhoto("https://upload.api.weibo.com/2/statuses/upload.json");
			} else if (owner.platform.equals("QQWB")) {
				owner.uploadPhoto("https://open.t.qq.com/api/t/add_pic");
			} else if (owner.platform.equals("renren")) {
				owner.uploadPhoto("https://api.renren.com/restserver.do");
			}
		}
	}

}
