/*
 * A mutable post draft: title, content, location, a time string and a list of image paths added in
 * order.
 */
package com.brinedex.android.model;

import java.util.ArrayList;
import java.util.List;

public class PostDraft {
	private List images = new ArrayList();
	private String time;
	private String title;
	private String content;
	private String location;
	
	public PostDraft() {
	}
	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public List getImages() {
		// Returns the live list, so changes made by the caller change the draft. Duplicate paths
		// are kept.
		return images;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	
	public void addImage(String path) {
		images.add(path);
	}
	
	public void setTime(String time) {
		this.time = time;
	}
}
