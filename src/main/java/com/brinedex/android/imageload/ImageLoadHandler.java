/*
 * Hands image-loading results to this handler's thread. A worker calls sendError, sendImage or
 * sendCancel, and each posts a Message whose what is 0, 1 or 2. handleMessage then sends it to the
 * matching abstract callback. The path and name set beforehand are attached to the loaded-image
 * callback.
 */
package com.brinedex.android.imageload;

import android.graphics.Bitmap;
import android.os.Message;

import com.brinedex.core.ui.TaskHandler;

public abstract class ImageLoadHandler extends TaskHandler {
	private String path;
	private String name;
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0://error
			onError(msg.arg1);
			break;
		case 1:
			// path and name are not carried in the message. They are whatever was last set when
			// the message is handled, so they must be set before sendImage, and a later set call
			// before delivery replaces them.
			onImageLoaded(msg.arg1,path,name,(Bitmap) msg.obj);
			break;
		case 2:
			onCancelled();
			break;
		default:
			break;
		}
	}
	
	public void setPath(String path) {
		this.path = path;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void sendError(int error){
		Message msg=obtainMessage();
		msg.what=0;
		msg.arg1=error;
		sendMessage(msg);
	}
	
	public void sendImage(int position,Bitmap data){
		Message msg=obtainMessage();
		msg.what=1;
		msg.arg1=position;
		msg.obj=data;
		sendMessage(msg);
	}
	
	public void sendCancel(){
		Message msg=obtainMessage();
		msg.what=2;
		sendMessage(msg);
	}
	
	public abstract void onError(int error);
	public abstract void onImageLoaded(int position,String path,String name,Bitmap data);
	public abstract void onCancelled(); 
}
