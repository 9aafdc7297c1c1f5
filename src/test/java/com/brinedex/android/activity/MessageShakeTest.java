/*
 * Drives the private-message screens and the shake-to-throw screens end to end under Robolectric,
 * with the other users, messages and throws set up beforehand through StartTest.call requests.
 * login signs in the device's own user through the Register page, while user registers and signs
 * in other users by request and returns their id and session for later calls. Each test then opens
 * the screens with open or a kept ActivityController. It finds rows through row, pulls lists
 * through pull and feeds accelerometer events through shake, and waits on adapter counts and
 * loading flags with await before it asserts.
 */
package com.brinedex.android.activity;

import static com.brinedex.android.activity.StartTest.await;
import static com.brinedex.android.activity.StartTest.call;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.model.MessageItem;
import com.brinedex.android.model.PrivateMsg;
import com.brinedex.android.request.AddThrowRequest;
import com.brinedex.android.request.AttentionRequest;
import com.brinedex.android.request.LoginRequest;
import com.brinedex.android.request.RegisterRequest;
import com.brinedex.android.request.SendPrivateMsgRequest;
import com.brinedex.android.request.ThrowListRequest;
import com.brinedex.core.net.TaskResult;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The private message and shake jobs. */
@RunWith(RobolectricTestRunner.class)
public class MessageShakeTest {

	/**
	 * Reads the current text of the view with this id; the cast means the id must name a TextView
	 * or one of its subclasses.
	 */
	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * setup() takes the activity through create, start and resume, so its views and any loading
	 * begun at start are in place on return.
	 */
	static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Registers and signs in through the app's Register page; returns the new user's id. */
	static String login(Activity from, String name) throws Exception {
		// Clears the stored session and drains every activity start queued so far, so that the
		// nextStarted call below sees the start made by Register and not an older one.
		CszbApp.resetSession();
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
		Register r = open(Register.class, new Intent(from, Register.class));
		((EditText) r.findViewById(R.id.etLoginId)).setText(name);
		((EditText) r.findViewById(R.id.etPwd1)).setText("secret1");
		((EditText) r.findViewById(R.id.etPwd2)).setText("secret1");
		// The click is expected to start RegisterModify and leave a stored session behind, which
		// loadSession must then find; the returned id is the one other users' messages and throws
		// are addressed to.
		r.findViewById(R.id.btRegister).performClick();
		assertEquals(RegisterModify.class.getName(), StartTest.nextStarted(RuntimeEnvironment.getApplication()).getComponent().getClassName());
		assertTrue(((CszbApp) r.getApplication()).loadSession());
		return CszbApp.getCurrentUserId();
	}

	/** Registers and signs in another user near the app's location; returns {id, session}. */
	static String[] user(String name) throws Exception {
		// The default latitude is the one throwAs uses, so such users count as near the app's own
		// location.
		return user(name, 22.541);
	}

	/**
	 * Longitude is fixed at 113.951 and only latitude varies, so tests place users farther away by
	 * latitude alone, as with 22.5401 and 22.56 below.
	 */
	static String[] user(String name, double latitude) throws Exception {
		call(null, new RegisterRequest(name, "secret1"));
		TaskResult t = call(null, new LoginRequest(null, latitude, 113.951, name, "secret1"));
		return new String[] { new JSONObject(t.getResult()).getString("user_id"), t.getSession() };
	}

	/** The adapter's row i, as the list draws it. */
	static View row(ListView list, int i) {
		// Asks the wrapped adapter for a fresh row view, passing null so that nothing is reused,
		// which gives the row's content without laying the list out; i counts adapter items, not
		// list positions.
		return ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
	}

	static String row(ListView list, int i, int id) {
		return ((TextView) row(list, i).findViewById(id)).getText().toString();
	}

	/** Drags the list down from its top and lets go, as a pull to refresh. */
	static void pull(ListView list) {
		// Each pair is {action, y} for MotionEvent.obtain: action 0 is ACTION_DOWN at y 0, 2 is
		// ACTION_MOVE to y 100 and then y 2000, and 1 is ACTION_UP at y 2000, all at x 10.
		for (int[] e : new int[][] { { 0, 0 }, { 2, 100 }, { 2, 2000 }, { 1, 2000 } })
			list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
	}

