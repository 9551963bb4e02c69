/*
 * Builds a new LoginMgrImpl on every call from the context and the aCachedScene value, returning
 * it as an ILoginMgr.
 */
package com.tencent.qqpim.sdk.accesslayer;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.qqpim.sdk.apps.account.LoginMgrImpl;

public class LoginMgrFactory 

{
	

	public static ILoginMgr createLoginMgr(Context aContext, int aCachedScene) { 
		
		return new LoginMgrImpl(aContext, aCachedScene);	
	}
}
