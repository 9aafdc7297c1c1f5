/*
 * Checks that PageFooterView needs a refresh only after showMessage with more set to true, and
 * stops needing one after a later message without more. It also checks that a tap on the footer's
 * view reaches the click listener.
 */
package com.brinedex.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageFooterViewTest {

	@Test
	public void tapLoadsMoreOnlyAfterAMessageWithMore() {
		PageFooterView footer = new PageFooterView(RuntimeEnvironment.getApplication());
		final int[] taps = { 0 };
		footer.setOnFooterClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				taps[0]++;
			}
		});
		// A new footer does not need a refresh, and showLoading only changes the text.
		assertFalse(footer.needsRefresh());
		footer.showLoading("正在加载");
		assertEquals("正在加载", footer.messageView.getText().toString());
		footer.showMessage("还有哦~", true);
		assertEquals("还有哦~", footer.messageView.getText().toString());
		assertTrue(footer.needsRefresh());
		footer.showMessage("加载失败", false);
		assertFalse(footer.needsRefresh());
		// The tap is counted once, even though the last message set more to false.
		footer.getView().performClick();
		assertEquals(1, taps[0]);
	}
}
