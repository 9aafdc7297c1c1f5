/*
 * Robolectric tests of the Me tab and the pages it leads to: profiles, album, followers and
 * followed users, nearby and label users, visitors, contacts, SMS invites and touch. Other users
 * are made directly with requests through StartTest.call, which returns their id and session. The
 * user under test is registered through the Register page, so the app holds its session. Helpers
 * open each activity from the intent the previous one started, asserting its class, and wait with
 * StartTest.await for asynchronous loads. Results travel between pages only when a test hands them
 * over with receiveResult, so each step's result code and intent are checked at the point the next
 * page receives them.
 */
package com.brinedex.android.activity;

import static com.brinedex.android.activity.StartTest.await;
import static com.brinedex.android.activity.StartTest.call;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedex.android.model.NearbyUser2;
import com.brinedex.android.model.NearbyUser3;
import com.brinedex.android.model.PhotoItem;
import com.brinedex.android.model.UserProfile;
import com.brinedex.android.request.*;
import com.brinedex.core.net.TaskResult;
import com.brinedex.core.ui.BaseListAdapter;
import com.brinedex.android.widget.LettersBar;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The Me jobs: the Me tab, profiles, album, relations, nearby and label users, visitors, contacts, invites and touch. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Registers and signs in through the app's Register page; returns the new user's id. */
	static String login(Activity from, String name) throws Exception {
		// Clearing the session first means Register starts signed out, even if a user was already
		// signed in earlier in the same test.
		CszbApp.resetSession();
		Register r = Robolectric.buildActivity(Register.class, new Intent(from, Register.class)).setup().get();
		((EditText) r.findViewById(R.id.etLoginId)).setText(name);
		((EditText) r.findViewById(R.id.etPwd1)).setText("secret1");
		((EditText) r.findViewById(R.id.etPwd2)).setText("secret1");
		r.findViewById(R.id.btRegister).performClick();
		Intent next; // other screens of the start may still be opening
		// Skips intents until RegisterModify appears; the loop also ends at null, which the assert
		// below turns into a failure.
		do next = StartTest.nextStarted(r.getApplication()); while (next != null && !next.getComponent().getClassName().equals(RegisterModify.class.getName()));
		assertNotNull(next);
		// loadSession must succeed, so the returned id is the new user's and later app requests
		// act as that user.
		assertTrue(((CszbApp) r.getApplication()).loadSession());
		return CszbApp.getCurrentUserId();
	}

	/** Registers and signs in another user near the app's location; returns {id, session}. */
	static String[] user(String name) throws Exception {
		// The login position lies close to the app's located coordinates, so these users show up
		// as nearby users.
		call(null, new RegisterRequest(name, "secret1"));
		TaskResult t = call(null, new LoginRequest(null, 22.541, 113.951, name, "secret1"));
		// The id comes from the login's JSON result, and the session from the TaskResult itself.
		return new String[] { new JSONObject(t.getResult()).getString("user_id"), t.getSession() };
	}

	/** Makes two users follow each other. */
	static void friends(String[] a, String[] b) {
		// Each side follows the other with its own session; ContactPage lists only users followed
		// both ways.
		call(a[1], new AttentionRequest(0, b[0]));
		call(b[1], new AttentionRequest(0, a[0]));
	}

	static File jpeg() throws Exception {
		// A temp file removed when the JVM exits; each call makes a new one.
		File f = File.createTempFile("pic", ".jpg");
		f.deleteOnExit();
		// try-with-resources closes the stream before return, so the 40x30 JPEG is complete when
		// the caller reads it.
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	static UserUploadPhotosRequest photo() throws Exception {
		// Each request carries a fresh JPEG, so every call adds one more photo.
		UserUploadPhotosRequest r = new UserUploadPhotosRequest();
		r.addImage(jpeg());
		return r;
	}

	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		// Checks the target before building; a null intent, meaning nothing was started, fails
		// with a NullPointerException here.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Taps a view and opens the activity it starts. */
	static <T extends Activity> T tap(Activity a, int id, Class<T> cls) {
		a.findViewById(id).performClick();
		// Reads the intent from the tapped activity's own shadow, not the application's.
		return open(cls, shadowOf(a).getNextStartedActivity());
	}

	/** The Me tab, loaded. */
	static IndexCenter center(Activity home) throws Exception {
		IndexCenter c = Robolectric.buildActivity(IndexCenter.class, new Intent(home, IndexCenter.class)).setup().get();
		// The Me tab loads its user asynchronously; user stays null until then.
		await(() -> c.user != null);
		return c;
	}

	/** Opens a profile, loaded. */
	static PersonalCenter profile(Intent intent) throws Exception {
		PersonalCenter p = open(PersonalCenter.class, intent);
		await(() -> p.userInfo != null);
		return p;
	}

	static void item(AdapterView<?> list, int position) {
		// Clicks with a null view and id 0; listeners must rely only on the position.
		list.performItemClick(null, position, 0);
	}

	static void choose(int item) {
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Opens the album page from the profile's album strip, loaded. */
	static PersonalAlbumDetail album(PersonalCenter mine) throws Exception {
		// The first cell of the profile's album strip opens the album page; a full first page
		// holds 20 photos.
		item(mine.findViewById(R.id.gvUserAlbum), 0);
		PersonalAlbumDetail album = open(PersonalAlbumDetail.class, shadowOf(mine).getNextStartedActivity());
		await(() -> album.albumAdapter.getCount() == 20);
		return album;
	}

	/** Leaves the album page by its back button and hands its result to the profile. */
	static void back(PersonalCenter mine, PersonalAlbumDetail album) {
		// The back button must finish with RESULT_OK; handing that to the profile makes it reload
		// its album strip.
		album.findViewById(R.id.ibtBack).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(album).getResultCode());
		shadowOf(mine).receiveResult(album.getIntent(), Activity.RESULT_OK, null);
	}

	@Test
	public void meTabShowsMyProfileTheBadgeAndItsEntries() throws Exception {
		IndexHome home = StartTest.start();
		String[] bob = user("bob_one");
		String me = login(home, "ann_one");
		// The signed-in user follows bob, and bob's new post then gives the blog button its badge.
		call(null, new AttentionRequest(0, bob[0]));
		call(bob[1], new PublishBlogRequest("hello", "", 22.5, 113.9, "here"));
		IndexCenter center = center(home);
		assertEquals("ann_one", text(center, R.id.tvUserName));
		// The right compound drawable (index 2) is the badge; it is gone once TrendBlogs has been
		// opened.
		assertNotNull(center.blogButton.getCompoundDrawables()[2]);
		assertNotNull(tap(center, R.id.btBlog, TrendBlogs.class));
		assertNull(center.blogButton.getCompoundDrawables()[2]);
		// Waits until the server also reports isNew 0 for the signed-in user.
		await(() -> call(null, new UserCenterRequest(null)).getResult().contains("\"isNew\":0"));
		// ids and pages are parallel arrays; tap i must start page i, in this order.
		int[] ids = { R.id.btNearbyUser, R.id.btContact, R.id.btInvite, R.id.btSubscribe, R.id.uivUserIcon };
		Class<?>[] pages = { NearbyUser.class, ContactPage.class, InviteFriend.class, Subscribe.class, PersonalBlogs.class };
		for (int i = 0; i < ids.length; i++) {
			center.findViewById(ids[i]).performClick();
			assertEquals(pages[i].getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
		}
		center.findViewById(R.id.rlHead).performClick();
		Intent open = shadowOf(center).getNextStartedActivity();
		PersonalCenter mine = profile(open);
		assertEquals(me, mine.userInfo.getUserId());
		mine.findViewById(R.id.ibtModifyInfo).performClick();
		// Menu item 1 edits the profile; item 0, used in the album test, changes the background.
		choose(1);
		Intent edit = shadowOf(mine).getNextStartedActivity();
		ModifyUserInfo modify = open(ModifyUserInfo.class, edit);
		((EditText) modify.findViewById(R.id.etUserName)).setText("Ann");
		((EditText) modify.findViewById(R.id.etUserBrief)).setText("hi all");
		modify.findViewById(R.id.btSave).performClick();
		await(modify::isFinishing);
		// ModifyUserInfo's result goes to the profile, and the profile's own back result then
		// updates the Me tab's name and intro.
		shadowOf(mine).receiveResult(edit, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
		assertEquals("Ann", text(mine, R.id.tvTitle));
		mine.onBackPressed();
		shadowOf(center).receiveResult(open, shadowOf(mine).getResultCode(), shadowOf(mine).getResultIntent());
		assertEquals("Ann", text(center, R.id.tvUserName));
		assertEquals("hi all", text(center, R.id.tvUserIntro));
	}

	@Test
	public void profileFollowsShowsVisitorsTagsAndAlbum() throws Exception {
		IndexHome home = StartTest.start();
		String[] bob = user("bob_two");
		UpdatePersonRequest labels = new UpdatePersonRequest();
		// Two comma-separated labels; the label grid on bob's profile later opens the users with
		// the tapped label.
		labels.setLabels("旅行,音乐");
		call(bob[1], labels);
		call(bob[1], photo());
		String me = login(home, "ann_two");
		// Bob visits ann's profile, so ann's visitor grid holds one visitor.
		call(bob[1], new UserCenterRequest(me));
		center(home).findViewById(R.id.rlHead).performClick();
		PersonalCenter mine = profile(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(1, mine.visitorAdapter.getCount());
		item(mine.findViewById(R.id.gvVisitors), 0);
		PersonalCenter his = profile(shadowOf(mine).getNextStartedActivity());
		assertEquals("bob_two", text(his, R.id.tvTitle));
		assertEquals("粉丝  0", text(his, R.id.tvFans));
		// Each tap toggles the follow; isFocusing clears when the request ends, and fans go 0 to 1
		// and back to 0 both on screen and on the server.
		his.focusButton.performClick();
		await(() -> !his.isFocusing);
		assertEquals("粉丝  1", text(his, R.id.tvFans));
		assertEquals("取消关注", his.focusButton.getText().toString());
		assertTrue(call(null, new UserCenterRequest(bob[0])).getResult().contains("\"fans\":1"));
		his.focusButton.performClick();
		await(() -> !his.isFocusing);
		assertEquals("粉丝  0", text(his, R.id.tvFans));
		assertTrue(call(null, new UserCenterRequest(bob[0])).getResult().contains("\"fans\":0"));
		item(his.findViewById(R.id.gvUserSign), 1);
		LabelUser label = open(LabelUser.class, shadowOf(his).getNextStartedActivity());
		await(() -> label.adapter.getCount() == 1);
		assertEquals(bob[0], ((NearbyUser2) label.adapter.getItem(0)).getUserId());
		// Bob's one uploaded photo fills the strip and hides the no-photo text, and tapping it
		// opens ImageBrowser.
		await(() -> his.albumAdapter.getCount() == 1);
		assertEquals(View.GONE, his.noPhotoView.getVisibility());
		item(his.findViewById(R.id.gvUserAlbum), 0);
		assertEquals(ImageBrowser.class.getName(), shadowOf(his).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void albumUploadsDeletesPagesAndChangesTheBackground() throws Exception {
		// External storage is marked as mounted before the app starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		IndexHome home = StartTest.start();
		String me = login(home, "ann_three");
		// Twenty photos: the profile strip shows 4 and the album page's first page shows 20.
		for (int i = 0; i < 20; i++) call(null, photo());
		center(home).findViewById(R.id.rlHead).performClick();
		PersonalCenter mine = profile(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		await(() -> mine.albumAdapter.getCount() == 4);
		PersonalAlbumDetail album = album(mine);
		assertEquals("点我还有更多照片哦~", text(album, R.id.tvTips));
		album.findViewById(R.id.ibtAddAlbum).performClick();
		Intent pick = shadowOf(album).getNextStartedActivity();
		assertEquals(ImageProgress.class.getName(), pick.getComponent().getClassName());
		// The picker's reply carries the file path in FILE_PATH; after the upload the page
		// reloads, still 20 on page one, with the new photo at index 0.
		shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("FILE_PATH", jpeg().getPath()));
		await(() -> album.hasUploaded && !album.albumAdapter.loading);
		assertEquals(20, album.albumAdapter.getCount());
		String added = ((PhotoItem) album.albumAdapter.getItem(0)).getRelationId();
		// The tips load page two: 21 photos in all, and the tips then say there are no more.
		album.findViewById(R.id.tvTips).performClick();
		await(() -> album.albumAdapter.getCount() == 21);
		assertEquals("就这么多照片了", text(album, R.id.tvTips));
		back(mine, album);
		await(() -> mine.albumAdapter.getPhoto(0).getRelationId().equals(added));
		PersonalAlbumDetail again = album(mine);
		AdapterView<?> grid = again.findViewById(R.id.gvUserAlbum);
		// Calls the long-click listener directly for position 0; menu item 0 deletes the photo,
		// after which the first photo differs and the server list no longer contains it.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		choose(0);
		await(() -> !again.albumManager.isShowing() && !again.albumAdapter.loading);
		assertEquals(20, again.albumAdapter.getCount());
		assertNotEquals(added, ((PhotoItem) again.albumAdapter.getItem(0)).getRelationId());
		assertFalse(call(null, new PhotosListRequest(me, 1)).getResult().contains("\"relation_id\":\"" + added + "\""));
		back(mine, again);
		await(() -> !mine.albumAdapter.getPhoto(0).getRelationId().equals(added));
		mine.findViewById(R.id.ibtModifyInfo).performClick();
		choose(0);
		Intent crop = shadowOf(mine).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, crop.getAction());
		// The test writes a 48x32 JPEG into the profile's cameraFile as the crop output, then
		// returns OK with null data; the profile then sets a background image.
		try (FileOutputStream out = new FileOutputStream(mine.cameraFile)) {
			Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(mine).receiveResult(crop, Activity.RESULT_OK, null);
		await(() -> !mine.userInfo.getBgImg().isEmpty());
	}

	@Test
	public void relationsListFollowPerRowAndHandTheChangeBack() throws Exception {
		IndexHome home = StartTest.start();
		String[] bob = user("bob_four"), cat = user("cat_four");
		login(home, "ann_four");
		call(null, new AttentionRequest(0, bob[0]));
		call(null, new AttentionRequest(0, cat[0]));
		// Bob follows ann back, so ann has one fan and follows two.
		call(bob[1], new AttentionRequest(0, CszbApp.getCurrentUserId()));
		center(home).findViewById(R.id.rlHead).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		PersonalCenter mine = profile(intent);
		assertEquals("关注  2", text(mine, R.id.tvFocus));
		RelationUser fans = tap(mine, R.id.tvFans, RelationUser.class);
		await(() -> fans.userAdapter.getCount() == 1);
		assertEquals("我的粉丝", text(fans, R.id.tvTitle));
		mine.findViewById(R.id.tvFocus).performClick();
		Intent follows = shadowOf(mine).getNextStartedActivity();
		RelationUser list = open(RelationUser.class, follows);
		await(() -> list.userAdapter.getCount() == 2);
		// Row 0 first offers to unfollow; after the tap and reload, rebinding the same row view
		// shows "关注".
		View row = list.userAdapter.getView(0, null, list.userList);
		assertEquals("取消关注", ((TextView) row.findViewById(R.id.tvFocus)).getText().toString());
		row.findViewById(R.id.tvFocus).performClick();
		await(() -> !list.userAdapter.loading);
		row = list.userAdapter.getView(0, row, list.userList);
		assertEquals("关注", ((TextView) row.findViewById(R.id.tvFocus)).getText().toString());
		list.findViewById(R.id.ibtBack).performClick();
		// The list reports the change as TYPE -1, so the profile's count goes from 2 to 1 and the
		// server agrees.
		assertEquals(-1, shadowOf(list).getResultIntent().getIntExtra("TYPE", 0));
		shadowOf(mine).receiveResult(follows, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("关注  1", text(mine, R.id.tvFocus));
		assertTrue(call(null, new UserCenterRequest(null)).getResult().contains("\"attention\":1"));
	}

	@Test
	public void nearbyUsersBySexAndVisitorsPageByPage() throws Exception {
		IndexHome home = StartTest.start();
		String[] bob = user("bob_five"), cat = user("cat_five");
		UpdatePersonRequest sex = new UpdatePersonRequest();
		// Bob gets "1" and cat "2" in the fourth field; menu item 2 later narrows the list to cat
		// alone.
		sex.setDetailedInfo("Bob", "", "", "1", "");
		call(bob[1], sex);
		sex = new UpdatePersonRequest();
		sex.setDetailedInfo("Cat", "", "", "2", "");
		call(cat[1], sex);
		String me = login(home, "ann_five");
		// Twenty-one guests each register and visit ann, so nearby users total 23 (bob, cat and
		// the guests).
		for (int i = 0; i < 21; i++) call(user("guest_" + i)[1], new UserCenterRequest(me));
		IndexCenter center = center(home);
		NearbyUser nearby = tap(center, R.id.btNearbyUser, NearbyUser.class);
		// The first page holds 20 and the page view loads the remaining 3.
		await(() -> nearby.nearbyAdapter.getCount() == 20);
		nearby.nearbyAdapter.pageView.getView().performClick();
		await(() -> nearby.nearbyAdapter.getCount() == 23);
		nearby.findViewById(R.id.ibtMoreChoice).performClick();
		choose(2);
		await(() -> nearby.nearbyAdapter.getCount() == 1);
		assertEquals(cat[0], ((NearbyUser3) nearby.nearbyAdapter.getItem(0)).getUserId());
		assertEquals("附近的MM", text(nearby, R.id.tvTitle));
		center.findViewById(R.id.rlHead).performClick();
		PersonalCenter mine = profile(shadowOf(center).getNextStartedActivity());
		// The profile shows 4 visitors; the visitors page loads 20, then the 21st, and finally
		// reports that every visitor was fetched.
		assertEquals(4, mine.visitorAdapter.getCount());
		Visitors visitors = tap(mine, R.id.btMoreVisitors, Visitors.class);
		ListView list = visitors.findViewById(R.id.lvVisitors);
		// The ListView's adapter wraps the real adapter in a HeaderViewListAdapter, so the wrapped
		// one is taken to read counts and the page view.
		BaseListAdapter<?> rows = (BaseListAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		await(() -> rows.getCount() == 20);
		assertTrue(text(visitors, R.id.tvVisitorNum).endsWith("21"));
		rows.pageView.getView().performClick();
		await(() -> rows.getCount() == 21);
		assertEquals("已获取所有访客", rows.pageView.messageView.getText().toString());
	}

	@Test
	public void contactsSortedByInitialJumpByLetterCacheAndChoose() throws Exception {
		IndexHome home = StartTest.start();
		// Four users; only the first three are befriended now, and the list sorts them by initial
		// as 阿明, 李四, 张三.
		String[] zhang = user("张三"), li = user("李四"), a = user("阿明"), wu = user("吴六");
		String me = login(home, "ann_six");
		String[] ann = { me, CszbApp.getSessionKey() };
		friends(ann, zhang);
		friends(ann, li);
		friends(ann, a);
		IndexCenter center = center(home);
		ContactPage page = tap(center, R.id.btContact, ContactPage.class);
		await(() -> page.contactAdapter.getCount() == 3);
		String[] names = { "阿明", "李四", "张三" };
		for (int i = 0; i < 3; i++) assertEquals(names[i], page.contactAdapter.getContact(i).getNickname());
		LettersBar bar = page.findViewById(R.id.letterBar);
		// the first row's letter, A, once the save task has shown the list (its count is set before)
		await(() -> (int) ReflectionHelpers.getField(bar, "selectedIndex") == 1);
		bar.requestLayout(); // the bar sizes its rows from the height of its previous layout
		shadowOf(Looper.getMainLooper()).idle();
		// The bar is split into 27 equal rows, and the touch lands in the middle of row 26; for a
		// height of 540, row is 20 and y is 530.
		int row = bar.getHeight() / 27;
		bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, row * 26 + row / 2, 0));
		assertEquals(26, (int) ReflectionHelpers.getField(bar, "selectedIndex"));
		// Letter 26 selects 张三, at position 2.
		assertEquals(2, page.contactList.getSelectedItemPosition());
		friends(ann, wu);
		// The next opening first shows the cached three while refreshing the cache to include 吴六;
		// the opening after that shows four.
		ContactPage cached = tap(center, R.id.btContact, ContactPage.class);
		await(() -> String.valueOf(cached.contactCache.read()).contains("吴六"));
		assertEquals(3, cached.contactAdapter.getCount());
		ContactPage fresh = tap(center, R.id.btContact, ContactPage.class);
		await(() -> fresh.contactAdapter.getCount() == 4);
		// The CHOOSE_USER extra opens the page as a chooser; with 吴六 sorted before 张三, position 3
		// is 张三.
		ContactPage chooser = open(ContactPage.class, new Intent(home, ContactPage.class).putExtra("CHOOSE_USER", "CHOOSE_USER"));
		await(() -> chooser.contactAdapter.getCount() == 4);
		item(chooser.contactList, 3);
		assertEquals("选择好友(1)", text(chooser, R.id.tvTitle));
		chooser.findViewById(R.id.btOk).performClick();
		// OK returns the chosen users as a JSON array with one object per user.
		JSONArray chosen = new JSONArray(shadowOf(chooser).getResultIntent().getStringExtra("CHOOSE_USER"));
		assertEquals(1, chosen.length());
		assertEquals(zhang[0], chosen.getJSONObject(0).getString("userId"));
	}

	@Test
	public void inviteSendsAnSmsToTheChosenContactsNumber() throws Exception {
		IndexHome home = StartTest.start();
		login(home, "ann_seven");
		MatrixCursor rows = new MatrixCursor(new String[] { "contact_id", "data1", "mimetype" });
		// Contact 1 has a name and a phone row; contact 2 has only a name.
		rows.addRow(new Object[] { "1", "Tom", "vnd.android.cursor.item/name" });
		rows.addRow(new Object[] { "1", "13800138000", "vnd.android.cursor.item/phone_v2" });
		rows.addRow(new Object[] { "2", "Amy", "vnd.android.cursor.item/name" });
		// The provider answers every query with the same cursor rows.
		ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
		ReflectionHelpers.setField(SmsManager.getDefault(), "mSubId", 1); // a phone with a SIM
		InviteFriend invite = tap(center(home), R.id.btInvite, InviteFriend.class);
		ListView list = invite.findViewById(R.id.list);
		assertEquals(2, list.getCount());
		list.getAdapter().getView(1, null, list);
		item(list, 1);
		// Amy has no number, so tapping her only shows the invalid-contact toast.
		assertEquals("无效联系人", ShadowToast.getTextOfLatestToast());
		list.getAdapter().getView(0, null, list);
		item(list, 0);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("发送给：Tom", ((TextView) dialog.findViewById(R.id.tvName)).getText().toString());
		dialog.findViewById(R.id.btSend).performClick();
		// Sending from the dialog texts Tom's number.
		assertEquals("13800138000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
	}

	@Test
	public void touchBringsUsersBySensorOrButtonAndFollowsFromTheList() throws Exception {
		IndexHome home = StartTest.start();
		String[] bob = user("bob_eight");
		login(home, "ann_eight");
		// A proximity sensor is added so the touch page has one to listen to.
		Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE)).addSensor(proximity);
		IndexDiscover discover = Robolectric.buildActivity(IndexDiscover.class, new Intent(home, IndexDiscover.class)).setup().get();
		MoYiMoPage touch = tap(discover, R.id.rlMym, MoYiMoPage.class);
		touch.findViewById(R.id.btMoYiMo).performClick();
		// With nobody else touching, a tap returns no one: shakeCount drops back to 0 and the
		// empty toast shows.
		await(() -> touch.shakeCount == 0);
		assertEquals("暂时没有人和你一起摸一摸", ShadowToast.getTextOfLatestToast());
		call(bob[1], new TouchRequest());
		// After bob's touch, a proximity value of 0 makes the page touch again and find bob.
		shadowOf(touch.sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[] { 0 }).build());
		await(() -> touch.userAdapter.getCount() == 1);
		assertEquals(View.VISIBLE, touch.userListView.getVisibility());
		UserProfile bobRow = (UserProfile) touch.userAdapter.getItem(0);
		assertEquals(bob[0], bobRow.getUserId());
		View row = touch.userAdapter.getView(0, null, touch.userListView);
		// The row's follow button sets bob's isIdols to 1 and gives bob one fan on the server.
		row.findViewById(R.id.btFocus).performClick();
		await(() -> bobRow.getIsIdols() == 1);
		assertTrue(call(null, new UserCenterRequest(bob[0])).getResult().contains("\"fans\":1"));
	}

	@Test
	public void profileOfAnotherShowsWhatIsMissingAndAnUnknownUserCloses() throws Exception {
		IndexHome home = StartTest.start();
		String[] bob = user("bob_nine");
		login(home, "ann_nine");
		Intent his = new Intent(home, PersonalCenter.class).putExtra("USER_ID", bob[0]);
		// Bob has no photos yet, so the profile shows the no-photo text and signature hint and
		// hides the album and private-message buttons.
		PersonalCenter empty = profile(his);
		await(() -> empty.noPhotoView.getVisibility() == View.VISIBLE);
		assertEquals("TA还没有添加过照片", empty.noPhotoView.getText().toString());
		assertEquals(View.GONE, empty.albumButton.getVisibility());
		assertEquals(View.GONE, empty.privateMsgButton.getVisibility());
		assertEquals("TA还没有签名", empty.signatureView.getHint().toString());
		for (int i = 0; i < 5; i++) call(bob[1], photo());
		// After five uploads the strip shows 4 and the more-photos button appears; it opens bob's
		// album.
		PersonalCenter full = profile(his);
		await(() -> full.albumButton.getVisibility() == View.VISIBLE);
		assertEquals("更多照片", full.albumButton.getText().toString());
		assertEquals(4, full.albumAdapter.getCount());
		full.albumButton.performClick();
		assertEquals(bob[0], open(PersonalAlbumDetail.class, shadowOf(full).getNextStartedActivity()).getIntent().getStringExtra("USER_ID"));
		// An unknown user id makes the profile close itself with the load-failed toast.
		PersonalCenter unknown = Robolectric.buildActivity(PersonalCenter.class, new Intent(home, PersonalCenter.class).putExtra("USER_ID", "999")).setup().get();
		await(unknown::isFinishing);
		assertEquals("获取用户信息失败", ShadowToast.getTextOfLatestToast());
	}
}
