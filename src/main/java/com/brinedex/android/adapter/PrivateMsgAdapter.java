/*
 * Adapter for one conversation with a peer: it pages messages in through PrivateMsgSearchRequest
 * and HistoryLoadCallback, shows them in reverse item order, and draws text, image, voice or
 * blog-list rows. Voice playback is state shared by all rows: playVoice creates one MediaPlayer
 * plus a Timer whose AnimationTask steps frame and asks RefreshHandler2 to redraw, and
 * playingPosition marks the item whose icon animates. stopPlayback resets all of it, whether
 * reached from a second click, from completion or from a data-source error. The loading flag,
 * cleared by the callback, lets only one request run at a time.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.PrivateMsg;
import com.brinedex.android.request.PrivateMsgSearchRequest;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.util.AtSpanHelper;

import java.io.IOException;
import java.util.Timer;

/**
 * 私信adapter
 */
public class PrivateMsgAdapter extends BaseListAdapter {
	
	/**
	 * Peer whose conversation is requested on every page load.
	 */
	public String peerId;
	private AtSpanHelper imageLoader;
	
	
	public PrivateMsgAdapter(Context context,String peerId) {
		super(context,
				true);
		this.peerId=peerId;
		imageLoader=new AtSpanHelper(context);
		context3=context;
		// One callback serves both loads; it reads position to choose between replacing and
		// appending.
		loadCallback=new HistoryLoadCallback(this);
	}

	Context context3;
	
	/**
	 * Content must be non-null. A leading marker moves into remark and is cut from content:
	 * "_—repay—_hi" splits to ["", "hi"], so content becomes "hi". With limit -1, content that is
	 * only the marker gives "", and "_—repay—_a_—repay—_b" keeps only "a".
	 */
	PrivateMsg stripMarker(PrivateMsg msg){
		String content = msg.getContent();
		if (content.startsWith("_—repay—_")) {
			msg.setRemark("_—repay—_");
			msg.setContent(content.split("_—repay—_", -1)[1]);
		} else if (content.startsWith("_—picture—_")) {
			msg.setRemark("_—picture—_");
			msg.setContent(content.split("_—picture—_", -1)[1]);
			// Type 4 makes getView draw the row as the recommended-blog-list button instead of
			// text.
			msg.setMsgType(4);//强行变成type==4
		} else if (content.startsWith("_—welcome—_")) {
			msg.setRemark("_—welcome—_");
			msg.setContent(content.split("_—welcome—_", -1)[1]);
		}
		return msg;
	}

	@Override
	public void loadMore() {
		if (!loading) {
			pageIndex = 1;
			loading = true;
			this.pageView.showLoading("正在加载私信");
			this.position=1;
			RequestExecutor.execute(new PrivateMsgSearchRequest(peerId,
					pageIndex), loadCallback);
		}
	}

	@Override
	public void refresh() {
		// Requests the current pageIndex, which the callback has already advanced after a full
		// page, and sets position 2 so the results are appended.
		if (!loading) {
			loading = true;
			this.pageView.showLoading("正在加载私信");
			this.position=2;
			RequestExecutor.execute(new PrivateMsgSearchRequest(peerId,
					pageIndex), loadCallback);
		}
	}
	
	
	
	/**
	 * Indexed by frame, which AnimationTask keeps within 0..2.
	 */
	private final int[] playAnimFrames = new int[] {
			R.drawable.feed_main_player_pause_anim3,
			R.drawable.feed_main_player_pause_anim2,
			R.drawable.feed_main_player_pause_anim1
			};
	int frame;
	/**
	 * Item index, already reversed from the row index, or -1 when nothing is playing.
	 */
	int playingPosition = -1;
	MediaPlayer player;
	boolean playing = false;
	private Timer timer;
	/**
	 * Created along with the adapter, so it handles messages on the thread that built the adapter
	 * rather than on the Timer thread.
	 */
	Handler handler=new RefreshHandler2(this);
	
