/*
 * On a tap in ChangeCity's city list, marks that position as selected in cityAdapter, stores its
 * city as selectedCity, hides the selected-city icon and then calls confirmCity.
 */
package com.brinedex.android.activity;

import android.view.View;
import android.widget.AdapterView;

class ProvinceClickListener implements AdapterView.OnItemClickListener {
	final ChangeCity cityActivity;
	ProvinceClickListener(ChangeCity cityActivity) {
		this.cityActivity = cityActivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 点击了城市
		cityActivity.cityAdapter.setSelectedIndex(position);
		cityActivity.selectedCity = cityActivity.cityAdapter.getCity(position);
		cityActivity.selectedCityIcon.setVisibility(View.GONE);
		cityActivity.confirmCity();
	}

}
