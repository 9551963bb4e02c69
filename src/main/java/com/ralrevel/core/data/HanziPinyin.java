/*
 * Holds a string of Chinese characters with its pinyin; the pinyin must not be null, since its
 * length is read in the constructor.
 */
package com.ralrevel.core.data;

import android.content.Context;

public class HanziPinyin {
	String hanzi;
	String pinyin;
	int pinyinLength;

	public HanziPinyin(Context context, String hanzi, String pinyin) {
		this.hanzi = hanzi;
		this.pinyin = pinyin;
		this.pinyinLength = pinyin.length();
	}

	/**
	 * Only non-null fields are listed, each with a leading comma.
	 */
	public String toString() {
		StringBuilder localStringBuilder = new StringBuilder();
		if (this.hanzi != null)
			localStringBuilder.append(", hanzi = " + this.hanzi);
		if (this.pinyin != null)
			localStringBuilder.append(", pinyin = " + this.pinyin);
		return localStringBuilder.toString();
	}
}
