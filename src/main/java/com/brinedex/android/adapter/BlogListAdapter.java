/*
 * Backs a list of blog posts that can be filled by one of seven request types and can play a
 * post's voice clip inside its row. Each refreshX method records a requestType and targetId,
 * resets to page 1 and sends the matching request to RequestExecutor with the one shared callback.
 * loadMore repeats the stored query through its refreshX method, and refresh re-sends it for the
 * current pageNo. The loading flag stops a new request from starting while it is set. Voice
 * playback ties playingPos, playing, animTimer and mediaPlayer together: playVoice sets them,
 * stopVoice clears them, and getView reads playingPos and animFrame to draw the playing row.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.activity.CszbApp;
import com.brinedex.android.activity.R;
import com.brinedex.android.listener.ImageClickListener;
import com.brinedex.android.listener.UserProfileClickListener;
import com.brinedex.android.model.Feed;
import com.brinedex.android.request.ConcernedBlogsRequest;
import com.brinedex.android.request.FavoriteBlogsRequest;
import com.brinedex.android.request.SearchBlogsByKeywordRequest;
import com.brinedex.android.request.SearchBlogsRequest;
import com.brinedex.android.request.TagBlogsRequest;
import com.brinedex.android.request.TopicRequest;
import com.brinedex.android.widget.UserIconView;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.util.AtSpanHelper;

import java.io.IOException;
import java.util.Timer;

/**
 * 
 * BlogListAdapter : 话题主题列表
 * 
 */
public class BlogListAdapter extends BaseListAdapter {
	/**
	 * Starts with requestType 0, which matches no case in loadMore or refresh, and playingPos -1,
	 * which no row position equals, so no row is drawn as playing.
	 */
	public BlogListAdapter(Context context) {
		super(context, true);
		this.requestType = 0;
		this.playingPos = -1;
		this.playing = false;
		// Frames of the playing-voice icon; getView indexes this array with animFrame, so
		// animFrame must stay within 0..2.
		this.animFrames = new int[] { R.drawable.feed_main_player_pause_anim3,
				R.drawable.feed_main_player_pause_anim2,
				R.drawable.feed_main_player_pause_anim1 };
		// Handler's no-arg constructor binds it to the looper of the thread that builds the
		// adapter, so any message it gets redraws the list on that thread.
		this.handler = new RefreshHandler4(this);
		initCallback();
		this.imageLoader = new AtSpanHelper(context);
	}

