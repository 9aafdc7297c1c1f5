/*
 * Feeds a personal blog list. refresh(String) fetches page 1 and replaces the items, refresh()
 * fetches the page in pageIndex and appends it, and BlogLoadCallback parses each reply, advances
 * pageIndex and clears loading. getView picks a normal or forward layout per feed, shows each
 * day's date block only on the feed recorded first for that date in authorMap, and wires voice
 * icons to VoiceClickListener. Playback keeps one MediaPlayer plus a Timer whose
 * AnimationTimerTask cycles animFrame every 500 ms and posts to RefreshHandler, whose redraw swaps
 * the playing row's icon frame until stopPlayback tears it all down.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.activity.CszbApp;
import com.brinedex.android.activity.R;
import com.brinedex.android.model.Feed;
import com.brinedex.android.request.SearchBlogsRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.util.AtSpanHelper;
import com.brinedex.util.TimeFormat;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;

/**
 * 个人主页的列表项
 *
 */

public class PersonalBlogAdapter extends BaseListAdapter
{
	/**
	 * Set by refresh(String) and reused by refresh() and loadMore() for later requests.
	 */
	private String userId;
	private ResultHandler loadCallback;
	/**
	 * Next page to request; reset to 1 by refresh(String) and raised by BlogLoadCallback only
	 * after a parsed success, so a successful page 1 leaves it at 2 for the next refresh().
	 */
	int pageIndex;

	/**
	 * 全局动画定时器
	 */
	private Timer animTimer;
	/**
	 * 全局动画参数
	 */
	int animFrame;
	/**
	 * 指示哪一个动画播放
	 */
	private final int[] voiceAnimFrames = new int[] {R.drawable.feed_main_player_pause_anim3, R.drawable.feed_main_player_pause_anim2, R.drawable.feed_main_player_pause_anim1};
	/**
	 * 正在播放的语音位置
	 */
	int playingPosition = -1;
	/**
	 * 是否正在播放语音
	 */
	boolean isPlaying = false;
	/**
	 * 任意播放器的引用，同时只能播放一个语音
	 */
	MediaPlayer mediaPlayer;
	/**
	 * 刷新处理器，用于刷新全局动画
	 */
	Handler refreshHandler = new RefreshHandler(this);
	/**
	 * 用于判断是否需要展示该日月，同时用于个人主页日期判断
	 */
	HashMap authorMap = new HashMap();
	/**
	 * Today's date, formatted once at construction; BlogLoadCallback seeds it into authorMap for
	 * the owner's own list, so feeds with that date do not claim the first-of-day slot. It stays
	 * fixed if the adapter outlives midnight.
	 */
	String todayStamp = TimeFormat.dateOnly.format(System.currentTimeMillis());
	/**
	 * 本页面是否是自己的博客列表
	 */
	boolean isSelf;
	
	/**
	 * 内容文本显示帮手
	 */
	private AtSpanHelper imageLoader;

	/**
	 * The load callback is built once here and shared by every page request, so all replies land
	 * in the same BlogLoadCallback.
	 */
	public PersonalBlogAdapter(Context context)
	{
		super(context, true);
		createLoadCallback();
		imageLoader = new AtSpanHelper(context);
	}
	
	/**
	 * Any current playback is stopped first, so only one player and one animation timer exist at a
	 * time. State is set before notifyDataSetChanged so the tapped row redraws with frame 0 at
	 * once.
	 */
	void startPlayback(int position)
	{
		if (isPlaying)
			stopPlayback();
		isPlaying = true;
		animFrame = 0;
		playingPosition = position;
		notifyDataSetChanged();
		
		//start animation
		animTimer = new Timer();
		// Fires immediately and then every 500 ms on the Timer's own thread; the task only bumps
		// animFrame and posts to refreshHandler, which redraws on the handler's thread.
		animTimer.schedule(new AnimationTimerTask(this), 0, 500);
		
		//start playback
		mediaPlayer = new MediaPlayer();
		// Playback begins only when onPrepared fires after prepareAsync, and completion calls
		// stopPlayback, which releases the player and cancels the timer.
		mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
		mediaPlayer.setOnPreparedListener(new PlaybackPreparedListener(this));
		try
		{
			// Builds the audio source from a fixed base path plus the audio name of the feed at
			// playingPosition.
			mediaPlayer.setDataSource("http://media.example/assets/upload/" + ((Feed)getItem(playingPosition)).getAudio());
			mediaPlayer.prepareAsync();
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// isPlaying is already true here, so stopPlayback really runs and cancels the
			// just-started timer before the toast.
			stopPlayback();
			Toast.makeText(getContext(), "播放器出错啦", Toast.LENGTH_SHORT).show();
		}
	}

