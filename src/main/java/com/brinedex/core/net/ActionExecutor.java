package com.brinedex.core.net;

import com.brinedex.callback.Action;

/** Runs an action on the shared pool of RequestExecutor. */
public class ActionExecutor {

	public static boolean submit(Action action) {
		return RequestExecutor.executor.submit(action);
	}
}
