/*
 * Drives the account and settings pages end to end under Robolectric, with replies from the Server
 * class. Each test calls start first and sets up accounts by sending the app's own requests
 * through call. It then taps views and builds each page the app starts with follow, so pages come
 * in the order the app opens them. Requests finish on pool threads, so waits go through until.
 * State carries between steps in CszbApp's static session, the stored accounts and system
 * properties, which are cleared after use.
 */
package com.brinedex.android.activity;

import static com.brinedex.android.activity.StartTest.until;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinedex.android.model.LoginUser;
import com.brinedex.android.request.LoginRequest;
import com.brinedex.android.request.RegisterRequest;
import com.brinedex.android.request.ThreeExistRequest;
import com.brinedex.android.request.UserCenterRequest;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.core.ui.UploadParams;
import com.brinedex.app.AppDirs;
import com.brinedex.stub.server.Server;
import com.brinedex.util.CrashHandler;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Account and settings jobs, from the app's start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app with the SD card mounted. */
	static IndexHome start() throws Exception {
		// FileUtils.isSdCardAvailable compares exactly this state with MEDIA_MOUNTED, so it is set
		// before the app starts.
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		return StartTest.start();
	}

	static <T extends Activity> T open(Class<T> c) {
		// setup takes the page through create, start and resume, so its views are built and its
		// lifecycle code has run.
		return Robolectric.buildActivity(c, new Intent(app(), c)).setup().get();
	}

	/** Opens the next activity the app starts. */
	static Activity follow() throws Exception {
		// The class comes from the intent's component name, so any page can be followed without
		// knowing its type. The page gets the same intent, with its extras.
		Intent i = StartTest.nextStarted(app());
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
	}

	/** Runs a request of the app's own and returns its reply. */
	static TaskResult call(UploadParams p) throws InterruptedException {
		// A one-element array lets the handler, run on a pool thread, hand the reply back. The
		// status is ignored, so a failed reply is returned like any other.
		TaskResult[] r = new TaskResult[1];
		RequestExecutor.execute(p, new ResultHandler() {
			public void taskResult(int status, TaskResult t) {
				r[0] = t;
			}
		});
		until(() -> r[0] != null);
		return r[0];
	}

	static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Clicks an item of the newest alert dialog, which is how ActionSheet shows its choices. The
	 * index is the same one the sheet's listener receives.
	 */
	static void item(int which) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	/** Fills the fields, taps the button and checks the toast, for each row: values..., toast. */
	static void refuse(Activity a, int button, int[] fields, String[][] rows) {
		// Fields aren't cleared between rows, so the last row's values stay typed in. For example,
		// after the register rows etPwd1 still holds secret1 when the test retypes only the name
		// and etPwd2.
		for (String[] r : rows) {
			for (int i = 0; i < fields.length; i++) type(a, fields[i], r[i]);
			tap(a, button);
			// Column fields.length holds the toast expected for that row.
			assertEquals(r[fields.length], toast());
		}
	}

	/** Logs in through LoginPage and follows the restart to IndexHost. */
	static IndexHost login(LoginPage page, String name, String pwd) throws Exception {
		type(page, R.id.etLoginId, name);
		type(page, R.id.etPassword, pwd);
		tap(page, R.id.btLogin);
		// A successful login restarts the app: StartPage opens first, then IndexHost. The cast
		// fails if the login was refused.
		assertTrue(follow() instanceof StartPage);
		return (IndexHost) follow();
	}

	static IndexHost loginFromSettings(String name, String pwd) throws Exception {
		// In these tests, LoginPage is reached through the settings page's login button.
		tap(open(IndexSet.class), R.id.btLogin);
		return login((LoginPage) follow(), name, pwd);
	}

	/** Picks a photo in the started picker and hands back its crop, as the gallery would. */
	static void pickAvatar(Activity a) throws Exception {
		// The crop starts only after the picker's result arrives, so the results are given in this
		// order. First a content URI goes to the picker, then a 180x180 bitmap goes to the crop
		// under the data extra.
		Intent pick = StartTest.nextStarted(app());
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		shadowOf(a).receiveResult(StartTest.nextStarted(app()), Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(180, 180, Bitmap.Config.ARGB_8888)));
	}

	/** Hands the finished page's result back to the page that started it. */
	static void result(Activity page, Activity child) throws Exception {
		// The child's own intent is the one the parent started it with, which lets the shadow find
		// the request code. Waiting for it to finish first means its result code and intent have
		// been set.
		until(child::isFinishing);
		shadowOf(page).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Opens the own PersonalCenter from the Center tab's header. */
	static PersonalCenter personalCenter() throws Exception {
		IndexCenter c = open(IndexCenter.class);
		// The header is tapped only once the user has loaded. The returned page also has its
		// userInfo loaded, since callers read it.
		until(() -> c.user != null);
		tap(c, R.id.rlHead);
		PersonalCenter pc = (PersonalCenter) follow();
		until(() -> pc.userInfo != null);
		return pc;
	}

	/** Picks an item of PersonalCenter's action sheet and opens the page it starts. */
	static Activity action(PersonalCenter pc, int which) throws Exception {
		// ibtModifyInfo opens the sheet. In these tests item 1 leads to ModifyUserInfo, 2 to
		// ModifyUserIcon and 3 to ModifyPassword.
		tap(pc, R.id.ibtModifyInfo);
		item(which);
		return follow();
	}

	static AccountManage accounts(int count) throws Exception {
		tap(open(IndexSet.class), R.id.btIdManage);
		AccountManage m = (AccountManage) follow();
		// The list fills after the page opens, so the wait is for the expected row count; any
		// other count keeps waiting.
		until(() -> ((ListView) m.findViewById(R.id.lvAccount)).getCount() == count);
		return m;
	}

	/** Presses the list's row as long as a long press takes, then lets go. */
	static void longPress(ListView list, int position) {
		// getChildAt counts visible rows, so position matches the adapter position only while the
		// list shows its top.
		View row = list.getChildAt(position);
		// Five pixels inside the row's top-left corner puts the touch on that row.
		float x = row.getLeft() + 5, y = row.getTop() + 5;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Running the main looper past the long-press timeout, plus 200 ms, lets the pending
		// long-press callback fire before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		// Runs what the long press posted, such as the confirm dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void registerLogsInAndSavesTheProfile() throws Exception {
		start();
		// Register is reached through settings, then LoginPage and its register button.
		tap(open(IndexSet.class), R.id.btLogin);
		tap(follow(), R.id.btRegister);
		Register reg = (Register) follow();
		type(reg, R.id.etLoginId, "bob02");
		type(reg, R.id.etPwd1, "secret2");
		type(reg, R.id.etPwd2, "secret2");
		tap(reg, R.id.btRegister);
		RegisterModify mod = (RegisterModify) follow();
		// Registering logs in at once, before the profile is saved, and the name field starts with
		// the login id.
		assertTrue(CszbApp.hasSession());
		assertEquals("bob02", text(mod, R.id.etUserName));
		// One tap on the sex button gives sex 1, as read back below.
		tap(mod, R.id.ibtUserSex);
		type(mod, R.id.etUserName, "小鲍");
		// Item 1 of the icon sheet starts the picker, which pickAvatar checks is ACTION_PICK.
		tap(mod, R.id.btModifyIcon);
		item(1);
		pickAvatar(mod);
		// Saving waits until the cropped photo is written, so the photo goes with the profile.
		until(() -> mod.photoFile != null && mod.photoFile.exists());
		tap(mod, R.id.btSave);
		assertTrue(follow() instanceof StartPage);
		assertTrue(follow() instanceof IndexHost);
		// The server's copy is read back, so the checks cover what was stored rather than the
		// page. The head photo path starts with pic/.
		JSONObject u = new JSONObject(call(new UserCenterRequest(CszbApp.getCurrentUserId())).getResult()).getJSONObject("user");
		assertEquals("小鲍", u.getString("user_nickname"));
		assertEquals(1, u.getJSONObject("userInfo").getInt("user_sex"));
		assertTrue(u.getString("user_head_photo").startsWith("pic/"));
	}

	@Test
	public void loginFromSettingsOpensTheCenterTab() throws Exception {
		start();
		// The account is registered by a direct request, so only the login goes through the pages.
		call(new RegisterRequest("ann01", "secret1"));
		IndexSet set = open(IndexSet.class);
		// Without a session the logout button is hidden.
		assertEquals(View.GONE, set.findViewById(R.id.btLogout).getVisibility());
		tap(set, R.id.btLogin);
		LoginPage page = (LoginPage) follow();
		// Empty fields are refused with a toast.
		tap(page, R.id.btLogin);
		assertEquals(page.getString(R.string.please_input_id_and_pwd), toast());
		IndexHost host = login(page, "ann01", "secret1");
		assertTrue(CszbApp.hasSession());
		// the Home tab checks the session with the server, which knows it
		ActivityController<IndexHome> home = Robolectric.buildActivity(IndexHome.class, new Intent(host, IndexHome.class));
		shadowOf(home.get()).setParent(host);
		home.setup();
		// requested turning false marks the check as done. A session the server knows stays, and
		// no dialog is shown, unlike in aSessionUsedElsewhereIsDroppedAndLoginOffered.
		until(() -> !home.get().requested);
		assertTrue(CszbApp.hasSession());
		assertNull(home.get().dialog);
		((RadioGroup) host.findViewById(R.id.rgIndex)).check(R.id.rbtCenter);
		assertEquals("CENTER", host.getTabHost().getCurrentTabTag());
		IndexCenter center = open(IndexCenter.class);
		// The Center tab shows the logged-in name once its data has loaded.
		until(() -> text(center, R.id.tvUserName).equals("ann01"));
	}

	@Test
	public void platformLoginOfAFirstTimeUserGoesOnToRegisterModify() throws Exception {
		start();
		// The property's values reach the login: its third field shows up below as the user name.
		// It is cleared straight after the tap, before the next page is followed.
		System.setProperty("stub.oauth.sina", "w1001,tok,微博安,http://head.example/1.jpg,2");
		tap(open(IndexSet.class), R.id.btLogin);
		LoginPage page = (LoginPage) follow();
		tap(page, R.id.btSinaLogin);
		System.clearProperty("stub.oauth.sina");
		RegisterModify mod = (RegisterModify) follow();
		// A first-time third-party account stays on RegisterModify, with a session already set.
		assertFalse(mod.isFinishing());
		assertEquals("微博安", text(mod, R.id.etUserName));
		assertTrue(CszbApp.hasSession());
	}

	@Test
	public void switchBetweenStoredAccountsAndRemoveOne() throws Exception {
		start();
		call(new RegisterRequest("ann04", "secret1"));
		call(new RegisterRequest("bob04", "secret2"));
		// Logging in twice stores both accounts, with bob04 current.
		loginFromSettings("ann04", "secret1");
		String ann = CszbApp.getCurrentUserId();
		loginFromSettings("bob04", "secret2");
		ListView list = accounts(2).findViewById(R.id.lvAccount);
		// Row 1 holds ann04, the account logged in first.
		assertEquals("ann04", ((TextView) list.getChildAt(1).findViewById(R.id.tvNickName)).getText().toString());
		// Picking a stored account logs in as that account, with the same restart as a login.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(follow() instanceof StartPage);
		assertTrue(follow() instanceof IndexHost);
		assertEquals(ann, CszbApp.getCurrentUserId());
		AccountManage manage = accounts(2);
		ListView rows = manage.findViewById(R.id.lvAccount);
		// After the switch, row 1 is bob04, the account not logged in. The positive button
		// confirms its removal.
		longPress(rows, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> rows.getCount() == 1);
		// Removing an account leaves the page open, and a reopened list shows only ann04.
		assertFalse(manage.isFinishing());
		list = accounts(1).findViewById(R.id.lvAccount);
		assertEquals("ann04", ((LoginUser) list.getItemAtPosition(0)).getUserName());
	}

	@Test
	public void logoutThenLeaveTheApp() throws Exception {
		start();
		call(new RegisterRequest("ann05", "secret1"));
		IndexHost host = loginFromSettings("ann05", "secret1");
		IndexSet set = open(IndexSet.class);
		// With a session the logout button shows.
		assertEquals(View.VISIBLE, set.findViewById(R.id.btLogout).getVisibility());
		// Logout restarts the app and removes the stored login too, since loadSession then finds
		// none.
		tap(set, R.id.btLogout);
		assertTrue(follow() instanceof StartPage);
		host = (IndexHost) follow();
		assertFalse(CszbApp.hasSession());
		assertFalse(((CszbApp) app()).loadSession());
		set = open(IndexSet.class);
		assertEquals(View.GONE, set.findViewById(R.id.btLogout).getVisibility());
		// Pressing back on the Home tab starts an intent whose INTENT extra is 9.
		open(IndexHome.class).onBackPressed();
		assertEquals(9, StartTest.nextStarted(app()).getIntExtra("INTENT", -1));
		// The exit button's intent is handed to the host directly. The positive button of its
		// confirm dialog finishes both the host and the settings page.
		tap(set, R.id.btExit);
		host.onNewIntent(StartTest.nextStarted(app()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The lambda needs effectively final copies, since host and set were reassigned.
		IndexHost h = host;
		IndexSet last = set;
		until(() -> h.isFinishing() && last.isFinishing());
	}

	@Test
	public void personalCenterChangesAreShownBackFromTheServer() throws Exception {
		start();
		call(new RegisterRequest("ann06", "secret1"));
		loginFromSettings("ann06", "secret1");
		PersonalCenter pc = personalCenter();
		// Each change is made on its own page and handed back through result, as the app would do.
		ModifyUserInfo info = (ModifyUserInfo) action(pc, 1);
		type(info, R.id.etUserName, "安安");
		type(info, R.id.etUserBrief, "你好");
		type(info, R.id.etUserAge, "20");
		tap(info, R.id.btConstellation);
		item(2);
		// The expected constellation is read from the page's own list at the picked index 2.
		String star = info.constellationNames[2];
		// One tap sets sex 1, which is checked at the end.
		tap(info, R.id.ibtUserSex);
		tap(info, R.id.btSave);
		result(pc, info);
		assertEquals("安安", text(pc, R.id.tvUserName));
		ModifyUserIcon icon = (ModifyUserIcon) action(pc, 2);
		tap(icon, R.id.btAlbum);
		pickAvatar(icon);
		// The test waits for the cropped file before tapping btModify, so the upload includes it.
		until(() -> icon.cameraFile != null && icon.cameraFile.exists());
		tap(icon, R.id.btModify);
		result(pc, icon);
		GridView signs = pc.findViewById(R.id.gvUserSign);
		// The last grid cell opens ChooseUserSign. Its labels come from the server, hence the wait
		// for a non-empty adapter.
		signs.performItemClick(null, signs.getCount() - 1, 0);
		ChooseUserSign choose = (ChooseUserSign) follow();
		GridView picker = choose.findViewById(R.id.gvUserSign);
		until(() -> picker.getAdapter().getCount() > 0);
		String label = (String) picker.getAdapter().getItem(0);
		picker.performItemClick(null, 0, 0);
		tap(choose, R.id.btSave);
		result(pc, choose);
		ModifyPassword pwd = (ModifyPassword) action(pc, 3);
		type(pwd, R.id.etOldPwd, "secret1");
		type(pwd, R.id.etNewPwd1, "secret9");
		type(pwd, R.id.etNewPwd2, "secret9");
		tap(pwd, R.id.btModify);
		// The password page finishes without its result being handed back.
		until(pwd::isFinishing);
		// A fresh PersonalCenter reloads from the server, so the checks below cover what was
		// stored.
		PersonalCenter again = personalCenter();
		assertEquals("安安", text(again, R.id.tvUserName));
		assertEquals("你好", text(again, R.id.tvSignature));
		// The text is the age, three spaces, then the constellation picked at index 2.
		assertEquals("20   " + star, text(again, R.id.tvUserInfo));
		assertEquals(1, again.userInfo.getSex());
		assertEquals(label, again.userInfo.getLabel());
		assertTrue(again.userInfo.getHeadPhoto().startsWith("pic/"));
		// The new password logs in, with 成功 as the reply's message.
		assertEquals("成功", call(new LoginRequest(app(), 0, 0, "ann06", "secret9")).getMessage());
	}

	@Test
	public void checkForUpdate() throws Exception {
		start();
		IndexSet set = open(IndexSet.class);
		tap(set, R.id.btCheckUpdate);
		// With the data as first served, the app reports that it is up to date.
		until(() -> "已是最新版本".equals(toast()));
		// Serving version code 99 makes the app offer an update and show this description in a
		// dialog.
		serveVersion("修复了若干问题");
		tap(set, R.id.btCheckUpdate);
		until(() -> set.alertDialog != null && set.alertDialog.isShowing());
		assertEquals("有新版本了", toast());
		assertEquals("修复了若干问题", shadowOf(set.alertDialog).getMessage().toString());
		// The positive button opens the package's address with ACTION_VIEW.
		set.alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent view = StartTest.nextStarted(app());
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://serviceapi.demo.example/assets/upload/app/cszb-2.apk", view.getDataString());
		// a later check shows the later description
		serveVersion("新增城市天气");
		tap(set, R.id.btCheckUpdate);
		// The dialog shows the newer text, so the description is read again on each check.
		until(() -> set.alertDialog.isShowing());
		assertEquals("新增城市天气", shadowOf(set.alertDialog).getMessage().toString());
	}

	private static void serveVersion(String describe) throws Exception {
		Path data = Files.createTempFile("data", ".json");
		// The replacement needs the exact text "code": 2, in data.json. With other spacing nothing
		// changes, and the app still reports it is up to date.
		Files.write(data, new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)
				.replace("\"code\": 2,", "\"code\": 99,").replace("修复了若干问题", describe).getBytes(StandardCharsets.UTF_8));
		// The property points at the copy only around Server.proxy, and finally clears it even
		// when proxy throws.
		System.setProperty("stub.data", data.toString());
		try {
			Server.proxy();
		} finally {
			System.clearProperty("stub.data");
		}
	}

	@Test
	public void clearTheCache() throws Exception {
		start();
		File cached = new File(AppDirs.cacheImageDir, "old.jpg");
		// A one-byte file in the image cache is enough for the cleaning to remove.
		Files.write(cached.toPath(), new byte[] { 1 });
		IndexSet set = open(IndexSet.class);
		tap(set, R.id.btCleanCache);
		// The button's text changes once the cleaning is done, and by then the file is gone.
		until(() -> text(set, R.id.btCleanCache).equals("清理缓存(已清理)"));
		assertFalse(cached.exists());
	}

	@Test
	public void sendFeedbackWithItsChecks() throws Exception {
		start();
		tap(open(IndexSet.class), R.id.btSuggesion);
		FeedBackPage page = (FeedBackPage) follow();
		// The row order shows the order of the checks. Empty content is refused first even with a
		// valid phone, then an empty contact, then a contact that is neither phone nor email.
		refuse(page, R.id.feedback_submit, new int[] { R.id.feedback_content, R.id.feedback_contact }, new String[][] {
				{ "", "13800138000", "请输入内容" }, { "好用", "", "请输入电话或邮箱" }, { "好用", "abc", "请输入正确的电话或邮箱" } });
		// The content 好用 stays from the last row, so only the contact is retyped.
		type(page, R.id.feedback_contact, "ann@mail.example");
		tap(page, R.id.feedback_submit);
		until(page::isFinishing);
		// A successful submit finishes the page and shows the thank-you toast.
		assertEquals("提交成功，谢谢您的意见", toast());
	}

	@Test
	public void aboutPagesAndWebPageLoadTheirPage() throws Exception {
		start();
		tap(open(IndexSet.class), R.id.btAboutUs);
		tap(follow(), R.id.btFunctionIntroduce);
		AppIntroducePage intro = (AppIntroducePage) follow();
		assertEquals("功能介绍", text(intro, R.id.tvTitle));
		// The intro page loads its fixed address when created.
		assertEquals("http://www.intro.example/t/c2.html", shadowOf(intro.webView).getLastLoadedUrl());
		// the site's own links open in the page, others in the browser
		WebViewClient client = shadowOf(intro.webView).getWebViewClient();
		// A link on the same site loads in the web view. Any other link goes to the browser with
		// ACTION_VIEW and leaves the loaded page unchanged.
		client.shouldOverrideUrlLoading(intro.webView, "http://www.intro.example/t/c3.html");
		assertEquals("http://www.intro.example/t/c3.html", shadowOf(intro.webView).getLastLoadedUrl());
		client.shouldOverrideUrlLoading(intro.webView, "http://news.example/a.html");
		assertEquals(Intent.ACTION_VIEW, shadowOf(intro).getNextStartedActivity().getAction());
		assertEquals("http://www.intro.example/t/c3.html", shadowOf(intro.webView).getLastLoadedUrl());
		// WebPage loads the address in its WEB_URL extra; without the extra it finishes and shows
		// a toast.
		WebPage web = Robolectric.buildActivity(WebPage.class, new Intent(app(), WebPage.class).putExtra("WEB_URL", "http://www.intro.example/a.html")).setup().get();
		assertEquals("http://www.intro.example/a.html", shadowOf(web.webView).getLastLoadedUrl());
		web = Robolectric.buildActivity(WebPage.class, new Intent(app(), WebPage.class)).setup().get();
		assertTrue(web.isFinishing());
		assertEquals("页面信息错误", toast());
	}

	@Test
	public void aCrashIsReportedToTheServer() throws Exception {
		start();
		// The handler's last step ends the process; it is not run here: only its report is.
		Method report = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
		report.setAccessible(true);
		CrashHandler crash = CrashHandler.getInstance();
		Throwable[] failed = new Throwable[1];
		// One report comes from the test thread and one from a new thread. The new thread's
		// exception is kept in failed, since otherwise it would not reach the test.
		report.invoke(crash, new IllegalStateException("main boom"));
		Thread worker = new Thread(() -> {
			try {
				report.invoke(crash, new IllegalStateException("worker boom"));
			} catch (Exception e) {
				failed[0] = e;
			}
		});
		worker.start();
		worker.join();
		assertNull(failed[0]);
		// The server's static logs list is read by reflection. The route checked is
		// SaveErrorRequest's users.Error.SaveError in lower case.
		List<?> logs = ReflectionHelpers.getStaticField(Server.class, "logs");
		// Reports finish asynchronously, so the wait covers both messages.
		until(() -> logs.toString().contains("main boom") && logs.toString().contains("worker boom"));
		assertTrue(logs.toString().contains("users.error.saveerror"));
	}

	@Test
	public void aSessionUsedElsewhereIsDroppedAndLoginOffered() throws Exception {
		start();
		call(new RegisterRequest("ann12", "secret1"));
		IndexHost host = loginFromSettings("ann12", "secret1");
		// A second login of the same account, made outside the pages, leaves the server no longer
		// knowing the app's session.
		call(new LoginRequest(app(), 0, 0, "ann12", "secret1"));
		ActivityController<IndexHome> home = Robolectric.buildActivity(IndexHome.class, new Intent(host, IndexHome.class));
		shadowOf(home.get()).setParent(host);
		home.setup();
		// The Home tab's check drops both the session and the stored login.
		until(() -> !CszbApp.hasSession());
		assertFalse(((CszbApp) app()).loadSession());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的账号已在其他地方登陆", shadowOf(dialog).getTitle().toString());
		// The dialog's negative button starts LoginPage.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(LoginPage.class.getName(), StartTest.nextStarted(app()).getComponent().getClassName());
	}

	// The rules and error paths the jobs rest on.

	@Test
	public void registerRefusesBadNamesAndPasswords() throws Exception {
		start();
		call(new RegisterRequest("taken1", "secret1"));
		tap(open(IndexSet.class), R.id.btLogin);
		tap(follow(), R.id.btRegister);
		Register reg = (Register) follow();
		// Names and passwords are trimmed before their length checks. " abc " is five characters
		// but three once trimmed, so it is too short, and "12345 " drops to five.
		refuse(reg, R.id.btRegister, new int[] { R.id.etLoginId, R.id.etPwd1, R.id.etPwd2 }, new String[][] {
				{ " abc ", "secret1", "secret1", "请输入4~30位的用户名" },
				{ "ab#cd", "secret1", "secret1", "账号为数字、英文字母、中文组合，请不要包含@#等特殊字符" },
				{ "abcd", "12345 ", "12345 ", "请输入6~20位的密码" },
				{ "abcd", "secret1", "secret2", "两次密码输入不一致" } });
		// A mismatch clears the second password field.
		assertEquals("", text(reg, R.id.etPwd2));
		// Only the name and the second password are retyped; etPwd1 keeps secret1 from the last
		// row.
		type(reg, R.id.etLoginId, "taken1");
		type(reg, R.id.etPwd2, "secret1");
		tap(reg, R.id.btRegister);
		until(() -> "该用户名已被注册".equals(toast()));
		// A refusal from the server leaves no submit pending and no session.
		assertFalse(reg.submitting);
		assertFalse(CszbApp.hasSession());
	}

	@Test
	public void loginRefusesAWrongPasswordAndAFailedSignIn() throws Exception {
		start();
		call(new RegisterRequest("ann03", "secret1"));
		tap(open(IndexSet.class), R.id.btLogin);
		LoginPage page = (LoginPage) follow();
		type(page, R.id.etLoginId, "ann03");
		type(page, R.id.etPassword, "secret2");
		tap(page, R.id.btLogin);
		// A wrong password gets the server's refusal and sets no session.
		until(() -> "用户名或密码错误".equals(toast()));
		assertFalse(CszbApp.hasSession());
		// An empty first field in the property is refused as an invalid account, and the loading
		// dialog is closed again.
		System.setProperty("stub.oauth.tencent", ",tok,QQ安,head,1");
		tap(page, R.id.btQQBlogLogin);
		until(() -> "第三方账号无效".equals(toast()));
		assertFalse(page.loadingDialog.isShowing());
		// After ThreeExistRequest with id q2002, the same button with that id logs in and restarts
		// the app.
		call(new ThreeExistRequest(app(), "q2002", "QQWB"));
		System.setProperty("stub.oauth.tencent", "q2002,tok,QQ安,head,1");
		tap(page, R.id.btQQBlogLogin);
		System.clearProperty("stub.oauth.tencent");
		assertTrue(follow() instanceof StartPage);
		assertTrue(follow() instanceof IndexHost);
		assertTrue(CszbApp.hasSession());
	}

	@Test
	public void passwordAndProfilePagesRefuseBadInput() throws Exception {
		start();
		call(new RegisterRequest("ann08", "secret1"));
		loginFromSettings("ann08", "secret1");
		PersonalCenter pc = personalCenter();
		ModifyPassword pwd = (ModifyPassword) action(pc, 3);
		// Passwords are trimmed before their checks: " " counts as empty, and " abc12 " as five
		// characters. An empty confirmation and a mismatch are each refused.
		refuse(pwd, R.id.btModify, new int[] { R.id.etOldPwd, R.id.etNewPwd1, R.id.etNewPwd2 }, new String[][] {
				{ " ", "secret9", "secret9", "请输入当前密码" },
				{ "secret1", " abc12 ", "abc12", "请输入至少6位的新密码" },
				{ "secret1", "secret9", "", "请输入再次输入新密码" },
				{ "secret1", "secret9", "secret8", "两次输入的新密码不一样哦~" } });
		// etNewPwd1 keeps secret9 from the last row, so only the old password is wrong now.
		type(pwd, R.id.etOldPwd, "secret2");
		type(pwd, R.id.etNewPwd2, "secret9");
		tap(pwd, R.id.btModify);
		until(() -> "原密码错误".equals(toast()));
		// A wrong old password keeps the page open.
		assertFalse(pwd.isFinishing());
		ModifyUserInfo info = (ModifyUserInfo) action(pc, 1);
		// A space or @ inside a nickname breaks the rule, while a nickname of only spaces is
		// refused as empty.
		refuse(info, R.id.btSave, new int[] { R.id.etUserName }, new String[][] { { "a b", "昵称不合规则,请重新输入" },
				{ "a@b", "昵称不合规则,请重新输入" }, { "  ", "不能没有昵称哦~" } });
		// No save is left pending after the refusals.
		assertFalse(info.isSaving);
	}
}
