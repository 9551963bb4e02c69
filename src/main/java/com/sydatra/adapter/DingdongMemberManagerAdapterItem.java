/*
 * Holds a member's uin and name, plus two pinyin forms of the name computed once at construction
 * by DingdongHelper.toPinyin with modes 2 and 1.
 */
package com.sydatra.adapter;

import com.sydatra.util.DingdongHelper;

public class DingdongMemberManagerAdapterItem {

	public String uin;
	public String name;
	public String pinyinFirst;
	public String pinyinAll;

	public DingdongMemberManagerAdapterItem(String uin, String name) {
		this.uin = uin;
		this.name = name;
		this.pinyinFirst = DingdongHelper.toPinyin(this.name, 2);
		this.pinyinAll = DingdongHelper.toPinyin(this.name, 1);
	}

}