	public void stopPlayback(){
		// Does nothing unless playing. playing is cleared before the timer is cancelled, so a tick
		// that is already running skips its redraw.
		if(playing){
			playing=false;
			if(timer!=null){
				timer.cancel();
				timer=null;
				
			}
			player.stop();
			player.release();
			player = null;
			// With -1 no row matches, so the redraw puts every voice row back to its duration and
			// play icon.
			playingPosition=-1;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Any current clip is stopped first, so there is only ever one player and one timer. The first
	 * animation tick is at 0 ms, then one every 500 ms. The player is prepared asynchronously and
	 * started by PlayerPreparedListener. If the data source fails, playing is already true, so
	 * stopPlayback tears everything down again.
	 */
	void playVoice(int position) {
		if(playing){	
			stopPlayback();
		}
		playingPosition = position;
		frame = 0;
		notifyDataSetChanged(); // 刷新界面画帧动画
		playing = true;
		timer = new Timer();
		timer.schedule(new AnimationTask(this), 0, 500);
		player = new MediaPlayer();
		player.setOnCompletionListener(new PlaybackCompletionListener2(this));
		player.setOnPreparedListener(new PlayerPreparedListener(this));
		try {
			// playingPosition is already an item index, so it needs no reversal here.
			PrivateMsg msg = (PrivateMsg) getItem(playingPosition);
			player.setDataSource("http://media.example/assets/upload/"
					+ msg.getMediaPath());
			player.prepareAsync();
		} catch (IOException e) {
			e.printStackTrace();
			stopPlayback();
			Toast.makeText(getContext(), "播放器出错啦", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Rows are reversed: with 5 items, row 0 shows item 4. A message whose isFriend is true
		// gets type 0, the 'mine' layout.
		return (((PrivateMsg) getItem(getCount() - 1 - position)).isFriend()) ? 0
				: 1;
	}

	@Override
	public int getViewTypeCount() {
		// Two types let the list recycle a view only into a row with the same layout.
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int orgPos = position; // 原始位置
		// From here on, position is the item index; with 5 items, row 1 becomes item 3.
		position = getCount() - 1 - position;

		PrivateMsg data = (PrivateMsg) getItem(position);

		View localView = convertView;
		MsgItemViewHolder holder;
		// Uses the row index orgPos because getItemViewType reverses it itself; passing the
		// reversed index would pick the wrong layout.
		int type = getItemViewType(orgPos);

		if (convertView == null) {
			if (type == 0) {
				localView = inflater
						.inflate(R.layout.item_private_msg_mine, null);
			} else {
				localView = inflater
						.inflate(R.layout.item_private_msg_other, null);
			}
			holder = new MsgItemViewHolder(this);
			holder.image = (ImageView) localView.findViewById(R.id.ivImage);
			holder.contentText = (TextView) localView
					.findViewById(R.id.tvContent);
			holder.avatar = (UserIconView) localView.findViewById(R.id.uiv);
			holder.timeText = (TextView) localView.findViewById(R.id.tvTime);
			holder.voiceIcon = (ImageView) localView.findViewById(R.id.ivVoice);
			holder.contentLayout = (LinearLayout) localView.findViewById(R.id.llContent);
			holder.durationText = (TextView) localView.findViewById(R.id.tvAudDur);
			localView.setTag(holder);
		} else {
			holder = (MsgItemViewHolder) localView.getTag();
		}
		String content = data.getContent();
		if (content.length() > 0) {
			holder.contentText.setVisibility(View.VISIBLE);
			imageLoader.display(content, holder.contentText);
		} else {
			holder.contentText.setVisibility(View.GONE);
		}
		holder.avatar.setIcon(cache.getUserIcon(data.getPeerHeadPhoto(), true), data.getPeerSex());
		holder.timeText.setText(data.getCreateTime());
		// Branches set visibility explicitly because a recycled row may come from another message
		// type; types other than 1, 2 and 4 are drawn as text.
		switch (data.getMsgType()){
		default://文字
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.GONE);
			holder.voiceIcon.setVisibility(View.GONE);
			holder.durationText.setVisibility(View.GONE);
			break;
		case 1:// 图片
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.VISIBLE);
			holder.voiceIcon.setVisibility(View.GONE);
			holder.durationText.setVisibility(View.GONE);
			Bitmap b = cache.getImage(data.getThumbnail(), true);
			holder.image.setImageBitmap(b);
			holder.image.setOnClickListener(new ImageClickListener(this,data
					.getMediaPath(), data.getThumbnail()));
			break;
		case 2:// 语音
			holder.contentLayout.setVisibility(View.GONE);
			holder.voiceIcon.setVisibility(View.VISIBLE);
			holder.voiceIcon
					.setOnClickListener(new VoiceClickListener2(this, position));
			// The playing row shows the current animation frame in place of its duration.
			if (playingPosition == position) {// 当前播放
				holder.durationText.setVisibility(View.GONE);
				holder.voiceIcon.setImageResource(playAnimFrames[frame]);
			} else {
				holder.durationText.setVisibility(View.VISIBLE);
				holder.durationText.setText(data.getAudioDuration());
				holder.voiceIcon.setImageResource(R.drawable.voice_play);
			}
			break;
		case 4:// 打开推荐博客列表
			holder.durationText.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.VISIBLE);
			holder.voiceIcon.setVisibility(View.GONE);
			// Clears any bitmap left over from a recycled image row so the background icon shows.
			holder.image.setImageDrawable(null);
			holder.image.setBackgroundResource(R.drawable.ic_launcher);
			holder.image.setOnClickListener(new OpenBlogListClickListener(this));
			break;
		}
		return localView;
	}

	/**
	 * 页码
	 */
	int pageIndex;
	private ResultHandler loadCallback;
}
