/*
 * Orders contacts by index letter with String.compareTo, so "#" (code 0x23) sorts before A to Z.
 */
package com.brinedex.android.model;

import java.util.Comparator;

/**
 * 拼音比较器
 */
public class FriendComparator implements Comparator {
	/**
	 * 按索引字母比较两个联系人
	 * 
	 * @return 返回值<0：参数前 ＝0：顺序相同 >0：参数后
	 */
	public int compareByLetter(Friend f1, Friend f2) {
		return f1.getIndexLetter().compareTo(f2.getIndexLetter());
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Arguments must be Friend instances with non-null index letters; anything else throws.
		return compareByLetter((Friend) lhs, (Friend) rhs);
	}
}
