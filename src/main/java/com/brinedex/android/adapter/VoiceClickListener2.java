/*
 * Toggle for one voice row: a click on the item that is already playing stops it, and any other
 * click starts that item's clip.
 */
package com.brinedex.android.adapter;

import android.view.View;

/**
 * 语音播放点击
 */
class VoiceClickListener2 implements View.OnClickListener {
	final PrivateMsgAdapter owner;
	
	private int position;

	public VoiceClickListener2(PrivateMsgAdapter owner,int position) {
		this.owner=owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (owner.playingPosition == position && owner.playing) {
			owner.stopPlayback();
		} else {
			owner.playVoice(position);
		}
	}
}
