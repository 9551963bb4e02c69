/*
 * Builds a new RegisterMgrImpl on every call and returns it as an IRegisterMgr. The context and
 * both observers, an IMobileRegisterObserver and an IMobileManualActivateObserver, are passed to
 * the constructor unchanged and in that order.
 */
package com.tencent.qqpim.sdk.accesslayer;

import android.content.Context;

import com.tencent.qqpim.sdk.accesslayer.interfaces.IRegisterMgr;
import com.tencent.qqpim.sdk.apps.account.IMobileManualActivateObserver;
import com.tencent.qqpim.sdk.apps.account.IMobileRegisterObserver;
import com.tencent.qqpim.sdk.apps.account.RegisterMgrImpl;

public class RegisterMgrFactory 
{

	public static IRegisterMgr createRegisterMgr(Context aContext, IMobileRegisterObserver aRegisterMobileUserObsv, IMobileManualActivateObserver aMobileManualActivateObsv) { 
		
		return new  RegisterMgrImpl(aContext, aRegisterMobileUserObsv, aMobileManualActivateObsv);	
	}
			
}
