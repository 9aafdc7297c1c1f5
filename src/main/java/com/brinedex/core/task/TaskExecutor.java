package com.brinedex.core.task;

import com.brinedex.callback.Action;
import com.brinedex.core.net.ActionExecutor;

/** Runs an action off the main thread. */
public class TaskExecutor {

	public static boolean submit(Action action) {
		return ActionExecutor.submit(action);
	}
}
