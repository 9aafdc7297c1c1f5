/*
 * Drives the app's news, discover, picture, subscription and search screens end to end under
 * Robolectric. It clicks real views, follows each started intent into a freshly built activity,
 * and asserts on list adapters, toasts, dialogs and result intents. Static helpers share the
 * routine work: login clears the session and picture cache and registers a user, loginAs switches
 * users, send seeds data by firing a request through RequestExecutor, and follow and opened
 * consume the next started intent. Results going back to a parent screen are replayed by hand with
 * receiveResult, because each child activity here is built on its own.
 */
package com.brinedex.android.activity;

import static com.brinedex.android.activity.StartTest.until;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedex.android.model.CollectItem;
import com.brinedex.android.request.*;
import com.brinedex.app.AppDirs;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.core.ui.UploadParams;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** News, discover and search jobs, driven through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
	static Application app() { return RuntimeEnvironment.getApplication(); }

	/** Lets the replies still on their way arrive within the test. */
	@After
	public void settle() throws InterruptedException {
		// Thirty rounds of 50 ms give about 1.5 seconds. Each round runs the main-thread tasks
		// queued so far, then sleeps so that background request threads can post their replies
		// before the next test begins.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/**
	 * setup takes the activity through create, start and resume, so its views exist and its
	 * onCreate work has run before the test touches it.
	 */
	static <T extends Activity> T open(Class<T> cls, Intent i) { return Robolectric.buildActivity(cls, i).setup().get(); }

	/** Follows the next started activity, which must be of the given class. */
	static <T extends Activity> T follow(Class<T> cls) throws InterruptedException {
		// The class check makes a test fail at the exact step where navigation went somewhere
		// unexpected, not at a later and more confusing point.
		Intent i = StartTest.nextStarted(app());
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return open(cls, i);
	}

	/** Starts the app with an empty picture cache and registers (so logs in) a new user through the app's Register screen. */
	static IndexHome login(String name) throws Exception {
		// Any session left by an earlier test is cleared, so registering starts from a logged-out
		// state.
		CszbApp.resetSession();
		// The card is marked mounted with stats registered for its directory (10000 blocks, 9000
		// free, 9000 available), so code that checks card state or free space sees a usable card;
		// cameraShotCancelledPickAndSaveWithoutCard later switches it to removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 9000, 9000);
		// Draining every intent the start screen queued means the next follow sees only intents
		// caused by the test's own clicks.
		IndexHome home = StartTest.start();
		while (shadowOf(app()).getNextStartedActivity() != null) ;
		// listFiles returns null when the directory does not exist, hence the null check; only the
		// directory's direct entries are deleted.
		File[] cached = new File(AppDirs.cacheImageDir).listFiles();
		for (int i = 0; cached != null && i < cached.length; i++) cached[i].delete();
		register(name);
		return home;
	}

	/**
	 * The same password is typed twice; every user made here shares it, and loginAs depends on
	 * that. The click must lead to RegisterModify and leave a session behind.
	 */
	static void register(String name) throws Exception {
		Register r = open(Register.class, new Intent(app(), Register.class));
		((EditText) r.findViewById(R.id.etLoginId)).setText(name);
		((EditText) r.findViewById(R.id.etPwd1)).setText("secret1");
		((EditText) r.findViewById(R.id.etPwd2)).setText("secret1");
		r.findViewById(R.id.btRegister).performClick();
		follow(RegisterModify.class);
		assertTrue(CszbApp.hasSession());
	}

	/** Logs an existing user in through LoginPage, which restarts the app as that user. */
	static void loginAs(String name) throws Exception {
		// Only names registered earlier in the same test can log in, since the password matches
		// the one register uses.
		LoginPage l = open(LoginPage.class, new Intent(app(), LoginPage.class));
		((EditText) l.findViewById(R.id.etLoginId)).setText(name);
		((EditText) l.findViewById(R.id.etPassword)).setText("secret1");
		l.findViewById(R.id.btLogin).performClick();
		// A successful login goes to StartPage, which must start IndexHost in turn; the remaining
		// intents are drained so they do not reach later follow calls.
		follow(StartPage.class);
		assertEquals(IndexHost.class.getName(), StartTest.nextStarted(app()).getComponent().getClassName());
		while (shadowOf(app()).getNextStartedActivity() != null) ;
	}

	/** Sends a request as the app would; asserts its status and returns its result. */
	static String send(UploadParams r, int status) throws InterruptedException {
		// One-element arrays let the anonymous handler store values that the until lambda and the
		// lines after it can read, because captured locals must be effectively final. The 9 is
		// only an initial value; the wait is on got, which the callback sets together with st.
		TaskResult[] got = { null };
		int[] st = { 9 };
		RequestExecutor.execute(r, new ResultHandler() {
			public void taskResult(int s, TaskResult t) { st[0] = s; got[0] = t; }
		});
		until(() -> got[0] != null);
		// Most calls expect 0. A few expect 1, such as a second TouchRequest from the same user
		// and the final CollectListRequest after every subscription is dropped.
		assertEquals(status, st[0]);
		return got[0].getResult();
	}

	/** Opens the screen the app just started; returns its name and extra. */
	static String opened() throws Exception {
		// The activity class is built by reflection from the intent's component and must not
		// finish during setup. The result is the short class name, the list of extra keys and the
		// value of the first key, then a space. For example, an intent with extra ID 4 gives
		// ".DetailCityNews[ID]4 ", and one without extras gives ".ShareMood ".
		Intent next = StartTest.nextStarted(app());
		assertFalse(open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).isFinishing());
		Bundle b = next.getExtras();
		return next.getComponent().getShortClassName() + (b == null ? "" : new ArrayList<>(b.keySet()) + "" + b.get(b.keySet().iterator().next())) + " ";
	}

	static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

	/**
	 * A fresh view is requested with no recycled view, so it reflects the adapter's current data
	 * and carries the listeners the adapter sets. It is not attached to the list.
	 */
	static View row(ListView l, int i) { return l.getAdapter().getView(i, null, l); }

	@Test
	public void categoriesCountAndSubscribe() throws Exception {
		// The category list must hold exactly four rows. The first row's collect button toggles
		// the subscription, which is read back from the CollectItem at position 0 as 1 and then 0.
		IndexHome home = login("ann1");
		home.findViewById(R.id.btAddNews).performClick();
		AllNewsListPage page = follow(AllNewsListPage.class);
		ListView list = (ListView) page.findViewById(R.id.lvnews);
		until(() -> list.getAdapter().getCount() == 4);
		View food = row(list, 0);
		assertEquals("美食", text(food, R.id.tvname));
		assertEquals("2条", text(food, R.id.tvnum));
		food.findViewById(R.id.btCollect).performClick();
		until(() -> ((CollectItem) list.getItemAtPosition(0)).getCollect() == 1);
		// A new row view is built for the second click so that its button is bound to the updated
		// item.
		row(list, 0).findViewById(R.id.btCollect).performClick();
		until(() -> ((CollectItem) list.getItemAtPosition(0)).getCollect() == 0);
	}

	@Test
	public void categoryNewsCollectAndOpen() throws Exception {
		IndexHome home = login("ann2");
		home.findViewById(R.id.btAddNews).performClick();
		AllNewsListPage all = follow(AllNewsListPage.class);
		ListView cats = (ListView) all.findViewById(R.id.lvnews);
		until(() -> cats.getAdapter().getCount() == 4);
		// Clicking the third category opens its news list, whose header must show that category's
		// name.
		cats.performItemClick(row(cats, 2), 2, 0);
		NewsListPage page = follow(NewsListPage.class);
		assertEquals("活动", text(page, R.id.tvNewsClass));
		ListView list = (ListView) page.findViewById(R.id.lvlist);
		until(() -> list.getAdapter().getCount() == 2);
		assertEquals("全国摄影大赛征稿", text(row(list, 0), R.id.tvtitle));
		// Subscribing from inside the list page sets collectType to 1. That state must reach the
		// category list once the page's result is replayed.
		page.collectButton.performClick();
		until(() -> page.collectType == 1);
		list.performItemClick(row(list, 0), 0, 0);
		DetailCityNews news = follow(DetailCityNews.class);
		assertEquals("全国摄影大赛征稿", text(news, R.id.tvTitle));
		page.onBackPressed();
		// The result intent that the list page set on going back is passed to the category page as
		// if returning from NewsListPage, which must then mark category 2 as collected.
		shadowOf(all).receiveResult(new Intent(all, NewsListPage.class), Activity.RESULT_OK, shadowOf(page).getResultIntent());
		until(() -> ((CollectItem) cats.getItemAtPosition(2)).getCollect() == 1);
	}

	@Test
	public void pushedGroupsPageByPage() throws Exception {
		IndexHome home = login("ann3");
		ListView index = (ListView) home.findViewById(R.id.lvIndex);
		// The test only waits for more than one row because it uses the pushed-news block in the
		// third row.
		until(() -> index.getAdapter().getCount() > 1);
		row(index, 2).findViewById(R.id.rlNews).performClick();
		PushNewsListPage page = follow(PushNewsListPage.class);
		assertEquals("活动", text(page, R.id.tvNewsClass));
		ListView list = (ListView) page.findViewById(R.id.lvNewsList);
		until(() -> list.getAdapter().getCount() == 3);
		assertEquals("全国摄影大赛征稿", text(row(list, 1), R.id.tvOneTitle));
		// Clicking the last row asks for more. The end-of-list toast is awaited, and the count
		// must stay at 3.
		row(list, 2).performClick();
		until(() -> "已是全部新闻".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(3, list.getAdapter().getCount());
	}

	/** What the stand-in serves at the url, through the app's proxy. */
	static String fetch(String url) throws Exception {
		// The whole response is read as UTF-8 text. This checks the served page directly, because
		// the shadow WebView only records the URL it was asked to load.
		try (java.io.InputStream in = new java.net.URL(url).openStream()) { return new String(in.readAllBytes(), "UTF-8"); }
	}

	@Test
	public void cityNewsArticlePicturesAndComments() throws Exception {
		login("ann4");
		CityNews city = open(CityNews.class, new Intent(app(), CityNews.class));
		ListView list = (ListView) city.findViewById(R.id.lvCityNew);
		until(() -> list.getAdapter().getCount() == 2);
		assertEquals("全国摄影大赛征稿", text(row(list, 0), R.id.tvNewsTitle));
		list.performItemClick(row(list, 0), 0, 0);
		DetailCityNews news = follow(DetailCityNews.class);
		assertEquals("全国摄影大赛征稿", text(news, R.id.tvTitle));
		WebView web = (WebView) news.findViewById(R.id.webView);
		assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("拍下你的城市印象，参加摄影大赛。"));
		// The browser pages through the article's two pictures. The save button appears only after
		// the current picture has loaded, and it turns INVISIBLE once the saved toast shows.
		news.findViewById(R.id.ibtImage).performClick();
		NewsImageBroswer pics = follow(NewsImageBroswer.class);
		assertEquals("1 / 2", text(pics, R.id.tvNumber));
		until(() -> pics.saveButton.getVisibility() == View.VISIBLE);
		pics.findViewById(R.id.ibtNext).performClick();
		assertEquals("2 / 2", text(pics, R.id.tvNumber));
		assertEquals("news/3.jpg", pics.currentUrl);
		until(() -> pics.saveButton.getVisibility() == View.VISIBLE);
		pics.saveButton.performClick();
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));
		assertEquals(View.INVISIBLE, pics.saveButton.getVisibility());
		// Two presses of previous from picture 2 still end on "1 / 2", so previous stops at the
		// first picture.
		pics.findViewById(R.id.ibtPre).performClick();
		pics.findViewById(R.id.ibtPre).performClick();
		assertEquals("1 / 2", text(pics, R.id.tvNumber));
		until(() -> "0条评论".equals(text(news, R.id.tvComments)));
		news.findViewById(R.id.tvComments).performClick();
		NewsCommentList c = follow(NewsCommentList.class);
		ListView cl = (ListView) c.findViewById(R.id.lvComment);
		// One sent comment raises the count to 3 and the reply raises it to 4, so each send adds
		// one row.
		c.findViewById(R.id.btComment).performClick();
		c.commentEdit.setText("好看");
		c.findViewById(R.id.btCommentLoad).performClick();
		until(() -> cl.getAdapter().getCount() == 3);
		// Clicking row 1 makes the next comment a reply to it. The list shows "reply
		// ||@name:original", while the article page served afterwards also carries the author's
		// user id in brackets after the name.
		cl.performItemClick(row(cl, 1), 1, 0);
		c.commentEdit.setText("同意");
		c.findViewById(R.id.btCommentLoad).performClick();
		until(() -> cl.getAdapter().getCount() == 4);
		assertEquals("同意 ||@ann4:好看", text(row(cl, 1), R.id.tvContent));
		assertTrue(fetch(shadowOf(web).getLastLoadedUrl()).contains("同意 ||@ann4[" + CszbApp.getCurrentUserId() + "]:好看"));
		c.findViewById(R.id.ibtBack).performClick();
		// After the comment list's result is replayed, the article's count must read two comments.
		shadowOf(news).receiveResult(new Intent(news, NewsCommentList.class), Activity.RESULT_OK, shadowOf(c).getResultIntent());
		until(() -> "2条评论".equals(text(news, R.id.tvComments)));
	}

	/** The device's media store: one picture, at path; it also scans the camera's file. */
	public static class Gallery extends ContentProvider {
		/**
		 * path is static so the test can set it before the provider is queried. query returns one
		 * row whose DATA column is that path, whatever the uri, projection or selection.
		 */
		static String path;
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { path });
			return c;
		}
		/**
		 * Every method name gets the same bundle, which holds one fixed media uri under
		 * EXTRA_STREAM.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return b;
		}
		public String getType(Uri u) { return null; }
		/**
		 * insert, delete and update change nothing; insert returns null and the other two report
		 * zero rows.
		 */
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void picturesTakeRotateSaveAndBrowse() throws Exception {
		login("ann5");
		IndexCenter me = open(IndexCenter.class, new Intent(app(), IndexCenter.class));
		until(() -> "ann5".equals(text(me, R.id.tvUserName)));
		me.findViewById(R.id.rlHead).performClick();
		PersonalCenter pc = follow(PersonalCenter.class);
		until(() -> pc.userInfo != null);
		pc.findViewById(R.id.btAlbum).performClick();
		ImageProgress ip = follow(ImageProgress.class);
		// Item 1 of the source dialog leads to ACTION_PICK, as asserted next; item 0 leads to the
		// camera in the last test.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = StartTest.nextStarted(app());
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A 40 by 20 JPEG is written to a temp file, and Gallery is registered under the "media"
		// authority. The picked content uri then resolves through query to this file.
		Gallery.path = File.createTempFile("shot", ".jpg").getPath();
		try (FileOutputStream out = new FileOutputStream(Gallery.path)) {
			Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Robolectric.setupContentProvider(Gallery.class, "media");
		shadowOf(ip).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// A width of 40 shows the picture was loaded. Rotating right swaps width and height, so
		// the width becomes 20.
		assertEquals(40, ip.bitmap.getWidth());
		ip.findViewById(R.id.ibtRotateRight).performClick();
		until(() -> ip.bitmap.getWidth() == 20);
		ip.findViewById(R.id.ibtSave).performClick();
		until(ip::isFinishing);
		Intent saved = shadowOf(ip).getResultIntent();
		// The saved path comes back in the FILE_PATH extra. Decoding it with a width of 20 shows
		// that the rotated picture, not the original, was written.
		assertEquals(20, BitmapFactory.decodeFile(saved.getStringExtra("FILE_PATH")).getWidth());
		shadowOf(pc).receiveResult(new Intent(pc, ImageProgress.class), Activity.RESULT_OK, saved);
		GridView album = (GridView) pc.findViewById(R.id.gvUserAlbum);
		until(() -> album.getAdapter().getCount() == 1);
		album.performItemClick(album.getAdapter().getView(0, null, album), 0, 0);
		PersonalAlbumDetail detail = follow(PersonalAlbumDetail.class);
		GridView photos = (GridView) detail.findViewById(R.id.gvUserAlbum);
		until(() -> photos.getAdapter().getCount() > 0);
		photos.performItemClick(photos.getAdapter().getView(0, null, photos), 0, 0);
		ImageBrowser browser = follow(ImageBrowser.class);
		// The browser hides the progress layout only after the download finishes, at which point
		// the text reads 100%.
		until(() -> browser.progressLayout.getVisibility() == View.GONE);
		assertEquals("100%", browser.progressText.getText().toString());
		assertEquals(20, browser.bitmap.getWidth());
		browser.saveButton.performClick();
		until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));
	}

	@Test
	public void discoverMoodTouchThrowAndAds() throws Exception {
		login("ann6a");
		// register leaves ann6b logged in, so loginAs switches back to ann6a before that user
		// posts a mood, a touch and a throw.
		register("ann6b");
		loginAs("ann6a");
		send(new PublishBlogRequest("#狠吐槽# 又堵车了", "", 22.54, 113.95, "深圳"), 0);
		send(new TouchRequest(), 1);
		send(new AddThrowRequest(113.95, 22.54, "", "看图", "", "深圳", "", "news/1.jpg", ""), 0);
		loginAs("ann6b");
		send(new TouchRequest(), 0);
		// The controller is kept so the activity can be destroyed at the end.
		ActivityController<IndexDiscover> discover = Robolectric.buildActivity(IndexDiscover.class, new Intent(app(), IndexDiscover.class)).setup();
		IndexDiscover d = discover.get();
		until(() -> "#狠吐槽# 又堵车了".equals(d.moodContent.getText().toString()));
		assertEquals("ann6a", d.moodName.getText().toString());
		assertEquals("ann6a", d.moYiMoName.getText().toString());
		assertEquals("ann6a", d.shakePicName.getText().toString());
		// Each of the six ads is clicked by position with no view. The screen it starts is
		// recorded, giving the six-part string checked below.
		until(() -> d.adAdapter.getRealCount() == 6);
		String opened = "";
		for (int i = 0; i < 6; i++) {
			d.adGallery.performItemClick(null, i, i);
			opened += opened();
		}
		assertEquals(".DetailCityNews[ID]4 .NewsListPage[classification]美食 .WebPage[WEB_URL]http://www.citynews.example/index.php?r=mobile&id=4 "
				+ ".ContentBlog[TOPIC_NAME]#狠吐槽# .ShareMood .ShakePicSendPage ", opened);
		// leaving the tab takes its three receivers with it
		discover.destroy();
		// After destroy, no receiver may remain for any of the three actions.
		for (String action : new String[] { "MoYiMoPage", "ShakePicPage", "IndexCenter_shaixinqing" })
			assertTrue(action, shadowOf(app()).getReceiversForIntent(new Intent(action)).isEmpty());
	}

	@Test
	public void searchUsersPostsTopicsAndHistory() throws Exception {
		login("晴天小雨");
		register("ann7");
		send(new PublishBlogRequest("#晴天心情# 今天晴天", "", 22.54, 113.95, "深圳"), 0);
		IndexDiscover d = open(IndexDiscover.class, new Intent(app(), IndexDiscover.class));
		// ann7 has not been touched or thrown at by anyone, so both names show placeholder texts.
		until(() -> "还没有人摸你".equals(d.moYiMoName.getText().toString()));
		assertEquals("还没有人丢给你", d.shakePicName.getText().toString());
		d.findViewById(R.id.btSearchs).performClick();
		SearchPage page = follow(SearchPage.class);
		// An empty search box must show a prompt toast.
		page.findViewById(R.id.ibtSearch).performClick();
		assertEquals("请输入搜索词", ShadowToast.getTextOfLatestToast());
		((EditText) page.findViewById(R.id.etSearch)).setText("晴天");
		page.findViewById(R.id.ibtSearch).performClick();
		ListView users = (ListView) page.findViewById(R.id.lvlistuser);
		until(() -> users.getAdapter().getCount() == 2);
		assertEquals("晴天小雨", text(row(users, 0), R.id.tvUserName));
		page.findViewById(R.id.tvblog).performClick();
		ListView posts = (ListView) page.findViewById(R.id.lvlistblog);
		until(() -> posts.getAdapter().getCount() == 2);
		page.findViewById(R.id.tvtopic).performClick();
		ListView topics = (ListView) page.findViewById(R.id.lvlisttopic);
		until(() -> topics.getAdapter().getCount() == 2);
		assertEquals("#晴天心情#", text(row(topics, 0), R.id.tvTopicName));
		topics.performItemClick(row(topics, 0), 0, 0);
		// The topic row shows the name with its # marks, but ContentBlog receives the name without
		// them.
		assertEquals("晴天心情", follow(ContentBlog.class).getIntent().getStringExtra("TOPIC_NAME"));
		d.findViewById(R.id.btSearchs).performClick();
		SearchPage again = follow(SearchPage.class);
		ListView history = (ListView) again.findViewById(R.id.lvlistsearch);
		// Reopening search shows the history, with the term just searched in row 0.
		assertEquals("晴天", text(row(history, 0), R.id.tvtest));
		// Clicking the text view in row 1 leaves one row. Switching to the posts tab shows two
		// rows again, and clicking history row 0 reruns that search into the posts list.
		row(history, 1).findViewById(R.id.tvtext).performClick();
		assertEquals(1, history.getAdapter().getCount());
		again.findViewById(R.id.tvblog).performClick();
		assertEquals(2, history.getAdapter().getCount());
		history.performItemClick(row(history, 0), 0, 0);
		ListView found = (ListView) again.findViewById(R.id.lvlistblog);
		until(() -> found.getAdapter().getCount() == 2);
		assertEquals(View.VISIBLE, found.getVisibility());
		// a full page of topics, then the next one from the list's foot
		for (int i = 0; i < 21; i++)
			send(new PublishBlogRequest("#雨" + i + "# 下雨", "", 22.54, 113.95, "深圳"), 0);
		((EditText) again.findViewById(R.id.etSearch)).setText("雨");
		again.findViewById(R.id.ibtSearch).performClick();
		again.findViewById(R.id.tvtopic).performClick();
		// BlogTest.adapter returns the list's BaseListAdapter, so its footer and loading flag can
		// be reached.
		BaseListAdapter rain = BlogTest.adapter((ListView) again.findViewById(R.id.lvlisttopic));
		// Of the 21 matching topics, the first page holds 20. Clicking the footer loads the 21st,
		// and loading turning false marks the end of that request.
		until(() -> rain.getCount() == 20);
		rain.pageView.getView().performClick();
		until(() -> !rain.loading);
		assertEquals(21, rain.getCount());
	}

	@Test
	public void subscriptionsListedAndDropped() throws Exception {
		login("ann8");
		// The calls below seed a post, look up its topic id by name, subscribe to that topic, add
		// a news subscription and collect the post. This gives the Subscribe screen something to
		// show under each of its tabs.
		String info = new JSONObject(send(new PublishBlogRequest("#周末去哪# 爬山", "", 22.54, 113.95, "深圳"), 0)).getString("info_id");
		TopicRequest t = new TopicRequest();
		t.searchTopicByName("周末去哪");
		String topic = new JSONArray(send(t, 0)).getJSONObject(0).getString("topic_id");
		t = new TopicRequest();
		t.setCollect(0, topic, CszbApp.getCurrentUserId());
		send(t, 0);
		send(new AddCollectRequest("2"), 0);
		send(new CollectRequest(0, info), 0);
		IndexCenter me = open(IndexCenter.class, new Intent(app(), IndexCenter.class));
		me.findViewById(R.id.btSubscribe).performClick();
		Subscribe sub = follow(Subscribe.class);
		ListView labels = (ListView) sub.findViewById(R.id.lvBlogLabel);
		until(() -> labels.getAdapter().getCount() == 2);
		assertEquals("交通", text(row(labels, 0), R.id.tvLabelName));
		labels.performItemClick(row(labels, 0), 0, 0);
		NewsListPage news = follow(NewsListPage.class);
		// Dropping the subscription on each detail screen and replaying its result must remove
		// exactly one row from the matching list, taking it from 2 to 1.
		news.collectButton.performClick();
		until(() -> news.collectType == 0);
		news.onBackPressed();
		shadowOf(sub).receiveResult(new Intent(sub, NewsListPage.class), Activity.RESULT_OK, shadowOf(news).getResultIntent());
		assertEquals(1, labels.getAdapter().getCount());
		sub.findViewById(R.id.tvTopic).performClick();
		ListView topics = (ListView) sub.findViewById(R.id.lvTopic);
		until(() -> topics.getAdapter().getCount() == 2);
		assertEquals("#周末去哪#", text(row(topics, 0), R.id.tvTopicName));
		topics.performItemClick(row(topics, 0), 0, 0);
		ContentBlog cb = follow(ContentBlog.class);
		// resultType 1 means the topic is subscribed, and it must become 0 after the button is
		// clicked.
		until(() -> cb.resultType == 1);
		cb.subscribeButton.performClick();
		until(() -> cb.resultType == 0);
		cb.onBackPressed();
		shadowOf(sub).receiveResult(new Intent(sub, ContentBlog.class), Activity.RESULT_OK, shadowOf(cb).getResultIntent());
		assertEquals(1, topics.getAdapter().getCount());
		sub.findViewById(R.id.tvBlog).performClick();
		ListView blogs = (ListView) sub.findViewById(R.id.lvBlog);
		until(() -> blogs.getAdapter().getCount() == 2);
		blogs.performItemClick(row(blogs, 0), 0, 0);
		BlogDetail bd = follow(BlogDetail.class);
		bd.collectButton.performClick();
		until(() -> bd.blogModel.getCollect() == 0);
		bd.onBackPressed();
		shadowOf(sub).receiveResult(new Intent(sub, BlogDetail.class), Activity.RESULT_OK, shadowOf(bd).getResultIntent());
		assertEquals(1, blogs.getAdapter().getCount());
		send(new CollectListRequest(1), 1);
	}

	@Test
	public void linksInPostsOpenTheirScreens() throws Exception {
		// ann9b is registered first and its id is kept, so the post by ann9a can mention it as
		// @ann9b[id].
		IndexHome home = login("ann9b");
		String b = CszbApp.getCurrentUserId();
		register("ann9a");
		String news = "http://www.citynews.example/index.php?r=mobile&id=4";
		send(new PublishBlogRequest("#狠吐槽# 看 " + news + " 和 http://www.example.com/a 问@ann9b[" + b + "]", "", 22.54, 113.95, "深圳"), 0);
		IndexDiscover d = open(IndexDiscover.class, new Intent(app(), IndexDiscover.class));
		until(() -> d.adAdapter.getRealCount() == 6);
		// Ad 3 opens the topic screen, matching the fourth entry in the discover test.
		d.adGallery.performItemClick(null, 3, 3);
		ContentBlog topic = follow(ContentBlog.class);
		until(() -> topic.blogList.getAdapter().getCount() == 3);
		TextView content = (TextView) row(topic.blogList, 1).findViewById(R.id.tvContent);
		// The displayed text keeps the mention but drops the bracketed user id.
		assertEquals("#狠吐槽# 看 " + news + " 和 http://www.example.com/a 问@ann9b", content.getText().toString());
		String opened = "";
		// Four clickable spans are expected, in order: the topic, the news link, the other web
		// link and the mention. Each one must open the screen shown in the expected string.
		ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
		for (ClickableSpan link : links) {
			link.onClick(content);
			opened += opened();
		}
		assertEquals(".ContentBlog[TOPIC_NAME]#狠吐槽# .DetailCityNews[ID]4 .WebPage[WEB_URL]http://www.example.com/a .PersonalCenter[USER_ID]" + b + " ", opened);
		// With the session cleared, clicking the mention and the add-news button must start
		// nothing and show the not-logged-in dialog instead.
		CszbApp.resetSession();
		links[3].onClick(content);
		home.findViewById(R.id.btAddNews).performClick();
		assertNull(shadowOf(app()).getNextStartedActivity());
		assertEquals("您还没有登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void commentsPageByTwelveAndFromTheArticle() throws Exception {
		login("ann10");
		// Thirteen comments are seeded on article 1, and a fourteenth is sent from the article's
		// own dialog.
		for (int i = 1; i <= 13; i++) send(new ArtCommentRequest("1", "评论" + i), 0);
		DetailCityNews news = open(DetailCityNews.class, new Intent(app(), DetailCityNews.class).putExtra("ID", 1));
		until(() -> "13条评论".equals(text(news, R.id.tvComments)));
		news.findViewById(R.id.btComment).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.etSendContent)).setText("评论14");
		dialog.findViewById(R.id.btSend).performClick();
		until(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// Idling one second lets the delayed refresh run, after which the WebView's last load is
		// the refreshAjax script url.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("javascript:refreshAjax(5)", shadowOf((WebView) news.findViewById(R.id.webView)).getLastLoadedUrl());
		news.findViewById(R.id.tvComments).performClick();
		NewsCommentList c = follow(NewsCommentList.class);
		ListView cl = (ListView) c.findViewById(R.id.lvComment);
		// The first page holds 12 comments, newest first, with the footer at position 12. Clicking
		// it loads the other two, so the count becomes 15, with the oldest at 13 and the footer at
		// 14.
		until(() -> cl.getAdapter().getCount() == 13);
		assertEquals("评论14", text(row(cl, 0), R.id.tvContent));
		row(cl, 12).performClick();
		until(() -> cl.getAdapter().getCount() == 15);
		assertEquals("评论1", text(row(cl, 13), R.id.tvContent));
		row(cl, 14).performClick();
		assertEquals("已是全部评论", c.commentAdapter.pageView.messageView.getText().toString());
		c.findViewById(R.id.btComment).performClick();
		c.findViewById(R.id.btCommentLoad).performClick();
		// Sending an empty comment must show the prompt toast.
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cameraShotCancelledPickAndSaveWithoutCard() throws Exception {
		login("ann11");
		Robolectric.setupContentProvider(Gallery.class, "media");
		ImageProgress ip = open(ImageProgress.class, new Intent(app(), ImageProgress.class));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = StartTest.nextStarted(app());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// No camera runs, so the test writes the shot itself to the file ImageProgress named for
		// the capture. The result then arrives with null data.
		try (FileOutputStream out = new FileOutputStream(ip.imageFile)) {
			Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(ip).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(30, ip.bitmap.getWidth());
		// A second ImageProgress whose pick is cancelled must finish itself.
		ImageProgress cancelled = open(ImageProgress.class, new Intent(app(), ImageProgress.class));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(cancelled).receiveResult(StartTest.nextStarted(app()), Activity.RESULT_CANCELED, null);
		assertTrue(cancelled.isFinishing());
		// With the card removed, saving must fail with a toast, and the save button must stay
		// visible.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ImageBrowser.start(ip, "news/3.jpg", null);
		ImageBrowser browser = follow(ImageBrowser.class);
		until(() -> browser.progressLayout.getVisibility() == View.GONE);
		browser.saveButton.performClick();
		until(() -> "保存失败:未插入SD卡".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, browser.saveButton.getVisibility());
	}
}
