/*
 * Restores the shake screen once an animation ends: hides the user list, resets the owner's
 * panelShown flag to 0, shows the hands and phone images again and restarts the shake animation on
 * the hands. The start and repeat callbacks do nothing.
 */
package com.brinedex.android.activity;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
	final MoYiMoPage owner;
	
	AnimationEndListener(MoYiMoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.userListView.setVisibility(View.GONE);
		owner.panelShown = 0;
		
		owner.handsImage.setVisibility(View.VISIBLE);
		owner.phoneImage.setVisibility(View.VISIBLE);
		owner.handsImage.startAnimation(owner.shakeAnimation);//继续震动动画
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
