package com.brinedex.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinInitial {
	public static String initialOf(String name) throws BadHanyuPinyinOutputFormatCombination {
		String tag = "#";
		
		if (null != name && name.trim().length() > 0) {
			char c = name.trim().charAt(0);
			HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
			defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
			defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
			defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

			if (Character.toString(c).matches("[\\u4E00-\\u9FA5]+")) {
				String[] arr = PinyinHelper.toHanyuPinyinStringArray(c,
						defaultFormat);

				if (arr != null && arr.length > 0) {
					// Only arr[0] is used, so a character with several readings takes the first
					// reading pinyin4j lists.
					tag = arr[0].substring(0, 1).toUpperCase();
				}
			} else if (Character.toString(c).matches("^[A-Za-z]\\.*")) {
				tag = name.trim().substring(0, 1).toUpperCase();
			}
		}
		
		return tag;
	}
}
