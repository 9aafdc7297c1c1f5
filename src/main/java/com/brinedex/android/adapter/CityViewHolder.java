/*
 * Holds the view references of one CityAdapter row, stored as the row's tag, together with the
 * adapter that created it.
 */
package com.brinedex.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CityViewHolder {
    public TextView city;
    public TextView province;
    public ImageView selectedMark;
    final CityAdapter owner;

    CityViewHolder(CityAdapter cityAdapter) {
    	this.owner = cityAdapter;
    }
}
