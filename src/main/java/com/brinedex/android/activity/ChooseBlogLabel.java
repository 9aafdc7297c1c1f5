/*
 * Lets the user pick up to three blog labels, either by typing into three text fields or by
 * tapping entries in a grid, and returns them to the caller as a comma-separated LABELS result.
 * The grid is filled from a local file cache when one exists; otherwise a network request for
 * system tags is sent, and parseLabels turns tag JSON into Tag objects for the grid. Every edit of
 * any field triggers afterTextChanged, which rebuilds the static selectedLabels map from the three
 * fields. Grid clicks and the OK button both read that map, so it is the one record of the current
 * choice.
 */
package com.brinedex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.brinedex.android.adapter.SignAdapter;
import com.brinedex.android.model.Tag;
import com.brinedex.android.request.BookTagRequest;
import com.brinedex.android.account.FileStore;
import com.brinedex.core.ui.LoginRequiredActivity;
import com.brinedex.core.net.RequestExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ChooseBlogLabel extends LoginRequiredActivity implements TextWatcher,
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Button okButton;
	private ImageButton backButton, clearLabel1Button, clearLabel2Button,
			clearLabel3Button;
	private EditText label1Edit, label2Edit, label3Edit;
	private GridView labelGrid;

	private SignAdapter labelAdapter;

	/**
	 * Keys are the trimmed, non-empty texts of the three fields and values are always empty
	 * strings, so identical texts collapse into one key and size() counts distinct labels; being
	 * static, it keeps its contents after the activity finishes until the next afterTextChanged
	 * clears it.
	 */
	public static final HashMap selectedLabels = new HashMap();

	FileStore labelCache;

	private void fetchLabels() {
		BookTagRequest req = new BookTagRequest();
		req.loadSysTags(100);
		RequestExecutor.execute(req, new ChooseBlogLabelCallback(this));
	}
	
	/**
	 * Builds one Tag per array element and hands the whole list to the adapter only after every
	 * element has parsed, so on a JSONException the adapter keeps its previous signs; it is not
	 * private, so other code in the package can supply the JSON.
	 */
	final void parseLabels(String json) {
		try {
			List tags = new ArrayList();
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				tags.add(new Tag(array.getJSONObject(i), true));
			}
			labelAdapter.setSigns(tags);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_choose_blog_label);
		okButton = (Button) findViewById(R.id.btOk);
		label1Edit = (EditText) findViewById(R.id.etLabel1);
		label2Edit = (EditText) findViewById(R.id.etLabel2);
		label3Edit = (EditText) findViewById(R.id.etLabel3);
		backButton = (ImageButton) findViewById(R.id.ibtBack);
		clearLabel1Button = (ImageButton) findViewById(R.id.ibtLabel1);
		clearLabel2Button = (ImageButton) findViewById(R.id.ibtLabel2);
		clearLabel3Button = (ImageButton) findViewById(R.id.ibtLabel3);
		labelGrid = (GridView) findViewById(R.id.gvLabel);
		labelCache = new FileStore(this, "BLOG_LABELS");

		// The adapter must exist before the text watchers are attached, because the setText calls
		// below fire afterTextChanged, which notifies this adapter.
		labelAdapter = new SignAdapter(this);
		labelGrid.setAdapter(labelAdapter);
		labelGrid.setOnItemClickListener(this);
		label1Edit.addTextChangedListener(this);
		label2Edit.addTextChangedListener(this);
		label3Edit.addTextChangedListener(this);
		backButton.setOnClickListener(this);
		clearLabel1Button.setOnClickListener(this);
		clearLabel2Button.setOnClickListener(this);
		clearLabel3Button.setOnClickListener(this);
		okButton.setOnClickListener(this);

		// Requires a non-null LABELS extra; "a,b" fills the first two fields, and any parts after
		// the third are ignored.
		Intent i = getIntent();
		String labelstr = i.getStringExtra("LABELS");
		String[] labels = labelstr.split(",");
		for (int m = 0; m < labels.length; m++) {
			switch (m) {
			case 0:
				label1Edit.setText(labels[m]);
				break;
			case 1:
				label2Edit.setText(labels[m]);
				break;
			case 2:
				label3Edit.setText(labels[m]);
				break;
			default:
				break;
			}
		}
		
		labelCache = new FileStore(this, "BLOG_LABELS");
		// A cached JSON string skips the network; only when the store returns null are the tags
		// requested, with 100 passed to loadSysTags.
		String json = labelCache.read();
		if (json != null) {
			parseLabels(json);
		} else {
			fetchLabels();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Rebuilt from scratch on every change so that cleared or edited fields drop their old
		// labels; for example, fields "a", "", "a" leave the single key "a".
		selectedLabels.clear();
		String label1 = label1Edit.getText().toString().trim();
		String label2 = label2Edit.getText().toString().trim();
		String label3 = label3Edit.getText().toString().trim();

		if (label1.length() > 0) {
			selectedLabels.put(label1, "");
		}
		if (label2.length() > 0) {
			selectedLabels.put(label2, "");

		}
		if (label3.length() > 0) {
			selectedLabels.put(label3, "");
		}
		labelAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtBack:
			finish();
			break;
		case R.id.ibtLabel1:
			label1Edit.setText("");
			break;
		case R.id.ibtLabel2:
			label2Edit.setText("");
			break;
		case R.id.ibtLabel3:
			label3Edit.setText("");
			break;
		case R.id.btOk:

			if (selectedLabels.size() > 0) {
				// HashMap iteration order, not field order, decides the joined string, so keys a
				// and b may come back as "b,a".
				Iterator it = selectedLabels.keySet().iterator();
				String labelstr = "";
				while (it.hasNext()) {
					String label = (String) it.next();
					if (labelstr.length() == 0) {
						labelstr = label;
					} else {
						labelstr = labelstr + "," + label;
					}
				}
				Intent intent = new Intent();
				intent.putExtra("LABELS", labelstr);
				this.setResult(RESULT_OK, intent);
				ChooseBlogLabel.this.finish();
			} else {
				Toast.makeText(this, "你还没有选择标签哦~", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This counts distinct labels, so when two fields hold the same text the map has only two
		// keys and the click is accepted; the new label then goes into the first empty field or,
		// if none is empty, replaces the third field's text.
		if (selectedLabels.size() < 3) {// 小于三个才可以添加
			String label = labelAdapter.getSign(position).getTagName();
			if (selectedLabels.containsKey(label)) {
				Toast.makeText(getApplicationContext(), "该标签已添加",
						Toast.LENGTH_SHORT).show();
			} else {
				if (label1Edit.getText().toString().trim().length() == 0) {
					label1Edit.setText(label);
				} else if (label2Edit.getText().toString().trim().length() == 0) {
					label2Edit.setText(label);
				} else {
					label3Edit.setText(label);
				}
			}
		} else {
			Toast.makeText(getApplicationContext(), "只能添加三个标签哦~",
					Toast.LENGTH_SHORT).show();
		}

	}

}
