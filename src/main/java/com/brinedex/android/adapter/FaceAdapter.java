package com.brinedex.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brinedex.util.ContentParser;

/**
 * The emoticon grid: one cell per face of ContentParser, in its order.
 */
public class FaceAdapter extends BaseAdapter {
	private Context context;

	public FaceAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The code that stands for face i in a text.
	 */
	public String getFace(int i) {
		return "[" + ContentParser.FACES[i] + "]";
	}

	public int getCount() {
		return ContentParser.FACES.length;
	}

	public Object getItem(int i) {
		return getFace(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GalleryItemHolder holder;
		if (convertView == null) {
			holder = new GalleryItemHolder(this);
			convertView = holder.imageView = new ImageView(context);
			convertView.setTag(holder);
		} else {
			holder = (GalleryItemHolder) convertView.getTag();
		}
		holder.imageView.setImageBitmap(ContentParser.getIcon(context, position));
		return convertView;
	}
}
