/*
 * Checks that ContentParser.parse leaves the text unchanged and puts an ImageSpan only over the
 * bracketed codes it knows.
 */
package com.brinedex.util;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentParserTest {

	@Test
	public void faceCodesBecomeImagesOtherBracketsStay() {
		Spanned text = (Spanned) new ContentParser(RuntimeEnvironment.getApplication()).parse("a[微笑]b[12][强]");
		assertEquals("a[微笑]b[12][强]", text.toString());
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(2, spans.length);
		// In "a[微笑]b[12][强]" the first code covers indexes 1 to 5 and the last covers 10 to 13.
		// "[12]", at 6 to 10, gets no span.
		assertEquals(1, text.getSpanStart(spans[0]));
		assertEquals(5, text.getSpanEnd(spans[0]));
		assertEquals(10, text.getSpanStart(spans[1]));
		assertEquals(13, text.getSpanEnd(spans[1]));
	}
}
