/*
 * Maps the action sheet choice to a nearby search: index 0 loads everyone, 1 and 2 load the two
 * filtered lists, each with its own title. A choice is dropped while the adapter is still loading,
 * and other indexes do nothing.
 */
package com.brinedex.android.activity;

import com.brinedex.android.widget.ActionSheetListener;

class NearbyUserPickerListener implements ActionSheetListener {
	
	final NearbyUser owner;
	
	NearbyUserPickerListener(NearbyUser owner) {
		this.owner = owner;
	}

	@Override
	public void onDismissed() {
	}

	@Override
	public void onClick(int index) {
		switch(index) {
			case 0:
				if(!owner.nearbyAdapter.isLoading()) {
					owner.loadNearby("附近的人", 0);
				}
				break;
			case 1:
				if(!owner.nearbyAdapter.isLoading()) {
					owner.loadNearby("附近的GG", 1);
				}
				break;
			case 2:
				if(!owner.nearbyAdapter.isLoading()) {
					owner.loadNearby("附近的MM", 2);
				}
				break;
		}
		
	}
}
