/*
 * Holds a resource's URL, name and extra text. The constructor used sets type: -1 when no extra is
 * given (extra then becomes the empty string), and 0 when one is.
 */
package com.brinedex.android.resource;

public class ResourceInfo {
	private String url;
	private String name;
	private String extra;
	private int type;
	
	public ResourceInfo(String url,String name) {
		this.name = name;
		this.extra = "";
		this.url = url;
		this.type =-1;
	}
	
	public ResourceInfo(String url,String name,String extra) {
		this.name = name;
		this.extra = extra;
		this.url = url;
		this.type =0;
	}

	public String getName() {
		return name;
	}

	public String getExtra() {
		return extra;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
