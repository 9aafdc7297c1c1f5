/*
 * Timer task that, only while the adapter is playing, steps frame through 0, 1, 2, 0 and posts an
 * empty message so the list redraws.
 */
package com.brinedex.android.adapter;

import java.util.TimerTask;

class AnimationTask extends TimerTask {
	
	final PrivateMsgAdapter owner;

	AnimationTask(PrivateMsgAdapter owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		if(owner.playing){
			owner.frame++;
			if(owner.frame>2){
				owner.frame=0;
			}
			owner.handler.sendEmptyMessage(0);
		}
	}
}