	private void createLoadCallback()
	{
		loadCallback = new BlogLoadCallback(this);
	}
	
	/**
	 * Reloads from page 1 for the stored userId, replacing the list rather than appending to it.
	 */
	@Override
	public void loadMore()
	{
		refresh(userId);
	}

	/**
	 * Ignored while a load is in flight. Position 1 tells BlogLoadCallback to replace the items
	 * and rebuild authorMap; isSelf is recomputed on each call because the userId may change.
	 */
	public void refresh(String userId)
	{
		if (!loading)
		{
			isSelf = CszbApp.isCurrentUser(userId);
			pageView.showLoading("正在刷新");
			loading = true;
			position = 1;
			pageIndex = 1;
			this.userId = userId;
			RequestExecutor.execute(new SearchBlogsRequest(userId, pageIndex), loadCallback);
		}
	}

	/**
	 * Appends the page at pageIndex for the last userId (position 2); it needs refresh(String) to
	 * have run first so that userId is set.
	 */
	@Override
	public void refresh() 
	{
		if (!loading)
		{
			pageView.showLoading("正在加载...");
			loading = true;
			position = 2;
			RequestExecutor.execute(new SearchBlogsRequest(userId, pageIndex), loadCallback);
		}
	}
	
	/**
	 * 停止当前的语音播放
	 */
	public void stopPlayback()
	{
		// The guard makes a second call a no-op once playback has already been torn down.
		if (isPlaying)
		{
			isPlaying = false;
			if (animTimer != null)
			{
				animTimer.cancel();
				animTimer = null;
			}
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			// Resetting to -1 before the redraw returns the row's icon to voice_play.
			playingPosition = -1;
			notifyDataSetChanged();
		}
	}

	/**
	 * Two row layouts: normal feeds and forwards.
	 */
	@Override
	public int getViewTypeCount() 
	{
		return 2;
	}

	/**
	 * isForward() is returned as the type directly, so it must be 0 or 1 to stay within
	 * getViewTypeCount().
	 */
	@Override
	public int getItemViewType(int position)
	{
		return ((Feed)getItem(position)).isForward();
	}

