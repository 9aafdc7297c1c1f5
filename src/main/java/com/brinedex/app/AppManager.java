package com.brinedex.app;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * Keeps the open activities, so that all of them can be finished at once.
 */
public class AppManager {

	private static AppManager instance;
	private final Stack<Activity> activities = new Stack<Activity>();

	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}

	/** Finishes every activity: the app's screens are closed, the process stays. */
	public void exit(Context context) {
		finishAll();
	}

	/** Finishes every activity and ends the process. */
	public void exitApp(Context context) {
		finishAll();
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}