	// 播放指定位置的语音
	void playVoice(int playPos) {
		// Only one clip plays at a time: an earlier clip's timer and player are stopped and
		// released before their fields are overwritten.
		if (this.playing)
			stopVoice();
		this.playingPos = playPos;
		this.animFrame = 0;
		// Redrawing right after setting playingPos makes the tapped row swap its play icon and
		// duration for frame 0 of the animation.
		notifyDataSetChanged();
		this.animTimer = new Timer();
		// The task runs at once and then every 500 ms on the Timer's own background thread.
		this.animTimer.schedule(new RefreshTimerTask(this), 0L, 500L);
		// playing is set before the data source is tried, so the stopVoice call in the IOException
		// branch finds it true and tears down the timer and player.
		this.playing = true;
		this.mediaPlayer = new MediaPlayer();
		this.mediaPlayer
				.setOnCompletionListener(new PlaybackCompletionListener4(this));
		this.mediaPlayer
				.setOnPreparedListener(new PlaybackPreparedListener3(this));
		try {
			// playingPos must be a valid item index here; the item's audio name is appended to a
			// fixed upload path.
			this.mediaPlayer
					.setDataSource("http://files.example/assets/upload/"
							+ ((Feed) getItem(this.playingPos)).getAudio());
			// prepareAsync() returns at once; PlaybackPreparedListener3 starts playback when ready.
			this.mediaPlayer.prepareAsync();
			return;
		} catch (IOException ioException) {
			ioException.printStackTrace();
			// On failure the half-built player and timer are released and playingPos is reset
			// before the user sees the error toast.
			stopVoice();
			Toast.makeText(getContext(), "播放器出错啦", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shared by every request method; built once by initCallback from the constructor.
	 */
	private ResultHandler callback;
	/**
	 * Which query fills the list: 1 refreshByUser, 2 refreshByTag, 3 refreshFollowing, 4
	 * refreshByLocation, 5 refreshSelf, 6 refreshByUserId, 7 refreshAll; 0 until one of them runs.
	 */
	private int requestType;
	/**
	 * Argument of the current query, depending on requestType: a user id, tag, location or the
	 * current user's id; type 7 does not use it.
	 */
	private String targetId;
	Handler handler;
	/**
	 * Index of the row whose clip is playing, or -1 when none is.
	 */
	int playingPos;
	boolean playing;
	private Timer animTimer;
	MediaPlayer mediaPlayer;
	int animFrame;
	private final int[] animFrames;
	// 内容文本渲染
	private AtSpanHelper imageLoader;
	/**
	 * Page number that refresh sends; every refreshX method resets it to 1.
	 */
	int pageNo;

	private void initCallback() {
		this.callback = new TaskResultHandler(this);
	}

	// 重载加载更多
	public void loadMore() {
		// Each case goes through the matching refreshX method, so the query restarts at page 1
		// with the stored targetId; type 5 re-reads the current user id instead, and type 0 does
		// nothing.
		switch (this.requestType) {
		case 1:
			refreshByUser(this.targetId);
			break;
		case 2:
			refreshByTag(this.targetId);
			break;
		case 3:
			refreshFollowing(this.targetId);
			break;
		case 4:
			refreshByLocation(this.targetId);
			break;
		case 5:
			refreshSelf();
			break;
		case 6:
			refreshByUserId(this.targetId);
			break;
		case 7:
			refreshAll();
		}

	}

	// 话题主题更新数据
	public void updateItem(int position, Feed updatedFeed) {
		// A null update is ignored.
		if (updatedFeed != null) {
			// A post flagged isDelete 1 is removed; otherwise the Feed already held at position
			// takes the new stats through copyStatsFrom and the list is redrawn, so the row keeps
			// its place.
			if (updatedFeed.getIsDelete() == 1) {
				removeItem(position);
			} else {
				Feed feed = (Feed) getItem(position);
				feed.copyStatsFrom(updatedFeed);
				notifyDataSetChanged();
			}
		}
	}

	// 根据用户快刷
	public void refreshByUserId(String id) {
		// requestType is recorded before the loading check, so it changes even when no request is
		// sent.
		this.requestType = 6;
		if (!this.loading) {
			this.pageView.showLoading("正在刷新");
			this.loading = true;
			// position 1 marks a fresh load from the first page; refresh sets 2 instead.
			this.position = 1;
			this.pageNo = 1;
			this.targetId = id;
			RequestExecutor.execute(new SearchBlogsByKeywordRequest(id,
					this.pageNo), this.callback);
		}
	}

	/**
	 * Requests page pageNo for the current requestType without changing pageNo or targetId;
	 * position 2 tells this call apart from the refreshX methods, which set 1.
	 */
	public void refresh() {
		if (!this.loading) {
			this.pageView.showLoading("正在加载...");
			this.loading = true;
			this.position = 2;
			switch (this.requestType) {
			case 1:
				RequestExecutor.execute(new ConcernedBlogsRequest(this.targetId,
						this.pageNo), this.callback);
				break;
			case 2:
				RequestExecutor.execute(new TagBlogsRequest(this.targetId,
						this.pageNo), this.callback);
				break;
			case 3:
				RequestExecutor.execute(new SearchBlogsRequest(this.targetId,
						this.pageNo), this.callback);
				// return and break end the method alike here, since nothing follows the switch.
				return;
			case 4:
				TopicRequest tr = new TopicRequest();
				tr.searchBlogsByKeyword(this.targetId, this.pageNo);
				RequestExecutor.execute(tr, this.callback);
				return;
			case 5:
				RequestExecutor.execute(new FavoriteBlogsRequest(this.pageNo,
						this.targetId), this.callback);
				return;
			case 6:
				RequestExecutor.execute(new SearchBlogsByKeywordRequest(
						this.targetId, this.pageNo), this.callback);
				return;
			// Type 7 sends only the page number, no targetId.
			case 7:
				RequestExecutor.execute(new SearchBlogsByKeywordRequest(this.pageNo),
						this.callback);
			}
		}
	}

	// 获取粉丝内容
	public void refreshFollowing(String id) {
		// Same steps as refreshByUser, but the request is a SearchBlogsRequest.
		this.requestType = 3;
		if (!this.loading) {
			this.pageView.showLoading("正在刷新");
			this.loading = true;
			this.position = 1;
			this.pageNo = 1;
			this.targetId = id;
			RequestExecutor.execute(new SearchBlogsRequest(id, this.pageNo),
					this.callback);
		}
	}

	// 获取全部内容
	public void refreshAll() {
		// targetId is left as it was, since this request takes only the page number.
		this.requestType = 7;
		if (!this.loading) {
			this.pageView.showLoading("正在刷新");
			this.loading = true;
			this.position = 1;
			this.pageNo = 1;
			RequestExecutor.execute(new SearchBlogsByKeywordRequest(this.pageNo),
					this.callback);
		}
	}

	// 根据用户快刷
	public void refreshByUser(String id) {
		this.requestType = 1;
		if (!this.loading) {
			this.pageView.showLoading("正在刷新");
			this.loading = true;
			this.position = 1;
			this.pageNo = 1;
			this.targetId = id;
			RequestExecutor.execute(new ConcernedBlogsRequest(id,
					this.pageNo), this.callback);
		}
	}

	// 获取自有内容
	public void refreshSelf() {
		this.requestType = 5;
		if (!this.loading) {
			this.pageView.showLoading("正在刷新");
			this.loading = true;
			this.position = 1;
			this.pageNo = 1;
			// The id comes from CszbApp's current user, not from a caller, and loadMore and
			// refresh reuse it for later pages.
			this.targetId = CszbApp.getCurrentUserId();
			RequestExecutor.execute(
					new FavoriteBlogsRequest(this.pageNo, this.targetId),
					this.callback);
		}
	}

	// 根据标签快刷数据
	public void refreshByTag(String tag) {
		this.requestType = 2;
		if (!this.loading) {
			this.pageView.showLoading("正在刷新");
			this.loading = true;
			this.position = 1;
			this.pageNo = 1;
			this.targetId = tag;
			RequestExecutor.execute(new TagBlogsRequest(tag, this.pageNo),
					this.callback);
		}
	}

	// 停止播放声音
	public void stopVoice() {
		// Does nothing unless a clip is active, so a second call has no effect.
		if (this.playing) {
			this.playing = false;
			// The timer is cancelled before the player goes, so no further animation ticks are
			// scheduled.
			if (this.animTimer != null) {
				this.animTimer.cancel();
				this.animTimer = null;
			}
			this.mediaPlayer.stop();
			// release frees the player's resources; the field is then nulled so no later call
			// reuses it.
			this.mediaPlayer.release();
			this.mediaPlayer = null;
			// playingPos -1 plus the redraw puts the play icon and duration back on the row that
			// was playing.
			this.playingPos = -1;
			notifyDataSetChanged();
		}
	}

	// 根据地点刷新数据
	public void refreshByLocation(String location) {
		this.requestType = 4;
		if (!this.loading) {
			this.pageView.showLoading("正在刷新");
			this.loading = true;
			this.position = 1;
			this.pageNo = 1;
			this.targetId = location;
			// The location is passed to the TopicRequest as its search keyword.
			TopicRequest tr = new TopicRequest();
			tr.searchBlogsByKeyword(location, this.pageNo);
			RequestExecutor.execute(tr, this.callback);
		}
	}

	// 显示空文本信息
	public void showEmptyMessage(String message) {
		// The message shows only while the list is empty; false goes in the slot that
		// VisitorTaskCallback fills with hasMore.
		if (getCount() == 0)
			this.pageView.showMessage(message, false);
	}

	/**
	 * Android needs a value in 0..getViewTypeCount()-1, so isForward must return 0 or 1; this also
	 * means recycled views only come back to rows of the same layout, which the holder casts in
	 * getView depend on.
	 */
	public int getItemViewType(int position) {
		Feed feed = (Feed) getItem(position);
		return feed.isForward();
	}

	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Picks the forward or normal layout by isForward, reuses the holder kept in a recycled view's
	 * tag, then fills text, three tag chips, the avatar and the media section.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemViewHolder listHolder = null;
		FeedViewHolder feedHolder = null;
		boolean allowLoad;
		String[] tagNames;
		// allowLoad is the opposite of paused and is passed to every cache lookup below.
		if (this.paused)
			allowLoad = false;
		else
			allowLoad = true;
		Feed feed = (Feed) getItem(position);
		// Indexes 0 to 2 are read below, so each Feed must give at least three non-null tag names.
		tagNames = feed.getTagNames();
		if (feed.isForward() != 0) {
			if (convertView == null) {
				convertView = this.inflater.inflate(
						R.layout.item_blog_forward, null);
				feedHolder = new FeedViewHolder();
				feedHolder.userIcon = ((UserIconView) convertView
						.findViewById(R.id.uivUserIcon));
				feedHolder.time = ((TextView) convertView
						.findViewById(R.id.tvUserName));
				feedHolder.name = ((TextView) convertView
						.findViewById(R.id.tvfUserName));
				feedHolder.content = ((TextView) convertView
						.findViewById(R.id.tvTime));
				feedHolder.source = ((TextView) convertView
						.findViewById(R.id.tvContent));
				feedHolder.picture = ((ImageView) convertView
						.findViewById(R.id.ivImage));
				feedHolder.replyCount = ((TextView) convertView
						.findViewById(R.id.tvfContent));
				feedHolder.shareCount = ((TextView) convertView
						.findViewById(R.id.tvHot));
				feedHolder.location = ((TextView) convertView
						.findViewById(R.id.tvMark1));
				feedHolder.extra = ((TextView) convertView
						.findViewById(R.id.tvMark2));
				feedHolder.label = ((TextView) convertView
						.findViewById(R.id.tvMark3));
				feedHolder.vipBadge = ((ImageView) convertView
						.findViewById(R.id.ivVoice));
				feedHolder.commentCount = ((TextView) convertView
						.findViewById(R.id.tvAddr));
				feedHolder.likeIcon = ((ImageView) convertView
						.findViewById(R.id.ivVoiceImage));
				feedHolder.container = ((RelativeLayout) convertView
						.findViewById(R.id.rlAud));
				feedHolder.praiseCount = ((TextView) convertView
						.findViewById(R.id.tvAudDur));
				convertView.setTag(feedHolder);
			} else {
				feedHolder = (FeedViewHolder) convertView.getTag();
			}
			feedHolder.content.setText(feed.getCreateTimeText());
			feedHolder.time.setText(feed.getNickname());
			// The total count is shown followed by ℃, e.g. 35 becomes "35℃".
			feedHolder.shareCount.setText(feed.getTotalCount() + "℃");
			// An empty tag hides its chip with INVISIBLE, which keeps its space; e.g. tags {"hot",
			// "", ""} show only the first chip.
			if (tagNames[0].length() > 0) {
				feedHolder.location.setVisibility(View.VISIBLE);
				feedHolder.location.setText(tagNames[0]);
			} else {
				feedHolder.location.setVisibility(View.INVISIBLE);
			}
			if (tagNames[1].length() > 0) {
				feedHolder.extra.setVisibility(View.VISIBLE);
				feedHolder.extra.setText(tagNames[1]);
			} else {
				feedHolder.extra.setVisibility(View.INVISIBLE);
			}
			if (tagNames[2].length() > 0) {
				feedHolder.label.setVisibility(View.VISIBLE);
				feedHolder.label.setText(tagNames[2]);
			} else {
				feedHolder.label.setVisibility(View.INVISIBLE);
			}
			feedHolder.commentCount.setText(feed.getLocation());
			this.imageLoader.display(feed.getForwardContent(),
					feedHolder.replyCount);
			this.imageLoader.display(feed.getContent(), feedHolder.source);
			feedHolder.name.setText(feed.getForwardNicknamePrefix());
			// Listeners are set on every call because a recycled view still carries the last row's
			// listener.
			feedHolder.userIcon
					.setOnClickListener(new UserProfileClickListener(
							getContext(), feed.getUserId()));
			// The avatar comes from the cache, which is told whether it may load; the user's sex
			// goes along with it.
			feedHolder.userIcon.setIcon(this.cache.getUserIcon(
					feed.getHeadPhoto(), Boolean.valueOf(allowLoad)), feed.getUserSex());
			// Each case sets the visibility of all three media views, because a recycled view
			// keeps whatever the last row left. Type 1 shows the picture, 3 the voice bar, 4 the
			// voice bar with a thumbnail, and any other type hides all three.
			switch (feed.getMediaType()) {
			case 1:
				feedHolder.likeIcon.setVisibility(View.GONE);
				feedHolder.picture.setVisibility(View.VISIBLE);
				feedHolder.container.setVisibility(View.GONE);
				feedHolder.picture
						.setOnClickListener(new ImageClickListener(
								getContext(), feed.getPicture(), feed
										.getThumbnail()));
				// The row shows the thumbnail; the click listener also gets the full picture.
				feedHolder.picture.setImageBitmap(this.cache.getImage(
						feed.getThumbnail(), allowLoad));
				return convertView;
			case 3:
				feedHolder.container.setVisibility(View.VISIBLE);
				feedHolder.likeIcon.setVisibility(View.GONE);
				feedHolder.picture.setVisibility(View.GONE);
				// Tapping the voice icon goes to ItemClickListener with this row's position.
				feedHolder.vipBadge
						.setOnClickListener(new ItemClickListener(this,
								position));
				// Only the playing row shows the current frame and hides its duration; e.g. with
				// playingPos 4 and animFrame 1, row 4 draws animFrames[1] while every other voice
				// row shows voice_play.
				if (this.playingPos == position) {
					feedHolder.vipBadge
							.setImageResource(this.animFrames[this.animFrame]);
					feedHolder.praiseCount.setVisibility(View.GONE);
					return convertView;
				}
				feedHolder.vipBadge.setImageResource(R.drawable.voice_play);
				feedHolder.praiseCount.setVisibility(View.VISIBLE);
				feedHolder.praiseCount.setText(feed.getDurationText());
				return convertView;
			case 4:
				feedHolder.container.setVisibility(View.VISIBLE);
				feedHolder.likeIcon.setVisibility(View.VISIBLE);
				feedHolder.picture.setVisibility(View.GONE);
				feedHolder.likeIcon
						.setOnClickListener(new ImageClickListener(
								getContext(), feed.getPicture(), feed
										.getThumbnail()));
				feedHolder.likeIcon.setImageBitmap(this.cache.getImage(
						feed.getThumbnail(), allowLoad));
				feedHolder.vipBadge
						.setOnClickListener(new ItemClickListener(this,
								position));
				if (this.playingPos == position) {
					feedHolder.vipBadge
							.setImageResource(this.animFrames[this.animFrame]);
					feedHolder.praiseCount.setVisibility(View.GONE);
					return convertView;
				}
				feedHolder.vipBadge.setImageResource(R.drawable.voice_play);
				feedHolder.praiseCount.setVisibility(View.VISIBLE);
				feedHolder.praiseCount.setText(feed.getDurationText());
				return convertView;
			}
			feedHolder.likeIcon.setVisibility(View.GONE);
			feedHolder.picture.setVisibility(View.GONE);
			feedHolder.container.setVisibility(View.GONE);
			return convertView;
		}
		// Normal layout: the same steps as the forward branch, using ListItemViewHolder.
		if (convertView == null) {
			convertView = this.inflater.inflate(
					R.layout.item_blog_normal, null);
			listHolder = new ListItemViewHolder();
			listHolder.userIcon = ((UserIconView) convertView
					.findViewById(R.id.uivUserIcon));
			listHolder.contentView = ((TextView) convertView
					.findViewById(R.id.tvUserName));
			listHolder.countView = ((TextView) convertView
					.findViewById(R.id.tvTime));
			listHolder.image = ((ImageView) convertView
					.findViewById(R.id.ivImage));
			listHolder.tagView = ((TextView) convertView
					.findViewById(R.id.tvContent));
			listHolder.extraView = ((TextView) convertView
					.findViewById(R.id.tvHot));
			listHolder.statusView = ((TextView) convertView
					.findViewById(R.id.tvMark1));
			listHolder.actionView = ((TextView) convertView
					.findViewById(R.id.tvMark2));
			listHolder.footerView = ((TextView) convertView
					.findViewById(R.id.tvMark3));
			listHolder.avatar = ((ImageView) convertView
					.findViewById(R.id.ivVoice));
			listHolder.timeView = ((TextView) convertView
					.findViewById(R.id.tvAddr));
			listHolder.badge = ((ImageView) convertView
					.findViewById(R.id.ivVoiceImage));
			listHolder.container = ((RelativeLayout) convertView
					.findViewById(R.id.rlAud));
			listHolder.nameView = ((TextView) convertView
					.findViewById(R.id.tvAudDur));
			convertView.setTag(listHolder);
		} else {
			listHolder = (ListItemViewHolder) convertView.getTag();
		}
		this.imageLoader.display(feed.getContent(),
				listHolder.tagView);
		listHolder.countView.setText(feed.getCreateTimeText());
		listHolder.extraView.setText(feed.getTotalCount() + "℃");
		listHolder.contentView.setText(feed.getNickname());
		if (tagNames[0].length() > 0) {
			listHolder.statusView.setVisibility(View.VISIBLE);
			listHolder.statusView.setText(tagNames[0]);
		} else {
			listHolder.statusView.setVisibility(View.INVISIBLE);
		}
		if (tagNames[1].length() > 0) {
			listHolder.actionView.setVisibility(View.VISIBLE);
			listHolder.actionView.setText(tagNames[1]);
		} else {
			listHolder.actionView.setVisibility(View.INVISIBLE);
		}
		if (tagNames[2].length() > 0) {
			listHolder.footerView.setVisibility(View.VISIBLE);
			listHolder.footerView.setText(tagNames[2]);
		} else {
			listHolder.footerView.setVisibility(View.INVISIBLE);
		}
		listHolder.timeView.setText(feed.getLocation());
		listHolder.userIcon
				.setOnClickListener(new UserProfileClickListener(
						getContext(), feed.getUserId()));
		listHolder.userIcon.setIcon(this.cache.getUserIcon(
				feed.getHeadPhoto(), Boolean.valueOf(allowLoad)), feed.getUserSex());
		// default shares its branch with 0 and 2, so an unknown media type also hides all media
		// views.
		switch (feed.getMediaType()) {
		case 0:
		case 2:
		default:
			listHolder.image.setVisibility(View.GONE);
			listHolder.container.setVisibility(View.GONE);
			listHolder.badge.setVisibility(View.GONE);
			return convertView;
		case 1:
			listHolder.image.setVisibility(View.VISIBLE);
			listHolder.badge.setVisibility(View.GONE);
			listHolder.container.setVisibility(View.GONE);
			listHolder.image.setOnClickListener(new ImageClickListener(
					getContext(), feed.getPicture(), feed.getThumbnail()));
			listHolder.image.setImageBitmap(this.cache.getImage(
					feed.getThumbnail(), allowLoad));
			return convertView;
		case 3:
			listHolder.container.setVisibility(View.VISIBLE);
			listHolder.badge.setVisibility(View.GONE);
			listHolder.image.setVisibility(View.GONE);
			listHolder.avatar.setOnClickListener(new ItemClickListener(
					this, position));
			if (this.playingPos == position) {
				listHolder.avatar
						.setImageResource(this.animFrames[this.animFrame]);
				listHolder.nameView.setVisibility(View.GONE);
				return convertView;
			}
			listHolder.avatar.setImageResource(R.drawable.voice_play);
			listHolder.nameView.setVisibility(View.VISIBLE);
			listHolder.nameView.setText(feed.getDurationText());
			return convertView;
		case 4:
			listHolder.container.setVisibility(View.VISIBLE);
			listHolder.badge.setVisibility(View.VISIBLE);
			listHolder.image.setVisibility(View.GONE);
			listHolder.badge.setOnClickListener(new ImageClickListener(
					getContext(), feed.getPicture(),
					feed.getThumbnail()));
			listHolder.badge.setImageBitmap(this.cache.getImage(
					feed.getThumbnail(), allowLoad));
			listHolder.avatar.setOnClickListener(new ItemClickListener(
					this, position));
			if (this.playingPos == position) {
				listHolder.avatar
						.setImageResource(this.animFrames[this.animFrame]);
				listHolder.nameView.setVisibility(View.GONE);
				return convertView;
			}
			listHolder.avatar.setImageResource(R.drawable.voice_play);
			listHolder.nameView.setVisibility(View.VISIBLE);
			listHolder.nameView.setText(feed.getDurationText());
			return convertView;
		}
	}
}
