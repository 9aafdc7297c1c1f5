/*
 * Fills the memory detail screen from the server response. It parses each JSON element into a Feed
 * in detail.memoryList, then renders the first feed's location, nickname, time, tagged content,
 * picture and user icon. The ImageLoader is built with a CityMemoryDetailCacheCallback, so a later
 * cache-ready event redraws from the same list. The first feed's ids and picture URL are stored on
 * detail before detail.setupList() runs. A non-zero status, an empty array or a JSON error returns
 * before any view is changed.
 */
package com.brinedex.android.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.model.Feed;
import com.brinedex.core.net.ResultHandler;
import com.brinedex.core.net.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class CityMemoryDetailLoader extends ResultHandler {
	
	final CityMemoryDetail detail;
	
	CityMemoryDetailLoader(CityMemoryDetail detail) {
		this.detail = detail;
	}

	@Override
	public void taskResult(int statusCode, TaskResult result) {
		try {
			switch (statusCode) {
			case 0:
				// A fresh list replaces any earlier one, so repeated responses do not pile up
				// feeds.
				detail.memoryList = new ArrayList<Feed>();

				JSONArray jsonArray = new JSONArray(result.getResult());
				for (int i = 0; i < jsonArray.length(); i++) {
					Feed f = new Feed(jsonArray.getJSONObject(i).toString());
					detail.memoryList.add(f);
					// memory stays the first parsed feed, which is the element every view below
					// reads.
					detail.memory = detail.memoryList.get(0);
				}
				if (detail.memoryList.isEmpty()) {
					break;
				}
				// An empty location shows a fixed unknown-location label instead of a blank; both
				// forms get a two-space prefix.
				if (detail.memoryList.get(0).getLocation().equals("")) {
					detail.locationView.setText("  未知位置");
				} else {
					detail.locationView.setText("  " + detail.memoryList.get(0).getLocation());
				}
				detail.userNameView.setText(detail.memoryList.get(0).getNickname());
				detail.timeView.setText(detail.memoryList.get(0).getCreateTimeText());
				// Only the text before the first "@" is shown: content "a@b" shows "a", and
				// content without "@" is shown whole.
				String tmpStrs[] = detail.memoryList.get(0).getContent().split("@");
				detail.contentText = "#丢三拉四# " + tmpStrs[0];
				// The span runs from the first "#" of the fixed tag to just past the first space,
				// so only the prefixed tag and its trailing space take the fixed color, whatever
				// the content holds.
				int firstPoint = detail.contentText.indexOf("#");
				int secondPoint = detail.contentText.indexOf(" ") + 1;
				Spannable sp = new SpannableString( detail.contentText);
				sp.setSpan(new ForegroundColorSpan(-11963761), firstPoint, secondPoint, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				detail.contentView .setText(sp);
				detail.imageLoader = new ImageLoader(detail, new CityMemoryDetailCacheCallback(this));
				// The picture may be requested before the cache holds it; the cache callback
				// created just above repaints once it is ready.
				detail.picBitmap = detail.imageLoader.getImage(detail.memoryList.get(0).getPicture(), true);

				final int imageWidth = detail.picBitmap.getWidth();
				final int imageHeight = detail.picBitmap.getHeight();
				DisplayMetrics dm = new DisplayMetrics();
				detail.getWindowManager().getDefaultDisplay().getMetrics(dm);
				detail.screenWidth = dm.widthPixels;
				ViewGroup.LayoutParams linearParams = detail.picView.getLayoutParams();
				// Height keeps the image's aspect at 1.2 times the screen width: a 1080-pixel
				// screen and a 400x300 image give (1.2*1080)*300/400 = 972.
				linearParams.height = (int) ((1.2 * detail.screenWidth) * imageHeight / imageWidth);
				linearParams.width = detail.screenWidth;
				detail.picView.setLayoutParams(linearParams);
				detail.picView.setImageBitmap(detail.picBitmap);

				detail.userIconView.setIcon(detail.imageLoader.getUserIcon(
						detail.memoryList.get(0).getHeadPhoto(), true), detail.memoryList.get(0).getUserSex());

				// These values stay on detail for later handlers; CityMemoryItemClickListener, for
				// one, passes memoryId to showActionDialog.
				detail. memoryId = detail.memoryList.get(0).getInfoId();
				detail.picUrl = detail.memoryList.get(0).getPicture();
				detail.userId = detail.memoryList.get(0).getUserId();
				// setupList runs last, after memoryId, picUrl and userId are set.
				detail.setupList();
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
