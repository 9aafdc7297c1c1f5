/*
 * A centered loading dialog, built through create, which sets the theme, the layout and the window
 * gravity. The spinner animation starts whenever the window focus changes. Use create rather than
 * the constructor, because setTips and onWindowFocusChanged need create's layout and appcontext.
 */
package com.brinedex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedex.android.activity.R;

public class LoadingDialog extends Dialog {
	
	/**
	 * Static, so it holds the application context from the latest create call and all instances share it.
	 */
	static Context appcontext;

	public LoadingDialog(Context context, int dialogtheme) {
		super(context, dialogtheme);
	}
	
	/*
	 * 创建对话框实例
	 */
	public static LoadingDialog create(Context owner){
		appcontext = owner.getApplicationContext();
		LoadingDialog dialog = new LoadingDialog(owner, R.style.DialogTheme);
		dialog.setContentView(R.layout.dialog_loading);
		// Sets the gravity on the window's attribute object before the dialog is returned to the
		// caller for showing.
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}
	
	/*
	 * 设置提示消息
	 */
	public void setTips(String tips){
		// Needs the layout from create. Without it findViewById returns null and setText throws.
		TextView txtviewTips = (TextView)findViewById(R.id.tvTips);
		txtviewTips.setText(tips);
	}
	
	/*
	 * 窗口获得焦点时启动加载动画
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		// Runs on both gaining and losing focus, since hasFocus is ignored, so the animation
		// restarts each time the focus changes.
		ImageView ivLoading = (ImageView)findViewById(R.id.ivLoading);
		Animation animLoading = AnimationUtils.loadAnimation(appcontext, R.anim.anim_loading);
		ivLoading.startAnimation(animLoading);
	}
}
