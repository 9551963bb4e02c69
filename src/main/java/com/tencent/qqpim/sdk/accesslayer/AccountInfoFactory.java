/*
 * Exposes the object from AccountInfoProvider.getInstance() through the IAccountInfo interface,
 * keeping callers off the implementation class.
 */
package com.tencent.qqpim.sdk.accesslayer;

import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfo;
import com.tencent.qqpim.sdk.apps.account.AccountInfoProvider;

public class AccountInfoFactory 

{	
	
	public static IAccountInfo getAccountInfo() {
		
		return AccountInfoProvider.getInstance();
	}
	
}
