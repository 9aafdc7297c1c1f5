package com.brinedex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows emoticon codes as pictures. The code of face i is "[" + FACES[i] + "]"; its picture is
 * EMOJI[i] drawn on a bitmap. Text in brackets that names no face stays as it is.
 */
public class ContentParser {
	public static final String[] FACES = "微笑 大笑 害羞 调皮 得意 亲亲 色 酷 惊讶 汗 流泪 大哭 生气 抓狂 睡觉 晕 鼓掌 强 弱 OK 胜利 爱心 心碎 玫瑰 蛋糕 太阳 月亮 猪头".split(" ");
	static final String[] EMOJI = "😊 😄 😳 😜 😏 😘 😍 😎 😲 😓 😢 😭 😠 😫 😴 😵 👏 👍 👎 👌 ✌ ❤ 💔 🌹 🎂 ☀ 🌙 🐷".split(" ");
	private static final Pattern CODE = Pattern.compile("\\[([^\\[\\]]+)\\]");
	private static Bitmap[] icons = new Bitmap[FACES.length];
	private Context context;

	public ContentParser(Context context) {
		this.context = context;
	}

	/**
	 * Returns the plain text of the argument with an ImageSpan on each face code.
	 */
	public CharSequence parse(CharSequence text) {
		SpannableString result = new SpannableString(text.toString());
		Matcher m = CODE.matcher(result);
		while (m.find()) {
			int i = Arrays.asList(FACES).indexOf(m.group(1));
			if (i >= 0) {
				result.setSpan(new ImageSpan(context, getIcon(context, i)), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return result;
	}

	/**
	 * The picture of face i, 20dp square, drawn once.
	 */
	public static Bitmap getIcon(Context context, int i) {
		if (icons[i] == null) {
			int size = (int) (20 * context.getResources().getDisplayMetrics().density);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(size * 0.8f);
			paint.setTextAlign(Paint.Align.CENTER);
			icons[i] = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
			new Canvas(icons[i]).drawText(EMOJI[i], size / 2f, size * 0.8f, paint);
		}
		return icons[i];
	}
}
