package com.brinedex.core.net;

import com.brinedex.core.ui.UploadParams;

/**
 * Runs each request as a RequestTask on the shared pool, off the main thread.
 */
public class RequestExecutor {

	static final TaskExecutor executor = new TaskExecutor();

	public static boolean execute(UploadParams params, ResultHandler handler) {
		return executor.submit(new RequestTask(params, handler));
	}

	public static boolean send(UploadParams params, ResultHandler handler) {
		return execute(params, handler);
	}
}
