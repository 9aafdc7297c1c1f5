// Stand-in for the push SDK's client (a push server that commands the phone: not rebuilt).
// It keeps only whether it runs and the notification icon; no message ever arrives from it.
package org.androidpn.client;

import android.content.Context;

public class u {

	private static boolean running;
	private static int icon;

	public u(Context context) {
	}

	/** Starts the push service. */
	public void a() {
		running = true;
	}

	/** Sets the icon of push notifications. */
	public void a(int icon) {
		u.icon = icon;
	}

	/** Stops the push service. */
	public void b() {
		running = false;
	}
}
