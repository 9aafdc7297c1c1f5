package com.brinedex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.brinedex.android.request.BaseRequest;
import com.brinedex.core.net.RequestTask;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;
import com.brinedex.stub.server.Server;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start job: the launcher's intent opens StartPage, which hands on to IndexHost's Home tab. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Runs the main looper until the app starts another activity, at most 15 seconds. */
	static Intent nextStarted(Application app) throws InterruptedException {
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(100);
		}
		return null;
	}

	/** Idles the main looper until the condition holds, at most 10 seconds. */
	static void until(BooleanSupplier c) throws InterruptedException {
		for (int i = 0; i < 200 && !c.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(c.getAsBoolean());
	}

	/** As until, with one more idle before the last check, for what the reply posts after the condition holds. */
	static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.call());
	}

	/** Sends a request for setup as the user of the session (null: the app's session); returns the reply. */
	static TaskResult call(String session, BaseRequest req) {
		if (session != null) req.put("session", session);
		TaskResult[] out = new TaskResult[1];
		new RequestTask(req, new ResultHandler() {
			public void taskResult(int status, TaskResult result) { out[0] = result; }
		}).execute();
		shadowOf(Looper.getMainLooper()).idle();
		return out[0];
	}

	/** Starts the stand-in server and the app as a launcher would; returns the Home tab. */
	static IndexHome start() throws Exception {
		// The app's CrashHandler ends the process; a stray background failure must not end the test JVM.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
		Server.proxy();
		new File("/data/data/com.brinedex.android.activity/database/account_v1.db").delete();
		System.setProperty("stub.location", "161,22.54,113.95,广东省,深圳市,南山区,科技园路");
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity first = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("screen: " + first.getClass().getSimpleName());
		Intent next = nextStarted(app);
		assertEquals(IndexHost.class.getName(), next.getComponent().getClassName());
		IndexHost host = Robolectric.buildActivity(IndexHost.class, next).setup().get();
		System.out.println("screen: " + host.getClass().getSimpleName());
		// Robolectric does not run a TabActivity's embedded activities: the Home tab is opened from the
		// intent that IndexHost gives its tab.
		IndexHome home = Robolectric.buildActivity(IndexHome.class, new Intent(host, IndexHome.class)).setup().get();
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		System.out.println("home tab: " + ((TextView) home.findViewById(R.id.tvTitle)).getText() + " | "
				+ ((TextView) home.findViewById(R.id.tvCityInfo)).getText() + " | news rows " + ((android.widget.ListView) home.findViewById(R.id.lvIndex)).getCount());
		return home;
	}

	@Test
	public void startOpensTheHomeTab() throws Exception {
		IndexHome home = start();
		assertEquals("深圳直播", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
	}
}
