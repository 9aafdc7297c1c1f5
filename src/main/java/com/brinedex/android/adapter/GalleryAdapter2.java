/*
 * Feeds a Gallery with one picture per Feed item. The caller's list is kept by reference, so
 * changes to that list show up here. getView builds a new ImageView for every call and fills it
 * from an ImageLoader, which is created with a CacheReadyNotifier bound to this adapter.
 */
package com.brinedex.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.brinedex.android.cache.ImageLoader;
import com.brinedex.android.model.Feed;

import java.util.List;

public class GalleryAdapter2 extends BaseAdapter {
    private Activity activity;
    private ImageLoader imageLoader;
    private List items;

    public GalleryAdapter2(Activity activity, List list) {
        this.items = list;
        this.activity = activity;
        // The notifier receives this adapter so the loader can report back to it.
        this.imageLoader = new ImageLoader(activity, new CacheReadyNotifier(this));
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // convertView is ignored, so every call allocates a new ImageView.
        ImageView imageView = new ImageView(this.activity);
        //图片按比例缩放并居中裁剪
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 for both sizes is MATCH_PARENT, so each picture fills its gallery cell.
        imageView.setLayoutParams(new Gallery.LayoutParams(-1, -1));
        imageView.setImageBitmap(this.imageLoader.getImage(((Feed) this.items.get(position)).getPicture(), true));
        return imageView;
    }
}
