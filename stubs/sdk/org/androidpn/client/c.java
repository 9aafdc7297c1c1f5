// Stand-in for the push SDK's message (outside SDK): content, sender name and time.
package org.androidpn.client;

import java.io.Serializable;

public class c implements Serializable {

	private final String content, username, time;

	public c(String content, String username, String time) {
		this.content = content;
		this.username = username;
		this.time = time;
	}

	public String c() { return content; }
	public String f() { return username; }
	public String g() { return time; }
}
