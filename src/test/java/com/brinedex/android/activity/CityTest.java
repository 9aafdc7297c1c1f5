/*
 * Robolectric tests that drive the Home tab, the location held in LocationInfo, city switching,
 * the weather page, city impressions and city news notifications from start to end. The static
 * helpers register users through the Register screen and send requests directly through
 * RequestTask, draining the main looper so results are ready. They also open each activity from
 * the intent the app recorded and simulate taps, drags and dialog input. LocationInfo and the
 * CszbApp session are shared global state, so clean() resets them around every test. Most tests
 * call StartTest.start() first so the app is launched and located before their own steps, and each
 * test's steps depend on the pages and lists filled by earlier taps.
 */
package com.brinedex.android.activity;

import static com.brinedex.android.activity.StartTest.until;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.model.Comment;
import com.brinedex.android.model.Feed;
import com.brinedex.android.model.LabelItem;
import com.brinedex.android.request.BlogSearchRequest;
import com.brinedex.android.request.PublishBlogWithTagsRequest;
import com.brinedex.android.request.SendPrivateMsgRequest;
import com.brinedex.core.net.RequestTask;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.core.ui.UploadParams;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** Home, location, city and weather. */
@RunWith(RobolectricTestRunner.class)
public class CityTest {
	/**
	 * The Robolectric application; every activity a helper starts is recorded on its shadow, which
	 * is where follow and the tests read started intents from.
	 */
	static Application app() { return RuntimeEnvironment.getApplication(); }

	/**
	 * Runs the activity through setup (create, start, resume and the visible steps) and returns
	 * it; the intent becomes its getIntent(), so extras put on it reach the screen.
	 */
	static <T extends Activity> T open(Class<T> cls, Intent i) { return Robolectric.buildActivity(cls, i).setup().get(); }

	/**
	 * Takes the next intent the app started and fails unless it targets cls, so a screen opening
	 * in an unexpected order breaks the test here rather than later.
	 */
	static <T extends Activity> T follow(Class<T> cls) throws InterruptedException {
		Intent i = StartTest.nextStarted(app());
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return open(cls, i);
	}

	/**
	 * Throws a ClassCastException if the id is not a TextView and a NullPointerException if the
	 * activity has no such view.
	 */
	static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

	/** Registers (so logs in) a new user through the app's Register screen; returns its id. */
	static String login(String name) throws Exception {
		// Drains every queued start left by StartTest.start, so the follow below sees the
		// RegisterModify start caused by this registration and not an older one.
		while (shadowOf(app()).getNextStartedActivity() != null) {} // what the start left
		Register r = open(Register.class, new Intent(app(), Register.class));
		((EditText) r.findViewById(R.id.etLoginId)).setText(name);
		((EditText) r.findViewById(R.id.etPwd1)).setText("secret1");
		((EditText) r.findViewById(R.id.etPwd2)).setText("secret1");
		// Both password fields hold the same value; the follow asserts that registration moved on
		// to RegisterModify, which means it succeeded.
		r.findViewById(R.id.btRegister).performClick();
		follow(RegisterModify.class);
		// The current user is whoever registered last, so calling login twice leaves the second
		// user signed in, which homeShowsCityWeatherMessageAndNews relies on.
		return CszbApp.getCurrentUserId();
	}

	/** Sends a request straight to the stand-in (test set-up), as the given session. */
	static TaskResult send(UploadParams request, String session) {
		// With a null session the request is sent unchanged; a non-null key lets a test act as
		// another user, such as the first user whose key it saved before the second login.
		if (session != null) request.put("session", session);
		// A one-element array lets the anonymous handler hand its result out of the callback.
		TaskResult[] out = new TaskResult[1];
		new RequestTask(request, new ResultHandler() {
			@Override
			public void taskResult(int code, TaskResult result) { out[0] = result; }
		}).execute();
		// Idling the main looper runs the posted handler callback; if the result has not been
		// delivered by then, out[0] is still null and the caller gets null.
		shadowOf(Looper.getMainLooper()).idle();
		return out[0];
	}

