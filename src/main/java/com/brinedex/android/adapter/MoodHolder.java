/*
 * Caches the five child views of one mood row so MoodAdapter.getView looks them up only when the
 * row is first inflated.
 */
package com.brinedex.android.adapter;

import android.widget.TextView;

import com.brinedex.android.widget.UserIconView;

class MoodHolder {
    final MoodAdapter owner;
    TextView tvMood;
    TextView tvUserNum;
    TextView tvBlogNum;
    UserIconView uivUserIcon;
    TextView tvTip;
    MoodHolder(MoodAdapter moodAdapter) {
        this.owner = moodAdapter;
    }
}
