/*
 * Lists cities for a picker and marks at most one row as selected. The cities are copied into the
 * adapter's own list. setCities clears the mark, setSingleCity shows one city already marked, and
 * setSelectedIndex moves the mark. Each of these calls notifyDataSetChanged so the list redraws.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinedex.android.activity.R;
import com.brinedex.android.model.LabelItem;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {
    /**
     * Owned by the adapter; callers' lists are copied into it and never kept.
     */
    private List cities;
    private Context context;
    /**
     * -1 means no row shows the selected mark.
     */
    private int selectedIndex;

    public CityAdapter(Context context) {
    	this.context = context;
    	this.cities = new ArrayList();
    	this.selectedIndex = -1;
    }
    
    /**
     * No range check: a value outside 0..count-1, such as -1 or 5 with three cities, simply marks
     * no row.
     */
    public void setSelectedIndex(int selectedIndex) {
    	this.selectedIndex = selectedIndex;
    	notifyDataSetChanged();
    }

    /**
     * A null city empties the list and leaves selectedIndex unchanged.
     */
    public void setSingleCity(LabelItem city) {
    	this.cities.clear();
    	if (city != null) {
    		this.selectedIndex = 0;
    		this.cities.add(city);
    	}
    	notifyDataSetChanged();
    }
    
    /**
     * Selection is reset because an old index would point at a different city in the new list.
     */
    public void setCities(List cities) {
        this.selectedIndex = -1;
        this.cities.clear();
        if (cities != null) {
            this.cities.addAll(cities);
        }
        notifyDataSetChanged();
    }

    public LabelItem getCity(int position) {
        return (LabelItem) this.cities.get(position);
    }

    public int getCount() {
        return this.cities.size();
    }

    public Object getItem(int position) {
        return getCity(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder viewHolder;
        View view;
        if (convertView == null) {
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.item_city, null);
            viewHolder = new CityViewHolder(this);
            viewHolder.province = (TextView) view.findViewById(R.id.tvProvince);
            viewHolder.city = (TextView) view.findViewById(R.id.tvCity);
            viewHolder.selectedMark = (ImageView) view.findViewById(R.id.ivCitySelected);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CityViewHolder) convertView.getTag();
            view = convertView;
        }
        // Both branches are needed: a recycled row would otherwise keep the mark from the city it
        // showed before.
        if (position == this.selectedIndex) {
            viewHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedMark.setVisibility(View.GONE);
        }
        LabelItem city = getCity(position);
        // The item's label goes to the province view and its value to the city view.
        viewHolder.province.setText(city.getLabel());
        viewHolder.city.setText(city.getValue());
        return view;
    }
}
