package com.brinedex.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a text with its emoticons as pictures, each "@nick[id]" as "@nick" linked to the user,
 * each "#topic#" linked to the topic and each http:// address linked to its page (see LinkSpan).
 */
public class AtSpanHelper {
	private static final Pattern LINK = Pattern.compile("@([^@\\[\\]]+)\\[(\\d+)\\]|#[^#]+#|http://[\\w\\-./?=&%:]+");
	Context context;
	private ContentParser parser;

	public AtSpanHelper(Context context) {
		this.context = context;
		parser = new ContentParser(context);
	}

	public void display(String text, TextView view) {
		SpannableStringBuilder result = new SpannableStringBuilder(parser.parse(text));
		Matcher m = LINK.matcher(text);
		int removed = 0;
		while (m.find()) {
			String shown = m.group(2) == null ? m.group() : "@" + m.group(1);
			int start = m.start() - removed;
			result.replace(start, m.end() - removed, shown);
			result.setSpan(new LinkSpan(this, m.group(2) == null ? m.group() : m.group(2)), start, start + shown.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			removed += m.group().length() - shown.length();
		}
		view.setText(result);
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
