/*
 * Sets the owner's panelShown flag to 1 when the animation it listens to ends;
 * AnimationEndListener sets the same flag back to 0.
 */
package com.brinedex.android.activity;

import android.view.animation.Animation;

class AnimationFlagListener implements Animation.AnimationListener {
	final MoYiMoPage owner;
	
	AnimationFlagListener(MoYiMoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.panelShown = 1;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
