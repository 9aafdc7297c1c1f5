/*
 * Robolectric tests that drive the app's micro-blog screens from the user's side: each test signs
 * in through login, seeds other users, follows and posts with direct request calls (user, post,
 * call), then opens screens as tabs or by following the intents the app started, and checks rows,
 * toasts and dialogs. The helpers share two statics: host, set by login and used by tab as the
 * parent of every tab screen, and last, the intent the latest follow consumed. Because of that,
 * tab only works after login, and a test that needs an intent for back must copy last before the
 * next tap. Waiting for background work goes through until and through idling the main looper, and
 * device() runs before each test.
 */
package com.brinedex.android.activity;

import static com.brinedex.android.activity.StartTest.call;
import static com.brinedex.android.activity.StartTest.until;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.request.*;
import com.brinedex.core.net.TaskResult;
import com.brinedex.core.ui.BaseListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The micro-blog jobs: feed, writing, forwarding, voice posts, details, label and topic pages, trends, moods. */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {
	/**
	 * Set by login to the signed-in IndexHost; tab builds every tab screen with an intent from it.
	 */
	static IndexHost host;
	/**
	 * Overwritten by every follow and tap, so tests keep it in a local (started, writing, pick)
	 * whenever a later back needs it.
	 */
	static Intent last;

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Opens the activity the app started next. */
	static <T extends Activity> T follow(Class<T> cls) throws Exception {
		// Takes the next intent the app started, asserts it names cls, then builds and sets up
		// that activity from the very same intent so its extras reach it.
		last = StartTest.nextStarted(app());
		assertEquals(cls.getName(), last.getComponent().getClassName());
		return Robolectric.buildActivity(cls, last).setup().get();
	}

	static <T extends Activity> T tap(Activity a, int id, Class<T> cls) throws Exception {
		// A click that starts some other screen, or none, fails the assertion inside follow.
		a.findViewById(id).performClick();
		return follow(cls);
	}

	static <T extends Activity> T tab(Class<T> cls) {
		// Built directly, not through a started intent, so last stays unchanged.
		return Robolectric.buildActivity(cls, new Intent(host, cls)).setup().get();
	}

	/** Goes back from a screen started for a result (unless it closed itself) and hands its result to the caller. */
	static void back(Activity from, Activity to, Intent started) {
		// Screens that finished themselves (after publishing or saving) are not pressed back
		// again; their recorded result code and intent are handed over as they stand.
		if (!from.isFinishing()) from.onBackPressed();
		// receiveResult matches the result to the caller's request through started, so it must be
		// the intent the caller used to open from.
		shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String s) {
		// the shadow keeps its own focus: the user taps into the field
		shadowOf(a).setCurrentFocus(a.findViewById(id));
		((EditText) a.findViewById(id)).setText(s);
	}

	static boolean toasted(String text) {
		// Runs queued main-thread work first, so a toast posted by a finished background task has
		// been shown; tests also poll this inside until.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.showedToast(text);
	}

	static int image(Activity a, int id) {
		// Returns the resource id the drawable was created from, so tests compare it with
		// R.drawable ids.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static void touch(View v, int action) {
		// A single event at (0, 0) with zero times; used to press and release the hold-to-record
		// button.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	static void sleep(long ms) throws Exception {
		// Real wall-clock waiting in 50 ms steps, idling the main looper on every step; e.g. 2300
		// ms is about 46 rounds, so timers counting real elapsed time move while posted UI work
		// still runs.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50))
			shadowOf(Looper.getMainLooper()).idle();
	}

	static BaseListAdapter adapter(ListView l) {
		// A ListView with header or footer views wraps its adapter in HeaderViewListAdapter;
		// unwrapping gives the BaseListAdapter, whose count leaves out those extra rows.
		return (BaseListAdapter) (l.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter() : l.getAdapter());
	}

	/** The view of row i (adapter index) as the list shows it. */
	static View row(ListView l, int i) {
		// Builds a fresh row with no convert view, so calling it again after a state change yields
		// the row as the adapter now renders it.
		return adapter(l).getView(i, null, l);
	}

	static String rowText(ListView l, int i, int id) {
		return ((TextView) row(l, i).findViewById(id)).getText().toString();
	}

	static void tapRow(ListView l, int i) {
		// performItemClick positions count header views, so the adapter index is shifted; e.g.
		// with one header, adapter row 1 is list position 2.
		int p = i + l.getHeaderViewsCount();
		l.performItemClick(row(l, i), p, 0);
	}

	static void pull(ListView l) {
		// Down at y 0, two moves and an up at y 900: a long downward drag sent straight to the
		// list's touch handler, as a pull to refresh.
		for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP })
			l.onTouchEvent(MotionEvent.obtain(0, 0, a, 0, a == MotionEvent.ACTION_DOWN ? 0 : 900, 0));
	}

	/** Registers and signs in another user; returns {id, session}. */
	static String[] user(String name) throws Exception {
		// Registers, then signs in at the same coordinates post uses, and returns the user_id from
		// the login JSON with the session from the task result.
		call("", new RegisterRequest(name, "secret1"));
		TaskResult t = call("", new LoginRequest(null, 22.54, 113.95, name, "secret1"));
		return new String[] { new JSONObject(t.getResult()).getString("user_id"), t.getSession() };
	}

	/** Publishes as the user, with a voice (.amr) or a picture; returns the post's id. */
	static String post(String[] u, String text, String tags, File media) throws Exception {
		PublishBlogRequest r = new PublishBlogRequest(text, tags, 22.54, 113.95, "科技园路");
		// A file ending in .amr is attached as a voice; anything else, a null media included, goes
		// through addImage.
		if (media != null && media.getName().endsWith(".amr")) r.addFile(media, "-3");
		else r.addImage(media);
		// The post's id comes back as info_id in the response JSON.
		return new JSONObject(call(u[1], r).getResult()).getString("info_id");
	}

	static File file(String suffix, byte[] b) throws Exception {
		return file(File.createTempFile("blog", suffix), b);
	}

	/**
	 * Overwrites an existing path; tests use it to fill a screen's voiceFile after a recording,
	 * before it is played or published.
	 */
	static File file(File f, byte[] b) throws Exception {
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(b);
		}
		return f;
	}

	static void png(File f) throws Exception {
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A blank 40 by 30 PNG; the detail test later checks the width of 40 in the image
			// browser.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Picks a picture in the gallery the activity opened: a small PNG the media store names. */
	static void gallery(Activity a) throws Exception {
		Intent pick = StartTest.nextStarted(app());
		// The screen must have started a pick intent; it is taken from the started queue before
		// the answer is faked.
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File f = File.createTempFile("pic", ".png");
		png(f);
		// One row whose DATA column holds the PNG's path, the column a media-store query for an
		// image's file reads.
		MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		c.addRow(new Object[] { f.getPath() });
		// Every query against the media authority returns this cursor, whatever URI, projection or
		// selection is asked.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return c; }
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
		// Delivers the pick result with a content URI under that authority, so resolving it
		// reaches the provider above.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
	}

	static String login(String name) throws Exception {
		return login(name, false);
	}

	/** Starts the app and signs in a new user (with sina: a Sina account) through the settings tab's LoginPage; returns its id. */
	static String login(String name, boolean sina) throws Exception {
		// Starts the app, then clears any session so the sign-in below begins from signed out.
		IndexHome home = StartTest.start();
		CszbApp.resetSession();
		// The account is created up front: through the third-party existence request with the sina
		// flag, otherwise by register and login.
		if (sina) call("", new ThreeExistRequest(null, name, "xinlang"));
		else user(name);
		host = Robolectric.buildActivity(IndexHost.class, new Intent(home, IndexHost.class)).setup().get();
		LoginPage page = tap(tab(IndexSet.class), R.id.btLogin, LoginPage.class);
		// Set before any button is pressed, so it is in place on either sign-in path.
		System.setProperty("stub.oauth.sina", name + ",tok,open,uid,3600");
		type(page, R.id.etLoginId, name);
		type(page, R.id.etPassword, "secret1");
		page.findViewById(sina ? R.id.btSinaLogin : R.id.btLogin).performClick();
		Intent i;
		// Each screen started along the way that is not IndexHost is built and set up in turn; the
		// loop ends at the IndexHost intent.
		while (!(i = StartTest.nextStarted(app())).getComponent().getClassName().equals(IndexHost.class.getName()))
			Robolectric.buildActivity(StartPage.class, i).setup();
		// Replaces host with the post-login IndexHost, so later tab calls hang off the signed-in
		// host.
		host = Robolectric.buildActivity(IndexHost.class, i).setup().get();
		assertTrue(CszbApp.hasSession());
		return CszbApp.getCurrentUserId();
	}

	/** The phone: an SD card, a touch screen (the list's hidden header counts as shown), media the player plays. */
	@Before
	public void device() {
		// An SD card is mounted, touch mode is on, and every media source the player opens reports
		// 3000 ms, which rows show as 3''.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	@Test
	public void feedPagesRefreshesPlaysAndOpensDetail() throws Exception {
		login("ann");
		String[] bob = user("bob");
		// Eleven posts by another user: ten text ones and, newest, one voice post.
		for (int i = 0; i < 10; i++) post(bob, "第" + i + "条", "日常", null);
		post(bob, "听听", "声音", file(".amr", new byte[] { 1, 2, 3 }));
		IndexBlog blog = tab(IndexBlog.class);
		ListView list = blog.listView;
		BaseListAdapter a = adapter(list);
		// The first page holds 10 of the 11 posts, and the footer says more are left.
		until(() -> a.getCount() == 10);
		assertEquals("还有哦~", a.pageView.messageView.getText().toString());
		// the footer loads the next page
		a.pageView.getView().performClick();
		// The second page adds the oldest post, 第0条, as row 10.
		until(() -> a.getCount() == 11);
		assertEquals("第0条", rowText(list, 10, R.id.tvContent));
		// pull to refresh
		post(bob, "最新", "日常", null);
		pull(list);
		// A refresh drops back to one page of 10 with the new post on top, which puts the voice
		// post at row 1.
		until(() -> a.getCount() == 10 && rowText(list, 0, R.id.tvContent).equals("最新"));
		// the voice post plays
		assertEquals("3''", rowText(list, 1, R.id.tvAudDur));
		row(list, 1).findViewById(R.id.ivVoice).performClick();
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.tvAudDur).getVisibility());
		// Four seconds is past the 3-second clip, so playback has ended and the duration shows
		// again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tvAudDur).getVisibility());
		// a row opens the detail, which comes back with its new comment counted
		tapRow(list, 1);
		BlogDetail detail = follow(BlogDetail.class);
		// Kept because the comment step may start further screens before back needs it.
		Intent started = last;
		type(detail, R.id.etComment, "好听");
		detail.findViewById(R.id.btComment).performClick();
		until(() -> toasted("评论成功"));
		back(detail, blog, started);
		// The returned result carries the new comment, so the row's count now reads 1℃.
		assertEquals("1℃", rowText(list, 1, R.id.tvHot));
	}

	@Test
	public void writePostWithLabelsTopicFriendFaceLocationPictureAndVoice() throws Exception {
		String me = login("ann");
		String[] bob = user("bob");
		// Both users follow each other, so the contact list later offers exactly one friend.
		call(bob[1], new AttentionRequest(0, me));
		call(CszbApp.getSessionKey(), new AttentionRequest(0, bob[0]));
		IndexBlog blog = tab(IndexBlog.class);
		WriteBlog w = tap(blog, R.id.ibtWriteBlog, WriteBlog.class);
		// The intent that opened the writer, needed after publishing to return its result to the
		// feed.
		Intent writing = last;
		assertEquals("深圳-科技园路", text(w, R.id.tvLocation));
		type(w, R.id.etContent, "晴");
		w.findViewById(R.id.btPublish).performClick();
		assertTrue(toasted("请先添加标签"));
		// labels: one from the grid, one typed
		ChooseBlogLabel cl = tap(w, R.id.tvMarks, ChooseBlogLabel.class);
		GridView g = (GridView) cl.findViewById(R.id.gvLabel);
		until(() -> g.getAdapter().getCount() >= 4);
		// Grid position 1; together with the typed label the two may be joined in either order,
		// which the regex allows.
		g.performItemClick(null, 1, 0);
		type(cl, R.id.etLabel2, "天气");
		cl.findViewById(R.id.btOk).performClick();
		back(cl, w, last);
		assertTrue(text(w, R.id.tvMarks).matches("美食,天气|天气,美食"));
		// 301 characters is rejected with a too-long toast before anything is sent.
		type(w, R.id.etContent, repeat("长", 301));
		w.findViewById(R.id.btPublish).performClick();
		assertTrue(toasted("字数超出"));
		// longer than 140: this account syncs nowhere
		type(w, R.id.etContent, repeat("晴", 150));
		ChooseTopic ct = tap(w, R.id.ibtTopic, ChooseTopic.class);
		type(ct, R.id.etTopic, "天晴");
		ct.findViewById(R.id.btSure).performClick();
		back(ct, w, last);
		ContactPage cp = tap(w, R.id.ibtAt, ContactPage.class);
		ListView friends = (ListView) cp.findViewById(R.id.lv);
		until(() -> friends.getAdapter().getCount() == 1);
		friends.performItemClick(null, 0, 0);
		// The title counts selected friends, one after the single row was tapped.
		assertEquals("选择好友(1)", text(cp, R.id.tvTitle));
		cp.findViewById(R.id.btOk).performClick();
		back(cp, w, last);
		w.findViewById(R.id.ibtFace).performClick();
		until(() -> w.findViewById(R.id.hsFaces).getVisibility() == View.VISIBLE);
		((GridView) w.findViewById(R.id.gvFaces)).performItemClick(null, 0, 0);
		String content = text(w, R.id.etContent);
		// Topic, mention and face all land before the typed text, and the text itself remains
		// after them.
		assertTrue(content, content.startsWith("#天晴#@bob[微笑]晴晴"));
		// a voice of three seconds, played back
		w.findViewById(R.id.ibtMedia).performClick();
		w.findViewById(R.id.ibtVoice).performClick();
		touch(w.findViewById(R.id.btVoice), MotionEvent.ACTION_DOWN);
		// The button is held about 2.3 s of real time; the voice file gets bytes before release so
		// the stopped recording has content.
		sleep(2300);
		file(w.voiceFile, new byte[] { 1, 2, 3 });
		touch(w.findViewById(R.id.btVoice), MotionEvent.ACTION_UP);
		assertEquals(View.VISIBLE, w.findViewById(R.id.flVoice).getVisibility());
		w.findViewById(R.id.ibtPlay).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// While playing, the button shows the stop icon; after the 3-second clip it goes back to
		// play.
		assertEquals(R.drawable.ic_voice_stop, image(w, R.id.ibtPlay));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(R.drawable.ic_voice_play, image(w, R.id.ibtPlay));
		// a picture from the gallery
		w.findViewById(R.id.ibtMedia).performClick();
		ImageProgress ip = tap(w, R.id.ibtPicture, ImageProgress.class);
		// The intent that opened ImageProgress, used below to return its result to the writer.
		Intent pick = last;
		// Item 1 of the source dialog leads to the gallery pick that gallery() answers.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		gallery(ip);
		ip.findViewById(R.id.ibtSave).performClick();
		until(ip::isFinishing);
		back(ip, w, pick);
		assertEquals(View.VISIBLE, w.findViewById(R.id.ivMedia).getVisibility());
		w.findViewById(R.id.btPublish).performClick();
		until(w::isFinishing);
		assertTrue(toasted("发表成功"));
		back(w, blog, writing);
		ListView list = blog.listView;
		// The feed holds only the new post, with its voice, place and one of the two labels shown.
		until(() -> adapter(list).getCount() == 1);
		View row = row(list, 0);
		assertTrue(rowText(list, 0, R.id.tvContent).startsWith("#天晴#@bob[微笑]晴"));
		assertEquals(View.VISIBLE, row.findViewById(R.id.ivVoiceImage).getVisibility());
		assertEquals("3''", rowText(list, 0, R.id.tvAudDur));
		assertEquals("深圳-科技园路", rowText(list, 0, R.id.tvAddr));
		assertTrue(rowText(list, 0, R.id.tvMark1).matches("美食|天气"));
		// a screen closed while recording stops the recording
		blog.findViewById(R.id.ibtWriteBlog).performClick();
		// Kept as a controller so the test can walk the screen through pause, stop and destroy.
		ActivityController<WriteBlog> writing2 = Robolectric.buildActivity(WriteBlog.class, StartTest.nextStarted(app())).setup();
		WriteBlog w2 = writing2.get();
		type(w2, R.id.etContent, "录音");
		w2.findViewById(R.id.ibtMedia).performClick();
		w2.findViewById(R.id.ibtVoice).performClick();
		touch(w2.findViewById(R.id.btVoice), MotionEvent.ACTION_DOWN);
		assertNotNull(w2.recordTimer);
		writing2.pause().stop().destroy();
		// Destroying the screen mid-recording has cleared the recording timer.
		assertNull(w2.recordTimer);
	}

	/** The feed's first post, opened. */
	static BlogDetail detail(IndexBlog blog) throws Exception {
		// Waits for the feed to load, then opens its first row, the newest post.
		until(() -> adapter(blog.listView).getCount() > 0);
		tapRow(blog.listView, 0);
		return follow(BlogDetail.class);
	}

	/** Picks an item of the action sheet of the second comment. */
	static void sheet(ListView comments, int item) {
		// Adapter row 1 is the second comment; the action sheet lists author (0), reply (1) and
		// forward (2).
		tapRow(comments, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	static String repeat(String c, int n) {
		// Builds n NUL characters and replaces each; e.g. repeat("转", 3) gives "转转转".
		return new String(new char[n]).replace("\0", c);
	}

	@Test
	public void forwardWithCommentOffersToCutAndCounts() throws Exception {
		login("ann");
		post(user("bob"), "原文", "日常", null);
		IndexBlog blog = tab(IndexBlog.class);
		WriteForward f = tap(detail(blog), R.id.tvForwards, WriteForward.class);
		type(f, R.id.etContent, repeat("转", 301));
		// The counter shows what is left of 300 characters: 300 − 301 = −1.
		assertEquals("-1", text(f, R.id.tvWordsCount));
		f.findViewById(R.id.btPublish).performClick();
		AlertDialog cut = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("内容超过300字，是否截取前300字？", shadowOf(cut).getMessage().toString());
		cut.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work the positive button posted, which cuts the text to 300 characters and
		// brings the counter to 0.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(repeat("转", 300), text(f, R.id.etContent));
		assertEquals("0", text(f, R.id.tvWordsCount));
		f.findViewById(R.id.btPublish).performClick();
		until(f::isFinishing);
		assertTrue(toasted("转发成功"));
		ListView list = blog.listView;
		pull(list);
		// The forward now sits on top and the original below it, whose hot count went up to 1℃.
		until(() -> adapter(list).getCount() == 2);
		assertEquals("1℃", rowText(list, 1, R.id.tvHot));
		assertEquals("bob:", rowText(list, 0, R.id.tvfUserName));
		assertEquals("原文", rowText(list, 0, R.id.tvfContent));
		// the forward's detail shows both texts; forwarding it again quotes the forwarder
		BlogDetail d = detail(blog);
		assertEquals("原文", text(d, R.id.tvfContent));
		assertEquals(repeat("转", 300), text(d, R.id.tvContent));
		f = tap(d, R.id.tvForwards, WriteForward.class);
		// Forwarding a forward quotes its writer as @name[id] ahead of the earlier text.
		assertTrue(text(f, R.id.etContent).matches("@ann\\[\\d+\\]:转+"));
	}

	@Test
	public void detailCommentsCollectsAndOpensAuthorPictureAndCommentActions() throws Exception {
		String me = login("ann");
		String[] bob = user("bob"), carl = user("carl");
		File pic = File.createTempFile("pic", ".png");
		png(pic);
		// Another user comments on a picture post, so the detail opens with one comment.
		call(carl[1], new InfoCommentRequest(post(bob, "看图", "日常", pic), "沙发"));
		BlogDetail d = detail(tab(IndexBlog.class));
		ListView comments = d.listView;
		until(() -> adapter(comments).getCount() == 1);
		assertEquals("看图", text(d, R.id.tvContent));
		// Whitespace-only input counts as empty and is refused with a toast.
		type(d, R.id.etComment, "  ");
		d.findViewById(R.id.btComment).performClick();
		assertTrue(toasted("请输入评论内容"));
		type(d, R.id.etComment, "好图");
		d.findViewById(R.id.btComment).performClick();
		until(() -> toasted("评论成功"));
		// the list reloads with the new comment on top
		until(() -> adapter(comments).getCount() == 2 && rowText(comments, 0, R.id.tvContent).equals("好图"));
		// Built once and sent twice, before and after the collect toggle.
		FavoriteBlogsRequest favorites = new FavoriteBlogsRequest(1, me);
		d.findViewById(R.id.ibtCollect).performClick();
		until(() -> toasted("收藏成功"));
		assertEquals(R.drawable.ic_collected, image(d, R.id.ibtCollect));
		// One favorite after collecting, an empty array after the second click cancels it.
		assertEquals(1, new JSONArray(call(CszbApp.getSessionKey(), favorites).getResult()).length());
		d.findViewById(R.id.ibtCollect).performClick();
		until(() -> toasted("取消收藏成功"));
		assertEquals(R.drawable.ic_collect, image(d, R.id.ibtCollect));
		assertEquals("[]", call(CszbApp.getSessionKey(), favorites).getResult());
		// the picture, the author
		ImageBrowser ib = tap(d, R.id.ivImage, ImageBrowser.class);
		until(() -> ib.bitmap != null);
		assertEquals(40, ib.bitmap.getWidth());
		tap(d, R.id.uivUserIcon, PersonalCenter.class);
		// The author screen is checked through the intent that started it, which carries the
		// author's id as USER_ID.
		assertEquals(bob[0], last.getStringExtra("USER_ID"));
		// a comment's action sheet: its author, a reply, a forward
		sheet(comments, 0);
		assertEquals(carl[0], follow(PersonalCenter.class).getIntent().getStringExtra("USER_ID"));
		sheet(comments, 1);
		// A reply puts "||@author:text" of the chosen comment into the comment box.
		assertEquals("||@carl:沙发", text(d, R.id.etComment));
		sheet(comments, 2);
		assertEquals("@carl[" + carl[0] + "]:沙发", text(follow(WriteForward.class), R.id.etContent));
	}

	@Test
	public void labelAndTopicPagesListPostsAndSubscribe() throws Exception {
		login("ann");
		String[] bob = user("bob");
		post(bob, "上班", "工作", null);
		post(bob, "#晴天# 出门", "日常", null);
		// The newest post, labeled 日常, is the one detail opens.
		BlogDetail d = detail(tab(IndexBlog.class));
		ContentBlog label = tap(d, R.id.btLabel1, ContentBlog.class);
		assertEquals("日常", text(label, R.id.tvTitle));
		// The label page lists only posts with that label: one of the two.
		until(() -> adapter(label.blogList).getCount() == 1);
		assertEquals("#晴天# 出门", rowText(label.blogList, 0, R.id.tvContent));
		// the topic link in the post
		TextView content = (TextView) d.findViewById(R.id.tvContent);
		((Spanned) content.getText()).getSpans(0, 4, ClickableSpan.class)[0].onClick(content);
		ContentBlog topic = follow(ContentBlog.class);
		until(() -> topic.subscribeLayout.getVisibility() == View.VISIBLE && adapter(topic.blogList).getCount() == 1);
		assertEquals("话题相关微语: 1条", text(topic, R.id.tvInfoCount));
		// Built once for page 1 of the user's subscribed topics and sent after each toggle.
		TopicRequest mine = new TopicRequest();
		mine.getFavoriteTopics(1);
		topic.findViewById(R.id.btSubscribe).performClick();
		until(() -> text(topic, R.id.btSubscribe).equals("取消订阅"));
		assertTrue(toasted("订阅成功"));
		// Subscribing adds the topic, and cancelling leaves the list empty.
		assertTrue(call(CszbApp.getSessionKey(), mine).getResult().contains("晴天"));
		topic.findViewById(R.id.btSubscribe).performClick();
		until(() -> text(topic, R.id.btSubscribe).equals("订阅"));
		assertTrue(toasted("已取消订阅"));
		assertEquals("[]", call(CszbApp.getSessionKey(), mine).getResult());
		// writing from the topic page starts with the topic
		assertEquals("#晴天#", text(tap(topic, R.id.ibtWriteBlog, WriteBlog.class), R.id.etContent));
	}

	/** The mood page, from the Discover tab, once it lists n moods. */
	static ListView moods(int n) throws Exception {
		ListView moods = (ListView) tap(tab(IndexDiscover.class), R.id.rlSxq, ShareMood.class).findViewById(R.id.lvMood);
		// Counts through the ListView itself, so header or footer rows would be counted too.
		until(() -> moods.getCount() == n);
		return moods;
	}

	@Test
	public void voicePostRecordsPlaysAndPublishesUpToThirtySeconds() throws Exception {
		login("ann");
		// A post with the 小清新 mood topic gives the mood page one row.
		post(user("bob"), "#小清新# 早", "心情", null);
		moods(1).performItemClick(null, 0, 0);
		ContentBlog topic = follow(ContentBlog.class);
		WriteVoiceBlog v = tap(topic, R.id.ibtWriteBlog, WriteVoiceBlog.class);
		assertEquals("#小清新#", text(v, R.id.tvTitle));
		v.findViewById(R.id.btPublish).performClick();
		assertTrue(toasted("请先录一段语音"));
		v.findViewById(R.id.btVoice).performClick();
		sleep(1300);
		// About 1.3 s of recording shows as 1''.
		assertEquals("1''", text(v, R.id.tvTime));
		v.findViewById(R.id.btVoice).performClick();
		file(v.voiceFile, new byte[] { 1, 2, 3 });
		v.findViewById(R.id.ibtPlay).performClick();
		assertEquals(View.VISIBLE, v.findViewById(R.id.ivVoice).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.VISIBLE, v.findViewById(R.id.ibtPlay).getVisibility());
		// After the 3-second clip the play button is back and the playing indicator gone.
		assertEquals(View.GONE, v.findViewById(R.id.ivVoice).getVisibility());
		// recording again stops by itself at 30 seconds
		v.findViewById(R.id.btVoice).performClick();
		// Setting the counter to 28 lets the 30-second cap arrive soon instead of after a real
		// half minute.
		v.progress = 28;
		until(() -> !v.recorder.isRecording());
		assertTrue(toasted("已经录了30秒了哦~"));
		file(v.voiceFile, new byte[] { 1, 2, 3 });
		v.findViewById(R.id.btPublish).performClick();
		until(v::isFinishing);
		assertTrue(toasted("发布成功"));
		pull(topic.blogList);
		until(() -> adapter(topic.blogList).getCount() == 2);
		// The new post is on top and reports 30'', the capped length.
		assertEquals("30''", rowText(topic.blogList, 0, R.id.tvAudDur));
	}

	@Test
	public void moodsShowTheirCountsAndOpenTheirPosts() throws Exception {
		login("ann");
		String[] bob = user("bob"), topics = { "#狠吐槽#", "#出气筒#", "#乱调侃#", "#小清新#" };
		// One post for each of four mood topics, plus a second 小清新 post by another user.
		for (String t : topics) post(bob, t + " 嗯", "心情", null);
		post(user("carl"), "#小清新# 萌", "心情", null);
		ListView moods = moods(4);
		assertEquals("吐槽：1次", rowText(moods, 0, R.id.tvBlogNum));
		// Row 3 counts two posts and two distinct posters for 小清新.
		assertEquals("萌话：2次", rowText(moods, 3, R.id.tvBlogNum));
		assertEquals("可人：2人", rowText(moods, 3, R.id.tvUserNum));
		for (int i = 0; i < 4; i++) {
			assertEquals(topics[i], rowText(moods, i, R.id.tvMood));
			moods.performItemClick(null, i, 0);
			ContentBlog c = follow(ContentBlog.class);
			assertEquals(topics[i], text(c, R.id.tvTitle));
			// Only the mood with the extra post lists two posts.
			int n = i == 3 ? 2 : 1;
			until(() -> adapter(c.blogList).getCount() == n);
		}
	}

	/** Adds a label from ChooseBlogLabel's grid and publishes. */
	static void publish(WriteBlog w, Activity caller, Intent started) throws Exception {
		ChooseBlogLabel cl = tap(w, R.id.tvMarks, ChooseBlogLabel.class);
		GridView g = (GridView) cl.findViewById(R.id.gvLabel);
		until(() -> g.getAdapter().getCount() >= 4);
		// Takes the first grid label, returns it to the writer, publishes, and passes the writer's
		// result to caller with started.
		g.performItemClick(null, 0, 0);
		cl.findViewById(R.id.btOk).performClick();
		back(cl, w, last);
		w.findViewById(R.id.btPublish).performClick();
		until(w::isFinishing);
		back(w, caller, started);
	}

	@Test
	public void trendsOneUsersPostsAndWritingTodays() throws Exception {
		String me = login("ann");
		String[] bob = user("bob"), ann = { me, CszbApp.getSessionKey() };
		// The signed-in user follows only bob, not the third user.
		call(ann[1], new AttentionRequest(0, bob[0]));
		post(user("carl"), "carl的", "日常", null);
		post(bob, "bob的", "日常", null);
		post(ann, "我的旧", "日常", null);
		IndexCenter c = tab(IndexCenter.class);
		until(() -> c.user != null);
		TrendBlogs t = tap(c, R.id.btBlog, TrendBlogs.class);
		// Two posts: the user's own and the followed user's; the unfollowed user's is not listed,
		// and the older one is row 1.
		until(() -> adapter(t.listView).getCount() == 2);
		assertEquals("bob的", rowText(t.listView, 1, R.id.tvContent));
		// another user's posts, from a post's author
		tapRow(t.listView, 1);
		PersonalCenter pc = tap(follow(BlogDetail.class), R.id.uivUserIcon, PersonalCenter.class);
		until(() -> pc.userInfo != null);
		PersonalBlogs his = tap(pc, R.id.btBlog, PersonalBlogs.class);
		assertEquals("TA的微语", text(his, R.id.tvTitle));
		// Someone else's post list hides the write-today bar.
		assertEquals(View.GONE, his.findViewById(R.id.llWriteToday).getVisibility());
		until(() -> adapter(his.listView).getCount() == 1);
		assertEquals("bob的", rowText(his.listView, 0, R.id.tvContent));
		// my own posts, from the header's icon; today's post joins them
		PersonalBlogs mine = tap(t, R.id.ivIcon, PersonalBlogs.class);
		assertEquals("我的微语", text(mine, R.id.tvTitle));
		until(() -> adapter(mine.listView).getCount() == 1);
		WriteBlog w = tap(mine, R.id.ibtWriteToday, WriteBlog.class);
		type(w, R.id.etContent, "今天的");
		// without the place: the fix goes with it
		w.findViewById(R.id.ibtLocation).performClick();
		// Tapping the location button cancels the place for this post.
		assertEquals("定位已取消", text(w, R.id.tvLocation));
		publish(w, mine, last);
		until(() -> adapter(mine.listView).getCount() == 2);
		assertEquals("今天的", rowText(mine.listView, 0, R.id.tvContent));
		// Reads the user's newest post from the server.
		JSONObject today = new JSONArray(call(CszbApp.getSessionKey(), new SearchBlogsRequest(me, 1)).getResult()).getJSONObject(0);
		// Its stored latitude differs from the device's current one, so the cancelled place was
		// not sent with the device position.
		assertNotEquals(LocationInfo.getLatitude(), today.getDouble("info_latitude"), 0);
	}

	@Test
	public void recommendedPostsOpenFromTheChat() throws Exception {
		String me = login("ann");
		String[] bob = user("bob");
		call(bob[1], new AttentionRequest(0, me));
		call(CszbApp.getSessionKey(), new AttentionRequest(0, bob[0]));
		post(bob, "推荐一", "日常", null);
		// A private message whose text starts with the marker as written; its chat row shows
		// ivImage, which opens the recommended list.
		call(bob[1], new SendPrivateMsgRequest(me, "_—picture—_看看推荐"));
		ContactPage cp = tap(tab(IndexCenter.class), R.id.btContact, ContactPage.class);
		ListView friends = (ListView) cp.findViewById(R.id.lv);
		until(() -> friends.getAdapter().getCount() == 1);
		friends.performItemClick(null, 0, 0);
		ListView msgs = (ListView) follow(PrivateMsgDetail.class).findViewById(R.id.lvMsg);
		until(() -> adapter(msgs).getCount() == 1);
		row(msgs, 0).findViewById(R.id.ivImage).performClick();
		RecommendBlogListPage r = follow(RecommendBlogListPage.class);
		assertEquals("推荐微语", text(r, R.id.tvTitle));
		until(() -> adapter(r.blogList).getCount() == 1);
		// The list contains the one post by the sender.
		assertEquals("推荐一", rowText(r.blogList, 0, R.id.tvContent));
	}

	@Test
	public void aSinaAccountKeepsPostsTo140WithoutHangingTheScreen() throws Exception {
		login("weibo", true);
		WriteBlog w = tap(tab(IndexBlog.class), R.id.ibtWriteBlog, WriteBlog.class);
		// This account's writer offers syncing.
		assertEquals("同步到新浪", text(w, R.id.tongbu));
		// 141 characters is one more than this account's limit of 140.
		type(w, R.id.etContent, repeat("晴", 141));
		ChooseBlogLabel cl = tap(w, R.id.tvMarks, ChooseBlogLabel.class);
		type(cl, R.id.etLabel1, "天气");
		cl.findViewById(R.id.btOk).performClick();
		back(cl, w, last);
		w.findViewById(R.id.btPublish).performClick();
		assertTrue(toasted("限140字以内"));
		// After the refusal the loading dialog is closed and the publishing flag is back to false,
		// so the screen can publish again.
		assertFalse(w.loadingDialog.isShowing());
		assertFalse(w.publishing);
	}
}
