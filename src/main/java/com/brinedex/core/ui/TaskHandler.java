/*
 * Handler subclass that only adds the result codes SUCCESS 0, EMPTY 1 and ERROR -1.
 */
package com.brinedex.core.ui;

import android.os.Handler;

public class TaskHandler extends Handler {
	public static final int EMPTY = 1;
	public static final int ERROR = -1;
	public static final int SUCCESS = 0;
}
