/*
 * Checks that AtSpanHelper.display removes the bracketed id after a mention and leaves the rest of
 * the text as written. It then expects one LinkSpan each, in order, over the mention, the topic
 * and the link, plus one ImageSpan over the face code.
 */
package com.brinedex.util;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AtSpanHelperTest {

	@Test
	public void mentionsTopicsAndLinksBecomeLinks() {
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		new AtSpanHelper(RuntimeEnvironment.getApplication()).display("hi @Bob[12]:#小清新# see http://a.example/x [微笑]", view);
		Spanned text = (Spanned) view.getText();
		// "@Bob[12]" is shown as "@Bob". The bracketed face code stays in the text, and the image
		// span covers it.
		assertEquals("hi @Bob:#小清新# see http://a.example/x [微笑]", text.toString());
		LinkSpan[] links = text.getSpans(0, text.length(), LinkSpan.class);
		assertEquals(3, links.length);
		String[] shown = { "@Bob", "#小清新#", "http://a.example/x" };
		for (int i = 0; i < 3; i++) {
			assertEquals(shown[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
		}
		assertEquals(1, text.getSpans(0, text.length(), android.text.style.ImageSpan.class).length);
	}
}