	/**
	 * A recycled view comes from the same view type, so the tag cast matches the holder class of
	 * its branch.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		Feed item = (Feed)getItem(position);
		if (item.isForward() == 0)
		{
			BlogViewHolder holder;
			if (view == null)
			{
				view = inflater.inflate(R.layout.item_personal_blog_normal, null);
				holder = new BlogViewHolder();
				holder.dateContainer = (LinearLayout)view.findViewById(R.id.llDate);
				holder.image = (ImageView)view.findViewById(R.id.ivImage);
				holder.contentView = (TextView)view.findViewById(R.id.tvContent);
				holder.dayText = (TextView)view.findViewById(R.id.tvDay);
				holder.monthText = (TextView)view.findViewById(R.id.tvMonth);
				holder.voiceIcon = (ImageView)view.findViewById(R.id.ivVoice);
				view.setTag(holder);
			}
			else
				holder = (BlogViewHolder)view.getTag();
			//常规博客项
			imageLoader.display(item.getContent(), holder.contentView);
			// Only the feed whose infoId was stored first for this date shows the date block; for
			// example, three feeds on one day show it on the first and hide it on the other two.
			// INVISIBLE keeps the block's space so row text stays aligned.
			if (((String)authorMap.get(item.getDate())).equals(item.getInfoId()))
			{
				//首次出现
				holder.dateContainer.setVisibility(View.VISIBLE);
				holder.monthText.setText(item.getMonth() + "");
				holder.dayText.setText(item.getDay() + "");
			}
			else
			{
				//已经展示过了
				holder.dateContainer.setVisibility(View.INVISIBLE);
				holder.monthText.setText(item.getMonth() + "");
				holder.dayText.setText(item.getDay() + "");
			}
			
			// Media types: 1 is image only, 3 is voice only and 4 is both, while any other value
			// hides both views. Each branch sets both visibilities because the row view may be
			// reused.
			switch(item.getMediaType())
			{
				case 1: //图片
					holder.image.setVisibility(View.VISIBLE);
					holder.voiceIcon.setVisibility(View.GONE);
					holder.image.setImageBitmap(cache.getBitmap(item.getThumbnail(), !paused));
					break;
				case 3: //语音
					holder.voiceIcon.setVisibility(View.VISIBLE);
					holder.image.setVisibility(View.GONE);
					// A new listener is attached on each bind, since a reused view may now show a
					// different position.
					holder.voiceIcon.setOnClickListener(new VoiceClickListener(this, position));
					// The playing row shows the current animation frame; animFrame stays within 0
					// to 2, matching the three drawables.
					if (playingPosition == position)
						holder.voiceIcon.setImageResource(voiceAnimFrames[animFrame]);
					else
						holder.voiceIcon.setImageResource(R.drawable.voice_play);
					break;
				case 4: //图片加语音
					holder.image.setVisibility(View.VISIBLE);
					holder.voiceIcon.setVisibility(View.VISIBLE);
					holder.image.setImageBitmap(cache.getBitmap(item.getThumbnail(), !paused));
					holder.voiceIcon.setOnClickListener(new VoiceClickListener(this, position));
					if (playingPosition == position)
						holder.voiceIcon.setImageResource(voiceAnimFrames[animFrame]);
					else
						holder.voiceIcon.setImageResource(R.drawable.voice_play);
					break;
				default:
					holder.image.setVisibility(View.GONE);
					holder.voiceIcon.setVisibility(View.GONE);
			}
		}
		else
		{
			ForwardViewHolder holder;
			if (view == null)
			{
				view = inflater.inflate(R.layout.item_personal_blog_forward, null);
				holder = new ForwardViewHolder();
				holder.dateContainer = (LinearLayout)view.findViewById(R.id.llDate);
				holder.image = (ImageView)view.findViewById(R.id.ivImage);
				holder.contentView = (TextView)view.findViewById(R.id.tvContent);
				holder.dayText = (TextView)view.findViewById(R.id.tvDay);
				holder.monthText = (TextView)view.findViewById(R.id.tvMonth);
				holder.voiceIcon = (ImageView)view.findViewById(R.id.ivVoice);
				holder.forwardContent = (TextView)view.findViewById(R.id.tvfContent);
				view.setTag(holder);
			}
			else
				holder = (ForwardViewHolder)view.getTag();
			//fowarding item
			imageLoader.display(item.getContent(), holder.contentView);
			// Forwards show the reposted text in its own view below the feed's own content.
			imageLoader.display(item.getForwardContent(), holder.forwardContent);
			// The same first-of-day date rule as the normal layout, applied to forwarded rows.
			if (((String)authorMap.get(item.getDate())).equals(item.getInfoId()))
			{
				//首次出现
				holder.dateContainer.setVisibility(View.VISIBLE);
				holder.monthText.setText(item.getMonth() + "");
				holder.dayText.setText(item.getDay() + "");
			}
			else
			{
				//已经展示过了
				holder.dateContainer.setVisibility(View.INVISIBLE);
				holder.monthText.setText(item.getMonth() + "");
				holder.dayText.setText(item.getDay() + "");
			}
			// The same media handling as the normal row, including per-bind voice listeners and
			// the animated icon on the playing row.
			switch(item.getMediaType())
			{
				case 1: //图片
					holder.image.setVisibility(View.VISIBLE);
					holder.voiceIcon.setVisibility(View.GONE);
					holder.image.setImageBitmap(cache.getBitmap(item.getThumbnail(), !paused));
					break;
				case 3: //语音
					holder.voiceIcon.setVisibility(View.VISIBLE);
					holder.image.setVisibility(View.GONE);
					holder.voiceIcon.setOnClickListener(new VoiceClickListener(this, position));
					if (playingPosition == position)
						holder.voiceIcon.setImageResource(voiceAnimFrames[animFrame]);
					else
						holder.voiceIcon.setImageResource(R.drawable.voice_play);
					break;
				case 4: //图片加语音
					holder.image.setVisibility(View.VISIBLE);
					holder.voiceIcon.setVisibility(View.VISIBLE);
					holder.image.setImageBitmap(cache.getBitmap(item.getThumbnail(), !paused));
					holder.voiceIcon.setOnClickListener(new VoiceClickListener(this, position));
					if (playingPosition == position)
						holder.voiceIcon.setImageResource(voiceAnimFrames[animFrame]);
					else
						holder.voiceIcon.setImageResource(R.drawable.voice_play);
					break;
				default:
					holder.image.setVisibility(View.GONE);
					holder.voiceIcon.setVisibility(View.GONE);
			}
		}
		return view;
	}
}
