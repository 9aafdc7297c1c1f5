/*
 * Adds the tapped sign from one of four picker tabs to the chosen list on ChooseUserSign, up to 20
 * signs. tabIndex, fixed at construction, selects which of pickerAdapter1 to pickerAdapter4
 * supplies the sign. The static signCache records every sign added, so tapping a sign that was
 * already added does nothing. After each tap below the cap, the count label is rewritten, for
 * example as "(5/20)".
 */
package com.brinedex.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class SignTabClickListener implements AdapterView.OnItemClickListener {

	/**
	 * Tab index from 0 to 3; any other value adds nothing but still rewrites the count label.
	 */
	private int tabIndex;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The count is compared to exactly 20 before anything is added, so a full list gets only
		// the toast.
		if (signActivity.chosenAdapter.getCount() == 20)
			Toast.makeText(signActivity.getApplicationContext(), "你的标签已经满了！", Toast.LENGTH_SHORT).show();
		else {
			switch (tabIndex) {
				case 0:
				{
					String sign = signActivity.pickerAdapter1.getSign(position);
					// signCache is a static field, so its entries are shared by every
					// ChooseUserSign instance and every tab.
					if (!ChooseUserSign.signCache.containsKey(sign)) {
						ChooseUserSign.signCache.put(sign, true);
						signActivity.chosenAdapter.addSign(sign);
						// Only the tapped tab's picker adapter is told to redraw.
						signActivity.pickerAdapter1.notifyDataSetChanged();
					}
					break;
				}
			
				case 1:
				{
					String sign = signActivity.pickerAdapter2.getSign(position);
					if (!ChooseUserSign.signCache.containsKey(sign)) {
						ChooseUserSign.signCache.put(sign, true);
						signActivity.chosenAdapter.addSign(sign);
						signActivity.pickerAdapter2.notifyDataSetChanged();
					}
					break;
				}
				
				case 2:
				{
					String sign = signActivity.pickerAdapter3.getSign(position);
					if (!ChooseUserSign.signCache.containsKey(sign)) {
						ChooseUserSign.signCache.put(sign, true);
						signActivity.chosenAdapter.addSign(sign);
						signActivity.pickerAdapter3.notifyDataSetChanged();
					}
					break;
				}
				
				case 3:
				{
					String sign = signActivity.pickerAdapter4.getSign(position);
					if (!ChooseUserSign.signCache.containsKey(sign)) {
						ChooseUserSign.signCache.put(sign, true);
						signActivity.chosenAdapter.addSign(sign);
						signActivity.pickerAdapter4.notifyDataSetChanged();
					}
					break;
				}
			}

			signActivity.signNumberText.setText("(" + signActivity.chosenAdapter.getCount() + "/20)");
		}
	}
	
	final ChooseUserSign signActivity;
	public SignTabClickListener(ChooseUserSign signActivity, int tabIndex) {
		this.signActivity = signActivity;
		this.tabIndex = tabIndex;
	}

}
