/*
 * Shows a fixed list of CityCode items as plain centered text cells. The list is given once, to
 * the constructor. Each cell is built in code and gets a LabelFocusListener that recolors it when
 * focus changes.
 */
package com.brinedex.android.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinedex.android.model.CityCode;
import com.brinedex.core.ui.BaseListAdapter;

import java.util.ArrayList;

public class LabelAdapter extends BaseListAdapter {
    private ArrayList labels;
    private Context context;

    public LabelAdapter(Context context, ArrayList arrayList) {
        super(context, false);
        this.labels = arrayList;
        this.context = context;
        // The base list receives the items here; getItem reads them from there.
        appendItems(arrayList);
    }

    /**
     * Both paging hooks do nothing, because the list never changes after construction.
     */
    @Override
    public void loadMore() {
    }

    @Override
    public void refresh() {
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built on every call; convertView is not reused.
        TextView textView = new TextView(this.context);
        textView.setTextSize(18.0f);
        textView.setGravity(Gravity.CENTER);
        textView.setFocusable(false);
        textView.setBackgroundColor(-3355444);
        textView.setTextColor(-16777216);
        textView.setPadding(10, 10, 10, 10);
        CityCode cityCode = (CityCode) getItem(position);
        // A null item leaves the cell without text instead of throwing.
        if (cityCode != null) {
            textView.setText(cityCode.getName());
        }
        textView.setOnFocusChangeListener(new LabelFocusListener(this, textView));
        return textView;
    }
}
