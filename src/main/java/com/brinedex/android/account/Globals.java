package com.brinedex.android.account;

/*
 * 程序全局变量
 */
public class Globals {
	
	/**
	 * Plain shared statics with no locking. Each is 0 until set.
	 */
	public static float scale;		// 屏幕比例
	public static int cityIndex;	// 城市位置索引
    public static int pageIndex;	// 页面索引
	
}