	@Test
	public void conversationsListRefreshDeleteAndStartOne() throws Exception {
		IndexHome home = StartTest.start();
		String[] bob = user("bob_pm"), carl = user("carl_pm");
		String me = login(home, "ann_pm");
		// Bob sends with his own session, while the next call passes null and is expected to go
		// out as ann, since her list later shows it as sent to carl.
		call(bob[1], new SendPrivateMsgRequest(me, "hi ann"));
		call(null, new SendPrivateMsgRequest(carl[0], "yo carl"));
		ListView homeList = (ListView) home.findViewById(R.id.lvIndex);
		// Row 0 of the home list is expected to open the conversations page, which is captured and
		// opened by hand.
		homeList.getAdapter().getView(0, null, homeList).performClick();
		PrivateMsgIndex index = open(PrivateMsgIndex.class, StartTest.nextStarted(RuntimeEnvironment.getApplication()));
		ListView list = (ListView) index.findViewById(R.id.plvMsg);
		// Conversations are waited on before reading, since they load after the page opens;
		// carl's, the newer one, comes first.
		await(() -> index.msgAdapter.getCount() == 2);
		assertEquals("carl_pm", row(list, 0, R.id.tvNickName));
		assertEquals("发送: yo carl", row(list, 0, R.id.tvContent));
		assertEquals("bob_pm", row(list, 1, R.id.tvNickName));
		assertEquals("收到: hi ann", row(list, 1, R.id.tvContent));
		// pull to refresh
		call(bob[1], new SendPrivateMsgRequest(me, "again"));
		// After bob's new message, a pull must reload the list: bob's conversation moves to the
		// top with the new text and the count stays at 2.
		pull(list);
		await(() -> !index.msgAdapter.loading && "收到: again".equals(row(list, 0, R.id.tvContent)));
		assertEquals(2, index.msgAdapter.getCount());
		// delete carl's conversation
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !index.msgAdapter.loading);
		assertEquals(1, index.msgAdapter.getCount());
		assertEquals("bob_pm", row(list, 0, R.id.tvNickName));
		// start one with a friend through the contacts
		call(null, new AttentionRequest(0, carl[0]));
		call(carl[1], new AttentionRequest(0, me));
		index.findViewById(R.id.ibtWriteMsg).performClick();
		ContactPage contacts = open(ContactPage.class, shadowOf(index).getNextStartedActivity());
		ListView contactList = (ListView) contacts.findViewById(R.id.lv);
		await(() -> contactList.getCount() == 1);
		contactList.performItemClick(null, 0, 0);
		PrivateMsgDetail detail = open(PrivateMsgDetail.class, shadowOf(contacts).getNextStartedActivity());
		assertEquals("carl_pm", text(detail, R.id.tvTitle));
		detail.messageInput.setText("back again");
		detail.findViewById(R.id.btSend).performClick();
		await(() -> detail.messageAdapter.getCount() == 1);
		// Back on the conversations list, a pull brings carl's conversation back as the newest of
		// two, since ann has just written to him again.
		pull(list);
		await(() -> !index.msgAdapter.loading && index.msgAdapter.getCount() == 2);
		assertEquals("发送: back again", row(list, 0, R.id.tvContent));
	}

	/** Picks a 40x30 JPEG from the gallery through the app's ImageProgress page; returns the page's result. */
	static Intent pickPicture(Intent pick) throws Exception {
		// Item 1 of the dialog the page shows on opening is the choice that starts the gallery
		// pick captured below.
		ImageProgress page = open(ImageProgress.class, pick);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent gallery = shadowOf(page).getNextStartedActivity();
		File shot = jpeg();
		Uri uri = Uri.parse("content://gallery/images/" + shot.getName());
		// The fake cursor answers a query on the picked uri with the file's path in the DATA
		// column, so the page can turn the gallery's uri into the real JPEG.
		RoboCursor row = new RoboCursor();
		row.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
		row.setResults(new Object[][] { { shot.getPath() } });
		shadowOf(page.getContentResolver()).setCursor(uri, row);
		shadowOf(page).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
		page.findViewById(R.id.ibtSave).performClick();
		// Saving finishes the page asynchronously; its result intent can be read only after
		// isFinishing turns true.
		await(page::isFinishing);
		return shadowOf(page).getResultIntent();
	}

	static void send(PrivateMsgDetail detail, int count) throws Exception {
		// Waits both for the expected count and for loading to end, so a later read of the rows
		// sees the reloaded list.
		detail.findViewById(R.id.btSend).performClick();
		await(() -> detail.messageAdapter.getCount() == count && !detail.messageAdapter.loading);
	}

	@Test
	public void conversationHistoryTextFacePictureVoiceAndNewsReplies() throws Exception {
		// Marks external storage as mounted before any page is opened, as the picture and voice
		// steps in this test write files.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		IndexHome home = StartTest.start();
		String[] bob = user("bob_pd");
		String me = login(home, "ann_pd");
		call(bob[1], new SendPrivateMsgRequest(me, "first"));
		call(bob[1], new SendPrivateMsgRequest(me, "second"));
		PrivateMsgIndex index = open(PrivateMsgIndex.class, new Intent(home, PrivateMsgIndex.class));
		ListView list = (ListView) index.findViewById(R.id.plvMsg);
		await(() -> index.msgAdapter.getCount() == 1);
		// Position 1 is the first conversation, as the conversations list's positions run one
		// ahead of its adapter rows.
		list.performItemClick(null, 1, 0);
		Intent conversation = shadowOf(index).getNextStartedActivity();
		PrivateMsgDetail detail = open(PrivateMsgDetail.class, conversation);
		ListView msgs = (ListView) detail.findViewById(R.id.lvMsg);
		// Robolectric's activity reports the focused view only when told
		shadowOf(detail).setCurrentFocus(detail.messageInput);
		await(() -> detail.messageAdapter.getCount() == 2);
		assertEquals("bob_pd", text(detail, R.id.tvTitle));
		assertEquals("first", row(msgs, 0, R.id.tvContent));
		assertEquals("second", row(msgs, 1, R.id.tvContent));
		detail.messageInput.setText("hello");
		send(detail, 3);
		assertEquals("hello", row(msgs, 2, R.id.tvContent));
		// A successful send is expected to empty the input.
		assertEquals("", detail.messageInput.getText().toString());
		// an emoticon
		detail.findViewById(R.id.ibtFace).performClick();
		((android.widget.GridView) detail.faceView.findViewById(R.id.gvFaces)).performItemClick(null, 0, 0);
		// Face 0 of the grid puts its text token into the input, and that token is sent as plain
		// text.
		assertEquals("[微笑]", detail.messageInput.getText().toString());
		send(detail, 4);
		assertEquals("[微笑]", row(msgs, 3, R.id.tvContent));
		// a picture
		detail.findViewById(R.id.ibtMedia).performClick();
		detail.findViewById(R.id.ibtImage).performClick();
		Intent pick = shadowOf(detail).getNextStartedActivity();
		shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, pickPicture(pick));
		send(detail, 5);
		assertEquals(1, ((PrivateMsg) detail.messageAdapter.getItem(0)).getMsgType());
		// a voice message: record, stop, send
		detail.findViewById(R.id.ibtMedia).performClick();
		detail.findViewById(R.id.ibtVoice).performClick();
		// The record button steps through its states on each click: start recording, stop after
		// about 300 ms, then send.
		detail.recordButton.performClick();
		assertEquals("说完了", detail.recordButton.getText().toString());
		Thread.sleep(300);
		detail.recordButton.performClick();
		assertEquals("发送", detail.recordButton.getText().toString());
		// Three bytes are written into the recorder's file by reflection so the upload has
		// content; the row then shows a duration of 1''.
		Files.write(((File) ReflectionHelpers.getField(detail, "voiceFile")).toPath(), new byte[] { 1, 2, 3 });
		detail.recordButton.performClick();
		await(() -> detail.messageAdapter.getCount() == 6 && !detail.messageAdapter.loading);
		assertEquals("1''", row(msgs, 5, R.id.tvAudDur));
		// a reply to the news menu opens that category
		call(bob[1], new SendPrivateMsgRequest(me, "_—repay—_回复1-6看新闻"));
		// The detail page loads its messages when opened, so a new page on the same conversation
		// intent picks up bob's menu message as the seventh.
		PrivateMsgDetail menu = open(PrivateMsgDetail.class, conversation);
		await(() -> menu.messageAdapter.getCount() == 7);
		// A reply of 2 to the menu message starts the news list with that category instead of
		// sending anything.
		menu.messageInput.setText("2");
		menu.findViewById(R.id.btSend).performClick();
		Intent news = shadowOf(menu).getNextStartedActivity();
		assertEquals(PushNewsListPage.class.getName(), news.getComponent().getClassName());
		assertEquals("体育", news.getStringExtra("class"));
	}

	@Test
	public void pushedMessagesRefreshTheOpenScreens() throws Exception {
		IndexHome home = StartTest.start();
		String[] bob = user("bob_push"), carl = user("carl_push");
		String me = login(home, "ann_push");
		call(bob[1], new SendPrivateMsgRequest(me, "hi"));
		PrivateMsgIndex index = open(PrivateMsgIndex.class, new Intent(home, PrivateMsgIndex.class));
		ListView list = (ListView) index.findViewById(R.id.plvMsg);
		await(() -> index.msgAdapter.getCount() == 1);
		call(bob[1], new SendPrivateMsgRequest(me, "news"));
		// The broadcast carries the sender's id and name; the open index reloads and bob's
		// conversation shows his newest text while the count stays at 1.
		index.sendBroadcast(new Intent("PrivateMsgIndex_message").putExtra("USER_ID", bob[0]).putExtra("USER_NAME", "bob_push"));
		await(() -> !index.msgAdapter.loading && "收到: news".equals(row(list, 0, R.id.tvContent)));
		assertEquals(1, index.msgAdapter.getCount());
		list.performItemClick(null, 1, 0);
		PrivateMsgDetail detail = open(PrivateMsgDetail.class, shadowOf(index).getNextStartedActivity());
		ListView msgs = (ListView) detail.findViewById(R.id.lvMsg);
		await(() -> detail.messageAdapter.getCount() == 2);
		call(bob[1], new SendPrivateMsgRequest(me, "more"));
		// The same kind of broadcast to the open detail page, naming the current partner, appends
		// his new message.
		detail.sendBroadcast(new Intent("PrivateMsgDetail_message").putExtra("USER_ID", bob[0]).putExtra("USER_NAME", "bob_push"));
		await(() -> !detail.messageAdapter.loading && detail.messageAdapter.getCount() == 3);
		assertEquals("more", row(msgs, 2, R.id.tvContent));
		// a message from someone else turns the open conversation to that sender
		call(carl[1], new SendPrivateMsgRequest(me, "from carl"));
		// A broadcast naming carl makes the page reload as carl's conversation, with his title and
		// only his one message.
		detail.sendBroadcast(new Intent("PrivateMsgDetail_message").putExtra("USER_ID", carl[0]).putExtra("USER_NAME", "carl_push"));
		await(() -> !detail.messageAdapter.loading && detail.messageAdapter.getCount() == 1);
		assertEquals("carl_push", text(detail, R.id.tvTitle));
		assertEquals("from carl", row(msgs, 0, R.id.tvContent));
	}

	/** Gives the device an accelerometer. */
	static void accelerometer() {
		// Registers an accelerometer with the shadow sensor manager, so pages that ask for one
		// find it; each shaking test calls this before starting the app.
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	static boolean shake() {
		return shake(20);
	}

	/** Moves the phone with this force along x; returns whether a listener was there to feel it. */
	static boolean shake(float x) {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Whether anyone listens is read before the event is sent, so a listener that unregisters
		// while handling it still counts.
		boolean felt = !shadowOf(sm).getListeners().isEmpty();
		// The event carries the force on x, nothing on y and 9 on z; the tests expect 20 to count
		// as a shake and 10 not to.
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, 0, 9 }).build());
		return felt;
	}

	/** Makes a 40x30 JPEG file. */
	static File jpeg() throws Exception {
		// Encodes an empty 40x30 bitmap at quality 90, enough for the pages to decode and size it.
		File f = File.createTempFile("shot", ".jpg");
		try (FileOutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	/** The user throws a picture from near the app's location, for setup. */
	static void throwAs(String[] who, String caption) throws Exception {
		// Longitude comes before latitude here, the reverse of LoginRequest, and both match the
		// spot used for users.
		AddThrowRequest r = new AddThrowRequest(113.951, 22.541, who[0], caption, "here", "");
		r.addImage(jpeg());
		assertEquals("成功", call(who[1], r).getMessage());
	}

	/** Picks a picture on the throw page and gives it a caption in CityMemoryContent. */
	static void choosePicture(ShakePicSendPage page, String text) throws Exception {
		// The camera button starts the picture picker; once its result arrives the page starts the
		// caption page, whose result is handed back to it in turn.
		page.findViewById(R.id.ivCamera).performClick();
		Intent pick = shadowOf(page).getNextStartedActivity();
		shadowOf(page).receiveResult(pick, Activity.RESULT_OK, pickPicture(pick));
		Intent caption = shadowOf(page).getNextStartedActivity();
		CityMemoryContent content = open(CityMemoryContent.class, caption);
		((EditText) content.findViewById(R.id.etContent)).setText(text);
		content.findViewById(R.id.btOk).performClick();
		shadowOf(page).receiveResult(caption, Activity.RESULT_OK, shadowOf(content).getResultIntent());
		assertEquals(View.VISIBLE, page.pictureView.getVisibility());
	}

	@Test
	public void throwAPictureByShaking() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		accelerometer();
		IndexHome home = StartTest.start();
		String[] bob = user("bob_throw");
		login(home, "ann_throw");
		throwAs(bob, "bob's");
		IndexDiscover discover = open(IndexDiscover.class, new Intent(home, IndexDiscover.class));
		discover.findViewById(R.id.rlDyd).performClick();
		// The controller is kept so the page's lifecycle can be driven again later in the test.
		ActivityController<ShakePicSendPage> controller = Robolectric.buildActivity(ShakePicSendPage.class, shadowOf(discover).getNextStartedActivity()).setup();
		ShakePicSendPage page = controller.get();
		// The page is expected to count one user besides ann once its first load ends.
		await(() -> text(page, R.id.tvNumber).equals("1人在使用"));
		choosePicture(page, "my cat");
		// no location fix yet
		String fix = LocationInfo.toJson();
		LocationInfo.reset();
		assertTrue(shake());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("还在定位", ShadowToast.getTextOfLatestToast());
		// Builds the fix again from its JSON before shaking a second time.
		new LocationInfo(fix);
		// Cycles the page through pause and resume while it stays open, before the second shake.
		controller.pause().stop().restart().start().resume();
		assertTrue(shake());
		// A shake that goes through vibrates with this pattern and then shows the receiver bob
		// with ann's caption and the distance.
		assertArrayEquals(new long[] { 100, 300, 150, 300 }, shadowOf(page.vibrator).getPattern());
		await(() -> "bob_throw".equals(text(page, R.id.tvUserName)));
		assertEquals("收到我的：my cat", text(page, R.id.tvPicName));
		assertEquals("距离151米", text(page, R.id.tvDistance));
	}

	@Test
	public void aReceivedThrowIsShownAndPassedOnByShaking() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		accelerometer();
		IndexHome home = StartTest.start();
		String[] bob = user("bob_got");
		String me = login(home, "ann_got");
		throwAs(bob, "bob's cat");
		user("carl_got", 22.5401);
		// Lists the throws sent to ann, page 1; the first item's th_id is the throw bob just made.
		ThrowListRequest mine = new ThrowListRequest(home, 12);
		mine.setSendIdPage(me, 1);
		// the push SDK hands on the id of the throw that reached this user
		org.androidpn.client.i.a = new org.json.JSONArray(call(null, mine).getResult()).getJSONObject(0).getString("th_id");
		// The same id is handed to the page as its ID extra, so it opens showing that received
		// throw.
		ShakePicSendPage page = open(ShakePicSendPage.class, new Intent(home, ShakePicSendPage.class).putExtra("ID", org.androidpn.client.i.a));
		// Both the sender's name and the decoded picture are waited for; the width of 40 comes
		// from jpeg().
		await(() -> "bob_got".equals(text(page, R.id.tvUserName)) && page.picBitmap != null);
		assertEquals("丢给我的：bob's cat", text(page, R.id.tvPicName));
		assertEquals(40, page.picBitmap.getWidth());
		// Shaking passes the received throw on; carl, registered at latitude 22.5401, is expected
		// to get it.
		assertTrue(shake());
		await(() -> "carl_got".equals(text(page, R.id.tvUserName)));
		assertEquals("收到我的：bob's cat", text(page, R.id.tvPicName));
		assertEquals("距离103米", text(page, R.id.tvDistance));
	}

	@Test
	public void throwRecordsTheirFiltersDeleteAndPath() throws Exception {
		IndexHome home = StartTest.start();
		String[] bob = user("bob_rec");
		String me = login(home, "ann_rec");
		throwAs(bob, "bob's cat");
		// Ann throws with her own id and the app's current session key.
		throwAs(new String[] { me, CszbApp.getSessionKey() }, "ann's dog");
		user("carl_rec", 22.5401);
		// ann passes bob's cat on, as the page of a received throw does
		ThrowListRequest mine = new ThrowListRequest(home, 12);
		// Fetches bob's first throw so its ids, picture and sender can be passed on by the longer
		// AddThrowRequest, as the received-throw page would do.
		mine.setSendIdRelationPage(bob[0], 1, 1);
		MessageItem cat = new MessageItem(new org.json.JSONArray(call(null, mine).getResult()).getJSONObject(0).toString());
		call(null, new AddThrowRequest(113.95, 22.54, me, "@bob_rec[" + bob[0] + "]:bob's cat", cat.getReSendUid(), "here",
				cat.getReFkUidValue(), cat.getInfoPicture(), cat.getFkUid()));
		ShakePicSendPage page = open(ShakePicSendPage.class, new Intent(home, ShakePicSendPage.class));
		// The record button opens the records page, captured from the started intent.
		page.recordButton.performClick();
		ShakeRecordPage records = open(ShakeRecordPage.class, shadowOf(page).getNextStartedActivity());
		ListView list = (ListView) records.findViewById(R.id.lvRecord);
		// Three records are expected, and the loading dialog must be gone once they arrive.
		await(() -> records.recordAdapter.getCount() == 3 && !records.recordAdapter.loading);
		assertFalse(records.loadingDialog.isShowing());
		assertEquals("全部", text(records, R.id.tvTitle));
		// newest first: passed on to carl, thrown to bob, received from bob
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.llResend).getVisibility());
		assertEquals("bob_rec carl_rec 传递：2次", row(list, 0, R.id.tvReUserName) + " " + row(list, 0, R.id.tvAccUserName) + " " + row(list, 0, R.id.tvAllNum));
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.llSend).getVisibility());
		assertEquals("bob_rec ann's dog", row(list, 1, R.id.tvAcUserName) + " " + row(list, 1, R.id.tvPicName));
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.llAcc).getVisibility());
		assertEquals("bob_rec", row(list, 2, R.id.tvUserName));
		String[] all = new String[3];
		for (int i = 0; i < 3; i++) all[i] = ((MessageItem) records.recordAdapter.getItem(i)).getThId();
		// the filters: thrown, passed on, received
		String[] picked = { null, all[1], all[0], all[2] };
		// Goes through the filters from 3 down to 1, each expected to leave one record whose title
		// comes from filterNames.
		for (int f = 3; f > 0; f--) {
			records.findViewById(R.id.btRecord).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(f);
			await(() -> !records.recordAdapter.loading);
			assertEquals(records.filterNames[f], text(records, R.id.tvTitle));
			assertEquals(1, records.recordAdapter.getCount());
			assertEquals(picked[f], ((MessageItem) records.recordAdapter.getItem(0)).getThId());
		}
		// the path of the thrown picture
		records.findViewById(R.id.btRecord).performClick();
		// Filter 0 brings back all three records before the path is opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		await(() -> !records.recordAdapter.loading && records.recordAdapter.getCount() == 3);
		// Row 0, the throw passed on to carl, opens its path page.
		list.performItemClick(null, 0, 0);
		ShakeRecordDetail path = open(ShakeRecordDetail.class, shadowOf(records).getNextStartedActivity());
		ListView steps = (ListView) path.findViewById(R.id.lvRecordDetail);
		// The path list has two steps, ann's and then bob's; its adapter is read through its
		// wrapper because the list adds one around it.
		await(() -> ((android.widget.HeaderViewListAdapter) steps.getAdapter()).getWrappedAdapter().getCount() == 2);
		assertEquals("ann_rec here", row(steps, 0, R.id.tvUserName) + " " + row(steps, 0, R.id.tvLocation));
		assertEquals("bob_rec", row(steps, 1, R.id.tvUserName));
		assertEquals("传递路径", text(path, R.id.tvTitle));
		// delete one by a long press
		list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		await(() -> !records.recordAdapter.loading && records.recordAdapter.getCount() == 2);
		assertEquals(all[0], ((MessageItem) records.recordAdapter.getItem(0)).getThId());
		assertEquals(all[2], ((MessageItem) records.recordAdapter.getItem(1)).getThId());
	}

	@Test
	public void shakeSearchHandsThePageTheUserAndTheLocation() throws Exception {
		accelerometer();
		IndexHome home = StartTest.start();
		String me = login(home, "ann_soso");
		ShakeMessagePage page = open(ShakeMessagePage.class, new Intent(home, ShakeMessagePage.class));
		assertEquals("http://www.shakeapp.example/index.php?r=mobile/soso", shadowOf(page.webView).getLastLoadedUrl());
		assertTrue(shake());
		shadowOf(Looper.getMainLooper()).idle();
		// The shake is expected to call the page's script with the user id, latitude and
		// longitude, and show a toast.
		assertEquals("javascript:returnIptval(" + me + ",22.54,113.95)", shadowOf(page.webView).getLastLoadedUrl());
		assertEquals("检测到摇晃，执行操作！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void conversationRules() throws Exception {
		IndexHome home = StartTest.start();
		String[] bob = user("bob_rule");
		String me = login(home, "ann_rule");
		call(bob[1], new SendPrivateMsgRequest(me, "_—repay—_回复1-6看新闻"));
		PrivateMsgIndex index = open(PrivateMsgIndex.class, new Intent(home, PrivateMsgIndex.class));
		ListView list = (ListView) index.findViewById(R.id.plvMsg);
		await(() -> index.msgAdapter.getCount() == 1);
		// The menu prefix is not shown in the conversations list.
		assertEquals("收到: 回复1-6看新闻", row(list, 0, R.id.tvContent));
		list.performItemClick(null, 1, 0);
		PrivateMsgDetail detail = open(PrivateMsgDetail.class, shadowOf(index).getNextStartedActivity());
		await(() -> detail.messageAdapter.getCount() == 1);
		// blank text is not sent
		detail.messageInput.setText("  ");
		detail.findViewById(R.id.btSend).performClick();
		assertFalse(detail.isSending);
		// a reply outside 1 to 6 goes out as a message
		detail.messageInput.setText("7");
		send(detail, 2);
		assertNull(shadowOf(detail).getNextStartedActivity());
		// an official conversation is not deleted
		String json = "{pri_id:1,msg_id:1,my_id:'" + me + "',send_is_delete:'0',is_delete:'0',msg:{msg_content:'_—welcome—_hi',create_time:1,msg_pic:'',"
				+ "msg_audio:'',user_id:'88888',user:{user_head_photo:'',user_nickname:'官方'},Info:{user_sex:0}},my:{user_head_photo:'',user_nickname:'',userInfo:{user_sex:0}}}";
		// The conversation is added to the adapter only, not on the server, and the test expects
		// the page to refuse to delete it and keep both rows.
		index.msgAdapter.appendItems(Arrays.asList(new PrivateMsg(new JSONObject(json))));
		list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("官方信息不能删除哦!", ShadowToast.getTextOfLatestToast());
		assertEquals(2, index.msgAdapter.getCount());
		// deleting the last conversation on the server empties the list
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && !index.msgAdapter.loading);
		assertEquals(0, index.msgAdapter.getCount());
	}

	@Test
	public void aThrowWithNobodyNearIsTriedAgainByShakingAgain() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		accelerometer();
		IndexHome home = StartTest.start();
		login(home, "ann_far");
		ShakePicSendPage page = open(ShakePicSendPage.class, new Intent(home, ShakePicSendPage.class));
		// no records yet: the records page says so and its filters still answer
		page.recordButton.performClick();
		ShakeRecordPage records = open(ShakeRecordPage.class, shadowOf(page).getNextStartedActivity());
		// With no records the page shows a failure toast and closes its loading dialog.
		await(() -> "获取记录失败".equals(ShadowToast.getTextOfLatestToast()) && !records.loadingDialog.isShowing());
		// The toast count is noted so the wait below can tell that the filtered reload showed its
		// own toast.
		int toasts = ShadowToast.shownToastCount();
		records.findViewById(R.id.btRecord).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("我丢出的", text(records, R.id.tvTitle));
		await(() -> ShadowToast.shownToastCount() > toasts && !records.loadingDialog.isShowing());
		choosePicture(page, "far");
		// a gentle move is no shake
		assertTrue(shake(10));
		assertNull(shadowOf(page.vibrator).getPattern());
		assertTrue(shake());
		// With nobody near, the toast asks to retry and the picture stays shown, ready for another
		// shake.
		await(() -> "附近还没有人可以接收,请重试！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, page.pictureView.getVisibility());
		// Dan registers at latitude 22.56, farther away, and the next shake reaches him at a
		// distance of 2 km.
		user("dan_far", 22.56);
		assertTrue(shake());
		await(() -> "dan_far".equals(text(page, R.id.tvUserName)));
		assertEquals("距离2公里", text(page, R.id.tvDistance));
	}
}
