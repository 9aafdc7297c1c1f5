/*
 * Fills a list with blog posts fetched page by page through RecommendBlogsRequest, drawing plain
 * and forwarded posts with separate layouts and view holders, and plays a post's voice clip
 * inline. Each fetch goes through RequestExecutor to FeedTaskListener, which reads the shared
 * position field to replace the list (1) or append to it (2), advances page and clears loading.
 * Voice playback ties a MediaPlayer, a Timer running VoiceTimerTask and the RefreshHandler3
 * handler together: the timer advances frameIndex, the handler redraws, and getView shows that
 * frame on the row at playingPosition. Only one clip plays at a time, because startPlayback stops
 * any current one first.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.activity.R;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.android.model.Feed;
import com.brinedex.android.request.RecommendBlogsRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.util.AtSpanHelper;

import java.io.IOException;
import java.util.Timer;

public class FeedAdapter extends BaseListAdapter {
	private static final int TYPE_NORMAL = 0;
	/**
	 * Animation frames for the playing row's voice button; VoiceTimerTask keeps frameIndex within
	 * 0 to 2, so it always indexes this array.
	 */
	private final int[] voiceFrames = { R.drawable.feed_main_player_pause_anim3, R.drawable.feed_main_player_pause_anim2, R.drawable.feed_main_player_pause_anim1 };
	private AtSpanHelper textLoader;
	private int refreshType = 0;
	int frameIndex;
	int tick;
	/**
	 * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructs the adapter; VoiceTimerTask posts to it from the Timer thread, and
	 * notifyDataSetChanged then runs on that Looper's thread instead.
	 */
	Handler animHandler = new RefreshHandler3(this);
	MediaPlayer player;
	/**
	 * Row whose clip is playing or preparing, or -1 when none; getView compares each row's
	 * position with it to choose the button image.
	 */
	int playingPosition = -1;
	private int lastPosition = -1;
	/**
	 * True from startPlayback until stopPlayback; stopPlayback does nothing unless it is true.
	 */
	boolean playing = false;
	private Timer timer;
	/**
	 * Page to request next; the first-page loads reset it to 1 and FeedTaskListener increments it
	 * after each data result.
	 */
	int page;
	private ResultHandler listener2;
	private String keyword;

	public FeedAdapter(Context context) {
		super(context, true);
		initTaskListener();
		textLoader = new AtSpanHelper(context);
	}

	private void initTaskListener() {
		listener2 = new FeedTaskListener(this);
	}

	@Override
	public void loadMore() {
		searchBlogs(keyword);
	}

	/**
	 * Applies an item changed elsewhere: a delete flag of 1 removes the row at position; otherwise
	 * copyStatsFrom updates the Feed already in the list, so that object stays in place. A null
	 * item is ignored.
	 */
	public void updateItem(int position, Feed item) {
		if(item !=null){
			if (item.getIsDelete() == 1) {
				removeItem(position); 
			} else {
				Feed feed = (Feed) getItem(position);
				feed.copyStatsFrom(item);
				notifyDataSetChanged();
			}
		}
	}
	/**
	 * Starts a first-page load, and position 1 makes FeedTaskListener replace the list. While
	 * loading is true the call returns before any request, and keyword is left unchanged.
	 */
	public void searchBlogs(String keyword) {
		refreshType = 6;
		if (loading)
			return;
		pageView.showLoading("正在刷新");
		loading = true;
		position = 1;
		page = 1;
		this.keyword = keyword;
		RequestExecutor.execute(new RecommendBlogsRequest(page), listener2);
	}

	@Override
	public void refresh() {
		if (loading)
			return;
		pageView.showLoading("正在加载...");
		loading = true;
		position = 2;
		RequestExecutor.execute(new RecommendBlogsRequest(page), listener2);
	}

	/**
	 * The same first-page load as searchBlogs, except that keyword is left as it was.
	 */
	public void refreshLatest() {
		refreshType = 2;
		if (loading)
			return;
		pageView.showLoading("正在刷新");
		loading = true;
		position = 1;
		page = 1;
		RequestExecutor.execute(new RecommendBlogsRequest(page), listener2);
	}

	/**
	 * Cancels the timer first so no further frames are posted, then stops and releases the player,
	 * redraws and clears playingPosition. When nothing is playing the call does nothing.
	 */
	public void stopPlayback() {
		if (playing) {
			playing = false;
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			player.stop();
			player.release();
			player = null;
			lastPosition = -1;
			tick = 0;
			notifyDataSetChanged();
			playingPosition = -1;
		}
	}

	@Override
	public int getItemViewType(int position) {
		Feed item = (Feed) getItem(position);
		return item.isForward();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Feed item = (Feed) getItem(position);
		// busy is the inverse of paused and is passed to every cache lookup for this row.
		boolean busy = paused ? false : true;
		BlogViewHolder2 holder;
		ForwardBlogViewHolder holder2;
		View rowView = convertView;
		// Indices 0 to 2 are read below, so getTagNames must return at least three entries, with
		// an empty string for an unused tag.
		String[] marks = item.getTagNames();
		if (item.isForward() == TYPE_NORMAL) {
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.item_blog_normal, null);
				holder = new BlogViewHolder2();
				holder.avatar = (UserIconView) rowView.findViewById(R.id.uivUserIcon);
				holder.userName = (TextView) rowView.findViewById(R.id.tvUserName);

				holder.time = (TextView) rowView.findViewById(R.id.tvTime);

				holder.image = (ImageView) rowView.findViewById(R.id.ivImage);
				holder.content = (TextView) rowView.findViewById(R.id.tvContent);
				holder.hot = (TextView) rowView.findViewById(R.id.tvHot);
				holder.mark1 = (TextView) rowView.findViewById(R.id.tvMark1);
				holder.mark2 = (TextView) rowView.findViewById(R.id.tvMark2);
				holder.mark3 = (TextView) rowView.findViewById(R.id.tvMark3);
				holder.voiceButton = (ImageView) rowView.findViewById(R.id.ivVoice);
				holder.address = (TextView) rowView.findViewById(R.id.tvAddr);
				holder.voiceImage = (ImageView) rowView.findViewById(R.id.ivVoiceImage);
				rowView.setTag(holder);
			} else {
				holder = (BlogViewHolder2) rowView.getTag();
			}
			textLoader.display(item.getContent(), holder.content);
			holder.time.setText(item.getCreateTimeText());
			holder.hot.setText(item.getTotalCount() + "℃");
			holder.userName.setText(item.getNickname());
			// INVISIBLE rather than GONE keeps an empty tag's space in the layout.
			if (marks[0].length() > 0) {
				holder.mark1.setVisibility(View.VISIBLE);
				holder.mark1.setText(marks[0]);
			} else {
				holder.mark1.setVisibility(View.INVISIBLE);
			}

			if (marks[1].length() > 0) {
				holder.mark2.setVisibility(View.VISIBLE);
				holder.mark2.setText(marks[1]);
			} else {
				holder.mark2.setVisibility(View.INVISIBLE);
			}

			if (marks[2].length() > 0) {
				holder.mark3.setVisibility(View.VISIBLE);
				holder.mark3.setText(marks[2]);
			} else {
				holder.mark3.setVisibility(View.INVISIBLE);
			}

			holder.address.setText(item.getLocation());
			holder.avatar.setIcon(cache.getUserIcon(item.getHeadPhoto(), busy), item.getUserSex());
			// Media type 1 shows a picture, 3 only a voice button, 4 a voice button with a
			// picture, and any other value none of them. Each case sets all three views, because a
			// recycled row keeps the visibility left by the item it showed before.
			switch (item.getMediaType()) {
			case 1:
				holder.image.setVisibility(View.VISIBLE);
				holder.voiceImage.setVisibility(View.GONE);
				holder.voiceButton.setVisibility(View.GONE);
				holder.image.setImageBitmap(cache.getBitmap(item.getThumbnail(), busy));
				break;
			case 3:
				holder.voiceButton.setVisibility(View.VISIBLE);
				holder.voiceImage.setVisibility(View.GONE);
				holder.image.setVisibility(View.GONE);
				// A new listener on each bind captures this row's position and replaces the one
				// left by the row's previous item.
				holder.voiceButton.setOnClickListener(new VoiceClickListener3(this, position));
				// The playing row shows the current animation frame and every other row shows the
				// static play icon; for example, with playingPosition 3 and frameIndex 1, row 3
				// shows voiceFrames[1].
				if (playingPosition == position) {
					holder.voiceButton.setImageResource(voiceFrames[frameIndex]);
				} else {
					holder.voiceButton.setImageResource(R.drawable.voice_play);
				}
				break;
			case 4:
				holder.voiceButton.setVisibility(View.VISIBLE);
				holder.voiceImage.setVisibility(View.VISIBLE);
				holder.image.setVisibility(View.GONE);
				holder.voiceImage.setImageBitmap(cache.getBitmap(item.getThumbnail(), busy));
				holder.voiceButton.setOnClickListener(new VoiceClickListener3(this, position));
				if (playingPosition == position) {
					holder.voiceButton.setImageResource(voiceFrames[frameIndex]);
				} else {
					holder.voiceButton.setImageResource(R.drawable.voice_play);
				}
				break;

			default:
				holder.image.setVisibility(View.GONE);
				holder.voiceButton.setVisibility(View.GONE);
				holder.voiceImage.setVisibility(View.GONE);
				break;
			}
		} else {
			// Forwarded posts use their own layout and holder; since getItemViewType separates the
			// two kinds, a recycled convertView here carries a ForwardBlogViewHolder tag.
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.item_blog_forward, null);
				holder2 = new ForwardBlogViewHolder();
				holder2.avatar = (UserIconView) rowView.findViewById(R.id.uivUserIcon);
				holder2.userName = (TextView) rowView.findViewById(R.id.tvUserName);
				holder2.forwardUserName = (TextView) rowView.findViewById(R.id.tvfUserName);
				holder2.time = (TextView) rowView.findViewById(R.id.tvTime);
				holder2.content = (TextView) rowView.findViewById(R.id.tvContent);
				holder2.image = (ImageView) rowView.findViewById(R.id.ivImage);
				holder2.forwardContent = (TextView) rowView.findViewById(R.id.tvfContent);
				holder2.hot = (TextView) rowView.findViewById(R.id.tvHot);
				holder2.mark1 = (TextView) rowView.findViewById(R.id.tvMark1);
				holder2.mark2 = (TextView) rowView.findViewById(R.id.tvMark2);
				holder2.mark3 = (TextView) rowView.findViewById(R.id.tvMark3);
				holder2.voiceButton = (ImageView) rowView.findViewById(R.id.ivVoice);
				holder2.address = (TextView) rowView.findViewById(R.id.tvAddr);
				holder2.voiceImage = (ImageView) rowView.findViewById(R.id.ivVoiceImage);
				rowView.setTag(holder2);
			} else {
				holder2 = (ForwardBlogViewHolder) rowView.getTag();
			}

			holder2.time.setText(item.getCreateTimeText());
			holder2.userName.setText(item.getNickname());
			holder2.hot.setText(item.getTotalCount() + "℃");
			if (marks[0].length() > 0) {
				holder2.mark1.setVisibility(View.VISIBLE);
				holder2.mark1.setText(marks[0]);
			} else {
				holder2.mark1.setVisibility(View.INVISIBLE);
			}
			if (marks[1].length() > 0) {
				holder2.mark2.setVisibility(View.VISIBLE);
				holder2.mark2.setText(marks[1]);
			} else {
				holder2.mark2.setVisibility(View.INVISIBLE);
			}
			if (marks[2].length() > 0) {
				holder2.mark3.setVisibility(View.VISIBLE);
				holder2.mark3.setText(marks[2]);
			} else {
				holder2.mark3.setVisibility(View.INVISIBLE);
			}
			holder2.address.setText(item.getLocation());
			// The forwarded text and the post's own text both pass through textLoader, the same
			// way as the plain row's content.
			textLoader.display(item.getForwardContent(), holder2.forwardContent);
			textLoader.display(item.getContent(), holder2.content);
			holder2.forwardUserName.setText(item.getForwardNicknamePrefix());
			holder2.avatar.setIcon(cache.getUserIcon(item.getHeadPhoto(), busy), item.getUserSex());
			// Same media handling as for the plain row above.
			switch (item.getMediaType()) {
			case 1:
				holder2.voiceImage.setVisibility(View.GONE);
				holder2.image.setVisibility(View.VISIBLE);
				holder2.voiceButton.setVisibility(View.GONE);
				holder2.image.setImageBitmap(cache.getBitmap(item.getThumbnail(), busy));
				break;
			case 3:
				holder2.voiceButton.setVisibility(View.VISIBLE);
				holder2.voiceImage.setVisibility(View.GONE);
				holder2.image.setVisibility(View.GONE);
				holder2.voiceButton.setOnClickListener(new VoiceClickListener3(this, position));
				if (playingPosition == position) {
					holder2.voiceButton.setImageResource(voiceFrames[frameIndex]);
				} else {
					holder2.voiceButton.setImageResource(R.drawable.voice_play);
				}
				break;
			case 4:
				holder2.voiceButton.setVisibility(View.VISIBLE);
				holder2.voiceImage.setVisibility(View.VISIBLE);
				holder2.image.setVisibility(View.GONE);
				holder2.voiceImage.setImageBitmap(cache.getBitmap(item.getThumbnail(), busy));
				holder2.voiceButton.setOnClickListener(new VoiceClickListener3(this, position));
				if (playingPosition == position) {
					holder2.voiceButton.setImageResource(voiceFrames[frameIndex]);
				} else {
					holder2.voiceButton.setImageResource(R.drawable.voice_play);
				}
				break;

			default:
				holder2.voiceImage.setVisibility(View.GONE);
				holder2.image.setVisibility(View.GONE);
				holder2.voiceButton.setVisibility(View.GONE);
				break;
			}

		}
		return rowView;
	}

	// Toggles playback of the voice clip at the given row
	private class VoiceClickListener3 implements View.OnClickListener {
		private int position;
		final FeedAdapter adapter;

		public VoiceClickListener3(FeedAdapter feedAdapter, int position) {
			this.adapter = feedAdapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Tapping the playing row stops it; tapping any other row, or the same row once it has
			// stopped, starts that row, and startPlayback stops any other clip first.
			if (adapter.playingPosition == position && adapter.playing) {
				adapter.stopPlayback();
			} else {
				adapter.startPlayback(position);
			}
		}
	}

	/**
	 * Sets playingPosition and frameIndex 0 and redraws, so the row shows the first frame. It then
	 * starts the frame timer at once with a 500 ms period and creates a player whose prepared
	 * listener starts it and whose completion listener calls stopPlayback.
	 */
	private void startPlayback(int position) {
		if (playing) {
			stopPlayback();
		}
		this.playingPosition = position;
		this.frameIndex = 0;
		notifyDataSetChanged();
		timer = new Timer();
		timer.schedule(new VoiceTimerTask(this), 0, 500);
		// playing is set before the data source is tried, so the catch block's stopPlayback, which
		// checks it, goes on to cancel the timer and drop the player.
		playing = true;
		player = new MediaPlayer();
		player.setOnCompletionListener(new PlaybackCompletionListener3(this));
		player.setOnPreparedListener(new PlaybackPreparedListener2(this));
		try {
			// prepareAsync() returns at once; PlaybackPreparedListener2 starts playback when ready.
			player.setDataSource("http://serviceapi.feeds.example/assets/upload/" + ((Feed) getItem(playingPosition)).getAudio());
			player.prepareAsync();
		} catch (IOException ex) {
			ex.printStackTrace();
			stopPlayback();
			Toast.makeText(getContext(), "播放器出错啦", Toast.LENGTH_SHORT).show();
		}
	}
}
