// Stand-in for the sign-in SDK's result (a sign-in service: not rebuilt).
package com.social.oauth.share;

public class ShareResult {

	private final int type, expiresIn;
	private final String userName, token, openId, userId;

	public ShareResult(int type, String userName, String token, String openId, String userId, int expiresIn) {
		this.type = type;
		this.userName = userName;
		this.token = token;
		this.openId = openId;
		this.userId = userId;
		this.expiresIn = expiresIn;
	}

	/** 1 sina, 2 QQ, 3 renren. */
	public int getType() { return type; }
	public String getUserName() { return userName; }
	public String getToken() { return token; }
	public String getOpenId() { return openId; }
	public String getUserId() { return userId; }
	public int getExpiresIn() { return expiresIn; }
}
