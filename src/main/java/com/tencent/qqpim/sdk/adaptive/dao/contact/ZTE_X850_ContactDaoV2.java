/*
 * Adjusts the ZTE_Base_ContactDaoV2 access for one device model. prepareRecord puts a placeholder
 * into field 2, handleGroups only calls contactGroupHelper.checkGroups(), and compareLists goes to
 * compareListsDirectly.
 */
package com.tencent.qqpim.sdk.adaptive.dao.contact;

import android.content.Context;

import com.tencent.qqpim.sdk.object.ContactRecord;

import java.util.List;

/**
 * adaptive for ZTE X850
 */
public class ZTE_X850_ContactDaoV2 extends ZTE_Base_ContactDaoV2 {
	
    public ZTE_X850_ContactDaoV2(Context mContext) {
		super(mContext);
	}
    @Override
    public void prepareRecord(ContactRecord rawContact) {
	       if(rawContact == null){
	           return;
	       }
      // A field 2 equal to ";" is replaced by ";未命名;;;". Any other value, null included, is left
      // as it is.
      String n = rawContact.getField(2);
      // 姓名为空时填入“未命名”
      if(";".equals(n)){
          rawContact.setField(2, ";未命名;;;");
      }
	}
	
	@Override
	public void handleGroups(){
		contactGroupHelper.checkGroups();
	}
	
	@Override
	public boolean compareLists(List sameList, List updatedList, int[] resultFlag) {
		return compareListsDirectly(sameList, updatedList, resultFlag);
	}
	
}
