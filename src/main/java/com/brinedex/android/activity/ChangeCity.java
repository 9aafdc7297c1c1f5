/*
 * Lets the user pick a city, either by searching names as they type, from a server-loaded grid of
 * hot cities, or from the located current city. confirmCity stores the choice in LocationInfo,
 * returns RESULT_OK and finishes, after asking the application to sync location when the choice
 * differs from the located city. If no city is known at start, the activity registers with the
 * application and onToggle fills in the location later. The CityCodeStore used for searching is
 * opened in onResume and closed in onPause.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.account.CityCodeStore;
import com.brinedex.android.adapter.CityAdapter;
import com.brinedex.android.adapter.LabelAdapter;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.listener.ToggleListener;
import com.brinedex.android.location.LocationInfo;
import com.brinedex.android.model.LabelItem;
import com.brinedex.core.net.RequestExecutor;
import com.brinedex.core.ui.LoginRequiredActivity;

import java.util.List;

public class ChangeCity extends LoginRequiredActivity implements TextWatcher, View.OnClickListener, ToggleListener {
	private ImageButton backButton;
	private TextView locationView;
	private EditText cityEdit;
	private Button changeButton;
	private ListView cityListView;
	ImageView selectedCityIcon;
	private CityCodeStore locationHelper;
	CityAdapter cityAdapter;
	LabelItem selectedCity;
	LoadingDialog loadingDialog;
	GridView hotCityGrid;
	LabelAdapter hotCityAdapter;
	TextView hotCityView;
	private View emptyView;
	private LinearLayout cityLayout;

	final void confirmCity() {
		// Without a chosen city, only a toast is shown and the screen stays open.
		if(selectedCity == null) {
			Toast.makeText(this, "请先选择城市", Toast.LENGTH_SHORT).show();
		}
		else {
			LocationInfo.setChosenCity(selectedCity.getValue(), selectedCity.getLabel(), selectedCity.getCount());
			Toast.makeText(this, "城市已切换到   " + selectedCity.getLabel(), Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK, new Intent());
			// A chosen city that differs from the located one triggers a location sync through the
			// application before finishing.
			if(LocationInfo.isCityMatched() == false) {
				((CszbApp)getApplication()).syncLocation();
			}	
			finish();
		}
	}
	
	private void loadCities() {
		// The dialog is shown only if it is not already up, so overlapping calls don't show it
		// twice.
		if(!loadingDialog.isShowing())
			loadingDialog.show();
		RequestExecutor.execute(new RecommendCityRequest(this), new CityListCallback(this));
	}
	
	

	@Override
	public void onToggle(boolean visible) {
		if (visible) {
			((CszbApp)getApplication()).setListener(null);
			locationView.setText(new StringBuilder(String.valueOf(LocationInfo.getCity())).append("  ").append(LocationInfo.getAddress()).toString());
			selectedCityIcon.setVisibility(View.VISIBLE);
			selectedCity = LocationInfo.getCityInfo();
		}
	}

	@Override
	public void afterTextChanged(Editable content) {
		// Any typed text hides the hot-city grid and shows name matches from the store; clearing
		// the text lists only the selected city, or nothing if none is selected.
		if(content.toString().length() > 0) {
			hotCityGrid.setVisibility(View.GONE);
			hotCityView.setVisibility(View.GONE);
			cityListView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			cityLayout.setPadding(5, 5, 5, 0);
			cityEdit.setPadding(5, 5, 5, 0);
			cityAdapter.setCities(locationHelper.findCitiesByName(content.toString()));
		}
		else {
			if(selectedCity != null)
				cityAdapter.setSingleCity(selectedCity);
			else 
				cityAdapter.setCities((List<LabelItem>)null);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			finish();
			break;
		case R.id.tvLocationNow:
			// Tapping the location line does nothing until a city is known; then it picks the
			// located city, clears the list's selection with -1 and confirms at once.
			if(LocationInfo.hasCity()) {
				selectedCityIcon.setVisibility(View.VISIBLE);
				selectedCity = LocationInfo.getCityInfo();
				selectedCityIcon.setVisibility(View.VISIBLE);
				cityAdapter.setSelectedIndex(-1);
				confirmCity();
			}		
			break;
		case R.id.btChangeCity:
			confirmCity();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_change_city);
		emptyView = findViewById(R.id.view);
		cityLayout = (LinearLayout)findViewById(R.id.ll_city);
		hotCityView = (TextView)findViewById(R.id.tv_rmcity);
		hotCityGrid = (GridView)findViewById(R.id.gv_city);
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setTips("正在加载数据....");
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		locationView = (TextView) findViewById(R.id.tvLocationNow);
		cityEdit = (EditText) findViewById(R.id.etCity);
		changeButton = (Button) findViewById(R.id.btChangeCity);
		cityListView = (ListView) findViewById(R.id.lvCitys);
		selectedCityIcon = (ImageView) findViewById(R.id.ivCityNowSelected);
		selectedCityIcon.setVisibility(View.GONE);

		cityEdit.addTextChangedListener(this);
		backButton.setOnClickListener(this);
		changeButton.setOnClickListener(this);
		locationView.setOnClickListener(this);
		locationHelper = new CityCodeStore(this);
		cityAdapter = new CityAdapter(this);
		cityListView.setAdapter(cityAdapter);
		cityListView.setVisibility(View.GONE);
		cityListView.setOnItemClickListener(new ProvinceClickListener(this));
		hotCityGrid.setOnItemClickListener(new CityItemClickListener(this));
		
		// The selected city is shown as ticked only when it matches the located city; otherwise it
		// is listed on its own in the search list.
		if (LocationInfo.hasCity()) {
			selectedCity = LocationInfo.getChosenCityInfo();
			if(LocationInfo.isCityMatched()) {
				selectedCityIcon.setVisibility(View.VISIBLE);
			}
			else {
				cityAdapter.setSingleCity(selectedCity);
			}
			locationView.setText(new StringBuilder(String.valueOf(LocationInfo.getCity())).append("  ").append(LocationInfo.getAddress()).toString());				
		}
		else {
			locationView.setText("正在定位...");
			((CszbApp)getApplication()).setListener(this);
		}
		// Hot cities load on every create, whether or not a location is known.
		loadCities();
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		locationHelper.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		locationHelper.open();
	}

	@Override
	protected void onDestroy() {
		((CszbApp)getApplication()).setListener(null);
		super.onDestroy();
	}
}
