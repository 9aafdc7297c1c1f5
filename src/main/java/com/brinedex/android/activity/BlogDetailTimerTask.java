/*
 * While the owner is playing, each tick moves playTick through 0, 1, 2 and back to 0, then posts
 * message 1 to the owner's handler.
 */
package com.brinedex.android.activity;

import java.util.TimerTask;

class BlogDetailTimerTask extends TimerTask {
	
	final BlogDetail owner;
	
	BlogDetailTimerTask(BlogDetail owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		//播放时循环计数 0~2
		if(owner.playing) {
			++owner.playTick;
			if(owner.playTick > 2){
				owner.playTick = 0;
			}
			owner.handler.sendEmptyMessage(1);
		}
	}
}
