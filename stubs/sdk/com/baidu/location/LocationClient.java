// Stand-in for the location SDK's client (a device: not rebuilt). Once started it hands the
// registered listener, on the main thread, the fix named by the system property "stub.location":
// "status,latitude,longitude,province,city,district,street". Without the setting there is no fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private c listener;
	private boolean started;

	public LocationClient(Context context) {
	}

	/** Registers the listener. */
	public void b(c listener) {
		this.listener = listener;
	}

	public void a(LocationClientOption option) {
	}

	/** Starts the client; the fix follows. */
	public void c() {
		started = true;
		String fix = System.getProperty("stub.location");
		if (fix == null) {
			return;
		}
		final String[] f = fix.split(",", -1);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (started && listener != null) {
					listener.a(new a_2(Integer.parseInt(f[0]), Double.parseDouble(f[1]), Double.parseDouble(f[2]), f[3], f[4], f[5], f[6]));
				}
			}
		});
	}

	/** Asks for a fix; the one from the start is all the stand-in has. */
	public int b() {
		return started ? 0 : 1;
	}

	/** Stops the client: no fix reaches the listener after this. */
	public void d() {
		started = false;
	}
}
