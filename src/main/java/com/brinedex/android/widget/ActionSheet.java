package com.brinedex.android.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;

/**
 * A list of choices shown at the bottom of the screen, with a cancel button under it.
 */
public class ActionSheet {

	/**
	 * An empty title is not shown; a null cancel text gives "取消".
	 */
	public static void show(Activity activity, String title, String[] items, String cancel,
			final ActionSheetListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title == null || title.length() == 0 ? null : title)
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						listener.onClick(which);
					}
				}).setNegativeButton(cancel == null ? "取消" : cancel, null).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				listener.onDismissed();
			}
		});
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}
}
