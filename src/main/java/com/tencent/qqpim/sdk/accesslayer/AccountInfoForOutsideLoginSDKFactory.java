/*
 * Exposes the object from AccountInfoProvider.getInstance(), the same source AccountInfoFactory
 * uses, typed as IAccountInfoForOutsideSDK.
 */
package com.tencent.qqpim.sdk.accesslayer;

import com.tencent.qqpim.sdk.accesslayer.interfaces.IAccountInfoForOutsideSDK;
import com.tencent.qqpim.sdk.apps.account.AccountInfoProvider;

public class AccountInfoForOutsideLoginSDKFactory 
{
	public static IAccountInfoForOutsideSDK getAccountInfoForOutsideSDK() {
		return AccountInfoProvider.getInstance();
	}
}
