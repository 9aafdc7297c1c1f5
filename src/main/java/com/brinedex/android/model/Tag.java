/*
 * Builds a tag either from a system record, whose picture path is derived from its id, or from a
 * user record nested under "tag".
 */
package com.brinedex.android.model;

import org.json.JSONException;
import org.json.JSONObject;

import com.brinedex.util.ImageUrls;

public class Tag {
	private String pic;
	private String tagName, tagId, infoCount;

	public Tag(JSONObject job, boolean isSys) throws JSONException {
		if (isSys) {
			tagId = job.getString("sys_tags_id");
			tagName = job.getString("sys_tags_name");
			// System tags get picture "tags/<id>.jpg" and a count of "0"; e.g. id 7 gives
			// "tags/7.jpg".
			pic = "tags/" + tagId + ".jpg";
			infoCount = "0";
		} else {
			JSONObject tag = job.getJSONObject("tag");
			tagId = tag.getString("tag_id");
			tagName = tag.getString("tag_name");
			pic = tag.getString("tag_pic");
			// Only .jpg names are swapped for the small thumbnail; any other value is kept
			// unchanged.
			if (pic != null && pic.endsWith(".jpg")) {
				pic = ImageUrls.toSmallThumbnail(pic);
			}
			infoCount = tag.getString("info_count");
		}
	}

	public String getTagName() { 
		return tagName;
	}
}
