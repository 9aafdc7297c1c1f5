/*
 * A photo parsed from JSON with required photo_path and relation_id. A thumbnail path is derived
 * at construction. The path and id getters turn null, empty or "null" into an empty string.
 */
package com.brinedex.android.model;

import com.brinedex.util.ImageUrls;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoItem {

	private String thumbPath, photoPath, relationId;
	
	public PhotoItem(JSONObject photo) throws JSONException {
		photoPath = photo.getString("photo_path");
		relationId = photo.getString("relation_id");
		// Derived from the raw path, so a "null" or empty photo_path still goes through
		// toSmallThumbnail.
		thumbPath = ImageUrls.toSmallThumbnail(photoPath);
	}
	
	private String valueOrDefault(String value, String defaultValue) {
		if (value == null || value.length() <= 0 || value.equals("null")) {
			return defaultValue;
		}
		return value;
	}
	
	public String getThumbPath() {
		return thumbPath;
	}

	public String getPhotoPath() {
		return valueOrDefault(photoPath, "");
	}

	public String getRelationId() {
		return valueOrDefault(relationId, "");
	}
}
