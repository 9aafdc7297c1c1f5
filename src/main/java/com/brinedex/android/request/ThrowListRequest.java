/*
 * Builds throw list queries: the first constructor sends a num type and the second a thid and acID
 * pair. The setter methods then add the paging and sender fields for the list wanted.
 */
package com.brinedex.android.request;

import android.content.Context;

public class ThrowListRequest extends BaseRequest {
	public ThrowListRequest(Context contexts,int type) {
		super(false);
		put("r", "users.throwAny.searchList");
		putInt("num", type);
	}
	
	/***
	 * 扔中获取详情
	 * @param contexts
	 * @param thid
	 * @param anin
	 */
	public  ThrowListRequest(Context contexts,String thid,String anin){
		super(false);
		put("r", "users.throwAny.searchList");
		putString("thid",thid);
		putString("acID", anin);
	}
	
	public void setThrowReplyPage(int page,int anin,int fword,String sendID){
		putInt("page", page);
		// acID is sent here as an int, while the detail constructor sends it as a string.
		putInt("acID", anin);
		putInt("contrary", fword);
		putString("sendID", sendID);
	}
	
	
	public void setSendIdPage(String sendID,int page){
		putString("sendID", sendID);
		putInt("page", page);
	}
	
	public void setSendIdRelationPage(String sendID,int page,int relationFword){
		putString("sendID", sendID);
		putInt("page", page);
		putInt("relationFword", relationFword);
	}
	
	/**
	 * Sends the throw id under the id key with full fixed at 1.
	 */
	public void setThrowDetail(String thid,int flag,int page){
		putInt("page", page);
		putString("id", thid);
		putInt("full", 1);
	}
}