	/** Pulls the list down and lets go, as a finger would. */
	static void pull(View list) {
		// Every event shares one timestamp; only the positions change, so the list sees a downward
		// drag from y 10 followed by a release.
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The moves go to y 300, 600, 900 and 1200; 1500 is not below 1300, so the loop stops
		// after four moves.
		for (int y = 300; y < 1300; y += 300) list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1200, 0));
	}

	static NotificationManager notifications() { return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE); }

	/** Opens ChangeCity from the Home tab's title and waits for the hot cities. */
	static ChangeCity changeCity(IndexHome home) throws Exception {
		// Tapping the title starts ChangeCity; hotCityAdapter is set by the page's own load, so
		// the helper waits for it before returning.
		home.findViewById(R.id.tvTitle).performClick();
		ChangeCity page = follow(ChangeCity.class);
		until(() -> page.hotCityAdapter != null);
		return page;
	}

	/** A small picture file, as a camera would leave it. */
	static File picture(File f) throws Exception {
		// Creates the parent folders so the write also works for a path such as a camera output
		// target whose folder does not exist yet.
		f.getParentFile().mkdirs();
		// Files.write with no options creates the file or truncates an existing one, so repeated
		// calls leave exactly these bytes.
		Files.write(f.toPath(), Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAAEElEQVR4XmMwTjsDRww4OQA/XBC9bByKiQAAAABJRU5ErkJggg=="));
		return f;
	}

	/** Publishes a picture post with the city's tag for the logged-in user (test set-up). */
	static void publish(String text) throws Exception {
		// The coordinates and the address "深圳-科技园路" match the location the other tests assert, and
		// the tag "印象" is the one later read back from getTagNames().
		PublishBlogWithTagsRequest r = new PublishBlogWithTagsRequest("印象", text, 22.54, 113.95, "深圳-科技园路");
		// Every call reuses the same cache file p.png, rewriting it before the upload.
		r.setPictureFile(picture(new File(app().getCacheDir(), "p.png")));
		// With a null session the request goes out with whatever session it already carries; a
		// failed publish stops the test here.
		assertEquals("成功", send(r, null).getMessage());
	}

	/** Opens City impressions from the Home tab's menu and waits for the intro and the gallery. */
	static CityInfo cityInfo(int count) throws Exception {
		// The menu button opens an alert dialog, and its item 2 leads to City impressions.
		IndexHome home = open(IndexHome.class, new Intent(app(), IndexHome.class));
		home.findViewById(R.id.ibtMoreChoice).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		CityInfo info = follow(CityInfo.class);
		// The count includes the city intro at gallery position 0: one published post gives "1 /
		// 2", and the post sits at position 1.
		until(() -> info.cityInfo != null && text(info, R.id.tvImagePosition).equals("1 / " + count));
		return info;
	}

	/**
	 * Fills the newest dialog's text field and taps its send button; callers first tap whatever
	 * opens the comment dialog.
	 */
	static void sendDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.etSendContent)).setText(text);
		d.findViewById(R.id.btSend).performClick();
	}

	/**
	 * Running before and after every test means one test's location or session, even from a
	 * failure, never reaches the next.
	 */
	@Before
	@After
	public void clean() {
		LocationInfo.reset();
		CszbApp.resetSession();
	}

	@Test
	public void homeShowsCityWeatherMessageAndNews() throws Exception {
		// hotpot registers first and its session key is saved; annie then becomes the signed-in
		// user, and hotpot's key is used to message her.
		StartTest.start();
		login("hotpot");
		String bSession = CszbApp.getSessionKey();
		String a = login("annie");
		send(new SendPrivateMsgRequest(a, "晚上吃火锅"), bSession);
		IndexHome home = open(IndexHome.class, new Intent(app(), IndexHome.class));
		// Home loads the message asynchronously, so the test polls until it appears.
		until(() -> text(home, R.id.tvMsgContent).equals("晚上吃火锅"));
		assertEquals("hotpot", text(home, R.id.tvMsgSenderName));
		assertEquals("深圳直播", text(home, R.id.tvTitle));
		// The info line is formed as low~high temperature, the weather, two spaces, then the
		// located address.
		until(() -> text(home, R.id.tvCityInfo).equals("24~30℃ 阵雨  深圳-科技园路"));
		ListView list = (ListView) home.findViewById(R.id.lvIndex);
		until(() -> list.getCount() == 4);
		// the news list is cached for the next time the tab opens
		assertEquals(4, ((ListView) Robolectric.buildActivity(IndexHome.class).create().get().findViewById(R.id.lvIndex)).getCount());
		// After a new message, the pull gesture must reload the message box and show the newer
		// text.
		send(new SendPrivateMsgRequest(a, "改吃烧烤"), bSession);
		pull(list);
		until(() -> text(home, R.id.tvMsgContent).equals("改吃烧烤"));
		// getView builds the row at position 2 straight from the adapter, without needing a layout
		// pass.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("全国摄影大赛征稿", ((TextView) row.findViewById(R.id.tvNewsTitle)).getText().toString());
		row.findViewById(R.id.rlNews).performClick();
		Intent group = StartTest.nextStarted(app());
		// Joining the class name and the "class" extra lets one assert check both.
		assertEquals(PushNewsListPage.class.getName() + " 活动", group.getComponent().getClassName() + " " + group.getStringExtra("class"));
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(PrivateMsgIndex.class.getName(), StartTest.nextStarted(app()).getComponent().getClassName());
	}

	@Test
	public void locationFixReachesTheAppAndWaitingScreens() throws Exception {
		IndexHome home = StartTest.start();
		// These values come from the location the app obtained during start().
		assertEquals(101280601, LocationInfo.getCityCode());
		assertEquals("深圳-科技园路", LocationInfo.getAddress());
		assertEquals(113.95, LocationInfo.getLongitude(), 1e-9);
		// syncLocation asked for the city's latest news
		until(() -> shadowOf(notifications()).size() == 1);
		// a screen opened before a fix waits for it
		LocationInfo.reset();
		// After the reset there is no location, so the weather page opened here must wait and fill
		// itself once startLocation delivers one.
		WeatherPage weather = open(WeatherPage.class, new Intent(home, WeatherPage.class));
		((CszbApp) app()).startLocation();
		until(() -> text(weather, R.id.tvCityName).equals("深圳"));
		// With nothing chosen, the chosen city code equals the located one.
		assertEquals(101280601, LocationInfo.getCityCodeChoosed());
	}

	@Test
	public void weatherTodayFiveDaysRefreshAndPages() throws Exception {
		IndexHome home = StartTest.start();
		home.findViewById(R.id.tvCityInfo).performClick();
		WeatherPage w = follow(WeatherPage.class);
		until(() -> text(w, R.id.tvCityName).equals("深圳"));
		assertEquals("阵雨", text(w, R.id.tvWeatherStr));
		assertEquals("30℃~24℃", text(w, R.id.tvTemperature));
		assertEquals("南风3-4级  2013年5月20日  星期一", text(w, R.id.tvWeatherInfo));
		assertEquals("星期二 31℃~25℃ 多云", text(w, R.id.tvTime1) + " " + text(w, R.id.tvInfoTemp1) + " " + text(w, R.id.tvInfo1));
		assertEquals("星期六 31℃~25℃ 晴", text(w, R.id.tvTime5) + " " + text(w, R.id.tvInfoTemp5) + " " + text(w, R.id.tvInfo5));
		// each day's own icon: 多云 1, 雷阵雨 4, 多云 1, 晴 0, 晴 0
		assertEquals("14100", w.weather.getImage(0) + w.weather.getImage(1) + w.weather.getImage(2) + w.weather.getImage(3) + w.weather.getImage(4));
		ImageView icon = (ImageView) w.findViewById(R.id.ivWeather5);
		// Polls until the fifth icon holds a loaded bitmap 4 pixels wide.
		until(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 4);
		((TextView) w.findViewById(R.id.tvCityName)).setText("");
		w.findViewById(R.id.ibtRefresh).performClick();
		// The progress bar shows straight after the tap, so the refresh itself finishes later.
		assertEquals(View.VISIBLE, w.findViewById(R.id.pbRefresh).getVisibility());
		// The refresh is done once the name is back and the refresh button is shown again in place
		// of the progress bar.
		until(() -> text(w, R.id.tvCityName).equals("深圳") && w.findViewById(R.id.ibtRefresh).getVisibility() == View.VISIBLE);
		ViewFlipper pages = (ViewFlipper) w.findViewById(R.id.vfWeatherOther);
		// The right arrow flips the ViewFlipper to page 1 and reveals the left arrow, which flips
		// it back to page 0.
		w.findViewById(R.id.ibtRight).performClick();
		assertEquals(1, pages.getDisplayedChild());
		assertEquals(View.VISIBLE, w.findViewById(R.id.ibtLeft).getVisibility());
		w.findViewById(R.id.ibtLeft).performClick();
		assertEquals(0, pages.getDisplayedChild());
	}

	@Test
	public void changeCityBySearchOrLocationReloadsHome() throws Exception {
		StartTest.start();
		// Keeping the controller lets the test pause and resume Home around ChangeCity, as happens
		// when another screen covers the tab.
		ActivityController<IndexHome> c = Robolectric.buildActivity(IndexHome.class, new Intent(app(), IndexHome.class)).setup();
		IndexHome home = c.get();
		ChangeCity page = changeCity(home);
		c.pause();
		assertEquals(4, ((GridView) page.findViewById(R.id.gv_city)).getCount());
		assertEquals("深圳  深圳-科技园路", text(page, R.id.tvLocationNow));
		EditText name = (EditText) page.findViewById(R.id.etCity);
		ListView found = (ListView) page.findViewById(R.id.lvCitys);
		// Searching by one character: "杭" lists Hangzhou first, with the province as the value and
		// the city as the label.
		name.setText("杭");
		assertEquals("浙江 杭州", ((LabelItem) found.getItemAtPosition(0)).getValue() + " " + ((LabelItem) found.getItemAtPosition(0)).getLabel());
		name.setText("北");
		assertEquals(1, found.getCount());
		// Tapping the only "北" match chooses it and finishes the page.
		found.performItemClick(null, 0, 0);
		assertTrue(page.isFinishing());
		// The result is handed to Home by hand because each activity is driven separately in the
		// test.
		shadowOf(home).receiveResult(new Intent(home, ChangeCity.class), Activity.RESULT_OK, new Intent());
		c.resume();
		assertEquals("北京直播", text(home, R.id.tvTitle));
		// The weather now follows the chosen city, while the address stays the located one.
		until(() -> text(home, R.id.tvCityInfo).equals("15~28℃ 晴  深圳-科技园路"));
		// the chosen city outlives saving and restoring the location
		((CszbApp) app()).saveLocation();
		LocationInfo.reset();
		((CszbApp) app()).restoreLocation();
		assertEquals("北京 深圳", LocationInfo.getCityChoosed() + " " + LocationInfo.getCity());
		// Beijing's groups; 交通's article has no picture, and its group page still lists it
		ListView index = (ListView) home.findViewById(R.id.lvIndex);
		// Beijing's home list has six rows, and row 2 opens its 交通 group.
		until(() -> index.getCount() == 6);
		index.getAdapter().getView(2, null, index).findViewById(R.id.rlNews).performClick();
		PushNewsListPage group = follow(PushNewsListPage.class);
		ListView articles = (ListView) group.findViewById(R.id.lvNewsList);
		until(() -> articles.getCount() == 3);
		// Row 1 of the group page is the article without a picture, which still gets a title.
		assertEquals("交通 地铁新线试运行", text(group, R.id.tvNewsClass) + " " + ((TextView) articles.getAdapter().getView(1, null, articles).findViewById(R.id.tvOneTitle)).getText());
		// back to the located city
		page = changeCity(home);
		c.pause();
		// Tapping the current location row chooses the located city again and finishes the page.
		page.findViewById(R.id.tvLocationNow).performClick();
		assertTrue(page.isFinishing());
		c.resume();
		assertEquals("深圳直播", text(home, R.id.tvTitle));
	}

	@Test
	public void pushedMessageShowsTheSendersProfile() throws Exception {
		StartTest.start();
		String b = login("pusher");
		login("reader");
		IndexHome home = open(IndexHome.class, new Intent(app(), IndexHome.class));
		// Delivers a push as a broadcast to Home, naming b as sender; Home must resolve b to the
		// name pusher.
		app().sendBroadcast(new Intent("IndexHome_message").putExtra("IndexHome_Evmodel", new org.androidpn.client.c("新消息来了", b, "1369000000")));
		until(() -> text(home, R.id.tvMsgSenderName).equals("pusher"));
		assertEquals("新消息来了", text(home, R.id.tvMsgContent));
		// The unread-count badge appears once a pushed message arrives.
		assertEquals(View.VISIBLE, home.findViewById(R.id.tvMsgNum).getVisibility());
	}

	@Test
	public void cityImpressionsShowIntroGalleryAndMorePictures() throws Exception {
		StartTest.start();
		login("seeker");
		// Sixteen posts numbered 1 to 16, so the newest is 16 and the oldest is 1.
		for (int i = 1; i <= 16; i++) publish("#深圳印象# 第" + i + "张@seeker");
		// With sixteen posts the gallery reports 11 entries, counting the intro at position 0.
		CityInfo info = cityInfo(11);
		Gallery gallery = (Gallery) info.findViewById(R.id.gyImage);
		gallery.setSelection(1);
		// Position 1 shows the newest post's text without the @ mention, and position 0 shows the
		// city intro.
		until(() -> text(info, R.id.tvCityText).equals("#深圳印象# 第16张"));
		gallery.setSelection(0);
		until(() -> text(info, R.id.tvCityText).equals("  深圳，海边的年轻城市，有科技园和红树林。"));
		info.findViewById(R.id.rlGetMore).performClick();
		CityInfoPic pics = follow(CityInfoPic.class);
		GridView grid = (GridView) pics.findViewById(R.id.gvAlbum);
		// The more-pictures page first lists 15; tapping the tips loads the last one, post 1 at
		// index 15, and the tips then say there are no more.
		until(() -> grid.getCount() == 15);
		assertEquals("深圳印象", text(pics, R.id.tvCityName));
		assertEquals("点我还有更多照片哦~", text(pics, R.id.tvTips));
		pics.findViewById(R.id.tvTips).performClick();
		until(() -> grid.getCount() == 16);
		assertEquals("#深圳印象# 第1张@seeker", ((Feed) grid.getItemAtPosition(15)).getContent());
		assertEquals("就这么多照片了", text(pics, R.id.tvTips));
	}

	@Test
	public void postCityImpressionWithPictureTextAndContacts() throws Exception {
		StartTest.start();
		String friend = login("friend");
		login("poster");
		CityInfo info = cityInfo(1);
		// Tapping comment starts ImageProgress to take a picture; toPicture is kept so its result
		// can be handed back to info.
		info.findViewById(R.id.rlComment).performClick();
		Intent toPicture = StartTest.nextStarted(app());
		ImageProgress progress = open(ImageProgress.class, toPicture);
		// Robolectric has no media provider to scan a file:// camera target for an app below API 30.
		app().getApplicationInfo().targetSdkVersion = 30;
		// The target SDK is raised only around choosing item 0, the camera, and restored to 17
		// afterwards, so the rest of the test runs with the app's own target.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		app().getApplicationInfo().targetSdkVersion = 17;
		Intent camera = shadowOf(progress).getNextStartedActivity();
		// The picture is written at the camera intent's output path, so the result handed over
		// next finds a file there.
		picture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(progress).receiveResult(camera, Activity.RESULT_OK, new Intent());
		progress.findViewById(R.id.ibtSave).performClick();
		until(progress::isFinishing);
		// ImageProgress's result intent goes back to CityInfo, which then starts
		// CityMemoryContent.
		shadowOf(info).receiveResult(toPicture, Activity.RESULT_OK, shadowOf(progress).getResultIntent());
		Intent toContent = StartTest.nextStarted(app());
		CityMemoryContent content = open(CityMemoryContent.class, toContent);
		EditText text = (EditText) content.findViewById(R.id.etContent);
		// 301 characters make the counter read -1, and uploading then shows the over-limit toast
		// and does not post.
		text.setText(new String(new char[301]).replace('\0', '长'));
		assertEquals("-1", text(content, R.id.tvWordsCount));
		content.findViewById(R.id.ibtUpLoadPic).performClick();
		assertEquals("字数超出", ShadowToast.getTextOfLatestToast());
		text.setText("海边的日落");
		content.findViewById(R.id.llAtPerson).performClick();
		Intent contacts = StartTest.nextStarted(app());
		assertEquals(ContactPage.class.getName(), contacts.getComponent().getClassName());
		// The contact chooser's reply is a JSON array of nickName and userId pairs, as ContactPage
		// returns it in MeTest.
		shadowOf(content).receiveResult(contacts, Activity.RESULT_OK,
				new Intent().putExtra("CHOOSE_USER", "[{\"nickName\":\"friend\",\"userId\":\"" + friend + "\"}]"));
		content.findViewById(R.id.ibtUpLoadPic).performClick();
		until(content::isFinishing);
		// CityInfo reloads when handed OK with null data, and its gallery grows to intro plus one
		// post.
		shadowOf(info).receiveResult(toContent, Activity.RESULT_OK, null);
		until(() -> text(info, R.id.tvImagePosition).equals("1 / 2"));
		Feed posted = (Feed) ((Gallery) info.findViewById(R.id.gyImage)).getItemAtPosition(1);
		// The posted text is the tag, the typed text and then the mention as @nickname[id].
		assertEquals("#深圳印象# 海边的日落 @friend[" + friend + "]", posted.getContent());
		assertEquals("印象", posted.getTagNames()[0]);
		assertTrue(posted.getPicture().startsWith("pic/"));
	}

	@Test
	public void impressionDetailCommentsForwardsAndResends() throws Exception {
		StartTest.start();
		login("viewer");
		publish("#深圳印象# 红树林@viewer");
		CityInfo info = cityInfo(2);
		((Gallery) info.findViewById(R.id.gyImage)).performItemClick(null, 1, 0);
		CityMemoryDetail detail = follow(CityMemoryDetail.class);
		assertEquals("viewer", text(detail, R.id.tvUserName));
		assertEquals("#深圳印象# 红树林", text(detail, R.id.tvContent));
		assertEquals("  深圳-科技园路", text(detail, R.id.tvLocation));
		ListView comments = (ListView) detail.findViewById(R.id.lvComment);
		// The comment icon opens a dialog that sendDialog fills and sends.
		detail.findViewById(R.id.ivComments).performClick();
		sendDialog("真美");
		until(() -> detail.commentAdapter.getCount() == 1);
		// a tapped comment offers to comment on the post again
		comments.performItemClick(null, 1, 0);
		// Tapping a comment opens a menu whose item 1 opens the comment dialog on the post again.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		sendDialog("同感");
		until(() -> detail.commentAdapter.getCount() == 2);
		// The newest comment is first: "同感" at index 0.
		assertEquals("同感", ((Comment) detail.commentAdapter.getItem(0)).getContent());
		detail.findViewById(R.id.ivReSend).performClick();
		WriteForward forward = follow(WriteForward.class);
		((EditText) forward.findViewById(R.id.etContent)).setText("转给大家");
		forward.findViewById(R.id.btPublish).performClick();
		until(forward::isFinishing);
		// The post is fetched directly and its first JSON object is rebuilt as a Feed to read its
		// forward count, which the forward raised to 1.
		Feed shared = new Feed(new JSONArray(send(new BlogSearchRequest(detail.memoryId, 2), null).getResult()).getJSONObject(0).toString());
		assertEquals("1", shared.getForwardCount());
		// a thrown picture's detail (as a throw record opens it) resends it to shake
		Intent thrown = new Intent(app(), CityMemoryDetail.class).putExtra("UID", detail.memoryId).putExtra("RESEND_ID", "7")
				.putExtra("INFO_ID", "8").putExtra("SEND_UID", "9").putExtra("USER_NICKNAME", "ann").putExtra("FK_UID", detail.memoryId)
				.putExtra("MSG_CONTENT", "看海").putExtra("re_fk_uid", "");
		CityMemoryDetail held = open(CityMemoryDetail.class, thrown);
		// Opened with the thrown-picture extras, the detail shows the content prefixed with the
		// "#丢三拉四#" tag.
		until(() -> held.contentView.getText().toString().equals("#丢三拉四# #深圳印象# 红树林"));
		Intent[] next = new Intent[1];
		// The tap is repeated on every poll until some activity has been started, and that intent
		// is kept in next[0].
		until(() -> { held.findViewById(R.id.ivReSend).performClick(); return (next[0] = shadowOf(app()).getNextStartedActivity()) != null; });
		CityMemoryContent resend = open(CityMemoryContent.class, next[0]);
		resend.findViewById(R.id.btOk).performClick();
		Intent shake = StartTest.nextStarted(app());
		assertEquals(ShakePicSendPage.class.getName(), shake.getComponent().getClassName());
		// The shake page gets PIC_NAME built as @nickname[SEND_UID]:MSG_CONTENT, and URL set to
		// the post's picture.
		assertEquals("@ann[9]:看海 " + shared.getPicture(), shake.getStringExtra("PIC_NAME") + " " + shake.getStringExtra("URL"));
	}

	/**
	 * The shadow's title and text joined by one space, so one assert can check both.
	 */
	static String shown(Notification n) { return shadowOf(n).getContentTitle() + " " + shadowOf(n).getContentText(); }

	@Test
	public void cityNewsIsAnnouncedOncePerItem() throws Exception {
		IndexHome home = StartTest.start();
		ShadowNotificationManager bar = shadowOf(notifications());
		until(() -> bar.size() == 1);
		Notification n = bar.getAllNotifications().get(0);
		assertEquals("深圳新闻 全国摄影大赛征稿", shown(n));
		// The notification's intent carries the news item id in the ID extra.
		assertEquals(4, shadowOf(n.contentIntent).getSavedIntent().getIntExtra("ID", 0));
		// Cancelling leaves the bar empty, so later size checks count only new notifications.
		notifications().cancelAll();
		// another city: its latest news is announced, once
		for (int i = 0; i < 2; i++) {
			ChangeCity page = changeCity(home);
			((GridView) page.findViewById(R.id.gv_city)).performItemClick(null, 0, 0);
			assertEquals("北京", LocationInfo.getCityChoosed());
			// Polls up to 40 times, 50 ms apart, stopping early once something is posted; on the
			// second pass it waits the full time, giving a repeat the chance to appear.
			for (int t = 0; t < 40 && bar.size() == 0; t++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
			assertEquals(i == 0 ? "北京新闻 地铁新线试运行" : null, bar.size() == 0 ? null : shown(bar.getAllNotifications().get(0)));
			notifications().cancelAll();
		}
		// the service asks for the chosen city's latest news
		Robolectric.buildService(CityChangesService.class).create().startCommand(0, 1);
		until(() -> bar.size() == 1);
		n = bar.getAllNotifications().get(0);
		assertEquals("北京新闻 地铁新线试运行 2", shown(n) + " " + shadowOf(n.contentIntent).getSavedIntent().getIntExtra("ID", 0));
	}

	@Test
	public void cityRulesFailedFixNothingChosenAndNoWeather() throws Exception {
		StartTest.start();
		LocationInfo.reset();
		ChangeCity page = open(ChangeCity.class, new Intent(app(), ChangeCity.class));
		// Sets the system property read when startLocation runs; with this value the page keeps
		// showing the locating text.
		System.setProperty("stub.location", "63,0,0,,,,");
		((CszbApp) app()).startLocation();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("正在定位...", text(page, R.id.tvLocationNow));
		// With no city located or chosen, confirming only shows a toast and the page stays open.
		page.findViewById(R.id.btChangeCity).performClick();
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
		// With this value the location resolves to Hangzhou, and confirming then finishes the
		// page.
		System.setProperty("stub.location", "161,30.27,120.15,浙江省,杭州市,西湖区,文三路");
		((CszbApp) app()).startLocation();
		until(() -> text(page, R.id.tvLocationNow).equals("杭州  杭州-文三路"));
		page.findViewById(R.id.btChangeCity).performClick();
		assertTrue(page.isFinishing());
		// a city the weather service does not know
		WeatherPage w = open(WeatherPage.class, new Intent(app(), WeatherPage.class));
		// The weather page for Hangzhou shows the update-failed toast and leaves the refresh
		// button visible for another try.
		until(() -> "天气更新失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, w.findViewById(R.id.ibtRefresh).getVisibility());
	}
}
