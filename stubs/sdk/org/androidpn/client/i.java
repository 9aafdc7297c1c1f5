// Stand-in for the push SDK's last pushed ids (outside SDK): a throw id, and two post ids.
package org.androidpn.client;

public class i {
	public static String a;
	public static String b;
	public static String c;
}
