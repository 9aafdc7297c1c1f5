/*
 * Edits the user's profile signs. Four pager tabs each show a grid of available signs, and a
 * separate grid shows the signs already chosen, with a counter out of 20. Available signs come
 * from a file cache or, failing that, from a network request shown behind a loading dialog, and
 * parseSigns sorts them by class into the four tab adapters. The static signCache map marks which
 * signs are chosen: it is seeded from the LABELS extra in onCreate, and an entry is removed when
 * its chosen sign is tapped, after which all four picker grids are refreshed. Saving sends the
 * joined chosen signs in an UpdatePersonRequest, guarded by the saving flag.
 */
package com.brinedex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.brinedex.android.adapter.ChosenSignAdapter;
import com.brinedex.android.adapter.SignPickerAdapter;
import com.brinedex.android.adapter.ViewPagerAdapter;
import com.brinedex.android.dialog.LoadingDialog;
import com.brinedex.android.request.LabelListRequest;
import com.brinedex.android.request.UpdatePersonRequest;
import com.brinedex.android.account.FileStore;
import com.brinedex.android.widget.SelectionView;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.core.net.RequestExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseUserSign extends LoginRequiredActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageButton backButton;
	private Button saveButton;
	private GridView signGrid1, signGrid2, signGrid3, signGrid4, chosenGrid;
	private ViewPager signPager;
	private TextView classNameView, classDetailView;
	TextView signNumberText;
	private SelectionView selectionView;

	com.brinedex.android.adapter.ChosenSignAdapter chosenAdapter;	
	com.brinedex.android.adapter.SignPickerAdapter pickerAdapter1, pickerAdapter2,
			pickerAdapter3, pickerAdapter4;
	private List initialLabels;
	private List signsClass1, signsClass2,
			signsClass3, signsClass4, pageViews;
	
	/**
	 * Tab indexes into pageViews, tabTitles and tabHints; the pager holds exactly four pages,
	 * matching the four entries in each array.
	 */
	private final int tabCard = 0;
	private final int tabHobby = 1;
	private final int tabPersonality = 2;
	private final int tabStatus = 3;

	private final String[] tabTitles = new String[] { "社会名片", "兴趣爱好","自我个性", "现在状态" };
	private final String[] tabHints = new String[] { "说说你是哪类人？", "有爱才有好朋友！", "我是怎么样的人？", "我最近的状态"  };

	FileStore fileStore;
	
	/**
	 * Maps each chosen sign to true; because the field is static, onCreate clears and refills it
	 * so entries from an earlier instance do not carry over.
	 */
	public static HashMap signCache = new HashMap();
	
	// 初始化和保存标签时显示
	LoadingDialog loadingDialog;
	// 标注有没有标签改动过，如果有则返回列表后应该更新
	boolean labelsChanged = false;
	// 是否正在保存
	boolean saving = false; 
	
	private void fetchSigns() {
		LabelListRequest req = new LabelListRequest();
		RequestExecutor.execute(req, new SignInitCallback(this));
	}
	
	/**
	 * Each call starts with four fresh lists, so calling it again replaces rather than appends.
	 * Objects are bucketed by self_class 1 to 4, and any other class is dropped. The adapters are
	 * set even after a JSONException, so they then receive whatever parsed before the bad element.
	 */
	void parseSigns(String json) {
		signsClass2 = new ArrayList();
		signsClass1 = new ArrayList();
		signsClass4 = new ArrayList();
		signsClass3 = new ArrayList();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject signObject = array.getJSONObject(i);
				String sign = signObject.getString("self_name");
				int signClass = signObject.getInt("self_class");
				switch (signClass) {
				case 1:
					this.signsClass1.add(sign);
					break;
				case 2:
					this.signsClass2.add(sign);
					break;
				case 3:
					this.signsClass3.add(sign);
					break;
				case 4:
					this.signsClass4.add(sign);
					break;
				default:
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The class-to-tab mapping is not in order: the first tab shows class 3, the second class
		// 1, the third class 2 and the fourth class 4, so {"self_name":"x","self_class":3} appears
		// on the first tab.
		pickerAdapter1.setSigns(signsClass3);
		pickerAdapter2.setSigns(signsClass1);
		pickerAdapter3.setSigns(signsClass2);
		pickerAdapter4.setSigns(signsClass4);
	}
	@Override
	public void onPageSelected(int position) {
		// Keeps the page indicator and heading texts in step with the visible page; position
		// indexes the four-entry title and hint arrays.
		selectionView.setSelectedPosition(position);
		classNameView.setText(tabTitles[position]);
		classDetailView.setText(tabHints[position]);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onBackPressed() {
		// A result is set only when labelsChanged is true; otherwise the caller gets the default
		// cancelled result.
		if (labelsChanged) {
			Intent intent = new Intent();
			intent.putExtra("LABELS", chosenAdapter.joinSigns());
			setResult(RESULT_OK, intent);
		}
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			onBackPressed();
			break;
		case R.id.btSave:
			// 保存中再次点击只重新显示 loading dialog
			if (!saving) {
				// The flag is set before any request, so tapping again while a save is running
				// reshows the dialog instead of sending a duplicate request.
				saving = true;
				// 如果用户选择了标签
				if (chosenAdapter.getCount() > 0) {
					loadingDialog.setTips("正在保存标签");
					loadingDialog.show();
					saving = true;
					UpdatePersonRequest req = new UpdatePersonRequest();
					req.setLabels(chosenAdapter.joinSigns());
					RequestExecutor.execute(req, new SignSaveCallback(this));
				} else {
					// Reset because nothing was sent, so a later tap can try again.
					saving = false;
					Toast.makeText(getApplicationContext(), "您还没有选择标签",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				loadingDialog.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_choose_sign);

		selectionView = (SelectionView) findViewById(R.id.selectionView);
		chosenGrid = (GridView) findViewById(R.id.gvSignChoosed);
		classDetailView = (TextView) findViewById(R.id.tvSignClassDetail);
		classNameView = (TextView) findViewById(R.id.tvSignClass);
		signNumberText = (TextView) findViewById(R.id.tvSignNumber);
		signPager = (ViewPager) findViewById(R.id.vPager);
		saveButton = (Button) findViewById(R.id.btSave);
		backButton = (ImageButton) findViewById(R.id.ibtBack);

		// Four indicator positions, one per pager page.
		selectionView.populate(4, R.drawable.selection_small);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);

		pageViews = new ArrayList();
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each page is inflated from the same layout, so each grid below is found by the same id
		// inside its own page view.
		for (int i = 0; i < 4; i++) {
			View view = layoutInflater.inflate(R.layout.item_viewpager, null);
			pageViews.add(view);
		}

		ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(pageViews);
		signPager.setAdapter(pagerAdapter);
		signPager.setCurrentItem(0);
		classNameView.setText(tabTitles[0]);
		classDetailView.setText(tabHints[0]);
		
		signPager.setOnPageChangeListener(this);
		signGrid1 = (GridView) ((View) pageViews.get(tabCard)).findViewById(
				R.id.gvUserSign);
		signGrid2 = (GridView) ((View) pageViews.get(tabHobby)).findViewById(
				R.id.gvUserSign);
		signGrid3 = (GridView) ((View) pageViews.get(tabPersonality)).findViewById(
				R.id.gvUserSign);
		signGrid4 = (GridView) ((View) pageViews.get(tabStatus)).findViewById(
				R.id.gvUserSign);


		pickerAdapter1 = new SignPickerAdapter(this);
		pickerAdapter2 = new SignPickerAdapter(this);
		pickerAdapter3 = new SignPickerAdapter(this);
		pickerAdapter4 = new SignPickerAdapter(this);

		signGrid1.setAdapter(pickerAdapter1);
		signGrid2.setAdapter(pickerAdapter2);
		signGrid3.setAdapter(pickerAdapter3);
		signGrid4.setAdapter(pickerAdapter4);

		// Each listener receives its tab index, so one listener class serves all four grids.
		signGrid1.setOnItemClickListener(new SignTabClickListener(this, tabCard));
		signGrid2.setOnItemClickListener(new SignTabClickListener(this, tabHobby));
		signGrid3.setOnItemClickListener(new SignTabClickListener(this, tabPersonality));
		signGrid4.setOnItemClickListener(new SignTabClickListener(this, tabStatus));
		
		
		Intent intent = getIntent();
		String signStr = intent.getStringExtra("LABELS");
		// A null or empty extra gives an empty list; otherwise "a,b" gives two chosen signs and
		// the counter reads (2/20).
		if (signStr != null && signStr.length() > 0) {
			this.initialLabels = Arrays.asList(signStr.split(","));
		} else {
			this.initialLabels = new ArrayList();
		}
		signNumberText.setText("(" + this.initialLabels.size() + "/"
				+ 20 + ")");
		this.chosenAdapter = new ChosenSignAdapter(this);
		chosenGrid.setAdapter(chosenAdapter);
		chosenAdapter.setSigns(initialLabels);
		chosenGrid.setOnItemClickListener(this);
		signCache.clear();
		for (int i = 0; i < initialLabels.size(); i++) {
			signCache.put(initialLabels.get(i), true);
		}
		
		loadingDialog = LoadingDialog.create(this);
		
		// Cached JSON is parsed at once; only the network path shows the loading dialog.
		fileStore = new FileStore(this, "USER_SIGNS");
		String json = fileStore.read();
		if (json != null) {
			this.parseSigns(json);
		} else {
			loadingDialog.setTips("正在初始化标签");
			loadingDialog.show();
			fetchSigns();
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View clickedView,
			int position, long id) {
		// The sign is read before removeSign so that the same entry can then be dropped from
		// signCache; the counter is rewritten with the new count.
		String sign = chosenAdapter.getSign(position);
		chosenAdapter.removeSign(position);
		signCache.remove(sign);
		pickerAdapter1.notifyDataSetChanged();
		pickerAdapter2.notifyDataSetChanged();
		pickerAdapter3.notifyDataSetChanged();
		pickerAdapter4.notifyDataSetChanged();
		signNumberText.setText("(" + chosenAdapter.getCount() + "/" + 20 + ")");
	}

}
